/*
 * Shows a non-cancelable, centered prompt after a permission is refused, with a tip text the
 * caller may replace, an open button and an ignore button that forward to
 * OnPermissionRefuseDialogCallback. The constructors only store the message, the keepShowing flag
 * and the callback. The views are looked up and the message is applied in bindListeners, which
 * also consumes the back key, so the prompt can only be left through its buttons.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;

/**
 * 拒绝权限Dialog
 */
public class PermissionRefuseDialog extends AdDialog {


    private TextView tipsView;
    private TextView confirmView;
    private ColourTextView cancelView;
    private String message;
    /**
     * When true, the ignore button reports onIgnore but leaves the prompt on screen; it is false
     * by default, and only the four-argument constructor sets it.
     */
    private boolean keepShowing = false;

    private OnPermissionRefuseDialogCallback callback3;

    public PermissionRefuseDialog(Activity activity, OnPermissionRefuseDialogCallback callback3) {
        super(activity, 0L);
        this.callback3 = callback3;
        setCancelable(false);// 按键不能返回键不能取消
        setCanceledOnTouchOutside(false);// 不能触摸外面
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    public PermissionRefuseDialog(Activity activity, String message, OnPermissionRefuseDialogCallback callback3) {
        super(activity, 0L);
        this.callback3 = callback3;
        this.message = message;
        setCancelable(false);// 按键不能返回键不能取消
        setCanceledOnTouchOutside(false);// 不能触摸外面
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * @param keepShowing 为 true 时点击取消不关闭弹框
     */
    public PermissionRefuseDialog(Activity activity, String message, boolean keepShowing, OnPermissionRefuseDialogCallback callback3) {
        super(activity);
        this.callback3 = callback3;
        this.message = message;
        this.keepShowing = keepShowing;
        setCancelable(false);// 按键不能返回键不能取消
        setCanceledOnTouchOutside(false);// 不能触摸外面
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_permisssion_fail;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void bindListeners() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for every back-key event, down and up alike, consumes it, so back
                // never reaches the dialog even apart from setCancelable(false).
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;//监听返回键
            }
        });
        tipsView = findViewById(R.id.tv_tips);
        confirmView = findViewById(R.id.tv_open);
        cancelView = findViewById(R.id.ctv_cancel);

        // A null or empty message keeps the tip text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            tipsView.setText(message);
        }

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open button never dismisses the prompt itself; closing it after onConfer is
                // left to the callback.
                if (callback3 != null) {
                    callback3.onConfer();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before onIgnore, so the callback sees the prompt already closed
                // unless keepShowing is set.
                if (!keepShowing) {
                    dismiss();
                }
                if (callback3 != null) {
                    callback3.onIgnore();
                }
            }
        });

    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    public interface OnPermissionRefuseDialogCallback {
        /**
         * 去开启
         */
        void onConfer();

        /**
         * 忽略
         */
        void onIgnore();
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }
}
