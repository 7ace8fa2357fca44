/*
 * Collects a real name, ID card number and Alipay account in a dialog anchored to the bottom of
 * the screen, and sends them to the real-name presenter. Tapping the OK button runs submit, which
 * checks the three fields locally and only then calls submitAliRealName. The presenter reports
 * back through the RealNameView callbacks. On success the dialog notifies the AliPayCallback and
 * closes; on an error it only notifies the callback and stays open for another try. The WeChat
 * view callbacks and the cancel and key handlers do nothing here.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.lib.xutil.common.IDCardUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.view.realname.RealNameView;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;
import com.hz.wzsdk.core.suspend.realname.RealNamePresenter;

/**
 * 支付宝实名信息认证
 */
public class AliPayRealNameDialog extends AdDialog implements RealNameView, View.OnClickListener, DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    private EditText nameInput;
    private EditText idCardInput;
    private EditText accountInput;
    private TextView okButton;
    /**
     * Caller-supplied result callback; may be null, in which case a success shows only as the
     * dialog closing.
     */
    private AliPayCallback listener;

    /**
     * Nothing in this class assigns the presenter, yet submit dereferences it, so it must be in
     * place before the OK button is tapped.
     */
    @AutoPresenter
    private RealNamePresenter realNameApi;

    public AliPayRealNameDialog(Activity activity, AliPayCallback listener) {
        super(activity, 0L);
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setWindow(Gravity.BOTTOM, 1.0);
    }

    private void submit() {
        // The keyboard is hidden first so it goes away even when validation below rejects the
        // input.
        KeyboardUtils.hideSoftInput(activityRef.get());
        String cardId = idCardInput.getText().toString();
        String name = nameInput.getText().toString();
        String account = accountInput.getText().toString();

        // A blank field aborts silently, with no toast, so nothing is reported until all three
        // fields are filled.
        if(TextUtils.isEmpty(cardId)){
            return;
        }

        if(TextUtils.isEmpty(name)){
            return;
        }

        if(TextUtils.isEmpty(account)){
            return;
        }

        // Format checks run in the order ID card, name, account, and only the first failure is
        // shown as a toast.
        if(!IDCardUtils.validateCard(cardId)){
            //验证身份证号码
            ToastUtils.toast("身份证号码输入错误，请检查");
            return;
        }

        if(!IDCardUtils.verifyName(name)){
            //验证姓名
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }

        // The account passes if it is either an exact mobile number or an email address; text
        // matching neither pattern gets the account toast.
        if(!RegexUtils.isMobileExact(account) && !RegexUtils.isEmail(account)){
            //验证支付宝账号
            ToastUtils.toast("支付宝账号输入错误，请检查");
            return;
        }

        realNameApi.submitAliRealName(cardId, name, account);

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
        nameInput = findViewById(R.id.et_real_name_auth_name);
        idCardInput = findViewById(R.id.et_real_name_auth_idcard);
        accountInput = findViewById(R.id.et_real_name_alipay_account);
        okButton = findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
    }

    /**
     * Notifies the caller before dismissing, so the callback runs while the dialog is still
     * showing.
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
        return R.layout.dialog_alipay_real_name;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    /**
     * Unlike success, this leaves the dialog open so the user can correct the data and submit
     * again.
     */
    @Override
    public void showRealNameError(String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
    }

    @Override
    public void showWxError(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Only the OK button registers this listener, in initView.
        if (v.getId() == R.id.tv_ok) {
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

    public interface AliPayCallback {
        void onSuccess();

        void onFail(String msg);
    }


}
