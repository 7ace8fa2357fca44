/*
 * Shows a centered, non-cancelable form for a name and ID card number, and submits them for
 * real-name verification through the presenter. The start button runs submit, which validates the
 * input locally before calling submitRealName. The close button notifies the listener's onClose
 * and dismisses. Presenter results arrive through the RealNameView callbacks, and both success and
 * error notify the AuthListener and then dismiss, so a failed check ends the dialog rather than
 * allowing a retry. Each input clears its hint while focused and restores it when focus leaves.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hz.lib.xutil.common.IDCardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.view.realname.RealNameView;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;
import com.hz.wzsdk.core.suspend.realname.RealNamePresenter;

/**
 * 实名信息认证
 */
public class AuthRealNameDialog extends AdDialog implements RealNameView, View.OnClickListener, DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    private Button closeButton;
    private TextView nameView;
    private TextView idCardView;
    private TextView startButton;
    private AuthListener listener;

    /**
     * Never assigned in this class; submit dereferences it, so it must be set before the start
     * button is tapped.
     */
    @AutoPresenter
    private RealNamePresenter realNameApi;

    public AuthRealNameDialog(Activity activity, AuthListener listener) {
        super(activity, 0L);
        this.listener = listener;

        // Touch-outside and back-key cancel are both disabled. Within this class, dismiss is
        // called only from the close button and from the two presenter result callbacks.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindow(Gravity.CENTER, 0.85f);
    }

    private void submit() {
        String cardId = idCardView.getText().toString();
        String name = nameView.getText().toString();

        // Empty fields return with no message. The ID card is checked before the name, so when
        // both are wrong only the ID card toast appears.
        if (TextUtils.isEmpty(cardId)) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (!IDCardUtils.validateCard(cardId)) {
            //验证身份证号码
            ToastUtils.toast("身份证信息输入错误，请检查");
            return;
        }

        if (!IDCardUtils.verifyName(name)) {
            //验证姓名
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }

        realNameApi.submitRealName(cardId, name);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void bindListeners() {
    }


    @Override
    protected void initView() {
        closeButton = findViewById(R.id.btn_real_name_auth_close);
        nameView = findViewById(R.id.et_real_name_auth_name);
        idCardView = findViewById(R.id.et_real_name_auth_idcard);
        startButton = findViewById(R.id.tv_real_name_auth_start);
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        startButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The hint is blanked while the field has focus and restored on focus loss; a field that
        // already holds text hides the hint either way.
        nameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nameView.setHint("");
                } else {
                    nameView.setHint("请输入姓名");
                }
            }
        });

        idCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    idCardView.setHint("");
                } else {
                    idCardView.setHint("请输入身份证");
                }
            }
        });
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
    }

    /**
     * The listener is notified before dismiss, so it runs while the dialog is still up.
     */
    @Override
    public void showRealNameSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
        dismiss();
    }

    @Override
    public void showWxRealName(WxRealNameBean wxRealNameBean) {

    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_real_name_auth;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    /**
     * An error also dismisses, unlike the Alipay dialog, which stays open; the listener receives
     * the presenter's message unchanged.
     */
    @Override
    public void showRealNameError(String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
        dismiss();
    }

    @Override
    public void showWxError(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Close goes to onClose rather than onFail, so the caller can tell a user exit from a
        // failed verification.
        if (v.getId() == R.id.btn_real_name_auth_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_real_name_auth_start) {
            submit();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void show() {
        super.show();
        // Logs each time the dialog is shown, after the superclass show has run.
        Log.e("pgaipc666", "实名认证弹框--->show()");
    }

    public interface AuthListener {
        void onSuccess();

        void onFail(String msg);

        void onClose();
    }


}
