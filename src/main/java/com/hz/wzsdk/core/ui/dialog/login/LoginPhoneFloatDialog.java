/*
 * Collects a phone number and an SMS code in a floating dialog, checks them, and passes them to
 * listeners the caller supplies for sending the code and logging in. initView looks up the views
 * and, in "closeBack" mode, hides the back icon and swallows the back key. bindListeners then
 * wires the watchers and clicks, so it relies on those views having been found first. Two text
 * watchers share the phoneFilled and loginEnabled flags to keep the login button's look and
 * clickability in step with both fields. The terms and privacy links open a WebViewActivity, and
 * dismiss also hides the soft keyboard.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.activity.WebViewActivity;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * 登录——输入手机号码页面
 */

public class LoginPhoneFloatDialog extends AdDialog {
    /** 输入手机号码 */
    EditText phoneInput;
    /** 输入验证码 */
    EditText smsCodeInput;
    /** 登录按钮 */
    Button loginButton;
    /** 发送验证码 */
    TextView sendSmsButton;
    /** 手机是否已填入 */
    private boolean phoneFilled;
    /** 登录按钮 是否可点击 */
    private boolean loginEnabled;

    ImageView backIcon;
    TextView agreeText;
    TextView andText;
    TextView privacyText;

    /** 显示样式 */
    private String mode;

    /**
     * These callbacks are optional and set through the chaining setters below. Each stays null
     * until set, and every click handler checks for null, so an unset listener means that action
     * stops after validation.
     */
    private LoginListener loginListener;
    private View.OnClickListener closeListener;
    private SendSmsListener sendSmsListener;

    /**
     * 构造
     */
    public LoginPhoneFloatDialog(Activity activity, String mode) {
        super(activity);
        this.mode = mode;
        // With both flags off, neither an outside touch nor the back key cancels the dialog, so
        // closing goes through dismiss, for example from the back icon.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWidthRatio(0.85f);
    }

    /**
     * 加载网页
     */
    private void openWebPage(String url) {
        try {
            // If activityRef.get() returns null or the activity cannot be started, the Throwable
            // is caught and the tap does nothing.
            Intent intent = new Intent(activityRef.get(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityRef.get().startActivity(intent);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void initView() {
        phoneInput = findViewById(R.id.et_input_phone);
        smsCodeInput = findViewById(R.id.et_input_sms);
        loginButton = findViewById(R.id.btn_phone_login);
        sendSmsButton = findViewById(R.id.tv_send_sms);
        backIcon = findViewById(R.id.iv_back_icon);
        agreeText = findViewById(R.id.tv_phone_agree);
        andText = findViewById(R.id.tv_and);
        privacyText = findViewById(R.id.tv_phone_privacy);

        // Only phoneFilled is reset here, while loginEnabled keeps whatever value it already has,
        // which starts as the field default of false.
        phoneFilled = false;

        // Only the exact mode "closeBack" hides the back icon, and a null, empty or any other mode
        // shows it.
        if (!TextUtils.isEmpty(mode) && "closeBack".equals(mode)) {
            backIcon.setVisibility(View.GONE);
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returns true for both the down and up events of the back key, consuming
                    // them, so in this mode the dialog has neither a back icon nor a working back
                    // key.
                    return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                }
            });
        } else {
            backIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login_phone_dialog;
    }

    @Override
    protected void bindListeners() {

        // Together with the code watcher, this keeps loginEnabled equal to "phone non-empty and
        // code non-empty". For example, typing a code first leaves login off because phoneFilled
        // is false; typing the first phone digit then sees a code length above 0 and turns login
        // on; clearing the phone turns it off again even though a code is present.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //手机号 填入
                if (s.length() < 1) {
                    sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));

                    phoneFilled = false;

                    loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    loginEnabled = false;

                } else {
                    phoneFilled = true;

                    // This class never changes the send button's enabled state, and
                    // getSendSmsButton exposes it. A disabled button therefore keeps the bg5 shape
                    // used for the empty state even when a number is present.
                    if (!sendSmsButton.isEnabled()) {
                        sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    } else {
                        sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }

                    // If the code field is empty, loginEnabled is left unchanged, and it is
                    // already false then, because clearing either field sets it false.
                    if (smsCodeInput.getText().toString().length() > 0) {
                        loginEnabled = true;
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }

                }


            }
            @Override
            public void afterTextChanged(Editable s) {}
        });


        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                String phone = phoneInput.getText().toString();

                // An empty input and a number that fails RegexUtils.isMobileExact get different
                // toasts and return before the listener is called. Focus moves to the code field
                // only when a listener is set.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast(R.string.wz_login_entry_phone_number);
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.toast(R.string.wz_login_entry_right_phone_number);
                    return;
                }

                if (sendSmsListener != null) {

                    sendSmsListener.onSendSmsClick(v, phone);

                    //获焦
                    smsCodeInput.requestFocus();

                }

            }
        });


        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While no phone is entered, code edits change nothing, and the phone watcher
                // reads the code length once a number appears.
                if (phoneFilled) {
                    //验证码 填入
                    if (s.length() < 1) {
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                        loginEnabled = false;
                    } else {
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                        loginEnabled = true;
                    }

                }

            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag only means both fields are non-empty, so the number is still checked
                // against RegexUtils.isMobileExact before loginListener is called.
                if (!loginEnabled) return;

                String phone = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast(R.string.wz_login_entry_phone_number);
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.toast(R.string.wz_login_entry_right_phone_number);
                    return;
                }
                String smsCode = smsCodeInput.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.toast(R.string.wz_login_entry_sms_code);
                    return;
                }


                if (loginListener != null) {
                    loginListener.onLoginClick(view, phone, smsCode);
                }

            }
        });


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before closeListener runs, so the listener sees it
                // already closed with the keyboard hidden.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });


        // Both links read their addresses from ContentConfig.mBaseFinalBean at tap time, not when
        // the dialog is built.
        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看服务协议。
                openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url());
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看隐私政策。
                openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url());
            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Hides the keyboard after closing, because either input field may have left it open.
        KeyboardUtils.hideSoftInput(activityRef.get());
    }

    @Override
    protected boolean isAdjustKeyboard() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    /**
     * Lets a caller change the send button, for example disable it, and the phone watcher reads
     * its isEnabled on each phone edit to pick the background.
     */
    public TextView getSendSmsButton() {
        return sendSmsButton;
    }


    public interface LoginListener {
        void onLoginClick(View v, String phone, String smsCode);
    }
    public interface SendSmsListener {
        void onSendSmsClick(View v, String phone);
    }

    /**
     * Each setter stores its listener and returns this so calls can be chained, and passing null
     * clears the listener.
     */
    public LoginPhoneFloatDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public LoginPhoneFloatDialog setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public LoginPhoneFloatDialog setSendSmsListener(SendSmsListener sendSmsListener) {
        this.sendSmsListener = sendSmsListener;
        return this;
    }

}
