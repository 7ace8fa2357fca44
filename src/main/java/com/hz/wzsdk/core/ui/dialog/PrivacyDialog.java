/*
 * Shows a centered, non-cancelable privacy consent prompt whose body text embeds two underlined
 * links that open web pages in WebViewActivityNew. initView builds that text from the app name,
 * attaches a ClickableSpan over each bracketed title, and wires the agree and disagree buttons so
 * each closes the prompt and then reports onOk or onCancel. The link URLs come from
 * ContentConfig.mBaseFinalBean and are read at click time rather than when the prompt is built.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;

/**
 * 隐私政策弹框
 *
 */
public class PrivacyDialog extends AdDialog {

    private OnPrivacyDialogCallback callback4;

    public PrivacyDialog(Activity activity, OnPrivacyDialogCallback callback4) {
        super(activity, 0L);
        this.callback4 = callback4;
        setCanceledOnTouchOutside(false);// 不能触摸外面
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * Opens the given address in WebViewActivityNew through the activity held by activityRef,
     * passing it under the extra key url and starting it with FLAG_ACTIVITY_NEW_TASK.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent();
        intent.setClass(activityRef.get(), WebViewActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        activityRef.get().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_privacy_dialog;
    }

    @Override
    protected void initView() {

        TextView protocolView = findViewById(R.id.tv_protocol);
        TextView agreeButton = findViewById(R.id.btn_agree);
        TextView notAgreeButton = findViewById(R.id.btn_not_agree);

        // The app name is inserted twice, and the link spans below find the titles by searching
        // this string, so both bracketed titles must stay in it exactly as written.
        String tip = "欢迎使用" + AppUtils.getAppName() + "!我们非常重视您的隐私和个人信息保护。在您使用此应用前，请认真阅读《用户协议》及《隐私政策》，您同意并接受全部条款后方可开始使用" + AppUtils.getAppName() + "。点击“同意”，即表示您同意本条款及用户隐私协议，并确认您已经阅读。本软件稍后需要向您申请获取相关权限，在此，我们对一些重要的权限使用做出解释说明，请您仔细阅读并充分理解。重要权限说明:";
        SpannableString ss = new SpannableString(tip);
        // Each bracketed title is six characters long, brackets included, so indexOf plus 6 covers
        // exactly the title; a title found at index 40 spans 40 to 46. This first link opens the
        // service protocol URL.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebPage(ContentConfig.mBaseFinalBean.getWebUrlConstants().getService_protocol_url());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        }, tip.indexOf("《用户协议》"), tip.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = ContentConfig.mBaseFinalBean.getWebUrlConstants().getUser_protocol_url();
                NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
                String url2 = url;
                // Appends a company query parameter to the user protocol URL: the longer company
                // phrase only when the dynamic config has privacy settings with companyShow equal
                // to 0, and the short form for any other value or when the config or any level of
                // it is null.
                if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null
                        && newDynamicConfig.getAppIn().getPrivacy() != null) {
                    if (newDynamicConfig.getAppIn().getPrivacy().getCompanyShow() == 0) {
                        url2 = url + "?company=示例企业（以下称为\"我司\"）";
                    } else {
                        url2 = url + "?company=我司";
                    }
                } else {
                    url2 = url + "?company=我司";
                }
                openWebPage(url2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        }, tip.indexOf("《隐私政策》"), tip.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolView.setText(ss);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the
        // links would render but do nothing.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());

        notAgreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback4 != null) {
                    callback4.onCancel();
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback4 != null) {
                    callback4.onOk();
                }
            }
        });
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isWidthMatchParent() {
        return false;
    }

    public interface OnPrivacyDialogCallback {
        void onOk();

        void onCancel();
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }
}
