/*
 * Offers a reward described by a BonusInfoBean and grants it according to the bean's precondition
 * type. Type 2 plays a reward video, type 3 runs a share, and any other type submits the claim
 * directly, so each grant path goes through presenter.submitReward. bindBonusInfo fills in the
 * amount and the button label. initView asks the presenter for the withdrawal configuration, and
 * showWithdrawalConfig turns it into the tips line. showBonusResult receives a reward result: it
 * notifies the RewardCallback, updates the shared VideoAdConfig counters for the two short-video
 * reward types, and dismisses the dialog. Closing by hand changes those counters in the opposite
 * direction.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.reward.task.RewardPresenter;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.VideoAdConfig;
import com.hz.wzsdk.core.view.bonus.BonusRewardView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

/**
 * <pre>
 *      desc   :  视频完成奖励弹窗
 * </pre>
 */
public class VideoRewardDialog extends AdDialog implements BonusRewardView {

    /**
     * May be null. In that case dismissing and reward results still run, but neither the callback
     * nor the close stat nor the reward toast fires.
     */
    private RewardCallback rewardCallback;
    /**
     * Not assigned in this class, yet used from initView onward.
     */
    @AutoPresenter
    private RewardPresenter presenter;
    private TextView goldText;
    private TextView tipsText;
    private TextView typeText;
    private ImageView typeIcon;
    private LinearLayout getButton;
    private boolean videoPending;
    private Activity activity;
    /**
     * Set only by bindBonusInfo. The get-button handler, the share and video callbacks, and
     * showWithdrawalConfig all read it.
     */
    private BonusInfoBean bonusInfo;
    /**
     * Compared with shortVideoSingleGiftKey and shortVideoVideoGiftKey to decide which shared
     * counters a close or a granted reward changes. Any other value leaves those counters
     * untouched.
     */
    private String rewardType;

    public VideoRewardDialog(Activity context, String rewardType, RewardCallback callback) {
        super(context, 3000L);
        this.activity = context;
        this.rewardCallback = callback;
        this.rewardType = rewardType;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    /**
     * 引导分享
     */
    private void shareReward() {
        // Uses the inherited activityRef, not the activity field. Only onResult leads to a reward,
        // and it always submits as valid. An error or a cancel shows a toast and leaves the dialog
        // open.
        ShareManager.INSTANCE.share(activityRef.get(), ShareLoc.UNKNOWN, new HZShareListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.toast(R.string.hzwz_tips_share_failed);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                //奖励
                presenter.submitReward(bonusInfo.getRewardSign(), true);
            }

            @Override
            public void onCancel() {
                ToastUtils.toast(R.string.hzwz_tips_share_cancel);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void playRewardVideo(String localTag) {
        // With no network the video is never started and nothing is submitted; only the toast
        // appears.
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            ToastUtils.toast(com.hz.wzsdk.ui.R.string.hzwz_tips_no_network);
            return;
        }
        videoPending = false;
        // Only onRewardResult acts. It submits the reward with whatever validity the ad reports,
        // so an invalid result is still submitted, and then it claims the VIDEO task.
        QuickManager.INSTANCE.start(activityRef.get(), 2, "OPERATE_WATCH_VIDEO", localTag, new QuickManager.OperateCallback() {
            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onSuccess(String modOpt) {

            }

            @Override
            public void onFail(String modOpt, String msg) {
                LogUtils2.logDebug("huwei", "失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onRewardResult(boolean isRewardValid) {
                presenter.submitReward(bonusInfo.getRewardSign(), isRewardValid);
                presenter.claimTask("VIDEO");
            }
        });
    }


    @Override
    protected void initView() {
        DialogApi.getInstance().addMistakeTask();
        goldText = findViewById(com.hz.wzsdk.ui.R.id.tv_gold);
        tipsText = findViewById(com.hz.wzsdk.ui.R.id.tv_reward_tips);
        getButton = findViewById(com.hz.wzsdk.ui.R.id.iv_get);
        presenter.loadWithdrawConfig();
        typeText = findViewById(com.hz.wzsdk.ui.R.id.tv_type);
        typeIcon = findViewById(com.hz.wzsdk.ui.R.id.iv_type);
    }

    @Override
    protected int getLayoutId() {
        return com.hz.wzsdk.ui.R.layout.dialog_video_reward;
    }

    @Override
    protected void bindListeners() {
        // Only onDismiss has behaviour. It forwards to rewardCallback and records the close stat.
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                if (rewardCallback != null) {
                    rewardCallback.onDismiss();
                    DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLOSE.key, "");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onShow() {

            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While remainingMillis is positive, a close tap is ignored only when
                // getCountdownStatus returns 0. Any other status lets the close go ahead.
                if (remainingMillis > 0) {
                    if (getCountdownStatus() == 0) {
                        return;
                    }
                }
                // Closing without claiming resets the single-gift count. For the video-gift type
                // it adds one to videoLxDayCount, capped at getSceneRedCancelMaxInterval: with a
                // max of 3 and a count of 3, the increment gives 4, which is clamped back to 3. A
                // max of 0 or less leaves the count unchanged.
                if (VideoAdConfig.shortVideoSingleGiftKey.equals(rewardType)) {
                    VideoAdConfig.resetVideoLxCount();
                } else if (VideoAdConfig.shortVideoVideoGiftKey.equals(rewardType)) {
                    if (VideoAdConfig.getSceneRedCancelMaxInterval() > 0) {
                        VideoAdConfig.videoLxDayCount++;
                        if (VideoAdConfig.videoLxDayCount > VideoAdConfig.getSceneRedCancelMaxInterval()) {
                            VideoAdConfig.videoLxDayCount = VideoAdConfig.getSceneRedCancelMaxInterval();
                        }
                    }
                }
                dismiss();
            }
        });

        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 records a click stat and plays a video at the short-video gift location
                // from ContentConfig. Type 3 starts a share. Anything else, including 1, submits
                // the reward as valid straight away.
                if (bonusInfo.getPreCondType() == 2) {
                    DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLICK.key, "");

                    playRewardVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getShort_video_gift_video());
                } else if (bonusInfo.getPreCondType() == 3) {
                    shareReward();
                } else {
                    presenter.submitReward(bonusInfo.getRewardSign(), true);
                }
            }
        });
    }

    @Override
    public void showBonusResult(BonusResultBean bonusResult) {
        // The callback and the toast run only when rewardCallback is set, and the toast also needs
        // a non-null result. The text shows gold only for currency 1 and the amount otherwise. The
        // icon is the red one only for currency 2.
        if (rewardCallback != null) {
            rewardCallback.onRewardGranted(bonusResult, rewardType);
            if (bonusResult != null) {
                String tips;
                if (bonusResult.getCurrencyType() == 1) {
                    tips = "+" + bonusResult.getShowRewardGold() + "金币";
                } else {
                    tips = "+" + bonusResult.getShowRewardAmount() + "元";
                }
                ToastUtils.toastReward(bonusResult.getCurrencyType() == 2 ? com.hz.wzsdk.ui.R.drawable.ic_window_red : com.hz.wzsdk.ui.R.drawable.ic_notice_dialog_gold, "看视频", tips);
            }
        }
        // A granted single gift increments the shared video count. A granted video gift resets
        // both videoLxDayCount and videoDialogCounter to 0. The dialog is dismissed whether or not
        // rewardCallback is set.
        if (VideoAdConfig.shortVideoSingleGiftKey.equals(rewardType)) {
            VideoAdConfig.incrementVideoLxCount();
        } else if (VideoAdConfig.shortVideoVideoGiftKey.equals(rewardType)) {
            VideoAdConfig.videoLxDayCount = 0;
            VideoAdConfig.videoDialogCounter = 0;
        }
        dismiss();
    }

    @Override
    public void showWithdrawalConfig(WithdrawalConfigBean configBean) {
        // An empty message hides the tips line with GONE, so it takes no space. Otherwise the line
        // is made visible and filled with the message.
        String tipText = WithdrawalTextUtils.buildWithdrawalMessage(bonusInfo.getGold(), bonusInfo.getAmount(), configBean, bonusInfo.getCurrencyType());
        if (TextUtils.isEmpty(tipText)) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tipText);
        }
    }

    /**
     * A null bean is ignored and any earlier bean is kept. If the views have not been looked up
     * yet, initView runs here so the setText calls below have targets. The title joins the shown
     * amount with the yuan label for currency 2, or the shown gold with the gold label otherwise;
     * for example, gold 100 gives a plus sign, 100 and the gold label.
     */
    public void bindBonusInfo(BonusInfoBean bonusInfo) {
        if (bonusInfo == null) {
            return;
        }
        this.bonusInfo = bonusInfo;
        if (goldText == null || tipsText == null || getButton == null) {
            initView();
        }
        String title;
        if (bonusInfo.getCurrencyType() == 2) {
            title = bonusInfo.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan);
        } else {
            title = bonusInfo.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
        }
        goldText.setText("+" + title);

        // Type 3 shows the share icon with a share label, type 2 the video icon with a claim
        // label, and type 1 hides the icon. Other types leave the icon and label as the layout set
        // them.
        if (bonusInfo.getPreCondType() == 3) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(com.hz.wzsdk.ui.R.drawable.ic_video_dialog_share);
            typeText.setText("分 享");
        } else if (bonusInfo.getPreCondType() == 2) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(com.hz.wzsdk.ui.R.drawable.ic_video_dialog_video);
            typeText.setText("领 取");
        } else if (bonusInfo.getPreCondType() == 1) {
            typeIcon.setVisibility(View.GONE);
            typeText.setText("领 取");
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Implemented by the opener. onDismiss fires from the dismiss callback. onRewardGranted
     * receives each reward result, which may be null, together with this dialog's rewardType.
     */
    public interface RewardCallback {
        void onDismiss();

        void onRewardGranted(BonusResultBean bonusResult, String rewardType);
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isWidthMatchParent() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
