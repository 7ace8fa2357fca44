/*
 * Hosts a full-screen short-video feed built from one of two content SDKs, chosen by the dynamic
 * config's video type: a Kuaishou content-page fragment, or a Baidu CPU content view. It grants
 * reward dialogs on two triggers. One counts items the user stays on for at least the configured
 * duration. The other is a one-shot timer that fires after a configured interval. Both triggers
 * share isDialogShow and the global AppEventManager status: when the app is idle the dialog opens
 * at once, otherwise the event is queued and arrives later as an EventBus string tag. Visibility
 * callbacks restart the timers, report analytics and add the seconds spent on the page to a daily
 * total kept in MMKV.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.hz.lib.xutil.common.NetworkChangeReceiver;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.DateUtils2;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.MmkvStore;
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
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.ErrorTipsDialog;
import com.hz.wzsdk.ui.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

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
 * Registered as a network-state observer in initView and unregistered in onDestroy; each reconnect
 * rebuilds the feed from scratch.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class VideoOldFragment extends BaseCoreFragment implements NetworkChangeReceiver.NetStateChangeObserver {

    // Stays hidden unless the contact-service fetch fails; tapping it opens the product detail
    // page through download().
    private ImageView iv_video_logo;

    private RxTimerUtils timerUtils;
    // Guards startTime so at most one interval timer is pending; it is cleared when the timer
    // fires or errors, or when the timer is disposed on a visibility change.
    private boolean hasStartTime = false;
    // Handle of the pending reward-interval timer, assigned in onSubscribe; onSupportVisible
    // reloads rewardIntervalTime only when this is null.
    private Disposable timeDis;
    // Milliseconds before the timed reward fires; zero or negative makes startTime schedule
    // nothing.
    private long rewardIntervalTime;
    // Created on a Kuaishou load error; closed on load finish and on every Baidu landing-page
    // status callback.
    private ErrorTipsDialog errorTipsDialog;
    // 进入当前视频的时间，停留不足观看时长时不计数
    private long lastTimeMillis;
    //观看完多少个视频触发激励
    private int rewardNum;
    //当前已经观看的视频数量
    private int watchNum;
    //当前总共观看的视频数
    private int allwatchNum;
    //弹窗是否正在打开
    private boolean isDialogShow;
    // Minimum stay in seconds for an item to count; read once in initView, so later config changes
    // apply only when the view is rebuilt.
    private int watchingVideoDuration;
    // Position of the last Kuaishou item that passed the stay check; an item counts only if its
    // position is greater. For example, after 3 the user goes back to 2: it does not count and
    // pageNum becomes 2, so moving to 3 again counts it again.
    private int pageNum;
    //百度渠道频道id
    private static final int CHANNEL_ID = 1094;
    // Non-null only in Baidu mode; paused and resumed with visibility, and destroyed on reconnect
    // and in onDestroy.
    private CpuAdView mCpuView;

    // Shared container for whichever feed is active: the Baidu view is added as a child, the
    // Kuaishou fragment is added by id.
    private FrameLayout video_layout;

    // Held weakly so the reward dialogs can check that the host activity is still alive before
    // they open.
    private WeakReference<Activity> mActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_old;
    }

    @Override
    protected void initView() {
        mActivity = new WeakReference<>(getActivity());
        NetworkUtils.addNetworkChangeObserver(this);
        timerUtils = RxTimerUtils.get();
        iv_video_logo = (ImageView) findViewById(R.id.iv_video_logo);
        video_layout = (FrameLayout) findViewById(R.id.video_layout);
        // The value is fixed here for both feeds' stay checks.
        watchingVideoDuration = getWatchingVideoDuration();
        // Type 0 selects Kuaishou; any other value selects Baidu, matching getVideoType's fallback
        // of 0.
        if (getVideoType() == 0) {
            showVideo();
        } else {
            showBdVideo();
        }

        // A successful fetch does nothing here; only the error callback makes the logo visible.
        ContactServiceManager.getInstance().fetchContact(1, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean contactServiceBean) {
            }

            @Override
            public void onError(String errorMsg) {
                iv_video_logo.setVisibility(View.VISIBLE);
            }
        });
        iv_video_logo.setOnClickListener(this::onVideoLogoClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetState state) {
        // Tears down whichever feed exists before building a new one, so the container never holds
        // both.
        if (mCpuView != null) {
            video_layout.removeView(mCpuView);
            mCpuView.onDestroy();
            mCpuView = null;
        }
        if (mKsContentPage != null) {
            // Removal is committed asynchronously and allows state loss, so it also runs when the
            // fragment's state is already saved.
            getChildFragmentManager().beginTransaction().remove(mKsContentPage.getFragment()).commitAllowingStateLoss();
            mKsContentPage = null;
        }
        // Same selection rule as initView, reading the config again.
        if (getVideoType() == 0) {
            showVideo();
        } else {
            showBdVideo();
        }
    }

    @Override
    public void onNetDisconnected() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops reward events still queued for this page so they are not delivered after it is
        // destroyed.
        AppEventManager.INSTANCE.removeEvent(AppEventManager.AppEvent.VIDEO_TIME_REWARD);
        AppEventManager.INSTANCE.removeEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
        NetworkUtils.removeNetworkChangeObserver(this);
    }

    // Receives every EventBus post on the main thread. Only strings equal to the configured time-
    // or count-reward tags act, and each sets the matching app status before showing its dialog,
    // the same order as the direct path. Other objects are ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object o) {
        if (o instanceof String) {
            if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_time_reward_dialog(), (String) o)) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_TIME_REWARD);
                showTimeDialog();
            } else if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_count_reward_dialog(), (String) o)) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                showCountDialog();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Flushes the seconds counted while visible into the daily total.
        stopVideoTimer();
        // Cancels the pending timed reward. The time already elapsed is not kept, so the next
        // visible span waits the full interval again.
        if (timeDis != null) {
            timeDis.dispose();
            hasStartTime = false;
            timeDis = null;
        }
        if (mCpuView != null) {
            mCpuView.onPause();
        }
        // Event 24 is paired with the start action in onSupportVisible; event 25 reports how many
        // items counted in this visible span, and only when at least one did.
        DataApi.getInstance().addEventEndAction(24);
        if (allwatchNum > 0) {
            DataApi.getInstance().addEventAction(25, String.valueOf(allwatchNum));
        }
    }

    @Override
    public void onSupportVisible(boolean first) {
        super.onSupportVisible(first);
        starVideoTimer();
        // Reloaded on every show, so a config change takes effect the next time the page becomes
        // visible.
        rewardNum = getRewardNum();
        if (timeDis != null) {
            timeDis.dispose();
            hasStartTime = false;
            timeDis = null;
        } else {
            rewardIntervalTime = getRewardInterval();
        }
        // Starts a fresh interval timer; hasStartTime was cleared on the previous hide, so the
        // guard does not block it.
        startTime();
        if (mCpuView != null) {
            mCpuView.onResume();
        }
        DataApi.getInstance().addEventStartAction(24);

        // Only the per-span count is reset; watchNum carries over, so progress toward the count
        // reward survives hiding the page.
        allwatchNum = 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void onVideoLogoClick(View view) {
        download();

    }


    /**
     * 获取观看视频时长 单位秒
     *
     * @return 秒
     */
    private int getWatchingVideoDuration() {
        // Any missing level of the config falls back to 5 seconds, i.e. a 5000 ms stay threshold.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getWatchingVideoDuration();
        }
        return 5;
    }

    private void showBdVideo() {
        // Baidu gets a 16-character custom user id: the first 16 chars of the device id, or, when
        // it is empty, the first 16 of a random UUID with its four dashes removed (32 hex chars).
        // That random id differs on every call.
        String deviceId = TokenManager.Companion.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            deviceId = deviceId.substring(0, 16);
        } else {
            String string = UUID.randomUUID().toString();//生成唯一的UUID
            deviceId = string.replace("-", "").substring(0, 16);//去掉“-”符号
        }
        // A. 创建请求参数
        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(mDefaultCpuLpFontSize)
                .setLpDarkMode(isDarkMode)
                .setCustomUserId(deviceId).addExtra("locknews", "1")
                .build();
        // B. 创建CPU内容联盟的视图
        WzAdInfo adInfo = new WzAdInfo(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()) , 7);
        // Stat descriptor for Baidu reports: the content id comes from the video config, and the
        // placement id is the same app sid passed to the view.
        adInfo.setHzPlaceId(ContentConfig.mBaseFinalBean.getHzAdLocation().getDraw_video());
        adInfo.setNetworkPlacementId(String.valueOf(ContentConfig.mTTConfigBean.getNovel().getAppSid()));
        adInfo.setNetworkType(NetworkType.BAIDU);
        // The view is built from the app sid and the fixed channel; its listener drives ad stats
        // and the watch count.
        mCpuView = new CpuAdView(mContext, ContentConfig.mTTConfigBean.getNovel().getAppSid(), CHANNEL_ID, adRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String message) {
                Log.i(TAG, "loadDataError: " + message);
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick: ");
                // Ad clicks and impressions are reported under the same "drawvideo" slot the
                // Kuaishou path uses.
                QuickManager.INSTANCE.reportAdStat("drawvideo", adInfo, "HZ_AD_STAT_NODE_CLICK");
            }

            @Override
            public void onAdImpression(String message) {
                Log.i(TAG, "onAdImpression: " + message);
                QuickManager.INSTANCE.reportAdStat("drawvideo", adInfo, "HZ_AD_STAT_NODE_SHOW");
            }

            @Override
            public void onContentClick() {
                Log.i(TAG, "onContentClick: ");
            }

            @Override
            public void onContentImpression(String message) {
                Log.i(TAG, "onContentImpression: " + message);
                // Each content impression restarts the stay clock that onLpContentStatus checks.
                lastTimeMillis = System.currentTimeMillis();
            }

            @Override
            public void onExitLp() {
                Log.d(TAG, "onExitLp: 退出sdk详情页");
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                // Any status callback means the view is responding, so a retry dialog left open is
                // dismissed and its timer cancelled.
                if (errorTipsDialog != null && errorTipsDialog.isShowing()) {
                    errorTipsDialog.dismiss();
                    errorTipsDialog.cancelTimer();
                    errorTipsDialog = null;
                }
                // The map fields are only logged; the counting below does not depend on them.
                if (map != null) {
                    Object type = map.get("type");
                    Object contentId = map.get("contentId");
                    Object act = map.get("act");
                    Object vduration = map.get("vduration");
                    Object vprogress = map.get("vprogress");
                    Object webContentH = map.get("webContentH");
                    Object webScroolY = map.get("webScroolY");
                    StringBuilder builder = new StringBuilder();
                    if (type instanceof String) {
                        builder.append("type = ").append(type);
                    }
                    if (contentId instanceof String) {
                        builder.append(",contentId = ").append(contentId);
                    }
                    if (act instanceof String) {
                        builder.append(",act =  ").append(act);
                    }
                    if (vduration instanceof Integer) {
                        builder.append(",vduration =  ").append(vduration);
                    }
                    if (vprogress instanceof Integer) {
                        builder.append(",vprogress = ").append(vprogress);
                    }
                    if (webContentH instanceof Integer) {
                        builder.append(", webContentH = ").append(webContentH);
                    }
                    if (webScroolY instanceof Integer) {
                        builder.append(",webScroolY = ").append(webScroolY);
                    }
                    Log.d(TAG, "onLpCustomEventCallBack: " + builder.toString());
                }

                // Example with a 5-second duration: an impression at t and a status callback at
                // t+6000 ms count the item, while a callback at t+3000 ms does not. After
                // counting, the MAX_VALUE stamp makes the difference negative, so later status
                // callbacks fail this check.
                if ((System.currentTimeMillis() - lastTimeMillis) >= (watchingVideoDuration * 1000L)) {
                    // Counted once per content item; the next impression restarts the stay timer.
                    lastTimeMillis = Long.MAX_VALUE;
                    allwatchNum++;
                    watchNum++;
                    LogUtils2.d("短视频定数", "观看数量:" + watchNum + " 触发数量：" + rewardNum);
                    // A configured zero is replaced by 10 so the modulo below cannot divide by
                    // zero.
                    if (rewardNum == 0) rewardNum = 10;
                    // With rewardNum 10 the dialog triggers at watchNum 10, 20 and so on; only a
                    // successful dialog resets watchNum to 0, so after a skip the next trigger
                    // comes at 20.
                    if (watchNum % rewardNum == 0) {
                        // While a dialog is open the item still counts, but this trigger is
                        // dropped rather than queued.
                        if (isDialogShow) {
                            LogUtils2.d("短视频定数", "isDialogShow:" + isDialogShow);
                            return;
                        }
                        AppEventManager manager = AppEventManager.INSTANCE;
                        // Idle means the dialog can open now; otherwise the event is queued and
                        // comes back through onEventCallback.
                        if (manager.isIdle()) {
                            LogUtils2.d("短视频定数", "当前空闲状态，展示短视频次数奖励弹窗");
                            manager.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                            showCountDialog();
                        } else {
                            LogUtils2.d("短视频定数", "当前非空闲状态---" + manager.getAppStatus() + "，加入事件队列");
                            manager.addEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
                        }
                    }
                }

            }
        });

        // The Baidu view fills the container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        video_layout.addView(mCpuView, params);//添加视图
        // Loading starts only after the view is attached.
        mCpuView.requestData();
        // Pauses, stops and synchronously removes any Kuaishou fragment so its video does not keep
        // playing under the Baidu view; failures are only printed.
        if (mKsContentPage != null) {
            try {
                mKsContentPage.getFragment().onPause();
                mKsContentPage.getFragment().onStop();
                getChildFragmentManager().beginTransaction().remove(mKsContentPage.getFragment()).commitNowAllowingStateLoss();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取视频观看时间间隔
     *
     * @return 毫秒
     */
    public long getRewardInterval() {
        // Missing config falls back to 3 * 60 * 1000 = 180000 ms, i.e. three minutes.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getRewardIntervalTime();
        }
        return 3 * 60 * 1000L;
    }

    /**
     * 获取激励次数
     */
    public int getRewardNum() {
        // Missing config falls back to 10; a configured 0 is also treated as 10 at the counting
        // sites.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();

        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getRewardNum();
        }
        return 10;
    }

    /**
     * 动态配置获取是否使用快手短视频
     *
     * @return 1 百度短视频   0 快手短视频
     */
    public int getVideoType() {
        // Missing config returns 0, which selects the Kuaishou feed.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null) {
            return config.getAppIn().getVideo().getVideoType();
        }
        return 0;
    }

    // Shows the count reward dialog only when the host activity is alive, with type 5 and the
    // payload "videoNum#allwatchNum". Only onSuccess resets watchNum; fail and skip keep it. Every
    // outcome clears isDialogShow, returns the app to IDLE and restarts the interval timer if none
    // is pending. When the activity is gone, the status is still reset because the caller set it
    // to VIDEO_COUNT_REWARD first.
    private void showCountDialog() {
        if (mActivity != null && mActivity.get() != null) {
            isDialogShow = true;
            DialogApi.getInstance().showTimerBonus(mActivity != null ? mActivity.get() : getActivity(), new DialogApi.BonusCallback() {
                @Override
                public void onSuccess() {
                    LogUtils2.d("短视频定数", "弹窗关闭");
                    isDialogShow = false;
                    if (!hasStartTime) {
                        startTime();
                    }
                    watchNum = 0;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                }

                @Override
                public void onFail(String tips) {
                    LogUtils2.d("短视频定数", "后端请求数据失败");
                    isDialogShow = false;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    if (!hasStartTime) {
                        startTime();
                    }
                }

                @Override
                public void onSkip() {
                    LogUtils2.d("短视频定数", "跳过领奖");
                    isDialogShow = false;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    if (!hasStartTime) {
                        startTime();
                    }
                }
            }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getVideoNum() + "#" + allwatchNum, "", false);
        } else {
            // Without this reset the app would stay in the count-reward status and later events
            // would keep being queued.
            LogUtils2.d("短视频定数", "页面无效，无法展示短视频次数奖励弹窗");
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
    }

    // Retry dialog: OK shows a timed "refreshing" tip and rebuilds the Baidu view via showBdVideo,
    // whose first status callback then dismisses this dialog.
    private void showErrorTipsDialog() {
        errorTipsDialog = new ErrorTipsDialog(mActivity.get());
        errorTipsDialog.setContent("遇到了点小问题，刷新下试试吧~", "刷新");
        errorTipsDialog.setOkListener(new ErrorTipsDialog.OnTipsOkListener() {
            @Override
            public void onOk() {
                errorTipsDialog.showTimedTip("刷新中");
                showBdVideo();
            }
        });
        errorTipsDialog.show();
    }

    // Shows the timed reward dialog with the payload "videoSecond#1". Every outcome clears
    // isDialogShow, resets the status to IDLE and calls startTime; the fired timer already cleared
    // hasStartTime, so a new interval begins.
    private void showTimeDialog() {
        if (mActivity != null && mActivity.get() != null) {
            isDialogShow = true;
            DialogApi.getInstance().showTimerBonus(mActivity != null ? mActivity.get() : getActivity(), new DialogApi.BonusCallback() {
                @Override
                public void onSuccess() {
                    isDialogShow = false;
                    LogUtils2.d("短视频定时", "弹窗关闭");
                    startTime();
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                }

                @Override
                public void onFail(String tips) {
                    isDialogShow = false;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    startTime();
                }

                @Override
                public void onSkip() {
                    isDialogShow = false;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    startTime();
                }
            }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getVideoSecond() + "#1", "", false);
        } else {
            // Resets the status set by the caller so queued events are not blocked.
            LogUtils2.d("短视频定时", "页面无效，无法展示短视频定时奖励弹窗");
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);

        }

    }

    // Set only inside the delayed runnable in showVideo and cleared on reconnect.
    protected KsContentPage mKsContentPage;


    // The whole Kuaishou setup runs 150 ms later through the container's post, so mKsContentPage
    // stays null until then.
    private void showVideo() {
        video_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scene uses the configured video content id; the same id becomes both ids of
                // the stat descriptor below.
                KsScene mKsscene = new KsScene.Builder(ContentConfig.mTTConfigBean.getVideo().getContentId()).build();
                mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(mKsscene);
                WzAdInfo adInfo = new WzAdInfo(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()) , 7);
                adInfo.setHzPlaceId(ContentConfig.mBaseFinalBean.getHzAdLocation().getDraw_video());
                adInfo.setNetworkPlacementId(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()));
                adInfo.setNetworkType(NetworkType.KS);
                mKsContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage contentPage, String errorText) {
                        Log.d("ContentPage", "onLoadError:" + errorText);
                        // A load error offers a retry through the error tips dialog.
                        showErrorTipsDialog();
                    }

                    @Override
                    public void onLoadFinish(KsContentPage contentPage, int type) {
                        Log.d("ContentPage", "onLoadFinish:" + type);
                        if (errorTipsDialog != null && errorTipsDialog.isShowing()){
                            errorTipsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadStart(KsContentPage contentPage, int type) {
                        Log.d("ContentPage", "onLoadStart:" + type);
                    }
                });
                mKsContentPage.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Enter:" + contentItem);
                        // Entering an item starts its stay clock.
                        lastTimeMillis = System.currentTimeMillis();
                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Leave: " + contentItem);
                        // An item counts only if it stayed at least watchingVideoDuration seconds
                        // and the page is visible. Items of material type 2 are then reported as
                        // ad shows instead of being counted.
                        if ((System.currentTimeMillis() - lastTimeMillis) >= (watchingVideoDuration * 1000L)) {
                            if (isSupportVisible()) {
                                if (contentItem.materialType != 2){
                                    int position = contentItem.position;
                                    LogUtils2.d("短视频定数", "onDPPageChange:" + position);
                                    // Only forward moves past the last counted position count, so
                                    // scrolling back does not add again.
                                    if (position > pageNum) {
                                        allwatchNum++;
                                        watchNum++;
                                        LogUtils2.d("短视频定数", "观看数量:" + watchNum + " 触发数量：" + rewardNum);
                                        // Same zero guard and multiple-of-rewardNum trigger as the
                                        // Baidu path.
                                        if (rewardNum == 0) rewardNum = 10;
                                        if (watchNum % rewardNum == 0) {
                                            if (isDialogShow) {
                                                LogUtils2.d("短视频定数", "isDialogShow:" + isDialogShow);
                                                return;
                                            }
                                            AppEventManager manager = AppEventManager.INSTANCE;
                                            if (manager.isIdle()) {
                                                LogUtils2.d("短视频定数", "当前空闲状态，展示短视频次数奖励弹窗");
                                                manager.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                                                showCountDialog();
                                            } else {
                                                LogUtils2.d("短视频定数", "当前非空闲状态---" + manager.getAppStatus() + "，加入事件队列");
                                                manager.addEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
                                            }
                                        }
                                    }
                                    // Updated even when the item did not count, so the next
                                    // forward move is measured from here.
                                    pageNum = position;
                                }else{
                                    //该页面为广告页面
                                    Log.e(TAG, "该页面为广告页面");
                                    QuickManager.INSTANCE.reportAdStat("drawvideo", adInfo, "HZ_AD_STAT_NODE_SHOW");

                                }

                            }
                        }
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
                mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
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
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int currentPosition, int duration) {
                        Log.d("ContentPage", "视频PlayError: " + contentItem);
                        // For ad items, the play position and duration are reported as the error's
                        // fields.
                        if (contentItem.materialType == 2) {
                            QuickManager.INSTANCE.reportAdError("drawvideo", adInfo.getNetworkPlacementId(), "ks",adInfo.getHzPlaceId(),new WZAdError(String.valueOf(currentPosition),String.valueOf(duration)));
                        }

                    }

                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayCompleted: " + contentItem);
                        // Completion is reported only for ad items.
                        if (contentItem.materialType == 2) {
                            QuickManager.INSTANCE.reportAdStat("drawvideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END");
                        }

                    }
                });
                Fragment fragment = mKsContentPage.getFragment();
                // The SDK fragment is a child fragment placed into the container, with state loss
                // allowed.
                getChildFragmentManager().beginTransaction().add(R.id.video_layout, fragment).commitAllowingStateLoss();
            }
        }, 150);

    }

    // Schedules one timed reward after rewardIntervalTime. The flag is set before the interval
    // check, so a non-positive interval leaves hasStartTime true with no timer and later calls
    // return early until a visibility change clears it.
    private void startTime() {
        if (hasStartTime) {
            LogUtils2.d("短视频定时", "已经开始计时了");
            return;
        }
        hasStartTime = true;
        LogUtils2.d("短视频定时", "计时开始，间隔时间为：" + rewardIntervalTime);
        if (rewardIntervalTime <= 0) {
            return;
        }
        // A single emission: with the default 180000 ms, onNext runs once on the main thread three
        // minutes later.
        Observable.timer(rewardIntervalTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timeDis = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Cleared first so the dialog's close callbacks can schedule the next
                        // interval.
                        hasStartTime = false;
                        LogUtils2.d("短视频定时", "计时中，间隔时间为：" + rewardIntervalTime);
                        // The tick is dropped while a dialog is open; closing a count dialog
                        // restarts the timer because hasStartTime is now false.
                        if (isDialogShow) {
                            LogUtils2.d("短视频定时", "isDialogShow：" + isDialogShow);
                            return;
                        }
                        AppEventManager manager = AppEventManager.INSTANCE;
                        if (manager.isIdle()) {
                            LogUtils2.d("短视频定时", "当前空闲状态，展示短视频定时奖励弹窗");
                            manager.setNewStatus(AppEventManager.AppStatus.VIDEO_TIME_REWARD);
                            showTimeDialog();
                        } else {
                            LogUtils2.d("短视频定时", "当前非空闲状态---" + manager.getAppStatus() + "，加入事件队列");
                            manager.addEvent(AppEventManager.AppEvent.VIDEO_TIME_REWARD);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // Clearing the flag lets the recursive call schedule a new full interval
                        // after an error.
                        hasStartTime = false;
                        LogUtils2.d("短视频定时", "定时错误:" + e.getMessage());
                        startTime();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void download() {
        // Opens the product detail page with fixed arguments; the logo's click handler calls this.
        QuickManager.INSTANCE.startWithAndroid(mContext ,"PRODUCT_DETAIL","10017auto");
    }

    //计时器对象
    Disposable watchTimedis;
    // Seconds counted during the current visible span; stopVideoTimer adds them to the stored
    // total and resets this field to 0.
    int watchTime;

    /**
     * 页面显示，开始视频定时器计时
     */
    public void starVideoTimer() {
        // Disposes any earlier counter so two counters never add to watchTime at once.
        if (watchTimedis != null) {
            watchTimedis.dispose();
        }
        // Ticks once per second on RxJava's default interval scheduler, adding one second per
        // tick.
        Observable.interval(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                watchTimedis = d;
            }

            @Override
            public void onNext(@NonNull Long million) {
                watchTime++;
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
     * 页面不可见，暂停视频定时器计时
     */
    public void stopVideoTimer() {
        if (watchTimedis != null) {
            watchTimedis.dispose();
        }
        // If the stored day stamp is today, the span is added, e.g. 120 stored plus 30 gives 150.
        // Otherwise, including the first run with the default stamp 0, the day stamp becomes now
        // and the total restarts at this span's seconds.
        boolean isToday = DateUtils2.isToday(MmkvStore.getDefault().getLongOrDefault("video_day_time", 0L));
        if (isToday) {
            int videoTime = MmkvStore.getDefault().getIntOrDefault("video_watch_time", 0) + watchTime;
            MmkvStore.getDefault().putInt("video_watch_time", videoTime);
            watchTime = 0;
        } else {
            MmkvStore.getDefault().putLong("video_day_time", System.currentTimeMillis());
            MmkvStore.getDefault().putInt("video_watch_time", watchTime);
            watchTime = 0;
        }
    }

    // Request defaults for the Baidu landing page: light mode and regular font size.
    private boolean isDarkMode = false;
    private CpuLpFontSize mDefaultCpuLpFontSize = CpuLpFontSize.REGULAR;


}
