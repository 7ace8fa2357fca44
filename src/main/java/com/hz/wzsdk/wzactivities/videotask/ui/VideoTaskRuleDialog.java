/*
 * Dialog that shows the task rule text, parsed as HTML, in a single text view. It cannot be
 * cancelled by outside touches. Like the reward dialog, dismissing it calls
 * DialogApi.showActivityChap with the activity from the AdDialog base.
 */
package com.hz.wzsdk.wzactivities.videotask.ui;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class VideoTaskRuleDialog extends AdDialog {


    private Activity activity;

    private String ruleText;

    private TextView contentView;

    public VideoTaskRuleDialog(Activity activity, String ruleText) {
        super(activity);
        this.activity = activity;
        this.ruleText = ruleText;
        // Outside taps and cancel requests are turned off, so closing goes through the base class
        // close control.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        contentView = findViewById(R.id.tv_content);
        // Null or empty rule text, as the fragment passes before its config loads, sets empty text
        // instead of being parsed as HTML.
        if(!TextUtils.isEmpty(ruleText)){
            contentView.setText(Html.fromHtml(ruleText));
        }else{
            contentView.setText("");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_task_rule;
    }


    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after the base dismiss, so the follow-up content appears only once this dialog
        // has closed.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
