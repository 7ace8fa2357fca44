/*
 * Shows a centered dialog that the user cannot cancel. It announces a credited reward, rolls the
 * balance up from its pre-reward value to the new total, and offers one button whose action
 * depends on the notice's precondition type: watch a reward video (2), share (3), or just close.
 * initView fills the views from the RewardNoticeBean and renders the withdrawal estimate from the
 * static withdrawalConfig, which all instances share, or asks the presenter to load it first. A
 * long-enough video or a finished share makes the presenter submit the reward sign.
 * showBonusResult then notifies the callback, dismisses, and picks a follow-up notice, while every
 * dismissal shows DialogApi's next dialog and releases the coin sound.
 */
package com.hz.wzsdk.core.ui.dialog;

import com.hz.wzsdk.core.view.bonus.BonusRewardView;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.NumberFormatUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.RollingMultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.reward.task.RewardPresenter;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

import java.io.IOException;

/**
 * 金币到账弹窗
 */
public class RewardNoticeDialog extends AdDialog implements BonusRewardView {

    /**
     * Shared by all instances and set through setWithdrawalConfig; when it is null or its list is
     * empty, initView asks the presenter to load it instead of rendering the estimate.
     */
    private static WithdrawalConfigBean withdrawalConfig;

    /**
     * 看视频/分享/领取按钮
     */
    private LinearLayout videoLayout;
    private RelativeLayout guideLayout;
    private TextView titleText;
    private MultipleTextView descText;
    private RollingMultipleTextView assetsText;
    private LinearLayout goldRateLayout;
    //汇率
    private TextView exchangeRateText;
    //再赚（观看视频）
    private TextView earnAgainView;
    //提示文本
    private TextView tipsText;
    private TextView estimatePriceText;
    private MultipleTextView rewardText;

    /**
     * Created in initView, started when the coin animation starts, and released and nulled on
     * dismiss so the animation listener's null check skips it afterwards.
     */
    private MediaPlayer coinSound;

    private Activity activity;

    /**
     * Preferences key holding how many times the video guide overlay has been shown, persisted
     * across launches.
     */
    private final String REWARD_NOTICE_DIALOG_INDEX = "REWARD_NOTICE_DIALOG_INDEX";
    /**
     * Static per-process cache of that count; initView reloads it from preferences only while it
     * is still zero.
     */
    private static int dialogShowCount;

    private RewardCallback rewardCallback;

    private RewardNoticeBean noticeBean;

    /**
     * 视频是否有效观看
     */
    private boolean videoWatched;

    @AutoPresenter
    private RewardPresenter presenter;

    /**
     * onReward is invoked from showBonusResult before the dialog dismisses; onDismiss runs on
     * every dismissal of a dialog built with a callback.
     */
    public interface RewardCallback {
        void onConfirm();

        /**
         * 奖励发放结果
         */
        void onReward(BonusResultBean bonusResultBean);

        /**
         * 关闭弹框
         */
        void onDismiss();
    }

    /**
     * Uses no callback and the same 3000 ms delay as the three-argument constructor.
     */
    public RewardNoticeDialog(Activity activity, RewardNoticeBean noticeBean) {
        this(activity, noticeBean, null);
    }

    public RewardNoticeDialog(Activity activity, RewardNoticeBean noticeBean, RewardCallback rewardCallback) {
        this(activity, noticeBean, rewardCallback, 3000L);
    }

    /**
     * The dialog can be closed neither by back nor by touching outside, so the button or an ad
     * error is the way out; 0.85f is passed as the window size parameter.
     */
    public RewardNoticeDialog(Activity activity, RewardNoticeBean noticeBean, RewardCallback rewardCallback, long delayMillis) {
        super(activity, delayMillis);
        this.rewardCallback = rewardCallback;
        this.noticeBean = noticeBean;
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * Same setup as above, but with a fixed 3000 ms delay and the isTaskRewardService flag handed
     * to AdDialog.
     */
    public RewardNoticeDialog(Activity activity, RewardNoticeBean noticeBean, RewardCallback callback, boolean isTaskRewardService) {
        super(activity, 3000L, isTaskRewardService);
        this.rewardCallback = callback;
        this.noticeBean = noticeBean;
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_coin_get_new_dialog;
    }

    @Override
    protected void initView() {
        // SPUtils.get returns an Object, so the value is turned into a string and parsed; a stored
        // 0 is simply reread on the next dialog.
        if (dialogShowCount == 0) {
            dialogShowCount = Integer.parseInt("" + SPUtils.get(REWARD_NOTICE_DIALOG_INDEX, 0));
        }

        DialogApi.getInstance().addMistakeTask();

        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide_reward_dialog);
        estimatePriceText = (TextView) findViewById(R.id.tv_task_estimate_price);
        titleText = (TextView) findViewById(R.id.ctv_title);
        descText = (MultipleTextView) findViewById(R.id.tv_desc);
        assetsText = (RollingMultipleTextView) findViewById(R.id.mtv_assets);
        assetsText.setNumberIndex(1);
        goldRateLayout = (LinearLayout) findViewById(R.id.ll_gold_rate);
        exchangeRateText = (TextView) findViewById(R.id.tv_exchange_rate);
        earnAgainView = (TextView) findViewById(R.id.tv_earn_again);
        videoLayout = (LinearLayout) findViewById(R.id.ll_witch_video);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        ImageView videoIcon = (ImageView) findViewById(R.id.iv_video);

        rewardText = (MultipleTextView) findViewById(R.id.tv_reward);
        guideLayout.setVisibility(View.GONE);
        // Type 2 shows the video icon and, for the first three video dialogs (count 0, 1, 2), the
        // guide overlay, bumping the persisted count each time; from count 3 on the guide stays
        // hidden.
        if (noticeBean.getPreCondType()==2) {
            videoIcon.setVisibility(View.VISIBLE);
            videoIcon.setBackground(ResUtils.getDrawable(R.drawable.ic_watch_video));
            if (dialogShowCount<3) {
                guideLayout.setVisibility(View.VISIBLE);
                SPUtils.putInt(REWARD_NOTICE_DIALOG_INDEX, ++dialogShowCount);
            }
        } else if (noticeBean.getPreCondType()==3) {
            videoIcon.setVisibility(View.VISIBLE);
            videoIcon.setBackground(ResUtils.getDrawable(R.drawable.ic_share_wx_circle));
        } else {
            videoIcon.setVisibility(View.GONE);
        }

        titleText.setText(noticeBean.getRewardTitle());
        descText.setContentText(noticeBean.getShowRewardGold());

        // An empty button description resets the precondition to 0, so the click handler takes the
        // plain dismiss branch whatever icon was chosen above.
        if (TextUtils.isEmpty(noticeBean.getBtnDesc())) {
            earnAgainView.setText("直接领取");
            noticeBean.setPreCondType(0);
        } else {
            earnAgainView.setText("看视频再赚");
        }
        rewardText.setContentText(noticeBean.getBtnAmount());
        // Currency type 1 is gold; every other type is shown in yuan.
        if (noticeBean.getCurrencyType() == 1) {
            rewardText.setSuffixText("金币");
        } else {
            rewardText.setSuffixText("元");
        }
        coinSound = MediaPlayer.create(getContext(), R.raw.m_coin);
        coinSound.setLooping(false);
        // Both exceptions are only printed, so a sound problem never stops the rest of the view
        // setup.
        try {
            coinSound.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The coin animation is loaded here but only played from onStart, and its listener drives
        // the balance display.
        lottieView.setImageAssetsFolder("anim/gold_coin/images/");
        lottieView.setAnimation("anim/gold_coin/data.json");
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (coinSound != null) {
                    coinSound.start();
                }
                // Shows the balance before this reward, e.g. gold 12000 with rewardGold 2000 shows
                // 10000 while the coins fly.
                int gold = (noticeBean.getGold() - noticeBean.getRewardGold());
                assetsText.setContentText(String.valueOf(gold));
                if (noticeBean.getCurrencyType() == 1) {
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_gold));
                } else {
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_yuan));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On the gold path the display restarts at the pre-reward value and rolls to the
                // full total, so the user sees the reward being added.
                if (noticeBean.getCurrencyType() == 1) {
                    assetsText.setUnit(0);
                    int gold = (noticeBean.getGold() - noticeBean.getRewardGold());
                    assetsText.setContentText(String.valueOf(gold));
                    assetsText.runWithAnimation(String.valueOf(noticeBean.getGold()));
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_gold));
                    goldRateLayout.setVisibility(View.VISIBLE);
                    // Converts gold to yuan at 10000 per yuan, with a floor of 0.01: 12000 gold
                    // gives 1.2, while 50 gold gives 0.005, which is raised to 0.01.
                    float currency = noticeBean.getGold() / 10000f;
                    if (currency < 0.01f) {
                        currency = 0.01f;
                    }
                    exchangeRateText.setText(noticeBean.getShowGold() + "≈" + NumberFormatUtils.format(String.valueOf(currency), 2) + ResUtils.getString(R.string.hzwz_text_yuan));
                } else {
                    // The cash path uses unit 2 and rolls from amount minus rewardAmount to
                    // amount, and it hides the gold exchange-rate row.
                    assetsText.setUnit(2);
                    float amount = (noticeBean.getAmount() - noticeBean.getRewardAmount());
                    assetsText.setContentText(String.valueOf(amount));
                    assetsText.runWithAnimation(String.valueOf(noticeBean.getAmount()));
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_yuan));
                    goldRateLayout.setVisibility(View.GONE);
                }

                // Hidden rather than removed once finished, so the layout keeps its space.
                lottieView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // With a presenter and no usable config, the estimate stays hidden until the loaded config
        // arrives through showWithdrawalConfig; without a presenter, updateEstimatePrice runs at
        // once and logs and returns if the config is null.
        if (presenter != null) {
            if (withdrawalConfig == null || withdrawalConfig.getList().size() == 0) {
                estimatePriceText.setVisibility(View.GONE);
                presenter.loadWithdrawConfig();
                return;
            }
        }
        updateEstimatePrice();
    }

    /**
     * Renders the withdrawal hint from the current balance and the static config; an empty built
     * message hides the view instead of showing blank text.
     */
    private void updateEstimatePrice() {
        if (noticeBean == null || withdrawalConfig == null) {
            Log.e("pgaipc666", "数据异常：用户信息 --->" + noticeBean + " -提现列表--> " + withdrawalConfig);
            return;
        }
        // The local variable shadows the field of the same name, which is why the view is reached
        // through this. below.
        String estimatePriceText = WithdrawalTextUtils.buildWithdrawalMessage(noticeBean.getGold(), noticeBean.getAmount(), withdrawalConfig, noticeBean.getCurrencyType());
        if (TextUtils.isEmpty(estimatePriceText)) {
            this.estimatePriceText.setVisibility(View.GONE);
        } else {
            this.estimatePriceText.setVisibility(View.VISIBLE);
            this.estimatePriceText.setText(estimatePriceText);
        }
    }

    @Override
    protected void bindListeners() {
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {
            }

            // The close stat is reported only when a callback exists, while the DialogApi hand-off
            // and the sound release happen on every dismissal.
            @Override
            public void onDismiss() {
                if (rewardCallback != null) {
                    rewardCallback.onDismiss();
                    DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLOSE.key,"");
                }
                DialogApi.getInstance().showChap(activity);
                if (coinSound != null) {
                    coinSound.release();
                    coinSound = null;
                }
            }

            @Override
            public void onResume() {

            }
        });
        videoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks within 3000 ms of the last one on this view are ignored, so one tap
                // cannot start two videos or shares.
                if (ClickUtils.isFastDoubleClick(v, 3000L)) {
                    return;
                }
                // Type 2 logs a click stat and plays a video at the global pop-reward ad location,
                // type 3 shares, and any other type, including the 0 set in initView, only closes.
                if (noticeBean.getPreCondType()==2) {
                    DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLICK.key,"");
                    String adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getVideo_pop_reward();
                    playRewardVideo(adLocation);
                } else if (noticeBean.getPreCondType()==3) {
                    shareForReward();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Called from outside before a dialog needs the estimate; the value stays for every later
     * dialog in the process.
     */
    public static void setWithdrawalConfig(WithdrawalConfigBean withdrawalConfig) {
        RewardNoticeDialog.withdrawalConfig = withdrawalConfig;
    }

    public static WithdrawalConfigBean getWithdrawalConfig() {
        return withdrawalConfig;
    }

    @Override
    public void showWithdrawalConfig(WithdrawalConfigBean withdrawalConfig) {
        updateEstimatePrice();
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onStart() {
        // Starting the animation here also starts the sound and the balance roll through the
        // listener set in initView.
        super.onStart();
        lottieView.playAnimation();
    }

    private void shareForReward() {
        // Cancel and error only toast and leave the dialog open; only a completed share submits
        // the reward, with true as the second argument.
        ShareManager.INSTANCE.share(activityRef.get(), ShareLoc.UNKNOWN, new HZShareListener() {
            @Override
            public void onCancel() {
                ToastUtils.toast(R.string.hzwz_tips_share_cancel);
            }

            @Override
            public void onError(String error) {
                ToastUtils.toast(R.string.hzwz_tips_share_failed);
            }

            @Override
            public void onResult() {
                presenter.submitReward(noticeBean.getRewardSign(), true);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 观看视频拿奖励
     *
     * @param adLocation 广告版位
     */
    @SuppressLint("MissingPermission")
    private void playRewardVideo(String adLocation) {
        // Reset for each play so a previous video's completion cannot count for this one.
        videoWatched = false;
        QuickManager.INSTANCE.watchRewardVideo(activityRef.get(), adLocation, true, 0, new WzAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLoadError(WZAdError error) {
                // A failed load or show closes the dialog without submitting anything.
                dismiss();
            }

            @Override
            public void onAdInfoReceived(WzAdInfo adInfo) {
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowError(WZAdError error) {
                dismiss();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onCountdown(long watchedMillis) {
                // 根据动态配置的最小观看时长校验视频是否看完，未配置时为5秒
                NewDynamicConfig configBean = DynamicConfigManager.getInstance().getConfig();
                // The minimum watch time is the dynamic config's vt when positive, else 5000 ms:
                // with vt 0 a 3000 ms watch toasts "no reward", while with vt 8000 a 9000 ms watch
                // is accepted.
                long minShowTime = configBean != null && configBean.getAppIn() != null ? configBean.getAppIn().getVt() : 0;
                if (watchedMillis < (minShowTime > 0 ? minShowTime : 5000)) {
                    ToastUtils.toast("暂无奖励！");
                    return;
                }
                // videoWatched is true only if onCountdownEnd already ran during this play, and
                // the VIDEO task is claimed right after the submit.
                presenter.submitReward(noticeBean.getRewardSign(), videoWatched);
                presenter.claimTask("VIDEO");
            }

            @Override
            public void onCountdownEnd(long millisUntilFinished) {
                videoWatched = true;
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Called with the outcome of a submitted reward; a null result means nothing was granted and
     * ends in a toast.
     */
    @Override
    public void showBonusResult(BonusResultBean bonusResultBean) {
        // The callback is told about the result when one was given; the dismiss and the reward
        // notice follow either way.
        if (rewardCallback != null) {
            rewardCallback.onReward(bonusResultBean);
        }
        dismiss();

        if (bonusResultBean != null) {
            // The message text and the raw value follow the result's currency: type 1 shows gold,
            // and anything else shows yuan.
            String rewardMessage;
            String rewardValue;
            if (bonusResultBean.getCurrencyType() == 1) {
                rewardMessage = "+" + bonusResultBean.getShowRewardGold() + "金币";
                rewardValue = bonusResultBean.getShowRewardGold();
            } else {
                rewardMessage = "+" + bonusResultBean.getShowRewardAmount() + "元";
                rewardValue = bonusResultBean.getShowRewardAmount();
            }
            RecommendNodesCfgBean recommendNodesCfgBean = RecommendManager.getInstance().recommendNodesCfg;
            // A cap applies only when popupMaxClickNum is positive; it is reached when either the
            // server click count or today's local download-click counter meets it, e.g. max 5 with
            // clickNum 5, and then only the plain reward notice is shown.
            if (recommendNodesCfgBean != null
                    && recommendNodesCfgBean.getPopupMaxClickNum() > 0
                    && (recommendNodesCfgBean.getClickNum() >= recommendNodesCfgBean.getPopupMaxClickNum()
                    || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfgBean.getPopupMaxClickNum())) {
                LogUtils2.debug2("单日推荐点击数大于最大点击上限");
                // SDK type 1 uses a reward toast (red icon for currency type 2, gold icon
                // otherwise); other SDK types show GetRewardDialog with the same message.
                if (WZSDK.getSdkType() == 1) {
                    ToastUtils.toastReward(
                            bonusResultBean.getCurrencyType() == 2 ? R.drawable.ic_window_red : R.drawable.ic_notice_dialog_gold,
                            "看视频", rewardMessage);
                } else {
                    new GetRewardDialog(activity, rewardMessage).show();
                }
                return;
            }
            RecommendNodesBean recommendNodesBean = RecommendManager.getInstance().recommendNodesBean;
            // The recommend dialog needs a non-empty node list, a passing eCPM check or front-end
            // recommendation set to 1, and today's FloatRedActiveLimitNum below the limit; with a
            // limit of 3 it can appear at counts 0, 1 and 2.
            if (recommendNodesBean != null && recommendNodesBean.getList() != null && recommendNodesBean.getList().size() > 0
                    && (RecommendManager.getInstance().checkRewardEcpm()
                    || RecommendManager.getInstance().checkFullEcpm()
                    || FlowPolicyManager.getInstance().frontEndRec == 1)
                    && TodaySpUtils.getInt("FloatRedActiveLimitNum", 0) < RecommendManager.getInstance().getActiveLimitNum()) {
                new com.hz.wzsdk.core.ui.dialog.RecommendRewardDialog(activityRef.get(), "floatRed", rewardValue, bonusResultBean.getCurrencyType()).show();
                // The daily counter goes up only after the recommend dialog is shown, so the plain
                // notice never uses up the daily limit.
                TodaySpUtils.putInt("FloatRedActiveLimitNum",
                        TodaySpUtils.getInt("FloatRedActiveLimitNum", 0) + 1);
            } else {
                if (WZSDK.getSdkType() == 1) {
                    ToastUtils.toastReward(
                            bonusResultBean.getCurrencyType() == 2 ? R.drawable.ic_window_red : R.drawable.ic_notice_dialog_gold,
                            "看视频", rewardMessage);
                } else {
                    new GetRewardDialog(activity, rewardMessage).show();
                }
            }
        } else {
            ToastUtils.toast("暂无奖励");
        }
    }
}
