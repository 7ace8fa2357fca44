/*
 * Full-screen login dialog that collects a phone number and an SMS code, then hands them to
 * caller-supplied listeners instead of logging in itself. The constructor builds a BaseDialog,
 * inflates the layout, looks up the views in initViews and then wires text watchers and click
 * handlers in bindListeners. Two flags shared by the watchers decide whether the login button
 * counts as enabled. Callers chain the setters, call show(), and must call close() themselves;
 * close also tears down the info-flow ad started while the views were set up. The context is cast
 * to Activity in several places, so it must be an Activity.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivity;

/**
 * 登录弹框
 */
public class FullLoginDialog {

    /**
     * Flag value passed to the real-time info flow in showAd.
     */
    private static final int FLAG_ONE = 1;

    public static final String MODE_ZERO = "0";

    public static final String MODE_ONE = "1";

    public static final String MODE_TWO = "2";

    private final View rootView;
    private View.OnClickListener cancelListener;
    private LoginSubmitListener submitListener;
    private final Context context;
    private final BaseDialog dialog;
    private String mode = "";

    private CustomToolBar toolBar;
    private TextView loginButton;
    private TextView agreementText;
    private TextView privacyText;
    private EditText phoneInput;
    private EditText smsInput;
    /**
     * True while the phone field holds at least one character; the SMS watcher reads it so that
     * typing a code alone cannot enable login.
     */
    private boolean phoneFilled;
    /**
     * Gate checked first in onLoginClick; it tracks the button background, set true only when both
     * fields are non-empty and false when either becomes empty.
     */
    private boolean loginEnabled;
    private CheckBox agreeCheckBox;
    private TextView sendSmsButton;
    private SendSmsListener sendSmsListener;
    /**
     * Holds the most recently created tip dialog; each validation failure replaces it with a new
     * instance queued on DialogQueueManager.
     */
    private LoginTipDialog loginTipDialog;

    /**
     * Opens the URL in WebViewActivity; NEW_TASK lets the start work from a non-Activity context,
     * and any failure, such as a missing activity, is swallowed so a link tap never crashes the
     * dialog.
     */
    private void openWebPage(String url) {
        try {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {}
    }

    /**
     * Must run after initViews, since every listener here dereferences views that initViews
     * assigns.
     */
    private void bindListeners() {
        toolBar.setOnBackClickListener(this::onBackClick);
        dialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }

            // Cancelling through the dialog, for example with the back key when cancelable,
            // reports to the same cancelListener as the toolbar back button, passing a null view.
            @Override
            public void onCancel() {
                if (null != cancelListener) {
                    cancelListener.onClick(null);
                }
            }

            @Override
            public void onResume() {

            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Worked case: with the SMS field already holding "5", typing the first phone digit
            // sets phoneFilled and enables login at once; with the SMS field empty, login stays
            // off until the SMS watcher sees input.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 1) {
                    sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    phoneFilled = false;

                    loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    loginEnabled = false;
                } else {
                    phoneFilled = true;

                    // The send button's enabled state is left to the caller (reachable through
                    // getSendSmsButton, for example during a countdown); this only picks the
                    // background to match it.
                    if (!sendSmsButton.isEnabled()) {
                        sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    }
                    else {
                        sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }

                    String smsContent = smsInput.getText().toString();
                    if (smsContent.length() > 0) {
                        loginEnabled = true;
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        smsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes to the code field are ignored while the phone is empty, so the phone
                // watcher is the one that re-enables login once a number is typed.
                if (phoneFilled) {
                    if (s.length() < 1) {
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                        loginEnabled = false;
                    }
                    else {
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                        loginEnabled = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        sendSmsButton.setOnClickListener(this::onSendSmsClick);
        loginButton.setOnClickListener(this::onLoginClick);
        privacyText.setOnClickListener(this::onPrivacyClick);
        agreementText.setOnClickListener(this::onAgreementClick);
    }

    /**
     * The mode string "closeBack" makes the dialog non-cancelable, hides the toolbar and swallows
     * the back key; any other value, including null or empty, leaves back and cancel working.
     */
    public FullLoginDialog(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        phoneFilled = false;
        dialog = new BaseDialog(context, R.style.ActionSheetDialogStyle);
        rootView = View.inflate(context, R.layout.login_user_full_dialog_layout, null);
        dialog.setContentView(rootView);
        dialog.initWindow();
        dialog.setCancelable(TextUtils.isEmpty(mode) || !"closeBack".equals(mode));
        dialog.setCanceledOnTouchOutside(false);
        // Touching outside never dismisses; only the back paths or close() remove the dialog.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        // closeBack 模式下屏蔽返回键
        if ("closeBack".equals(mode)) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        initViews();
        bindListeners();

        // Records a login-attempt statistic each time a dialog is constructed, subject to the
        // helper's throttling.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_LOGIN.key, "");

    }

    private void initViews() {
        agreementText = rootView.findViewById(R.id.ctv_agreement);
        privacyText = rootView.findViewById(R.id.ctv_privacy);
        toolBar = rootView.findViewById(R.id.ctb_login_bar);
        phoneInput = rootView.findViewById(R.id.et_input_phone);
        smsInput = rootView.findViewById(R.id.et_input_sms);
        if(!TextUtils.isEmpty(mode) && "closeBack".equals(mode)) {
            toolBar.setVisibility(View.INVISIBLE);
        } else {
            toolBar.setVisibility(View.VISIBLE);
        }
        // The false argument means the size is in pixels, so dip2px(14) keeps the hint text at
        // 14dp independent of the field's own text size; the same span instance is reused for both
        // hints.
        AbsoluteSizeSpan mPhoneTextSizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(14), false);
        SpannableString sPhoneSize = new SpannableString(context.getResources().getString(R.string.hzwz_tips_please_input_phone_number));
        sPhoneSize.setSpan(mPhoneTextSizeSpan, 0, sPhoneSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneInput.setHint(new SpannedString(sPhoneSize));

        SpannableString sPhoneSize2 = new SpannableString(context.getResources().getString(R.string.hzwz_tips_input_verify_code));
        sPhoneSize2.setSpan(mPhoneTextSizeSpan, 0, sPhoneSize2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        smsInput.setHint(new SpannedString(sPhoneSize2));

        sendSmsButton = rootView.findViewById(R.id.tv_send_sms);
        loginButton = rootView.findViewById(R.id.btn_phone_login);
        agreeCheckBox = rootView.findViewById(R.id.cbox_argee);

        FrameLayout frameLayout = rootView.findViewById(R.id.full_login_user_ad);
        // Starts an ad in the bottom container; close() destroys it again.
        showAd(frameLayout);

        // Fixed character ranges [0,7) and [9,16) link to the service and user protocol URLs, so
        // they must match the layout of the tip string resource, or setSpan fails when the text is
        // shorter than 16 characters.
        SpannableString spannableLoginTip = new SpannableString(ResUtils.getString(R.string.hzwz_tips_login_argee));
        spannableLoginTip.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url());
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        }, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableLoginTip.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        }, 9, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    private void showAd(ViewGroup viewGroup) {
        QuickManager.INSTANCE.showRealTimeInfoFlow((Activity) context, viewGroup, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_outer(), FLAG_ONE, null, 0, null);
    }

    private void onAgreementClick(View view) {
        openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url());
    }

    private void onPrivacyClick(View view) {
        openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url());
    }

    /**
     * Notifies the cancel listener before closing, so the caller sees the cancel even though
     * close() also dismisses the dialog.
     */
    private void onBackClick(ImageView v) {
        if (null != cancelListener) {
            cancelListener.onClick(null);
        }
        close();
    }

    public FullLoginDialog setOnCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public FullLoginDialog setSubmitListener(LoginSubmitListener submitListener) {
        this.submitListener = submitListener;
        return this;
    }

    /**
     * The null check guards against a missing dialog; the dialog is created in the constructor, so
     * it normally passes.
     */
    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public FullLoginDialog setSendSmsListener(SendSmsListener sendSmsListener) {
        this.sendSmsListener = sendSmsListener;
        return this;
    }

    /**
     * An empty number returns silently, while a non-empty but invalid one queues a wrong-number
     * tip; focus moves to the code field only when a listener actually received the request.
     */
    private void onSendSmsClick(View view) {
        String phoneContent = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneContent)) {
            return;
        }

        if (!RegexUtils.isMobileExact(phoneContent)) {
            loginTipDialog = new LoginTipDialog.LoginTipDialogBuilder().createWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.WRONG_NUMBER);
            DialogQueueManager.INSTANCE.addTask((Activity) context, loginTipDialog,true);
            return;
        }

        if (null != sendSmsListener) {
            sendSmsListener.onSendSms(view, phoneContent);
            smsInput.requestFocus();
        }
    }

    /**
     * Checks run in a fixed order: enabled flag, agreement checkbox (toast), phone format,
     * non-empty code; only when all pass does the submit listener get the values, and the dialog
     * stays open until the caller calls close().
     */
    private void onLoginClick(View view) {
        if (!loginEnabled) {
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtils.toast(R.string.hzwz_tips_no_argee);
            return;
        }
        String phoneContent = phoneInput.getText().toString();

        // The phone is revalidated here because the enabled flag only tracks non-empty fields, not
        // number format.
        if (TextUtils.isEmpty(phoneContent) || !RegexUtils.isMobileExact(phoneContent)) {
            loginTipDialog = new LoginTipDialog.LoginTipDialogBuilder().createWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.WRONG_NUMBER);
            DialogQueueManager.INSTANCE.addTask((Activity) context, loginTipDialog,true);
            return;
        }

        String smsContent = smsInput.getText().toString();
        if (TextUtils.isEmpty(smsContent)) {
            loginTipDialog = new LoginTipDialog.LoginTipDialogBuilder().createWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.VERIFICATION_FAIL);
            DialogQueueManager.INSTANCE.addTask((Activity) context, loginTipDialog,true);
            return;
        }

        if (null != submitListener) {
            submitListener.onSubmit(view, phoneContent, smsContent);
        }
    }

    /**
     * Hides the keyboard first while the Activity's window is still focused, dismisses only if
     * showing so repeated calls are harmless, then releases the info flow started in showAd.
     */
    public void close() {
        KeyboardUtils.hideSoftInput((Activity) context);
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    public FullLoginDialog setMode(String mode) {
        if (!TextUtils.isEmpty(mode) && mode.equals(MODE_ZERO)) {

        }
        return this;
    }

    /**
     * Receives the validated phone number when the send-code button is pressed.
     */
    public interface SendSmsListener {
        void onSendSms(View v, String phone);
    }

    /**
     * Receives the phone number and non-empty code once every check in onLoginClick passes.
     */
    public interface LoginSubmitListener {
        void onSubmit(View v, String phone, String sms);
    }

    /**
     * Exposes the send-code button so callers can disable it or change its text; the phone watcher
     * reads its enabled state to choose a background.
     */
    public TextView getSendSmsButton() {
        return sendSmsButton;
    }
}
