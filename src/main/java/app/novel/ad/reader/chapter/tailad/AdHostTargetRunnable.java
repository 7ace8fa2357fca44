/*
 * Builds the chapter-tail ad view for the reader and tracks its state, where 0 is empty, 1 is
 * preparing and 2 is ready. makeAdView inflates the container layout. When privacy is agreed, it
 * shows reward text read from saved preferences. Otherwise it moves the state to preparing and
 * hands the callback a queued ad config, or null. refreshAdContent then reads the stored adConfig
 * and adHolder, fills the container with a large video view or a banner, and either marks the host
 * ready or posts a task that hides it. Two event subscriptions handle the reward video outcome:
 * one records an unfinished reward, and the other starts an ad-free reward and opens a success
 * screen.
 */
package app.novel.ad.reader.chapter.tailad;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

import java.util.List;
import java.util.Stack;

import app.anim.layer.AdViewFactory;
import app.eventbus.poster.EventCallback;
import app.ad.inner.union.stats.UbcUtils;
import app.chapter.tailad.tracker.EncourageVideoPresenter;
import app.ad.inner.widget.sub.action.handlers.NovelAdHvController;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.core.novel.feature.task.base.NovelUtils;

import org.json.JSONObject;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelPrefs;
import app.novel.reader.RewardManager;
import ad.fetch.ResultCallback;
import ad.fetch.AdRequestInfo;
import ad.fetch.NovelForceAdUtils;
import ad.response.AdConfig2;
import ad.response.AdInfo;
import app.novel.reader.ad.response.AdResponse;
import ad.response.AppCard;
import ad.response.RewardInfo;
import app.reader.ad.BannerAdController;
import app.reader.ad.BannerStateListener;
import sdk.novel.ad.host.reader.AdEnv;
import app.data.model.PairResult;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import app.reader.ReaderManager;
import lib.novel.core.business.stat.type.ClickEvent;
import app.novel.detail.NovelLog;

/**
 * 章尾广告宿主：创建章尾广告View，并维护广告状态
 */
public class AdHostTargetRunnable {

    /**
     * This is shared by all hosts. It is both the subscriber key for the incomplete-reward
     * listener and the key it is dropped by when that event arrives.
     */
    public static final Object lock = new Object();

    /**
     * The ad view goes here. makeAdView takes it from the inflated root, and both the large video
     * path and the banner fallback add their views to it.
     */
    public RelativeLayout adContainer;
    /**
     * The second part supplies the key, aliases and names for the video binding. Its info also
     * decides whether the banner fallback may run.
     */
    public PairResult adHolder;
    public NovelAdInnerJiliTextView jiliTextView;
    /**
     * Made visible only when saved reward text parses into a RewardInfo.
     */
    public RelativeLayout jiliTextViewLayout;
    /**
     * Parsed from saved preferences by makeAdView. It is null when nothing is saved or the JSON
     * fails to parse.
     */
    public RewardInfo rewardInfo;
    /**
     * Read by refreshAdContent, which does nothing at all while this is null.
     */
    public AdConfig2 adConfig;

    /*
     * 广告状态 0-空 1-准备中 2-就绪
     */
    public volatile int adState;
    /**
     * Chooses the branch in makeAdView: when true, saved reward text is shown and no ad config is
     * requested.
     */
    public boolean privacyAgreed;
    /**
     * Optional second container for the bitmap layout. addLargeVideoView skips it when null.
     */
    public RelativeLayout adContainerBitmap;
    /**
     * Selects the illegal layout variants and the show-report route. Its negation is also passed
     * to the banner factory and the controller.
     */
    public boolean isIllegal = false;
    /**
     * Created only when makeAdView enters the preparing branch. Binding in addLargeVideoView is
     * skipped while it is null.
     */
    public NovelAdHvController hvController;
    /**
     * Its source goes to the reward presenter, with an empty string used when this is null.
     */
    public AdRequestInfo adViewHolder;
    public String sourceTag;
    public NovelAdRootView adRootView;
    public BannerStateListener bannerStateListener;

    /**
     * makeAdView delivers the popped config to this synchronously, and that config may be null.
     */
    public ResultCallback<AdConfig2> callback = new AdConfigResultCallback(this);

    /**
     * Lets the anonymous event callback reach the shared subscriber key.
     */
    public static Object getLock() {
        return lock;
    }

    /**
     * 根据当前广告配置刷新章尾广告内容
     */
    public static void refreshAdContent(AdHostTargetRunnable host) {
        if (host.adConfig != null) {
            // Records whether any view was added, which decides between the ready state and the
            // hide task.
            boolean suc = false;
            // This runs for every non-null config, including ad type 2.
            BannerAdController.queueEncourage();
            AdConfig2 adConfig2 = host.adConfig;
            // With ad type 1, the ad view is built. With type 2, a show is reported and the host hides
            // the empty tail ad. Any other value builds nothing but still sets the listener below.
            if (adConfig2.adType == 1) {
                // Only the first item of the first ad response is used.
                AdResponse mAdResponse = NovelAdHelper.getFirstAdInfo(adConfig2);
                if (!(mAdResponse == null || mAdResponse.items == null || mAdResponse.items.size() == 0)) {
                    AdInfo mAdInfo = mAdResponse.items.get(0);
                    if (mAdInfo != null) {
                        // The video path is taken only for these two styles, and only when the
                        // item carries encourage info.
                        if (("largeVideo".equals(mAdInfo.style) || "largeVideoDownload".equals(mAdInfo.style))) {
                            AppCard mAppCard = mAdInfo.getEncourageInfo();
                            if (mAppCard != null) {
                                // Style is copied because addLargeVideoView picks its layouts from
                                // the card's style.
                                mAppCard.style = mAdInfo.style;
                                mAppCard.sortOrder = mAdInfo.position;
                                suc = host.addLargeVideoView(mAppCard);
                            }
                        }
                        // Banner fallback, used when the video path was skipped or returned false.
                        if (!suc) {
                            // 非激励视频素材时，使用通用横幅视图
                            if (!(host.adHolder == null || host.adHolder.second == null || host.adHolder.second.info == null || host.adHolder.second.info.getEncourageInfo() != null || host.adRootView == null || host.adContainer == null)) {
                                host.adContainer.addView(AdViewFactory.createBannerView(!host.isIllegal, true, host.adHolder));
                                suc = true;
                            }
                        }
                    }
                }
                if (suc) {
                    host.updateAdState(2);
                    // This event is logged only for logged-out users outside illegal mode.
                    if (!app.novel.reader.NovelUtils.isLoggedIn() && !host.isIllegal) {
                        CursorCloser.logEvent("updateAdBitmap", "");
                    }
                    NovelLog.logDebug("adinside", "step1 in host: make AFD ad suc");
                } else {
                    // On failure the host hides itself through a posted task instead of staying in
                    // its current state.
                    CursorCloser.post(new app.chapter.tailad.HideAdViewTask(host));
                }

            } else if (adConfig2.adType == 2) {

                NovelAdHelper.reportDetailImageClick(ClickEvent.SHOW);

                // Setting the property to null clears it. The return skips the listener and the
                // invalidate below.
                ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY", null);
                return;
            }
            // Set for type 1 and for unknown types alike.
            host.bannerStateListener = new app.chapter.tailad.AdEventHandler(host);
            // Redraws the root so the views just added appear.
            if (!host.isIllegal && host.adRootView != null) {
                host.adRootView.invalidate();
            }
        }
    }


    /**
     * 创建章尾广告View；激励文案模式下展示激励文案，否则在未准备时开始准备广告
     */
    public void makeAdView() {
        NovelLog.logDebug("adinside", "step1.1 in host: makeAdView");
        // A ready host is left untouched. Otherwise a fresh root view is inflated on each call,
        // and it replaces the view references held before.
        if (this.adState != 2) {
            RewardInfo rewardInfo2;
            int layoutId = getAdLayoutId();
            this.adRootView = (NovelAdRootView) LayoutInflater.from(UbcUtils.getAppContext()).inflate(layoutId, null);
            if (this.adRootView != null) {
                this.adContainer = (RelativeLayout) this.adRootView.findViewById(R.id.ad_view_container);
                this.adContainerBitmap = (RelativeLayout) this.adRootView.findViewById(R.id.ad_view_container_bitmap);
                this.jiliTextView = (NovelAdInnerJiliTextView) this.adRootView.findViewById(R.id.ad_jili_text_view);
                this.jiliTextViewLayout = (RelativeLayout) this.adRootView.findViewById(R.id.ad_jili_text_view_layout);
            }
            if (this.privacyAgreed) {
                // A missing preference file or key yields an empty string, which leaves rewardInfo
                // null.
                SharedPreferences sp = NovelSpHelper.get("NOVEL_SP_READER").preferences;
                String jiliTextData = "";
                if (sp != null) {
                    jiliTextData = sp.getString("key_legal_content_jili_text_data", "");
                }
                if (!TextUtils.isEmpty(jiliTextData)) {
                    JSONObject jsonObject = null;
                    // A parse failure is printed and treated as no reward.
                    try {
                        jsonObject = new JSONObject(jiliTextData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null) {
                        rewardInfo2 = new RewardInfo(jsonObject);
                    } else {
                        rewardInfo2 = null;
                    }
                } else {
                    rewardInfo2 = null;
                }
                this.rewardInfo = rewardInfo2;
                if (rewardInfo2 != null) {
                    String jiliText = rewardInfo2.titleText;
                    EncourageVideoPresenter adModel = new EncourageVideoPresenter(true, rewardInfo2, this.adViewHolder != null ? this.adViewHolder.source : "");
                    this.jiliTextView.setJiliText(jiliText).bindAdModel(adModel);
                    this.jiliTextViewLayout.setVisibility(View.VISIBLE);
                }
            } else if (this.adState != 1) {
                // The controller exists before the state changes, so a later addLargeVideoView can
                // bind the ad.
                this.hvController = new NovelAdHvController(!this.isIllegal);
                updateAdState(1);
                AdEnv adEnv = AdEnv.getInstance();
                AdConfig2 nextConfig = null;
                // Takes the most recently pushed config when the stack has one; otherwise
                // nextConfig stays null.
                Stack<AdConfig2> stack = adEnv.adConfigStack;
                if (stack != null && !stack.isEmpty()) {
                    nextConfig = adEnv.adConfigStack.pop();
                }
                // A new request with the default request is sent each time this branch runs,
                // whether or not a config was popped.
                adEnv.requestAdConfig(AdEnv.defaultRequest);
                if (this.callback != null) {
                    // The popped config, or null, is passed on at once on this thread.
                    this.callback.onResult(nextConfig);
                }
            }
        }
    }

    public final int getAdLayoutId() {
        return R.layout.novel_inner_chapter_tail_ad_container_portrait_layout;
    }

    public void updateAdState(int state) {
        NovelLog.logDebug("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + state);
        // The field is volatile, so a state written here is visible to other threads reading it.
        this.adState = state;
    }

    public final boolean addLargeVideoView(AppCard appCardData) {
        int uiResId;
        int animUiResId;
        // Returning false lets refreshAdContent fall back to the banner.
        if (this.adRootView == null || appCardData == null) {
            return false;
        }
        if (!NovelUtils.isNetworkConnected()) {
            // Reports state 3 before failing when there is no network.
            NovelForceAdUtils.notifyAdShowState(3);
            return false;
        }
        // For example, style "largeVideoDownload" with isIllegal false picks
        // novel_view_ad_inner_large_video_download together with its bitmap layout.
        if ("largeVideoDownload".equals(appCardData.style)) {
            if (this.isIllegal) {
                uiResId = R.layout.novel_view_ad_inner_large_video_download_illegal;
            } else {
                uiResId = R.layout.novel_view_ad_inner_large_video_download;
            }

            animUiResId = R.layout.novel_view_ad_inner_large_video_download_bitmap;
        } else {
            if (this.isIllegal) {
                uiResId = R.layout.novel_view_ad_inner_large_video_illegal;
            } else {
                uiResId = R.layout.novel_view_ad_inner_large_video;
            }

            animUiResId = R.layout.novel_view_ad_inner_large_video_bitmap;
        }
        // The main view always goes into adContainer. The bitmap variant is added only when its
        // container exists.
        this.adContainer.addView(LayoutInflater.from(UbcUtils.getAppContext()).inflate(uiResId, null));
        if (this.adContainerBitmap != null) {
            this.adContainerBitmap.addView(LayoutInflater.from(UbcUtils.getAppContext()).inflate(animUiResId, null));
        }
        if (this.hvController != null) {
            String str3 = null;
            List<String> list = null;
            List<String> list2 = null;
            // The source key and the click and show urls are passed as null when the holder or its
            // second part is missing.
            if (!(this.adHolder == null || this.adHolder.second == null)) {
                str3 = this.adHolder.second.key;
                list = this.adHolder.second.aliases;
                list2 = this.adHolder.second.names;
            }
            this.hvController.bindAd(appCardData, this.adRootView, str3, list, list2);
        }
        // Illegal mode reports show urls, while normal mode tells the banner controller the ad was
        // shown.
        if (this.isIllegal) {
            NovelAdHelper.reportShowUrls();
        } else {
            BannerAdController.notifyBannerShown();
        }
        return true;
    }

    public static AdConfig2 getAdConfig(AdHostTargetRunnable host) {
        return host.adConfig;
    }

    public static RewardInfo getRewardInfo(AdHostTargetRunnable host) {
        return host.rewardInfo;
    }

    public static void bindRewardListener(AdHostTargetRunnable host, RewardInfo rewardInfo2) {
        host.registerRewardListener(rewardInfo2);
    }

    /**
     * Returns the value passed in, so a caller can assign and use it in one expression.
     */
    public static PairResult setAdHolder(AdHostTargetRunnable host, PairResult adHolder) {
        host.adHolder = adHolder;
        return adHolder;
    }

    public static AdConfig2 setAdConfig(AdHostTargetRunnable host, AdConfig2 adConfig) {
        host.adConfig = adConfig;
        return adConfig;
    }

    public static void bindRewardIncompleteListener(AdHostTargetRunnable host) {
        host.registerRewardIncompleteListener();
    }

    public static AdRequestInfo getAdViewHolder(AdHostTargetRunnable host) {
        return host.adViewHolder;
    }

    public static String getSourceTag(AdHostTargetRunnable host) {
        return host.sourceTag;
    }

    /**
     * 监听激励视频未完成事件，收到后取消监听并记录状态
     */
    public final void registerRewardIncompleteListener() {
        // The key is the static lock, shared by every host. The callback unregisters by that same
        // key, then records the video state as not completed.
        CursorCloser.subscribe(lock, NovelAdJiliVideoView.PlayerRefreshEvent.class, new EventCallback() {
            @Override
            public void deliver(Object event) {
                Object subscriber = AdHostTargetRunnable.getLock();
                CursorCloser.unregister(subscriber);
                NovelPrefs.setEvaVideoState("reward_not_complete");
            }
        });
    }

    /**
     * 监听激励视频完成事件，发放免广告奖励并弹出奖励成功引导页
     */
    public final void registerRewardListener(RewardInfo rewardInfo2) {
        // Subscribes with this host as key, so the unregister in the callback drops only this
        // host's listener.
        CursorCloser.subscribe(this, NovelAdJiliVideoView.RewardDialogEvent.class, new EventCallback() {
            @Override
            public void deliver(Object event) {
                // The listener is dropped before any check, so it hears one reward even when a
                // reward is already active or rewardInfo2 is null.
                CursorCloser.unregister(AdHostTargetRunnable.this);
                // An active reward is never extended or restarted here.
                if (RewardManager.getInstance().rewardActive) {
                    return;
                }
                if (null == rewardInfo2) {
                    NovelForceAdUtils.updateTailAdState();
                    return;
                }
                // "time" 按秒计，转换为毫秒；"chapter" 按章节数计
                long flag = 0;
                try {
                    // For example, type "time" with value "30" gives 30000 milliseconds, and
                    // "chapter" with "5" gives 5 chapters. Any other type, or a value that is not
                    // a number, leaves flag at 0.
                    if (rewardInfo2.type.equals("time")) {
                        flag = Long.valueOf(rewardInfo2.value) * 1000;
                    } else if (rewardInfo2.type.equals("chapter")) {
                        flag = Long.valueOf(rewardInfo2.value);
                    }
                } catch (NumberFormatException e) {
                    NovelLog.logException(e);
                }
                // Starts the reward even when flag is 0, then refreshes the tail ad state and
                // resets the video state.
                RewardManager.getInstance().startFreeReward(rewardInfo2.type, flag);
                NovelForceAdUtils.updateTailAdState();
                NovelPrefs.setEvaVideoState("unclick");
                // Opens the reward success guide full screen and passes it the reward data.
                Intent intent = new Intent(UbcUtils.getAppContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "reward_ad_success_dialog");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("reward_ad_data_info", rewardInfo2);
                intent.addFlags(268435456);
                UbcUtils.getAppContext().startActivity(intent);
            }
        });

    }
}
