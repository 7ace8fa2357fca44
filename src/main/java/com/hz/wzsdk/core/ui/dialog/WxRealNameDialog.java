/*
 * Shows a bottom-anchored, cancelable form for a real name and an ID card number, prefilled with
 * whatever record the presenter returns through showWxRealName after initView starts the load.
 * Tapping OK hides the keyboard, checks both fields locally and only then passes them to the
 * presenter. The presenter answers through the RealNameView methods: success notifies the
 * callback, shows a toast and closes the dialog, while failure only forwards the message to the
 * callback and leaves the form open.
 */
package com.hz.wzsdk.core.ui.dialog;

import com.hz.wzsdk.core.suspend.realname.RealNamePresenter;
import com.hz.wzsdk.core.view.realname.RealNameView;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.lib.xutil.common.IDCardUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

public class WxRealNameDialog extends AdDialog implements RealNameView, View.OnClickListener, DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {
    /**
     * This field is never assigned in this class, yet initView calls it, so it must already be
     * non-null by the time initView runs.
     */
    @AutoPresenter()
    private RealNamePresenter presenter;
    private WxRealNameCallback callback;

    private TextView okButton;
    private EditText nameEdit;
    private EditText idCardEdit;

    public WxRealNameDialog(Activity activity, WxRealNameCallback callback) {
        super(activity, 0L);
        this.callback = callback;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setDialogLayout(Gravity.BOTTOM, 1.0);
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_real_name;
    }

    @Override
    protected void initView() {
        nameEdit = findViewById(R.id.et_real_name_auth_name);
        idCardEdit = findViewById(R.id.et_real_name_auth_idcard);
        okButton = findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        // The load starts only after both edit fields are bound, because showWxRealName writes
        // straight into them.
        presenter.loadWxRealName();
    }

    @Override
    protected void bindListeners() {

    }
    @Override
    protected void onPostInit() {
        super.onPostInit();

    }



    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false means this listener consumes no key, so any key event it receives keeps
        // its default handling.
        return false;
    }


    @Override
    public void showRealNameSuccess() {
        if(callback != null) {
            // The callback is told before the toast and dismiss, so it runs while the dialog is
            // still showing.
            callback.onSuccess();
        }
        ToastUtils.toast("提交成功");
        dismiss();
    }

    @Override
    public void showRealNameError(String message) {
        if(callback != null) {
            callback.onFail(message);
        }
    }

    @Override
    public void showWxError(String message) {
    }

    @Override
    public void showWxRealName(WxRealNameBean wxRealNameBean) {
        if(wxRealNameBean != null){
            // Each field is written only when its value is non-empty, so a record with just a name
            // leaves the typed ID card untouched.
            if(!TextUtils.isEmpty(wxRealNameBean.getName())){
                nameEdit.setText(wxRealNameBean.getName());
            }
            if(!TextUtils.isEmpty(wxRealNameBean.getIdCard())){
                idCardEdit.setText(wxRealNameBean.getIdCard());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_ok) {
            submitRealName();
        }
    }

    /**
     * Steps run in a fixed order. The keyboard is hidden first. Empty fields return silently with
     * no message. The ID card is checked before the name, so when both are malformed only the ID
     * card toast appears. The presenter is reached only if every check passes.
     */
    private void submitRealName() {
        KeyboardUtils.hideSoftInput(activityRef.get());
        String idCard = idCardEdit.getText().toString();
        String name = nameEdit.getText().toString();
        if(TextUtils.isEmpty(idCard)) {
            return;
        }
        if(TextUtils.isEmpty(name)) {
            return;
        }
        //公民身份证号码规则验证
        if(!IDCardUtils.validateCard(idCard)) {
            ToastUtils.toast("身份证号码输入错误，请检查");
            return;
        }
        if(!IDCardUtils.verifyName(name)) {
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }
        presenter.submitRealName(idCard, name);
    }


    public interface WxRealNameCallback {
        void onFail(String message);

        void onSuccess();
    }


}
