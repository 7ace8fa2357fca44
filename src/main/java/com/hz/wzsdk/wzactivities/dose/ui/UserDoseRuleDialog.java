/*
 * Shows rule text, passed in as HTML, in a centered dialog. Back press, close and ad loading are
 * enabled, and dismiss hands the base class's activity to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 规则
 */
public class UserDoseRuleDialog extends AdDialog {

    private Activity activity;
    private String htmlContent;

    public UserDoseRuleDialog(Activity activity, String htmlContent) {
        super(activity);
        this.activity = activity;
        this.htmlContent = htmlContent;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowStyle(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_rule;
    }

    @Override
    protected void initView() {
        TextView textView = findViewById(R.id.tv_content);
        // A null or empty string skips Html.fromHtml, so the layout's own text for tv_content
        // stays in place.
        if (!TextUtils.isEmpty(htmlContent)) {
            // Html.fromHtml turns the markup into styled text, so tags such as line breaks or bold
            // render instead of appearing literally.
            textView.setText(Html.fromHtml(htmlContent));
        }
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    public void dismiss() {
        // Base dismissal runs first, then DialogApi continues the activity flow, as in the other
        // dose dialogs.
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
