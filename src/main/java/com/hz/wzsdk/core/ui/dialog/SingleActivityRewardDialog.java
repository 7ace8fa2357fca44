/*
 * Reward dialog for one activity round that shows a gold amount and a button starting a reward
 * video, unlocked only after a cool-down since the last stored watch time. updateWatchState, run
 * from initView, picks one of three states: round finished, cooling down with a live countdown, or
 * ready. The click handler repeats the same time check before calling playRewardVideo, which runs
 * the video through QuickManager. The reward result goes to RewardListener.onReward, and the
 * arrival of ad info dismisses the dialog, which cancels the countdown and fires onDialogDismiss.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 单次活动结束领取金币弹窗
 *
 */
public class SingleActivityRewardDialog extends AdDialog {
    private final String logTag = "SingleActivityReward";
    private TextView signInView;
    private TextView watchCountView;
    private TextView titleView;
    private MultipleTextView goldView;
    private RelativeLayout signInLayout;
    private RewardListener rewardListener;

    /**
     * Cool-down length in milliseconds, compared against differences of System.currentTimeMillis;
     * it is read once when the dialog is built, so later config changes don't affect this
     * instance.
     */
    private final long videoIntervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();
    private Activity activity;
    private RxTimerUtils countdownTimer;
    private String goldText;
    /**
     * When true the round is over for today: the button is dimmed and clicks only show a toast.
     */
    private boolean activityFinished;
    private String adLocation;

    public SingleActivityRewardDialog(Activity activity, String adLocation, String goldText, boolean activityFinished) {
        super(activity);

        this.activity = activity;
        this.adLocation = adLocation;
        this.activityFinished = activityFinished;
        this.goldText = goldText;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndRatio(Gravity.CENTER, 0.95f);

        countdownTimer = RxTimerUtils.get();
    }

    private void updateWatchState(){
        // Remaining cool-down is the interval minus the time since the last watch stamp, which
        // SPUtils stores under one key per adLocation. A missing stamp defaults to 0, so the
        // elapsed time is huge, leftTime is negative and the state is ready. Example: interval
        // 30000 with a stamp 12500 ms ago gives 17500.
        long leftTime = videoIntervalTime - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + adLocation, 0));
        LogUtils2.logDebug(logTag, "-----leftTime-----: " + leftTime);

        // The finished check wins over the timer, so a finished round shows 明日再来 even while a
        // cool-down is still running.
        if(activityFinished){
            signInLayout.setAlpha(0.3f);

            watchCountView.setVisibility(View.VISIBLE);
            watchCountView.setText("明日再来");
            signInView.setVisibility(View.GONE);
        }else if(leftTime > 0){
            signInView.setVisibility(View.GONE);
            watchCountView.setVisibility(View.VISIBLE);
            long second = leftTime / 1000;
            String time = second + "秒后领取";
            // Integer division floors, so a leftTime of 800 gives 0 seconds; the text is raised to
            // 1 so a locked button never shows a zero-second wait.
            if(second == 0){
                time = "1秒后领取";
            }
            watchCountView.setText(time);
            // Cancels any earlier countdown before starting a new one, so two timers never write
            // to the same label if this method runs again.
            countdownTimer.cancel();

            countdownTimer.countdown(leftTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    String time = number / 1000 + "秒后领取";
                    watchCountView.setText(time);
                }

                @Override
                public void onComplete() {
                    // When the countdown ends, the label is swapped for the sign-in view, which
                    // unlocks the button visually.
                    watchCountView.setVisibility(View.GONE);
                    signInView.setVisibility(View.VISIBLE);
                }
            });
        }else {
            watchCountView.setVisibility(View.GONE);
            signInView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        signInLayout = findViewById(R.id.rl_sign_in);
        signInView = findViewById(R.id.tv_sign_in);
        watchCountView = findViewById(R.id.tv_watch_count);
        goldView = findViewById(R.id.tv_gold);

        goldView.setContentText(goldText);

        updateWatchState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_activity_reward;
    }

    @Override
    protected void bindListeners() {
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils flags the tap as a fast double click, so one press
                // cannot start the video twice.
                if (ClickUtils.isFastDoubleClick(v)) return;

                if(activityFinished){
                    ToastUtils.toast("今日活动已结束，请明日再来");
                    return;
                }

                // The check is redone at click time with the same formula as updateWatchState,
                // rather than relying on what the countdown label shows.
                long leftTime = videoIntervalTime - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + adLocation, 0));
                LogUtils2.logDebug(logTag, "-----leftTime-----: " + leftTime);
                if (leftTime > 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }

                //点击看视频
                playRewardVideo(adLocation);
            }
        });
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first; the countdown is then cancelled so its callbacks stop updating
        // views of the closed dialog, and the listener is told last.
        super.dismiss();

        if(countdownTimer != null){
            countdownTimer.cancel();
        }
        if (rewardListener != null) {
            rewardListener.onDialogDismiss();
        }
    }

    /**
     * adId is passed to QuickManager.start alongside this.adLocation; the click handler passes
     * adLocation for both.
     */
    public void playRewardVideo(String adId) {
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", adId, this.adLocation, new QuickManager.OperateCallback() {
            @Override
            public void onRewardResult(boolean result) {
                // ecpm, uuid and segmentName are read from fields of the QuickManager singleton
                // when the result arrives, not from the callback arguments; adLocation is sent to
                // the listener as its adId argument.
                String ecpm = QuickManager.INSTANCE.ecpm;
                String uuid = QuickManager.INSTANCE.uuid;
                String segmentName = QuickManager.INSTANCE.segmentName;

                LogUtils2.logError(logTag, "ecpm: " + ecpm + "==uuid:" + uuid + "==adLocation:" + adLocation);

                if (rewardListener != null) {
                    rewardListener.onReward(ecpm, uuid, adLocation, result, segmentName);
                }
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onAdInfo(WzAdInfo info) {
                // Ad info arriving closes this dialog through the overridden dismiss, which fires
                // onDialogDismiss; rewardListener is not cleared, so onRewardResult can still
                // reach it afterwards.
                dismiss();
            }

            @Override
            public void onFail(String type, String msg) {
                LogUtils2.logError("TAG", "onFail: " + msg);
            }
        });

    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    /**
     * onReward carries the QuickManager values plus the result flag; onDialogDismiss fires on
     * every dismiss that goes through this class.
     */
    public interface RewardListener {
        void onReward(String ecpm, String uuid, String adId, boolean result, String segmentName);

        void onDialogDismiss();
    }

}
