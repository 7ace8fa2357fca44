/*
 * Runs a short-video earning screen that embeds, per dynamic config, either a KsAdSDK content page
 * fragment or a CpuAdView feed, and rebuilds it when the network reconnects. Both feeds count
 * videos viewed for at least the configured number of seconds. That count drives info-flow ad
 * insertion, red-packet dialogs through getBounds, and count-based reward dialogs. An RxJava timer
 * started in startTime raises timed reward dialogs, and both reward kinds show at once when
 * AppEventManager is idle or are queued as events otherwise. A floating gift widget's countdown is
 * paused by setTouchTimer after a minute without interaction and resumed by the next one.
 */
package com.hz.wzsdk.ui.ui.fragments.video;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.hz.lib.xui.helper.XuiActivityHelper;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.NetworkChangeReceiver;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AdConfigHelper;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.NetworkType;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.ErrorTipsDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.VideoAdConfig;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.earn.withdrawal.WithdrawalPresenter;
import com.hz.wzsdk.ui.ui.dialog.VideoRewardDialog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user-state callbacks and onNetDisconnected are left empty here; of the two observer
 * interfaces, only onNetConnected does work, tearing down and rebuilding the active feed.
 */
public class VideoFragment extends BaseCoreFragment implements MultiFissionContract.UserStateListener, NetworkChangeReceiver.NetStateChangeObserver {

    /**
     * Used by initView to request node details for the id "10017", which fill the header through
     * onProDetail.
     */
    @AutoPresenter
    WithdrawalPresenter videoPresenter;
    private NodeHeadView mNhvView;
    private ImageView iv_video_logo;
    private FrameLayout video_layout;
    private FrameLayout ad;
    private WeakReference<Activity> mActivity;

    private RelativeLayout mRlVideoFd;
    private LottieAnimationView mLovVideoFd;
    private TextView mTvVideoFdCountdown;
    /**
     * countTimer drives the floating gift countdown and may be set to null by getBounds;
     * touchTimer is the one-minute inactivity timer restarted by setTouchTimer.
     */
    private RxTimerUtils countTimer;
    private RxTimerUtils touchTimer;
    private int videoTimeGift;
    private LottieAnimationView mLovVideoFdCount;
    private TextView mTvVideoFdCount;
    private TextView mTvVideoFdPer;
    private LinearLayout mLlVideoTimeoutTips;
    private RelativeLayout mRlVideoFdCount;
    protected KsContentPage mKsContentPage;
    /**
     * 百度视频流
     */
    private CpuAdView mCpuView;
    /**
     * Start time of the current video or content item, set on page enter or content impression;
     * elapsed time from here is compared with watchingVideoDuration before a view counts.
     */
    private long lastTimeMillis;
    private CpuLpFontSize mDefaultCpuLpFontSize = CpuLpFontSize.REGULAR;
    private boolean isDarkMode = false;
    /**
     * watchNum counts qualifying views toward the count-based reward dialog and is reset to 0
     * after a successful claim; rewardNum is the modulus it is checked against.
     */
    private int watchNum;
    private int rewardNum;
    /**
     * Last KsContentPage position counted, so only moves to a higher position raise watchNum.
     */
    private int pageNum;
    /**
     * True while a timed or count reward dialog is open; both reward triggers bail out while it is
     * set, so two reward dialogs are never opened at once.
     */
    private boolean isDialogShow;
    /**
     * timeDis holds the pending timed-reward subscription; hasStartTime guards startTime against
     * scheduling a second timer while one is pending.
     */
    private Disposable timeDis;
    private boolean hasStartTime = false;
    /**
     * Delay in milliseconds before the timed reward dialog, read from config in onSupportVisible.
     */
    private long rewardIntervalTime;
    // 百度视频流频道ID
    private static final int CHANNEL_ID = 1094;
    /**
     * Number of qualifying views between info-flow ad insertions, picked at random in initView; at
     * 0 no ads are inserted.
     */
    private int videoNum;
    private int watchingVideoDuration;
    private ErrorTipsDialog errorTipsDialog;
    /**
     * Views counted since the screen last became visible; reset in onSupportVisible and reported
     * as event 25 in onSupportInvisible.
     */
    private int watchVideoNum =0;

    private void onLogoClick(View view) {
        download();
    }

    /**
     * 获取信息流间隔数
     */
    private int getAdVideoMaxNum() {
        // Each step of the config chain is null-checked; a missing section returns 0, which leaves
        // videoNum at 0 in initView and so turns off ad insertion.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getShortvideoinfoadvideomaxnum();
        }
        return 0;
    }

    /**
     * 获取信息流间隔数
     */
    private int getAdVideoMinNum() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getShortvideoinfoadvideominnum();
        }
        return 0;
    }

    /**
     * Requests bonus info for a scene key and, on success, shows a VideoRewardDialog whose
     * callbacks restart the inactivity timer; isHide is passed through to both the request and the
     * rewardError check.
     */
    private void getBounds(final String sceneParam, boolean isHide) {
        DataApi.getInstance().getBonusInfo(sceneParam, isHide, new DataApi.BonusInfoCallback() {
            @Override
            public void onFail(String sceneParam, String msg) {
                Log.e(TAG, "getBounds: sceneParam：" + sceneParam + "    msg:" + msg);
                // A failure whose message equals "领取成功" is handled as a finished claim: the
                // video-gift key clears the dialog flag, while the single-gift key clears the day
                // flag and hides the whole gift widget.
                if ("领取成功".equals(msg)) {
                    if (VideoAdConfig.shortVideoVideoGiftKey.equals(sceneParam)) {
                        VideoAdConfig.setVideoDialogFlag(false);
                    }else if (VideoAdConfig.shortVideoSingleGiftKey.equals(sceneParam)){
                        VideoAdConfig.setVideoDayFlag(false);
                        mRlVideoFd.setVisibility(View.GONE);
                        mRlVideoFdCount.setVisibility(View.GONE);
                        mLlVideoTimeoutTips.setVisibility(View.GONE);
                        mLovVideoFd.cancelAnimation();
                        mLovVideoFd.setVisibility(View.GONE);
                        // Nulling countTimer here makes setTouchTimer skip restarting the
                        // countdown; setCountTimer creates a new timer if one is needed later.
                        countTimer.cancel();
                        countTimer = null;
                        ToastUtils.toast(msg);
                    }
                }
            }

            @Override
            public void onSuccess(BonusInfoBean data) {
                // rewardError decides from the limit flag whether to stop; when it returns true,
                // no dialog is shown.
                if (DataApi.getInstance().rewardError(data.getLimitFlag(), isHide)) {
                    return;
                }

                VideoRewardDialog mVideoRewardDialog = new VideoRewardDialog(_mActivity, sceneParam, new VideoRewardDialog.RewardCallback() {
                    @Override
                    public void onRewardGranted(BonusResultBean resultBean, String sceneParam) {
                        // After a single-gift claim, the widget resets to the full videoTimeGift
                        // seconds, for example 300 shown as the formatted time, and the countdown
                        // restarts from 300000 ms.
                        if (VideoAdConfig.shortVideoSingleGiftKey.equals(sceneParam)) {
                            mTvVideoFdCountdown.setText(DateUtils.second2Time(Long.valueOf(videoTimeGift)));
                            mLovVideoFd.setVisibility(View.GONE);
                            mLovVideoFd.cancelAnimation();
                            setCountTimer(videoTimeGift *1000);
                            getLxFd();

                        }
                        setTouchTimer();
                    }

                    @Override
                    public void onDismiss() {
                        setTouchTimer();
                        getLxFd();
                    }
                });
                mVideoRewardDialog.bindBonusInfo(data);
                mVideoRewardDialog.show();
                // Clearing the first flag means the next initView starts the countdown instead of
                // showing the widget as claimable straight away.
                if (sceneParam.equals(VideoAdConfig.shortVideoSingleGiftKey)) {
                    VideoAdConfig.setVideoFirst(false);
                }
            }
        });
    }

    /**
     * Shows the streak badge when the consecutive-claim count is above 1 and the day flag is set;
     * for example, a count of 5 shows "5" with the +5% text, while a count of 1 hides the badge
     * and the timeout tips.
     */
    private void getLxFd() {
        int num = VideoAdConfig.getVideoLxCount();
        Log.e(TAG, "连续领取个数："+num);
        if (num > 1 && VideoAdConfig.isVideoDayFlag()) {
            mRlVideoFdCount.setVisibility(View.VISIBLE);
            mLovVideoFdCount.playAnimation();
            mTvVideoFdCount.setText(String.valueOf(num));
            // Counts are paired into tiers, so 2–3, 4–5, 6–7 and 8–9 share a percentage, and
            // anything from 10 upward gets the top tier.
            if (num == 2 || num == 3) {
                mTvVideoFdPer.setText("金币收益+3%");
            } else if (num == 4 || num == 5) {
                mTvVideoFdPer.setText("金币收益+5%");
            } else if (num == 6 || num == 7) {
                mTvVideoFdPer.setText("金币收益+7%");
            } else if (num == 8 || num == 9) {
                mTvVideoFdPer.setText("金币收益+9%");
            } else if (num >= 10) {
                mTvVideoFdPer.setText("金币收益+10%");
            }
        } else {
            mRlVideoFdCount.setVisibility(View.GONE);
            mLovVideoFdCount.cancelAnimation();
            mLlVideoTimeoutTips.setVisibility(View.GONE);
        }
    }

    /**
     * 获取触发红包弹窗的视频间隔数
     */
    private int getVideoGiftNum() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            // A value of 0 turns off the red-packet dialog, because the triggers in both feeds
            // require videoGiftNum > 0 before taking the modulo.
            return config.getAppIn().getVideo().getShortvideovideogiftnum();
        }
        return 0;
    }

    /**
     * 获取定时红包的倒计时秒数
     */
    private int getVideoTimeGift() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            // Seconds for the single-gift countdown; initView and getBounds turn it into
            // milliseconds for setCountTimer.
            return config.getAppIn().getVideo().getShortvideotimegiftsecond();
        }
        return 0;
    }


    /**
     * 获取看视频多少时间内加次数
     */
    private int getWatchingVideoDuration() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getWatchingVideoDuration();
        } else {
            // Falls back to 5 seconds when config is missing, so short glances still do not count
            // as views.
            return 5;
        }
    }

    @Override
    public void getUserInfoFailed() {

    }

    @Override
    public void getUserInfoResult(MineInfo userInfo) {
    }

    @Override
    public void onNetDisconnected() {

    }

    @Override
    public void getNoticeInfo(RewardNoticeBean noticeBean, String json) {

    }

    @Override
    public void onAlipayDaily(EveryWithdrawalBean daily1) {

    }

    /**
     * 初始化快手sdk
     */
    private void initKsAd() {
        // Initialises KsAdSDK with the video app id from ContentConfig; the callback only logs the
        // result, so showVideo may still run if initialisation fails.
        KsAdSDK.init(mContext, new SdkConfig.Builder()
                .appId(ContentConfig.mTTConfigBean.getVideo().getAppId())
                .showNotification(true)
                .debug(AppUtils.isAppDebug())
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        LogUtils2.debug("ContentPage", "快手初始化失败----" + msg);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils2.debug("ContentPage", "快手初始化成功");
                    }
                })
                .build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        super.initListener();
        // The logo opens the product detail page through download().
        iv_video_logo.setOnClickListener(view -> onLogoClick(view));
        mRlVideoFd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast double taps are dropped before any timer work, so a quick burst of taps
                // restarts the inactivity timer once.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Any tap on the widget counts as interaction and resumes a paused countdown, even
                // if no claim follows.
                setTouchTimer();

                String txtTime = mTvVideoFdCountdown.getText().toString();
                // The claim request is sent only when the countdown label holds "可领取", which
                // setCountTimer's onComplete and initView set.
                if ("可领取".equals(txtTime)) {
                    getBounds(VideoAdConfig.shortVideoSingleGiftKey, true);
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }


    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued reward events for this screen so AppEventManager does not try to show
        // them after the fragment is gone.
        AppEventManager.INSTANCE.removeEvent(AppEventManager.AppEvent.VIDEO_TIME_REWARD);
        AppEventManager.INSTANCE.removeEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
        if (null != mCpuView) {
            mCpuView.onDestroy();
        }
        if (countTimer != null) {
            countTimer.cancel();
        }
        // touchTimer is created in initView and is not set to null anywhere here, unlike
        // countTimer, which is null-checked above.
        touchTimer.cancel();
        NetworkUtils.removeNetworkChangeObserver(this);
        XuiActivityHelper.unregister(_mActivity);
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // Initialises the SDK only if it has not already done so, since the fragment can be
        // created more than once in a process.
        if (!KsAdSDK.sHasInit.get())
            initKsAd();
        NetworkUtils.addNetworkChangeObserver(this);
        XuiActivityHelper.register(_mActivity);
        // Both timers must exist before setTouchTimer runs at the end of this method.
        countTimer = RxTimerUtils.get();
        touchTimer = RxTimerUtils.get();
        mActivity = new WeakReference<>(getActivity());
        mNhvView = findViewById(R.id.nhv_head);
        iv_video_logo = findViewById(R.id.iv_video_logo);
        video_layout = findViewById(R.id.video_layout);
        ad = findViewById(R.id.ad_container);
        mRlVideoFd = findViewById(R.id.rl_video_fd);
        mTvVideoFdCountdown = findViewById(R.id.tv_video_fd_countdown);
        mLlVideoTimeoutTips = findViewById(R.id.ll_video_timeout_tips);
        mRlVideoFdCount = findViewById(R.id.rl_video_fd_count);
        mTvVideoFdCount = findViewById(R.id.tv_video_fd_count);
        mTvVideoFdPer = findViewById(R.id.tv_video_fd_per);
        mLovVideoFdCount = findViewById(R.id.lov_video_fd_count);
        mLovVideoFd = findViewById(R.id.lov_video_fd);

        videoPresenter.loadProDetail("10017");

        //请求客服信息 app的菜单图标
        ContactServiceManager.getInstance().fetchContact(1, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean serviceConfig) {
            }

            @Override
            public void onError(String error) {
                iv_video_logo.setVisibility(View.VISIBLE);
            }
        });

        int minNum = getAdVideoMinNum();
        int maxNum = getAdVideoMaxNum();
        videoTimeGift = getVideoTimeGift();
        videoGiftNum = getVideoGiftNum();
        // The interval is picked uniformly within the configured bounds; for example, min 3 and
        // max 6 give 3 + floor(random × 4), so 3 to 6. Reversed bounds are handled the same way
        // with the roles swapped, and a zero bound keeps videoNum at 0.
        if (maxNum > 0 && minNum > 0) {
            if (maxNum > minNum) {
                videoNum = (int) (minNum + (Math.random() * (maxNum - minNum + 1)));
            } else if (maxNum == minNum) {
                videoNum = minNum;
            } else {
                videoNum = (int) (maxNum + (Math.random() * (minNum - maxNum + 1)));
            }
            Log.e(TAG, "视频流随机间隔个数: " + videoNum);
        }

        watchingVideoDuration = getWatchingVideoDuration();

        // A video type of 0 (also the default) selects the KsAdSDK page; any other value selects
        // the CpuAdView feed.
        if (getVideoType() == 0) {
            showVideo();
        } else {
            showBdVideo();
        }
        // The gift widget appears 10 seconds after start, and only while the day flag holds: on a
        // first visit it is claimable at once, otherwise the countdown starts.
        if (VideoAdConfig.isVideoDayFlag()) {
            postDelayed(new Task() {
                @Override
                public void work(Object... args) {
                    if (VideoAdConfig.isVideoFirst()) {
                        mRlVideoFd.setVisibility(View.VISIBLE);
                        mTvVideoFdCountdown.setText("可领取");
                        mLovVideoFd.setVisibility(View.VISIBLE);
                        mLovVideoFd.playAnimation();
                    } else {
                        mRlVideoFd.setVisibility(View.VISIBLE);
                        mLovVideoFd.setVisibility(View.GONE);
                        mLovVideoFd.cancelAnimation();
                        mTvVideoFdCountdown.setText(DateUtils.second2Time(Long.valueOf(videoTimeGift)));
                        // The long multiplier keeps the seconds-to-milliseconds conversion in long
                        // arithmetic.
                        setCountTimer(videoTimeGift*1000L);
                    }
                }
            }, 10000);

        } else {
            mRlVideoFd.setVisibility(View.GONE);
            mRlVideoFdCount.setVisibility(View.GONE);
            mLlVideoTimeoutTips.setVisibility(View.GONE);
        }
        // Starts the inactivity timer and sets the streak badge from stored state for the first
        // time.
        setTouchTimer();
        getLxFd();

        // Shows the minimum-viewing tip 2 seconds after start, when the caller passed params
        // "showToast" and the duration is positive.
        boolean isShowToast = TextUtils.equals("showToast", getSupportArguments().getString("params"));
        if (isShowToast && watchingVideoDuration > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastBig(_mActivity, "至少观看" + watchingVideoDuration + "秒\n才会累计次数");
                }
            }, 2000);
        }
    }

    /**
     * Makes the ad container visible and asks QuickManager to show a real-time info-flow ad into
     * it for the short-video info ad location.
     */
    private void loadAd() {
        ad.setVisibility(View.VISIBLE);
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, ad, ContentConfig.mBaseFinalBean.getHzAdLocation().getShort_video_info_ad(), 1, null, 0, null);

    }


    /**
     * Starts or restarts the gift countdown for the given milliseconds, reusing the existing timer
     * or creating one if getBounds cleared it.
     */
    private void setCountTimer(long time) {
        if (countTimer == null) {
            countTimer = RxTimerUtils.get();
        }
        countTimer.countdown(time, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                // The countdown reports milliseconds, so 125000 becomes 125 seconds before
                // formatting.
                mTvVideoFdCountdown.setText(DateUtils.second2Time(number/1000));
            }

            @Override
            public void onComplete() {
                // This label text is what the widget's click handler checks to decide whether a
                // claim is allowed.
                mTvVideoFdCountdown.setText("可领取");
                countTimer.cancel();
                mLovVideoFd.setVisibility(View.VISIBLE);
                mLovVideoFd.playAnimation();
            }
        });
    }

    /**
     * Treats every call as user interaction: it hides the timeout tips, resumes the gift countdown
     * from the time countTimer reports through getCtTime, and restarts a 60-second timer; if that
     * timer completes with no further interaction, the countdown pauses.
     */
    private void setTouchTimer() {
        touchTimer.cancel();
        mLlVideoTimeoutTips.setVisibility(View.GONE);
        if (countTimer != null) {
            setCountTimer(countTimer.getCtTime());
        }
        touchTimer.countdown(1000 * 60, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
            }

            @Override
            public void onComplete() {
                if (VideoAdConfig.isVideoDayFlag()) {
                    // The tips are shown only while the day flag holds, because the gift widget is
                    // hidden otherwise.
                    mLlVideoTimeoutTips.setVisibility(View.VISIBLE);
                }
                if (countTimer != null) {
                    countTimer.pauseCountDown();
                }

            }
        });
    }

    /**
     * Builds the CpuAdView content feed in video_layout, reports its ad clicks and impressions,
     * and counts viewed content from onLpContentStatus. If a KsContentPage exists, its fragment is
     * then paused, stopped and removed.
     */
    private void showBdVideo() {
        //自定义用户ID，取前16位
        String customUserId;
        String userId = AdConfigHelper.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // Takes up to the first 16 characters of a non-empty user ID.
            customUserId = userId.substring(0, Math.min(16, userId.length()));
        } else {
            // With no user ID, 16 hex characters are taken from a random UUID with the dashes
            // stripped, so each build gets a new ID.
            customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }

        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(mDefaultCpuLpFontSize)
                .setLpDarkMode(isDarkMode)
                .setCustomUserId(customUserId)
                .addExtra("locknews", "1")
                .build();
        // The stat info reuses the video content id, takes the Baidu app sid from the novel config
        // as placement id, and is shared by all callbacks below.
        WzAdInfo adInfo = new WzAdInfo(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()), 7);
        adInfo.setHzPlaceId(ContentConfig.mBaseFinalBean.getHzAdLocation().getDraw_video());
        adInfo.setNetworkPlacementId(String.valueOf(ContentConfig.mTTConfigBean.getNovel().getAppSid()));
        adInfo.setNetworkType(NetworkType.BAIDU);

        mCpuView = new CpuAdView(mContext, ContentConfig.mTTConfigBean.getNovel().getAppSid(), CHANNEL_ID, adRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick: ");
                QuickManager.INSTANCE.reportAdStat("drawvideo",  adInfo,  "HZ_AD_STAT_NODE_CLICK");
            }


            @Override
            public void onAdImpression(String adKey) {
                //已展示广告
                Log.i(TAG, "onAdImpression: " + adKey);
                QuickManager.INSTANCE.reportAdStat("drawvideo",  adInfo,  "HZ_AD_STAT_NODE_SHOW");
            }

            @Override
            public void onContentImpression(String cdata) {
                Log.i(TAG, "onContentImpression: "+cdata);
                // Marks the start of a content item; onLpContentStatus measures the viewing time
                // from here.
                lastTimeMillis = System.currentTimeMillis();
            }
            @Override
            public void onExitLp() {
                Log.d(TAG, "onExitLp: 退出sdk详情页");
            }

            @Override
            public void onContentClick() {
                Log.i(TAG, "onContentClick: ");
            }

            @Override
            public void loadDataError(String msg) {
                Log.i(TAG, "loadDataError: " + msg);

            }

            @Override
            public void onLpContentStatus(Map<String, Object> cd) {
                // A status callback means content is loading again, so any open error dialog is
                // dismissed and dropped.
                if (null != errorTipsDialog && errorTipsDialog.isShowing()) {
                    errorTipsDialog.dismiss();
                    errorTipsDialog = null;
                }
                if (null != cd) {
                    Object o1 = cd.get("type");
                    Object o2 = cd.get("contentId");
                    Object o3 = cd.get("act");
                    Object o4 = cd.get("vduration");
                    Object o5 = cd.get("vprogress");
                    Object o6 = cd.get("webContentH");
                    Object o7 = cd.get("webScroolY");
                    // Only fields with the expected runtime type are added, so missing or
                    // differently typed keys are skipped in the debug log.
                    StringBuilder builder = new StringBuilder();
                    if (o1 instanceof String) {
                        builder.append("type = ");
                        builder.append(o1);
                    }
                    if (o2 instanceof String) {
                        builder.append(",contentId = ");
                        builder.append(o2);
                    }
                    if (o3 instanceof String) {
                        builder.append(",act =  ");
                        builder.append(o3);
                    }
                    if (o4 instanceof Integer) {
                        builder.append(",vduration =  ");
                        builder.append(o4);
                    }
                    if (o5 instanceof Integer) {
                        builder.append(",vprogress = ");
                        builder.append(o5);
                    }
                    if (o6 instanceof Integer) {
                        builder.append(", webContentH = ");
                        builder.append(o6);
                    }
                    if (o7 instanceof Integer) {
                        builder.append(",webScroolY = ");
                        builder.append(o7);

                    }
                    Log.d(TAG, "onLpCustomEventCallBack: " + builder.toString());
                }
                // With a 5-second duration, an impression at time T and a status call at T+6000 ms
                // counts one view, but a call at T+3000 ms does not.
                if ((System.currentTimeMillis() - lastTimeMillis) >= watchingVideoDuration * 1000L) {
                    // Counted once per content item; the next impression restarts the stay timer.
                    lastTimeMillis = Long.MAX_VALUE;
                    watchVideoNum ++;
                    LogUtils2.debug2("watchVideoNum:"+watchVideoNum);
                    // For example, with videoNum 4 an ad loads one second after the 4th, 8th, 12th
                    // view, and so on.
                    if (videoNum > 0 && (watchVideoNum % videoNum) == 0) {
                        postDelayed(new Task() {
                            @Override
                            public void work(Object... args) {
                                Log.e(TAG, "加载信息流广告");
                                loadAd();
                            }
                        }, 1000);
                    }

                    if (videoGiftNum > 0 && (watchVideoNum % videoGiftNum) == 0) {
                        if (VideoAdConfig.isVideoDialogFlag()) {
                            Log.e(TAG, "触发红包弹窗");
                            // With a positive videoLxDayCount, only every (count+1)th trigger
                            // fires; for example, with a count of 2 the first two triggers are
                            // skipped and the third calls getBounds and resets the counter.
                            if (VideoAdConfig.videoLxDayCount > 0) {
                                VideoAdConfig.videoDialogCounter++;
                                if (VideoAdConfig.videoLxDayCount < VideoAdConfig.videoDialogCounter) {
                                    getBounds(VideoAdConfig.shortVideoVideoGiftKey, false);
                                    VideoAdConfig.videoDialogCounter = 0;
                                }
                            } else {
                                getBounds(VideoAdConfig.shortVideoVideoGiftKey, false);
                            }

                        }
                    }

                    watchNum++;
                    LogUtils2.debug("短视频定数", "观看数量:" + watchNum + " 触发数量：" + rewardNum);
                    // Guards the modulo below against a config value of 0 by using 10.
                    if (rewardNum == 0) {
                        rewardNum = 10;
                    }
                    if (watchNum % rewardNum == 0) {
                        // Returning here also skips the setTouchTimer call at the end of this
                        // callback.
                        if (isDialogShow) {
                            LogUtils2.debug("短视频定数", "isDialogShow:" + isDialogShow);
                            return;
                        }
                        // When another popup owns the app status, the reward is queued as an event
                        // instead; onEventCallback shows it when the matching event tag arrives.
                        if (AppEventManager.INSTANCE.isIdle()) {
                            LogUtils2.debug("短视频定数", "当前空闲状态，展示短视频次数奖励弹窗");
                            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                            showCountDialog();
                        } else {
                            LogUtils2.debug("短视频定数", "当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                            AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
                        }
                    }
                }
                setTouchTimer();
            }

        });
        // The feed fills the whole container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        video_layout.addView(mCpuView, params);
        mCpuView.requestData();

        //关掉快手
        if (mKsContentPage != null) {
            try {
                mKsContentPage.getFragment().onPause();
                mKsContentPage.getFragment().onStop();

                getChildFragmentManager().beginTransaction().remove(mKsContentPage.getFragment()).commitAllowingStateLoss();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


    @Override
    public void onProDetail(NodesInfo bean) {
        // With no node data, the header falls back to a fixed logo and title; either way, the
        // close action pops this fragment.
        if (null == bean) {
            mNhvView.setData("DRAW_VIDEO", getActivity(), R.drawable.ic_video_title_logo, "短视频赚", new NodeHeadView.NodeActionListener() {
                @Override
                public void onClose() {
                    pop();
                }

                @Override
                public void onShareSucceeded() {

                }

                @Override
                public void onShareFailed(String msg) {

                }
            });

        } else {
            bean.setAppName("短视频赚");
            mNhvView.setNodeInfo(getActivity(), bean, new NodeHeadView.NodeActionListener() {
                @Override
                public void onClose() {
                    pop();
                }

                @Override
                public void onShareSucceeded() {

                }

                @Override
                public void onShareFailed(String msg) {

                }
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    public boolean onBackPressedSupport() {
        // While the header exists, back opens its exit dialog and consumes the event instead of
        // leaving the screen.
        if (null != mNhvView) {
            mNhvView.showExitDialog();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    /**
     * Restarts the per-second watch timer, reloads the reward modulus, and either cancels a
     * pending timed reward or rereads the interval before startTime schedules a fresh one.
     */
    @Override
    public void onSupportVisible(boolean onResume) {
        super.onSupportVisible(onResume);
        starVideoTimer();
        rewardNum = getRewardNum();
        // A pending subscription is disposed and hasStartTime cleared, so startTime below can
        // schedule again instead of returning early.
        if (timeDis != null) {
            timeDis.dispose();
            hasStartTime = false;
            timeDis = null;
        } else {
            rewardIntervalTime = getRewardInterval();
        }
        startTime();
        if (null != mCpuView) {
            mCpuView.onResume();
        }

        DataApi.getInstance().addEventStartAction(24);
        // The per-visit view count restarts after the start action for event 24 is recorded.
        watchVideoNum = 0;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopVideoTimer();

        if (timeDis != null) {
            timeDis.dispose();
            hasStartTime = false;
            timeDis = null;
        }
        if (null != mCpuView) {
            mCpuView.onPause();
        }

        DataApi.getInstance().addEventEndAction(24);
        LogUtils2.debug2("上报 watchVideoNum："+watchVideoNum);
        // Event 25 is sent only when at least one view was counted during the visit.
        if (watchVideoNum > 0) {
            DataApi.getInstance().addEventAction(25, String.valueOf(watchVideoNum));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    /**
     * On reconnect, any existing feed of either kind is destroyed and removed, then the configured
     * one is built again and the widget state refreshed.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetState state) {
        if (null != mCpuView) {
            mCpuView.onDestroy();
            video_layout.removeView(mCpuView);
            mCpuView = null;
        }
        if (mKsContentPage != null) {
            getChildFragmentManager().beginTransaction().remove(mKsContentPage.getFragment()).commitAllowingStateLoss();
            mKsContentPage = null;
        }
        if (getVideoType() == 0) {
            showVideo();
        } else {
            showBdVideo();
        }
        setTouchTimer();
        getLxFd();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * 事件回调处理
     *
     * @param event 事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object event) {
        // Matches a string event against the two dialog tags from ContentConfig, sets the matching
        // app status, and opens that reward dialog; other events are ignored.
        if (event instanceof String) {
            String tag = ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_time_reward_dialog();
            String eventBus = (String) event;
            if (TextUtils.equals(tag, eventBus)) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_TIME_REWARD);
                showTimeDialog();
            } else if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_count_reward_dialog(), eventBus)) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                showCountDialog();
            }
        }
    }

    /**
     * Defaults to 180000 ms (3 minutes) when config is missing; a value of 0 or below makes
     * startTime schedule nothing.
     */
    public long getRewardInterval() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getRewardIntervalTime();
        } else {
            return 1000 * 60 * 3L;
        }
    }

    /**
     * Defaults to 10 views; a configured 0 is replaced by 10 where the modulo is taken.
     */
    public int getRewardNum() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getRewardNum();
        } else {
            return 10;
        }
    }

    /**
     * Decides which feed initView and onNetConnected build: 0, also the default, means the KsAdSDK
     * page.
     */
    public int getVideoType() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getVideoType();
        } else {
            return 0;
        }
    }

    /**
     * Opens the product detail page through QuickManager with the fixed key "10017auto".
     */
    public void download() {
        QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", "10017auto");
    }

    /**
     * Views between red-packet dialogs, read from config in initView; 0 turns the dialog off.
     */
    private int videoGiftNum;

    //快手短视频
    private void showVideo() {
        // The content page is built 150 ms later, posted on video_layout.
        video_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                final KsScene scene =
                        new KsScene.Builder(ContentConfig.mTTConfigBean.getVideo().getContentId())
                                .build();

                // The loaded content page is kept in mKsContentPage so showBdVideo and
                // onNetConnected can remove its fragment later.
                mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
                WzAdInfo adInfo = new WzAdInfo(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()), 7);
                adInfo.setHzPlaceId(ContentConfig.mBaseFinalBean.getHzAdLocation().getDraw_video());
                adInfo.setNetworkPlacementId(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()));
                adInfo.setNetworkType(NetworkType.KS);
                //设置加载页面的监听器
                mKsContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage ksContentPage, String s) {
                        Log.d("ContentPage", "onLoadError:" + s);
                        showErrorTipsDialog();
                    }

                    @Override
                    public void onLoadFinish(KsContentPage ksContentPage, int i) {
                        Log.d("ContentPage", "onLoadFinish:" + i);
                        // A finished load closes any error dialog opened by onLoadError.
                        if (null != errorTipsDialog && errorTipsDialog.isShowing()) {
                            errorTipsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadStart(KsContentPage ksContentPage, int i) {
                        Log.d("ContentPage", "onLoadStart:" + i);
                    }
                });
                //设置页面事件监听器
                mKsContentPage.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Enter:" + contentItem);
                        // Each entered page restarts the viewing clock that onPageLeave checks.
                        lastTimeMillis = System.currentTimeMillis();
                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Leave: " + contentItem);
                        // A page counts only if it was on screen for the configured seconds and
                        // this fragment is visible, so pages left while another screen is on top
                        // are ignored.
                        if ((System.currentTimeMillis() - lastTimeMillis) >= watchingVideoDuration * 1000L &&
                                isSupportVisible()) {
                            // materialType 为 2 时是广告页面
                            if (contentItem.materialType != 2) {
                                // Ad insertion and the red-packet trigger below follow the same
                                // rules as in the CpuAdView feed.
                                watchVideoNum ++;
                                LogUtils2.debug2("ContentPage watchVideoNum:"+watchVideoNum);
                                if (videoNum > 0 && (watchVideoNum % videoNum) == 0) {
                                    postDelayed(new Task() {
                                        @Override
                                        public void work(Object... args) {
                                            Log.e(TAG, "加载信息流广告");
                                            loadAd();
                                        }
                                    }, 1000);
                                }

                                if (videoGiftNum > 0 && (watchVideoNum % videoGiftNum) == 0) {
                                    if (VideoAdConfig.isVideoDialogFlag()) {
                                        Log.e(TAG, "触发红包弹窗");
                                        if (VideoAdConfig.videoLxDayCount > 0) {
                                            VideoAdConfig.videoDialogCounter++;
                                            if (VideoAdConfig.videoLxDayCount < VideoAdConfig.videoDialogCounter) {
                                                getBounds(VideoAdConfig.shortVideoVideoGiftKey, false);
                                                VideoAdConfig.videoDialogCounter = 0;
                                            }
                                        } else {
                                            getBounds(VideoAdConfig.shortVideoVideoGiftKey, false);
                                        }

                                    }
                                }

                                Log.d("ContentPage", "视频PlayStart: " + contentItem);
                                int position = contentItem.position;
                                LogUtils2.debug("短视频定数", "onDPPageChange:" + position);
                                // The count-reward counter rises only on forward moves, for
                                // example leaving position 5 with pageNum 3; leaving position 2
                                // afterwards does not count.
                                if (position > pageNum) {

                                    watchNum++;
                                    LogUtils2.debug("短视频定数", "观看数量:" + watchNum + " 触发数量：" + rewardNum);
                                    if (rewardNum == 0) {
                                        rewardNum = 10;
                                    }
                                    if (watchNum % rewardNum == 0) {
                                        if (isDialogShow) {
                                            LogUtils2.debug("短视频定数", "isDialogShow:" + isDialogShow);
                                            // Returning here skips both the pageNum update and the
                                            // setTouchTimer call below.
                                            return;
                                        }
                                        if (AppEventManager.INSTANCE.isIdle()) {
                                            LogUtils2.debug("短视频定数", "当前空闲状态，展示短视频次数奖励弹窗");
                                            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                                            showCountDialog();
                                        } else {
                                            LogUtils2.debug("短视频定数", "当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                                            AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
                                        }
                                    }
                                }
                                // Records the position whether or not watchNum was raised, so
                                // later comparisons use the latest page left.
                                pageNum = position;
                            } else {
                                Log.e(TAG, "该页面为广告页面");
                                QuickManager.INSTANCE.reportAdStat("drawvideo",  adInfo,  "HZ_AD_STAT_NODE_SHOW");
                            }
                        }
                        setTouchTimer();
                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Pause" + contentItem);
                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Resume:" + contentItem);
                    }
                });
                //设置短视频专用的监听器
                mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayCompleted: " + contentItem);
                        //广告和短视频都会触发，若需要单独处理，需要判断materialType
                        if (contentItem.materialType == 2) {
                            QuickManager.INSTANCE.reportAdStat("drawvideo",  adInfo,  "HZ_AD_STAT_NODE_PLAY_END");
                        }
                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i2) {
                        Log.d("ContentPage", "视频PlayError: " + contentItem);
                        // Playback errors are reported only for ad items, with both SDK codes
                        // wrapped in a WZAdError.
                        if (contentItem.materialType == 2) {
                            QuickManager.INSTANCE.reportAdError("drawvideo",
                                    adInfo.getNetworkPlacementId(),
                                    "ks", adInfo.getHzPlaceId(), new WZAdError(String.valueOf(i), String.valueOf(i2)));
                        }
                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayPaused: " + contentItem);
                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayResume: " + contentItem);
                    }

                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayStart: " + contentItem);

                    }
                });
                // The content page fragment goes into video_layout as a child fragment; allowing
                // state loss lets the commit run even after the host state is saved.
                final Fragment fragment = mKsContentPage.getFragment();
                getChildFragmentManager().beginTransaction().add(R.id.video_layout, fragment).commitAllowingStateLoss();
            }
        }, 150);
    }

    //开始定时奖励计时
    private void startTime() {
        // Schedules one timed-reward check after rewardIntervalTime; the dialog callbacks call
        // this again, so the timer repeats one interval after each dialog closes.
        if (hasStartTime) {
            LogUtils2.debug("短视频定时", "已经开始计时了");
            return;
        }
        hasStartTime = true;
        LogUtils2.debug("短视频定时", "计时开始，间隔时间为：" + rewardIntervalTime);
        // With a non-positive interval no timer is created, yet hasStartTime stays true, so later
        // calls return early until onSupportVisible or onSupportInvisible clears it.
        if (rewardIntervalTime <= 0) {
            return;
        }
        // The timer runs on the io scheduler and delivers on the main thread, where the dialog and
        // status changes happen.
        Observable.timer(rewardIntervalTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//指定Subscribe()发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//指定Subscriber的回调发生在主线程
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Keeping the Disposable lets the visibility callbacks cancel a pending
                        // reward.
                        timeDis = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Clearing the flag before any early return lets the dialog callbacks, or
                        // the next visibility change, schedule the next interval.
                        hasStartTime = false;
                        LogUtils2.debug("短视频定时", "计时中，间隔时间为：" + rewardIntervalTime);
                        if (isDialogShow) {
                            LogUtils2.debug("短视频定时", "isDialogShow：" + isDialogShow);
                            return;
                        }
                        if (AppEventManager.INSTANCE.isIdle()) {
                            LogUtils2.debug("短视频定时", "当前空闲状态，展示短视频定时奖励弹窗");
                            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_TIME_REWARD);
                            showTimeDialog();
                        } else {
                            LogUtils2.debug("短视频定时", "当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                            AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.VIDEO_TIME_REWARD);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        hasStartTime = false;
                        LogUtils2.debug("短视频定时", "定时错误:" + e.getMessage());
                        // An error restarts the timer with the same interval.
                        startTime();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Shows the timed-reward dialog through DialogApi; every outcome clears isDialogShow, sets the
     * app status back to IDLE and reschedules startTime.
     */
    private void showTimeDialog() {
        if (null == mActivity || mActivity.get() == null) {
            LogUtils2.debug("短视频定时", "页面无效，无法展示短视频定时奖励弹窗");
            // The caller has already set a reward status, so it is reset to IDLE here; otherwise
            // AppEventManager would stay busy with no dialog shown.
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        isDialogShow = true;
        // The scene string is the configured video-second key plus "#1".
        DialogApi.getInstance().showTimerBonus(mActivity != null ? mActivity.get() : getActivity(), new DialogApi.BonusCallback() {
            @Override
            public void onSuccess() {
                isDialogShow = false;
                LogUtils2.debug("短视频定时", "弹窗关闭");
                startTime();
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onSkip() {
                isDialogShow = false;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                startTime();
            }

            @Override
            public void onFail(String msg) {
                isDialogShow = false;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                startTime();
            }
        }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getVideoSecond() + "#1", "", false);
    }

    /**
     * Shows the count-reward dialog for the configured video-number key, with the visit's
     * watchVideoNum after "#"; on every outcome it clears isDialogShow and sets IDLE, and starts
     * the timed reward if none is pending.
     */
    private void showCountDialog() {
        if (null == mActivity || mActivity.get() == null) {
            LogUtils2.debug("短视频定数", "页面无效，无法展示短视频次数奖励弹窗");
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        isDialogShow = true;
        DialogApi.getInstance().showTimerBonus(mActivity != null ? mActivity.get() : getActivity(), new DialogApi.BonusCallback() {
            @Override
            public void onSuccess() {
                LogUtils2.debug("短视频定数", "弹窗关闭");
                isDialogShow = false;
                if (!hasStartTime) {
                    startTime();
                }
                // Only a successful claim resets watchNum, so after a skip or failure the next
                // dialog comes after another rewardNum views.
                watchNum = 0;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onSkip() {
                LogUtils2.debug("短视频定数", "跳过领奖");
                isDialogShow = false;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                if (!hasStartTime) {
                    startTime();
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtils2.debug("短视频定数", "后端请求数据失败");
                isDialogShow = false;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                if (!hasStartTime) {
                    startTime();
                }
            }
        }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getVideoNum() + "#" + watchVideoNum, "", false);

    }

    //开始统计观看时长
    public void starVideoTimer() {
        // Disposes any earlier watch timer first, so repeated visibility calls do not stack
        // intervals.
        if (null != watchTimedis) {
            watchTimedis.dispose();
        }

        // No scheduler is given, so RxJava's interval ticks on its computation scheduler, adding
        // one second to watchTime per tick.
        Observable.interval(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                watchTimedis = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                watchTime += 1;

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Seconds watched since the last stopVideoTimer; added to the daily total in MmkvStore and
     * then reset.
     */
    int watchTime;
    Disposable watchTimedis;

    /**
     * Stops the watch timer and adds this visit's seconds to the stored daily total, starting a
     * new total when the stored day is not today.
     */
    public void stopVideoTimer() {
        if (null != watchTimedis) {
            watchTimedis.dispose();
        }
        long time = MmkvStore.getDefault().getLong("video_day_time", 0L); //观看开始时间
        // For example, with a stored start from today, 120 stored seconds and watchTime 30, the
        // total becomes 150; a start from an earlier day instead stores the current time and 30.
        if (DateUtils.isToday(time)) {
            int allTime = MmkvStore.getDefault().getIntOrDefault("video_watch_time", 0) + watchTime;
            MmkvStore.getDefault().putInt("video_watch_time", allTime);
            watchTime = 0;
        } else {
            MmkvStore.getDefault().putLong("video_day_time", System.currentTimeMillis());
            MmkvStore.getDefault().putInt("video_watch_time", watchTime);
            watchTime = 0;
        }
    }

    /**
     * Shown when the KsContentPage fails to load; its mActivity reference is the one set in
     * initView.
     */
    private void showErrorTipsDialog() {
        errorTipsDialog = new ErrorTipsDialog(mActivity.get());
        errorTipsDialog.setContent("遇到了点小问题，刷新下试试吧~", "刷新");
        errorTipsDialog.setOkListener(new ErrorTipsDialog.OnTipsOkListener() {
            @Override
            public void onOk() {
                errorTipsDialog.showTimedTip("刷新中");
                // Refresh builds the CpuAdView feed, which also removes the failed content page
                // fragment, so this switches feeds whatever the configured video type.
                showBdVideo();
            }
        });
        errorTipsDialog.show();
    }

}
