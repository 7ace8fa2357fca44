/*
 * Shows a centered, non-cancellable result dialog with a title and description, which callers then
 * switch to either showReward or showNoResult. Each of those hides the description, fills the
 * three-part result text, reveals the guide view and records the outcome read by isRewarded.
 * Dismissing also asks DialogApi to show the activity chap for the base activity reference. No ad
 * is loaded and no timer runs.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 测试结果弹层
 */
public class TestResultDialog extends AdDialog {

    private View cloudSyncGuide;

    private TextView titleText;
    private TextView descText;
    private MultipleTextView resultText;
    private String title;
    private String desc;
    private boolean hasReward;


    public TestResultDialog(Activity activity, String title, String desc) {
        super(activity, 0L);
        this.title = title;
        this.desc = desc;
        setCanceledOnTouchOutside(false);
        // Neither result method re-enables cancelling, so this dialog stays non-cancellable in
        // every state.
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    protected boolean isAutoDismiss() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_test_result;
    }

    @Override
    protected void initView() {
        cloudSyncGuide = findViewById(R.id.cloud_sync_guide);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        resultText = findViewById(R.id.tv_result);

        titleText.setText(title);
        descText.setText(desc);
    }

    @Override
    protected void bindListeners() {

    }

    public void showNoResult() {
        hasReward = false;
        resultText.setVisibility(View.VISIBLE);
        descText.setVisibility(View.GONE);
        resultText.setPrefixText("暂无测试结果，请稍后再试。");
        resultText.setContentText("");
        resultText.setSuffixText("");

        cloudSyncGuide.setVisibility(View.VISIBLE);
    }


    @Override
    public void dismiss() {
        // The base dismiss runs before DialogApi is asked to show the activity chap.
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }


    /**
     * The string amountStr is used only as the label. For example, amountStr "X" and description
     * "1.2" give prefix "X，获得", content "1.2" and suffix "元"; an empty amountStr uses the prefix
     * "恭喜获得".
     */
    public void showReward(final String amountStr, final String description) {
        hasReward = true;
        resultText.setVisibility(View.VISIBLE);
        descText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(amountStr)) {
            resultText.setPrefixText(amountStr + "，获得");
        } else {
            resultText.setPrefixText("恭喜获得");
        }
        resultText.setContentText(description);
        resultText.setSuffixText("元");

        cloudSyncGuide.setVisibility(View.VISIBLE);
    }

    /**
     * False until showReward runs, and reset to false by showNoResult.
     */
    public boolean isRewarded() {
        return hasReward;
    }
}
