/*
 * Shows the video-task page: a banner ad, a header, a rule dialog and an open button that plays a
 * rewarded video once a cooldown has passed. Setup asks the presenter for the task config, and the
 * VideoTaskView callbacks below handle the replies. cfgSuccess switches the layout by status and
 * starts the cooldown countdown from the last watch time kept in SPUtils. Tapping open plays a
 * video through QuickManager; its reward result stores the watch time and asks for the reward.
 * Both reward replies reload the config, which starts the next cooldown. Lifecycle hooks toggle
 * the float event, the empty-video flag and the flow segment.
 */
package com.hz.wzsdk.wzactivities.videotask.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.SdkToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.videotask.presenter.VideoTaskPresenter;
import com.hz.wzsdk.wzactivities.videotask.view.VideoTaskView;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;

import org.greenrobot.eventbus.EventBus;

public class VideoTaskFragment extends BaseCoreFragment implements VideoTaskView {

    private NodeHeadView mNhvHead;
    private ImageView mIvRule;
    private RelativeLayout mRlOpen;
    private ImageView mIvOpen;
    private TextView mTvOpen;

    /**
     * Timer behind the cooldown shown on the open button. watchVideoTime cancels it before each
     * new countdown, and onDestroy cancels it too.
     */
    private RxTimerUtils rxTimerUtils;

    @AutoPresenter
    VideoTaskPresenter presenter;
    private TextView mTvTodayTotal;
    private TextView mTvActivityTips;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    /**
     * Last config from cfgSuccess. It stays null until the first successful load, so the rule
     * dialog gets empty text until then.
     */
    private VideoTaskCfgBean cfgBean;

    public static VideoTaskFragment newInstance() {
        return new VideoTaskFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_task;
    }

    @Override
    protected void initView() {
        // Paired with the "showFloat" post in onDestroy, so the floating view is hidden only while
        // this page exists.
        EventBus.getDefault().post("hideFloat");
        rxTimerUtils = RxTimerUtils.get();
        mNhvHead = findViewById(R.id.nhv_head);
        mTvTodayTotal = findViewById(R.id.tv_today_total);
        mIvRule = findViewById(R.id.iv_rule);
        mRlOpen = findViewById(R.id.rl_open);

        mIvOpen = findViewById(R.id.iv_open);
        mTvOpen = findViewById(R.id.tv_open);
        mTvActivityTips = findViewById(R.id.tv_activity_tips);
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);
        loadBannerAd();
    }

    private void loadBannerAd() {
        // The wrapper mLlAdBanner is made visible only in onAdLoaded. Every other callback is
        // empty, so a load or show error leaves the wrapper as the layout defined it.
        QuickManager.INSTANCE.showBannerAd(_mActivity,mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getFNBANNER(),0,new WzAdListener(){

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            public void onAdLoadDuration(long duration) {

            }

            public void onAdShowDuration(long duration) {

            }

            @Override
            public void onAdInfoReceived(WzAdInfo adInfo) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdLoadError(WZAdError error) {

            }

            @Override
            public void onAdShowError(WZAdError error) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onCountdown(long left) {

            }

            @Override
            public void onCountdownEnd(long maxShowTime) {

            }
        });
    }

    @Override
    protected void initData() {
        getData();
        // The header's close action pops this fragment. The share callbacks do nothing here.
        mNhvHead.setData("OPEN_CPL_LOOK_GIFT_EARN", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onShareFailed(String platform) {

            }

            @Override
            public void onShareSucceeded() {

            }

            @Override
            public void onClose() {
                pop();
            }
        });

        mIvRule.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            // Falls back to empty text when no config has arrived yet. VideoTaskRuleDialog shows
            // empty text for that case.
            String ruleTxt = cfgBean != null ? cfgBean.getRewardDesc() : "";
            VideoTaskRuleDialog videoTaskSuccessDialog = new VideoTaskRuleDialog(_mActivity, ruleTxt);
            // Skips showing when the activity is finishing, because a dialog cannot attach to a
            // dying window.
            if (!_mActivity.isFinishing() && !videoTaskSuccessDialog.isShowing()) {
                videoTaskSuccessDialog.show();
            }
        });

    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        getData();
    }

    private void getData() {
        // The loading view shown here is hidden by cfgSuccess, or by showError on failure.
        showLoading(null);
        presenter.loadVideoTaskConfig();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlOpen.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            // The click acts only when the label is exactly "开". watchVideoTime sets that label
            // once the cooldown ends. The label holds seconds while counting down and is cleared
            // after a successful start, so taps in those states do nothing.
            if ("开".equals(mTvOpen.getText().toString().trim())) {
                watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getCPLLOOKGIFTVIDEO());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with onResume, this keeps the QuickManager flag true only while the page is
        // resumed and visible.
        QuickManager.INSTANCE.setShowEmpVideo(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        QuickManager.INSTANCE.setShowEmpVideo(true);
    }


    private void watchVideoTime() {
        // The default of 0 means no earlier watch. The difference below is then hugely positive,
        // so the button is enabled at once.
        long watchTime = (long) SPUtils.get("loop_watch_reward_time_videotask", 0L);
        //计算当前时间和观看时间差
        long reqTime = System.currentTimeMillis() - watchTime - QuickManager.INSTANCE.getIntervalTime();
        if (reqTime < 0) {
            //绝对值
            long l = Math.abs(reqTime);
            // watchVideoTime runs on every config reload, so a running countdown is cancelled
            // first to avoid two timers writing the label.
            if (rxTimerUtils != null) {
                rxTimerUtils.cancel();
            }

            if (rxTimerUtils == null) {
                rxTimerUtils = RxTimerUtils.get();
            }

            rxTimerUtils.countdown(l, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    mIvOpen.setVisibility(View.VISIBLE);
                    mTvOpen.setText("开");

                }

                @Override
                public void doNext(long number) {
                    mTvOpen.setVisibility(View.VISIBLE);
                    // The "ss" pattern shows only the seconds field of the remaining milliseconds.
                    mTvOpen.setText(DateUtils.millis2String(number, "ss"));

                }
            });
        } else {
            mIvOpen.setVisibility(View.VISIBLE);
            mTvOpen.setText("开");
        }
    }


    public void watchVideo(String watchVideoAdId) {
        // Starts the rewarded video through QuickManager with type 2 and the watch-video operation
        // key. The results come back through the callbacks below.
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", watchVideoAdId, new QuickManager.OperateCallback() {
            @Override
            public void onSuccess(String response) {
                // Clearing the label makes the open click ignore taps until a config reload sets
                // the label again.
                mTvOpen.setText("");
            }


            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onRewardResult(boolean isReward) {
                // The time is stored before the reward request, whether or not the video earned a
                // reward. The next cooldown in watchVideoTime counts from this moment.
                SPUtils.put("loop_watch_reward_time_videotask", System.currentTimeMillis());
                // Ad details are read from QuickManager fields filled by the last play, and the
                // reward flag is sent as 1 or 0.
                presenter.requestVideoReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.adp, QuickManager.INSTANCE.uuid,  isReward ? 1 : 0,QuickManager.INSTANCE.segmentName,QuickManager.INSTANCE.adProviderKey);
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer write to views of a destroyed page.
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }

        EventBus.getDefault().post("showFloat");
        // Calls applySegment with an empty name and 0 when the page closes.
        FlowPolicyManager.getInstance().applySegment("", 0);
    }


    /**
     * Used for config failure. It toasts the message, hides both loading variants and shows the
     * error view so the page can be retried.
     */
    private void showError(String msg) {
        SdkToastUtils.showToast(_mActivity, msg);
        hideLoading();
        hideLoading(null);
        showErrorView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // When page closing is disabled, back falls through to the default. Otherwise the header's
        // exit dialog is shown and the press is consumed.
        if (!DynamicConfigManager.getInstance().isPageCloseEnabled()) {
            return super.onBackPressedSupport();
        }

        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }

        return super.onBackPressedSupport();
    }

    @Override
    public void cfgFail(String msg) {
        showError(msg);
    }

    @Override
    public void cfgSuccess(VideoTaskCfgBean cfgBean) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // A null config still clears the loading and error views but leaves every other view as it
        // was.
        if(cfgBean == null){
            return;
        }
        this.cfgBean = cfgBean;
        // Status "1" shows the active button and today's count and starts the cooldown. Any other
        // value shows the alternate button image and the tips text, and hides the countdown label.
        if("1".equals(cfgBean.getStatus())){
            mIvOpen.setImageResource(R.drawable.ic_video_task_btn);
            mTvActivityTips.setVisibility(View.GONE);
            mTvTodayTotal.setVisibility(View.VISIBLE);
            watchVideoTime();
        }else{
            mIvOpen.setImageResource(R.drawable.ic_video_task_btn2);
            mTvOpen.setVisibility(View.GONE);
            mTvActivityTips.setVisibility(View.VISIBLE);
            mTvTodayTotal.setVisibility(View.GONE);
        }
        // An empty today count is shown as "0" in the same format string.
        if(!TextUtils.isEmpty(cfgBean.getTodayNum())){
            mTvTodayTotal.setText(String.format(mContext.getResources().getString(R.string.today_watch_total),cfgBean.getTodayNum()));
        }else{
            mTvTodayTotal.setText(String.format(mContext.getResources().getString(R.string.today_watch_total),"0"));
        }
    }


    @Override
    public void rewardFail(String msg) {
        SdkToastUtils.showToast(_mActivity, msg);
        // After a failed reward, the config is reloaded so the button state and cooldown are
        // rebuilt from the watch time already stored.
        showLoading();
        getData();
    }

    @Override
    public void rewardSuccess(VideoTaskRewardBean bean) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // The page refreshes by reloading the config, which updates today's count and restarts the
        // cooldown from the time stored in onRewardResult.
        showLoading();
        getData();

    }

}
