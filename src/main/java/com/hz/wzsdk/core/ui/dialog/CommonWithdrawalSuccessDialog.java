/*
 * Shows a withdrawal-success dialog that cannot be cancelled by back or outside touch, centered at
 * 85% width, with a title, an optional amount, a reason and a "next" button for watching another
 * video. The button is gated by a cooldown: the last reward time stored under a key built from
 * rewardKey, plus QuickManager's interval, must have passed. updateCountdown draws that state as a
 * live seconds countdown or the watch label, and the click handler repeats the same check. Call
 * setComeBackTomorrow before the view is built, or call updateCountdown again, for the label to
 * show it. dismiss stops the timer and hands off to DialogApi.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 提现成功dialog
 */

public class CommonWithdrawalSuccessDialog extends AdDialog {

    private MultipleTextView amountView;
    private MultipleTextView feeView;
    private TextView nextText;
    private LinearLayout nextLayout;
    private TextView titleView;
    private TextView reasonView;
    private String amountText;
    private TextView arriveBubbleView;
    private String feeAmount;
    private String reasonText;
    private String title;
    /**
     * Button label shown once the cooldown has ended; it is also restored by the countdown's
     * onComplete.
     */
    private String watchText;

    /**
     * Suffix of the preference key that holds the last reward timestamp, so each reward kind has
     * its own cooldown.
     */
    private String rewardKey;

    public CommonWithdrawalSuccessDialog(Activity activity, String title, String amountText, String reasonText, String watchText, String rewardKey) {
        super(activity);
        this.amountText = amountText;
        this.reasonText = reasonText;
        this.title = title;
        this.watchText = watchText;
        this.rewardKey = rewardKey;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowGravityAndWidth(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        amountView = (MultipleTextView) findViewById(R.id.mtv_withdrawal_amount);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        nextText = (TextView) findViewById(R.id.tv_next);
        nextLayout = (LinearLayout) findViewById(R.id.ll_next);
        titleView.setText(title);
        // A null amount hides the amount view entirely; an empty string still shows it.
        if (amountText == null) {
            amountView.setVisibility(View.GONE);
        } else {
            amountView.setVisibility(View.VISIBLE);
            amountView.setContentText(amountText);
        }

        arriveBubbleView = (TextView) findViewById(R.id.tv_arrive_bubble);
        feeView = (MultipleTextView) findViewById(R.id.mtv_withdrawal_fee);
        if(!TextUtils.isEmpty(feeAmount)){
            arriveBubbleView.setVisibility(View.VISIBLE);
            feeView.setVisibility(View.VISIBLE);
            feeView.setContentText("￥" + feeAmount);
        }
        reasonView.setText(reasonText);
        // Must run after nextText is bound above, because it writes the button label straight
        // away.
        updateCountdown();
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtils.isFastDoubleClick(v)){
                    return;
                }
                // The come-back-tomorrow state takes precedence over the cooldown: the tap only
                // shows a toast and closes the dialog.
                if (comeBackTomorrow) {
                    ToastUtils.toast("明日再来");
                    dismiss();
                    return;
                }
                // The cooldown is read again at tap time rather than reusing the countdown's
                // state. A missing key defaults to 0, so a first-time user is never blocked.
                long lastRewardTime = (long) SPUtils.get("loop_watch_reward_time_" + rewardKey, (long) 0);
                long diffTime = System.currentTimeMillis() - lastRewardTime - QuickManager.INSTANCE.getIntervalTime();
                // Still inside the interval: the tap is ignored with a "video preparing" toast and
                // the dialog stays open.
                if (diffTime < 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }
                if (nextClickListener != null) {
                    nextClickListener.onNextClick();
                }
            }
        });
    }

    public void setNextClickListener(NextClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_withdrawal_success;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void dismiss() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    private NextClickListener nextClickListener;
    private boolean comeBackTomorrow;

    public interface NextClickListener {
        void onNextClick();
    }

    RxTimerUtils countdownTimer;

    /**
     * Remaining wait = interval - (now - lastRewardTime). For example, with a 30000 ms interval
     * and a reward 10000 ms ago, diffTime is -20000, so a 20000 ms countdown starts and the label
     * first reads "20s". Callers may invoke this again to refresh the label.
     */
    public void updateCountdown() {
        long lastRewardTime = (long) SPUtils.get("loop_watch_reward_time_" + rewardKey, (long) 0);
        long diffTime = System.currentTimeMillis() - lastRewardTime - QuickManager.INSTANCE.getIntervalTime();
        if (comeBackTomorrow) {
            nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nextText.setText("明日再来");
            return;
        }
        if (diffTime < 0) {
            long countDown = Math.abs(diffTime);
            // Cancel any running countdown before starting a new one, so two timers never write to
            // nextText at once; the same instance is then reused.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (countdownTimer == null) {
                countdownTimer = RxTimerUtils.get();
            }
            countdownTimer.countdown(countDown, new RxTimerUtils.OnRxCountdown() {

                @Override
                public void doNext(long countDown) {
                    // The play icon is removed while counting, and doNext's millisecond value is
                    // shown as whole seconds.
                    nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    nextText.setText(countDown / 1000 + "s");
                }

                @Override
                public void onComplete() {
                    nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
                    nextText.setText(watchText);
                }
            });
        } else {
            nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
            nextText.setText(watchText);
        }
    }

    public void setComeBackTomorrow(boolean comeBackTomorrow) {
        this.comeBackTomorrow = comeBackTomorrow;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

}
