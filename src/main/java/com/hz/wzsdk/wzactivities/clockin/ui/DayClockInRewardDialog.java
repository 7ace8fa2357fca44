/*
 * Shows a sign-in reward dialog whose title, texts and sign mode come from signType, and whose
 * claim button waits out a cooldown measured from a timestamp that SPUtils stores under a key
 * built from clockType. initView binds the views, fills in a random gold figure and the texts,
 * then calls refreshWatchCountdown. That method either shows the claim views at once or runs a
 * countdown that reveals them when it ends. Tapping the claim area checks the same cooldown again
 * and, once it has passed, starts a rewarded video through QuickManager, whose result goes to the
 * RewardListener along with dayIndex and signMode.
 */
package com.hz.wzsdk.wzactivities.clockin.ui;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

import java.util.Random;

public class DayClockInRewardDialog extends AdDialog {


    /**
     * Suffix of the SPUtils key read for the cooldown, and also the type passed to
     * QuickManager.start, so the check and the video request share one clock type.
     */
    private String clockType = "hour_clock";
    /**
     * Cooldown length in milliseconds, read once from the static config when the dialog is built,
     * so a later config change does not affect a dialog that is already open.
     */
    private long videoIntervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();

    private int signType;
    /**
     * Mode reported to the listener, set in initView from signType (2 gives 2, 3 gives 1, 0 gives
     * 3); any other signType leaves it at 0 and keeps the layout's own texts.
     */
    private int signMode;


    private TextView titleText;
    private TextView tipsText;
    private RelativeLayout signInLayout;
    private TextView signInText;
    private TextView watchTipsText;
    private TextView watchCountText;
    private MultipleTextView goldText;
    private ImageView closeButton;

    /**
     * Shared countdown helper, cancelled before each new countdown and on dismiss so that no tick
     * updates the views of a closed dialog.
     */
    private RxTimerUtils timer;

    /**
     * Passed back unchanged as the index argument of onRewardGranted.
     */
    private int dayIndex;

    private Activity activity;

    public DayClockInRewardDialog(Activity activity, int signType, int dayIndex) {
        super(activity);
        this.activity = activity;
        this.signType = signType;
        this.dayIndex = dayIndex;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.95f);

        timer = RxTimerUtils.get();
    }

    /**
     * Receives the outcome of the rewarded video: success is the flag QuickManager reports, and
     * ecpm, adp and segmentName are read from QuickManager when the result arrives.
     */
    public interface RewardListener {
        void onRewardGranted(int index, String ecpm, int mode, String adp, String segmentName, boolean success);
    }

    private RewardListener rewardListener;

    /**
     * Picks which views are visible, the countdown or the claim views. leftTime is the cooldown
     * minus the time since the stored timestamp, and with nothing stored the default 0 makes the
     * elapsed time huge, so the claim views show at once. Example: a 30000 ms cooldown and a
     * timestamp 10000 ms old leave 20000 ms, shown as 20 seconds.
     */
    private void refreshWatchCountdown() {
        long lastChapSurpriseWatchRewardTime = SPUtils.getLong("loop_watch_reward_time_" + clockType, 0L);
        long currentTime = System.currentTimeMillis();
        long leftTime = videoIntervalTime - (currentTime - lastChapSurpriseWatchRewardTime);
        Log.d("DayClock", "-----leftTime-----" + leftTime);
        if (leftTime > 0) {
            watchCountText.setVisibility(View.VISIBLE);
            signInText.setVisibility(View.GONE);
            watchTipsText.setVisibility(View.GONE);

            long leftSeconds = leftTime / 1000;
            String countText = leftSeconds + "秒后领取";
            // Integer division turns anything under 1000 ms into 0, so the text shows 1 second
            // while some time still remains.
            if (leftSeconds == 0) {
                countText = "1秒后领取";
            }
            watchCountText.setText(countText);
            // Stops any earlier countdown first so two countdowns never write to the same view.
            timer.cancel();
            timer.countdown(leftTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {
                    long leftSeconds = time / 1000;
                    String countText = leftSeconds + "秒后领取";
                    watchCountText.setText(countText);
                }

                @Override
                public void onComplete() {
                    // Gives the same visibility as the branch where the cooldown has already
                    // passed.
                    watchCountText.setVisibility(View.GONE);
                    signInText.setVisibility(View.VISIBLE);
                    watchTipsText.setVisibility(View.VISIBLE);
                }
            });
        } else {
            watchCountText.setVisibility(View.GONE);
            signInText.setVisibility(View.VISIBLE);
            watchTipsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        closeButton = findViewById(R.id.iv_close);
        titleText = findViewById(R.id.tv_title);
        tipsText = findViewById(R.id.tv_tips);
        signInLayout = findViewById(R.id.rl_sign_in);
        signInText = findViewById(R.id.tv_sign_in);
        watchTipsText = findViewById(R.id.tv_watch_tips);
        watchCountText = findViewById(R.id.tv_watch_count);
        goldText = findViewById(R.id.tv_gold);
        // The gold figure is for display only: nextInt(10889) plus 8000 yields 8000 to 18888
        // inclusive, and this value is never passed to the listener.
        Random random = new Random();
        int clockGold = random.nextInt(10889) + 8000;
        goldText.setContentText("+" + clockGold);

        switch (signType) {
            case 2:
                titleText.setText("整点领金币");
                tipsText.setText("整点签到获取奖励");
                signInText.setText("立即领取");
                signMode = 2;
                break;
            case 3:
                titleText.setText("提前签到");
                tipsText.setText("提前签到获取奖励");
                signInText.setText("立即签到");
                signMode = 1;
                break;
            case 0:
                titleText.setText("补签");
                tipsText.setText("立即补签获取奖励");
                signInText.setText("立即补签");
                signMode = 3;
                break;
        }
        // Must run after the views are bound, since it changes their visibility.
        refreshWatchCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_day_clock_in;
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that come too soon after the last one, so a quick double tap does not
                // start two video requests.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // Checks the cooldown again at tap time because signInLayout itself stays visible
                // and clickable while the countdown text shows.
                long lastChapSurpriseWatchRewardTime = SPUtils.getLong("loop_watch_reward_time_" + clockType, 0L);
                long currentTime = System.currentTimeMillis();
                long leftTime = videoIntervalTime - (currentTime - lastChapSurpriseWatchRewardTime);
                Log.d("DayClock", "-----leftTime-----" + leftTime);
                if (leftTime > 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                } else {
                    playRewardVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getDay_sign_video_ad());
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the countdown so its callbacks stop touching the views, then asks DialogApi to
        // show the activity chap for the activity held by the base dialog.
        if (timer != null) timer.cancel();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void playRewardVideo(String adPosId) {

        // Starts the rewarded-video operation with clockType as its type. Only onRewardResult and
        // onFail act, and a failure closes the dialog without telling the listener.
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", adPosId, clockType, new QuickManager.OperateCallback() {
            @Override
            public void onRewardResult(boolean arg) {
                // These ad details come from QuickManager's shared fields at callback time, so
                // they reflect whatever ad it handled last.
                String ecpm = QuickManager.INSTANCE.ecpm;
                String adp = QuickManager.INSTANCE.adp;
                int adType = QuickManager.INSTANCE.adType;
                String segmentName = QuickManager.INSTANCE.segmentName;
                Log.e("TAG", "ecpm: " + ecpm + "==adp:" + adp + "==adType:" + adType);
                // With no listener set, the result is only logged.
                if (rewardListener != null) {
                    rewardListener.onRewardGranted(dayIndex, ecpm, signMode,adp, segmentName,arg);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                Log.e("TAG", "onFail: " + msg);
                dismiss();
            }

            @Override
            public void onSuccess(String adPosId) {
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {
            }
        });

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
}
