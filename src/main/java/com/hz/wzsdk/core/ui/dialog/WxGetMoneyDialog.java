/*
 * Shows a blocking money-collection dialog with no close button, no back-press handling and no ad
 * loading. Its single clickable area forwards the tap to a caller-supplied GetClickListener.
 * Nothing here dismisses the dialog, so the caller has to close it. The amount argument to the
 * constructor is not kept.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.R;

public class WxGetMoneyDialog extends AdDialog {

    private GetClickListener listener;

    public WxGetMoneyDialog(Activity activity, float amount) {
        super(activity, 0L, false);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85f);
        // Consume the back key so the dialog cannot be dismissed with it
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for both the down and up events of the back key consumes them, so
                // setCancelable(false) is not the only guard against closing.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_get_money;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListeners() {
        // The click target is the R.id.view_click area and is found at bind time, since initView
        // does nothing.
        View tvBind = findViewById(R.id.view_click);
        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces with ClickUtils, so a quick double tap reaches the listener once.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Without a listener, taps are ignored and the dialog remains on screen.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setListener(GetClickListener listener) {
        this.listener = listener;
    }

    public  interface GetClickListener{
        void onClick();
    }
}
