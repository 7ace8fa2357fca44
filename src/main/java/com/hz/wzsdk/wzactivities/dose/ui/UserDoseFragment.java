/*
 * Runs a reward page where the user picks an ad type, watches that ad and is rewarded through a
 * presenter, with an app list and a recommended app shown below. Loading is a chain: getData asks
 * the presenter for the config, cfgSuccess or cfgFail then asks for the app list, and
 * appListSuccess may fall back to updateApp and from there to adTipsCfg. Watching is a second
 * chain: a tap on an ad type passes a cooldown check, then watchVideo, videoCountSuccess and
 * videoNumSuccess decide whether to start one of the watch methods. The watch methods report to
 * presenter.requestReward, and rewardSuccess or subsidyRewardSuccess handle the answer. After a
 * reward, addCountTimer stores the watch time in SPUtils and reloads the config, and the next tap
 * reads that time back.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.SdkToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CoreUserGroupManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.view.AddCustomServiceView;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.RewardCountdownManager;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.ad.limit.AdLimitChecker;
import com.hz.wzsdk.wzactivities.mvp.presenter.DoseRewardPresenter;
import com.hz.wzsdk.wzactivities.mvp.view.DoseView;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts as the DoseView the presenter calls back, so the success and fail methods below run as
 * answers to the presenter requests made here.
 */
public class UserDoseFragment extends BaseCoreFragment implements DoseView {
    private RecyclerView mRvAdtype, mRvMoreList;
    private CustomGridView mRvAppList;
    private AddCustomServiceView mAcsv;
    private FrameLayout mAdBanner;
    private TextView mTvRule;
    private NodeHeadView mNhvHead;
    /**
     * Filled by the base fragment through the AutoPresenter annotation, so every presenter call
     * here assumes that injection has already happened.
     */
    @AutoPresenter
    DoseRewardPresenter presenter;
    private SwipeRefreshLayout mSwipe;
    private UserDoseRewardBean rewardBean;
    private LinearLayout mLlAd;
    private UserDoseConfigBean userDoseConfigBean;
    private UserDoseAdTypeAdapter adTypeAdapter;
    private UserDoseMoreAppAdapter doseMoreAppAdapter;
    private UserDoseAppListAdapter appListAdapter;
    private LinearLayout mLlBottom, line, mLlCenter1, mLlCenter2;
    private TextView mTvFinished;
    /**
     * Created anew on each accepted ad-type tap, and then shared: the watch callbacks show it on
     * failure, rewardSuccess shows progress in it, and its dismiss listener starts the cooldown
     * timer.
     */
    private UserDoseResultDialog resultDialog;
    /**
     * The ad type of the most recent accepted tap (1 video, 2 full-screen, 4 banner, 5
     * interstitial, 6 info-flow). rewardSuccess reads it later to pick the timer key and the
     * dialog path.
     */
    private int adTypeTag;
    private RelativeLayout mRlRecommend;
    private ImageView mIvAppLogo;
    private TextView mTvAppName, mTvMakeMoney;
    /**
     * Set by adTipsCfg and given priority over nodesBean when the make-money button is tapped.
     */
    private AdTipsBean.EnterConfigBean enterConfigBean;
    private UserDoseVideoBean videoBean;
    /**
     * A recommendation picked at random by updateApp, used when no enterConfigBean has been set.
     */
    private RecommendNodesBean.ListBean nodesBean;
    private VideoWatchNumBean videoWatchNumBean;
    private UserDoseRewardDialog rewardDialog;
    /**
     * Ad data captured in onAdInfoReceived for reward videos, read back in onCountdown to build
     * the reward request; fullInfo and interstitial below play the same role for their own ad
     * types.
     */
    private WzAdInfo adInfo;
    /**
     * Per-type counters that start at 1. When the limit checker returns 0, the parity of the
     * counter decides between showing the finish dialog (odd) and watching anyway (even).
     */
    private int rewardPoorTips = 1, fullPoorTips = 1, interstitialPoorTips = 1, bannerPoorTips = 1, infoadPoorTips = 1;
    /**
     * Shared by all watch flows: each show-based flow resets it to false at the start, and a
     * callback sets it to true before or after it is sent as 1 or 0 in the reward request.
     */
    private boolean isReward = false;
    private WzAdInfo fullInfo;
    private WzAdInfo interstitial;

    //添加定时任务
    private void addCountTimer(boolean isSuccess, int adTypeTag) {
        // Does nothing for a failed result, so the cooldown starts only after a successful watch.
        if (!isSuccess) return;
        // Reloads the config so the list of ad types reflects the reward just earned.
        getData();
        String typeKey = "userdose";
        // Banner (4) and info-flow (6) each get their own key, "userdose4" or "userdose6", while
        // types 1, 2 and 5 share "userdose". The tap handler in initListener builds the same key
        // to read the time back, so the two must stay in step.
        if (adTypeTag == 4 || adTypeTag == 6) {
            typeKey = "userdose" + adTypeTag;
        }
        // Stores the time of the last watch in milliseconds; the tap handler compares it with the
        // type's interval to enforce the cooldown.
        SPUtils.putLong("loop_watch_reward_time_" + typeKey, System.currentTimeMillis());
        RewardCountdownManager.getInstance().addPendingId(typeKey);
    }

    //初始化全局数据
    private void getData() {
        presenter.requestNewConfig();//获取宝藏页面的相关配置
    }

    //加载page banner
    private void loadBannerAd() {
        // mLlAd becomes visible only once onAdLoaded fires, so a banner that fails to load leaves
        // the ad container in whatever state the layout gave it.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getUSEADBANNER(), 3,
                new WzAdListener() {
                    @Override
                    public void onAdInfoReceived(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onAdLoaded() {
                        mLlAd.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {

                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onCountdown(long l) {

                    }

                    @Override
                    public void onCountdownEnd(long l) {

                    }
                });
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from the bundle.
     */
    public static UserDoseFragment newInstance() {
        Bundle bundle = new Bundle();
        UserDoseFragment f = new UserDoseFragment();
        f.addSupportArguments(bundle);
        return f;
    }

    private void showFail(String msg) {
        ToastUtils.toast(msg);
    }

    private void showPoorDialog() {
        new UserDoseFinishDialog(_mActivity).show();
    }

    /**
     * Passes the caller's module code through, whereas the boolean overload below uses
     * FORBID_AD_SHOW and shows nothing when show is false.
     */
    private void showTipsDialog(Activity _mActivity, int code, int type, String msg, int module) {
        DialogManager.getInstance().showRiskTips(_mActivity, code, type, null, module, msg);
    }

    private void showTipsDialog(Activity activity, int code, int type, String msg, boolean show) {
        if (show) {
            DialogManager.getInstance().showRiskTips(activity, code, type, null,
                    BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), msg);
        }
    }


    private void startIntent(AdTipsBean.EnterConfigBean enterConfigBean) {
        String packageName = enterConfigBean.getAppPackageName();
        // A package name means an external app: launch it if it is installed, otherwise open its
        // product-detail page by appId. With no package name, the entry's own function option and
        // parameter are opened.
        if (!TextUtils.isEmpty(packageName)) {
            if (AppUtils.isInstallApp(packageName)) {
                AppUtils.launchApp(packageName);
            } else {
                QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", enterConfigBean.getAppId());
            }
            // Reports action code 10 for the tap. Integer.parseInt needs appId to be numeric text;
            // adTipsCfg only keeps entries with a non-empty appId.
            RecommendManager.getInstance().reportAction(Integer.parseInt(enterConfigBean.getAppId()), 0, "", 10, enterConfigBean.getAppPackageName());
        } else {
            QuickManager.INSTANCE.startWz(_mActivity, enterConfigBean.getFuncOpt(), enterConfigBean.getFuncParam());
        }
    }

    private void updateApp() {
        RecommendNodesBean recommendNodesBean = RecommendManager.getInstance().recommendNodesBean;
        // When recommendation nodes exist, one is picked at random for each call; with 4 nodes,
        // nextInt(4) returns 0 to 3. If there are none, it falls back to the ad-tips request,
        // whose answer arrives in adTipsCfg.
        if (recommendNodesBean != null && recommendNodesBean.getList() != null && recommendNodesBean.getList().size() > 0) {
            line.setVisibility(View.VISIBLE);
            List<RecommendNodesBean.ListBean> list = recommendNodesBean.getList();
            Random random = new Random();
            int index = random.nextInt(list.size());
            nodesBean = list.get(index);
            GlideUtils.with(_mActivity, nodesBean.getAppIcon(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
            mTvAppName.setText(nodesBean.getAppName());
            // Reports action code 9 when the recommendation is displayed; the tap handler reports
            // code 10 for the same node.
            RecommendManager.getInstance().reportAction(nodesBean.getAppId(), nodesBean.getAppVersionCode(), nodesBean.getAppVersionName(), 9, nodesBean.getPackageName());
        } else {
            presenter.requestAdTips();
        }
    }

    private void watchAdInfo() {
        // Uses a local dialog of type 6 that hides the field resultDialog, so the field's dismiss
        // listener is not attached to the dialog shown here. This dialog drives the ad itself and
        // hands the ad data back through AdCallback.
        UserDoseResultDialog resultDialog = new UserDoseResultDialog(_mActivity, 6);
        resultDialog.show();
        resultDialog.setCallback(new AdDialog.AdCallback() {
            @Override
            public void onSuccess(WzAdInfo wzAdInfo) {
                isReward = true;
                if (wzAdInfo != null) {
                    // Sends reward type 6. Because isReward was set to true on the line above, the
                    // flag argument is 1 here.
                    presenter.requestReward(wzAdInfo.getEcpm(), wzAdInfo.getUuid(), isReward ? 1 : 0,
                            6, wzAdInfo.getNetworkPlacementId(), wzAdInfo.getHzPlaceId(), wzAdInfo.getRequestId(),
                            wzAdInfo.getNetworkType().getName(), wzAdInfo.getSegmentName());
                }
            }

            @Override
            public void onError(WZAdError wzAdError) {

            }
        });
    }

    private void watchBanner() {
        // Same pattern as watchAdInfo, but with a type-4 dialog and reward type 4 for banners.
        UserDoseResultDialog resultDialog = new UserDoseResultDialog(_mActivity, 4);
        resultDialog.show();
        resultDialog.setCallback(new AdDialog.AdCallback() {
            @Override
            public void onSuccess(WzAdInfo wzAdInfo) {
                isReward = true;
                if (wzAdInfo != null) {
                    presenter.requestReward(wzAdInfo.getEcpm(), wzAdInfo.getUuid(), isReward ? 1 : 0,
                            4, wzAdInfo.getNetworkPlacementId(), wzAdInfo.getHzPlaceId(), wzAdInfo.getRequestId(),
                            wzAdInfo.getNetworkType().getName(), wzAdInfo.getSegmentName());
                }
            }

            @Override
            public void onError(WZAdError wzAdError) {

            }
        });
    }

    private void watchFull() {
        // Resets the shared flag before the ad plays, so a value left over from an earlier flow is
        // not sent.
        isReward = false;
        QuickManager.INSTANCE.watchFullVideo(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREFULLVIDEO(),
                true, 3, new WzAdListener() {
                    @Override
                    public void onAdInfoReceived(WzAdInfo wzAdInfo) {
                        fullInfo = wzAdInfo;
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {
                        // Load and show errors open the shared result dialog with a failure
                        // message, except errors with code "0000", which are ignored. The same
                        // rule appears in the interstitial and reward-video flows.
                        if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                            resultDialog.show();
                            resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                        }
                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {
                        if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                            resultDialog.show();
                            resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onCountdown(long l) {
                        // The countdown callback is the point where the full-screen flow claims
                        // its reward: it marks the watch rewarded and sends reward type 2 with the
                        // ad data captured in onAdInfoReceived. If no ad info arrived, no request
                        // is sent.
                        isReward = true;
                        if (fullInfo != null) {
                            presenter.requestReward(fullInfo.getEcpm(), fullInfo.getUuid(), isReward ? 1 : 0,
                                    2, fullInfo.getNetworkPlacementId(), fullInfo.getHzPlaceId(), fullInfo.getRequestId(),
                                    fullInfo.getNetworkType().getName(), fullInfo.getSegmentName());
                        }
                    }

                    @Override
                    public void onCountdownEnd(long l) {

                    }
                });
    }

    private void watchInterstitial() {
        isReward = false;
        QuickManager.INSTANCE.watchInterstitialVideo(_mActivity,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL(),
                true, 3, new WzAdListener() {
                    @Override
                    public void onAdInfoReceived(WzAdInfo wzAdInfo) {
                        interstitial = wzAdInfo;
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {
                        if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                            resultDialog.show();
                            resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                        }
                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {
                        if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                            resultDialog.show();
                            resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onCountdown(long l) {
                        // Same as the full-screen flow, but with reward type 5 and the data
                        // captured for the interstitial.
                        isReward = true;
                        if (interstitial != null) {
                            presenter.requestReward(interstitial.getEcpm(), interstitial.getUuid(), isReward ? 1 : 0,
                                    5, interstitial.getNetworkPlacementId(), interstitial.getHzPlaceId(),
                                    interstitial.getRequestId(), interstitial.getNetworkType().getName(),
                                    interstitial.getSegmentName());
                        }
                    }

                    @Override
                    public void onCountdownEnd(long l) {

                    }


                });
    }

    private void watchReward() {
        isReward = false;
        QuickManager.INSTANCE.watchRewardVideo(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREVIDEO(),
                true, 3, new WzAdListener() {
                    @Override
                    public void onAdInfoReceived(WzAdInfo wzAdInfo) {
                        adInfo = wzAdInfo;
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {
                        if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                            resultDialog.show();
                            resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                        }
                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {
                        if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                            resultDialog.show();
                            resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onCountdown(long l) {
                        // Sends reward type 1 with whatever isReward holds at this moment. In this
                        // flow the flag is set to false at the start and set to true only in
                        // onCountdownEnd. adInfo must have been delivered by onAdInfoReceived
                        // before this runs.
                        presenter.requestReward(adInfo.getEcpm(), adInfo.getUuid(), isReward ? 1 : 0,
                                1, adInfo.getNetworkPlacementId(), adInfo.getHzPlaceId(), adInfo.getRequestId(),
                                adInfo.getNetworkType().getName(), adInfo.getSegmentName());
                    }

                    @Override
                    public void onCountdownEnd(long l) {
                        isReward = true;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_dose;
    }

    @Override
    public void rewardSuccess(UserDoseRewardBean rewardBean) {
        // Refreshes the user info whatever the answer is, so any balance shown elsewhere can
        // update.
        UserInfoManager.getInstance().refreshUserInfo();
        if (rewardBean != null) {
            // When the server grants a reward, the reward dialog is shown, and only its dismissal
            // shows the toast and starts the cooldown timer.
            if (rewardBean.getIsReward() == 1) {
                rewardDialog = new UserDoseRewardDialog(_mActivity, rewardBean.getReward());
                rewardDialog.show();
                rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SdkToastUtils.showToast(_mActivity, "领取成功");
                        addCountTimer(true, adTypeTag);
                    }
                });
            } else {
                // For banner and info-flow without a reward, the timer starts right away, since
                // their own dialogs are not the field resultDialog. The other types show progress
                // in the field dialog, and its dismiss listener from the tap handler starts the
                // timer.
                if (adTypeTag == 4 || adTypeTag == 6) {
                    addCountTimer(true, adTypeTag);
                } else {
                    resultDialog.show();
                    resultDialog.showResult(true, "解锁进度+1");
                }
            }
        }
    }

    @Override
    public void videoCountSuccess(UserDoseVideoBean videoBean, int adTypeTag) {
        // Keeps the count config so videoNumSuccess can compare it with the watch numbers that are
        // requested next.
        this.videoBean = videoBean;
        presenter.requestVideoNum(adTypeTag);
    }

    @Override
    public void videoNumSuccess(VideoWatchNumBean videoWatchNumBean, int adTypeTag) {
        // The limit checker's result decides the path. 0 means over the limit and goes to the
        // parity rule on the per-type counter; 2 asks for the watch numbers again and returns; any
        // other value starts the ad. An ad type not listed here does nothing.
        int canShow = -1;
        switch (adTypeTag) {
            case 1:
                //视频
                canShow = AdLimitChecker.canShowVideo(videoBean, videoWatchNumBean);
                if (canShow == 0) {
                    // Example with rewardPoorTips at 1: the first over-limit tap gives 1 % 2 = 1
                    // and shows the finish dialog, and the counter becomes 2. The next tap gives 0
                    // and plays the video anyway, so over-limit taps alternate between the two
                    // outcomes.
                    if (rewardPoorTips % 2 == 0) {
                        watchReward();
                    } else {
                        showPoorDialog();
                    }
                    ++rewardPoorTips;
                    return;
                } else if (canShow == 2) {
                    presenter.requestVideoNum(adTypeTag);
                    return;
                }
                watchReward();
                break;
            case 2:
                //全屏
                canShow = AdLimitChecker.canShowFullVideo(videoBean, videoWatchNumBean);
                if (canShow == 0) {
                    if (fullPoorTips % 2 == 0) {
                        watchFull();
                    } else {
                        showPoorDialog();
                    }
                    ++fullPoorTips;
                    return;
                } else if (canShow == 2) {
                    presenter.requestVideoNum(adTypeTag);
                    return;
                }
                watchFull();
                break;
            case 4:
                //横幅
                canShow = AdLimitChecker.canShowBanner(videoBean, videoWatchNumBean);
                if (canShow == 0) {
                    if (bannerPoorTips % 2 == 0) {
                        watchBanner();
                    } else {
                        showPoorDialog();
                    }
                    ++bannerPoorTips;
                    return;
                } else if (canShow == 2) {
                    presenter.requestVideoNum(adTypeTag);
                    return;
                }
                watchBanner();
                break;
            case 5:
                //插页
                canShow = AdLimitChecker.canShowInterstitial(videoBean, videoWatchNumBean);
                if (canShow == 0) {
                    if (interstitialPoorTips % 2 == 0) {
                        watchInterstitial();
                    } else {
                        showPoorDialog();
                    }
                    ++interstitialPoorTips;
                    return;
                } else if (canShow == 2) {
                    presenter.requestVideoNum(adTypeTag);
                    return;
                }
                watchInterstitial();
                break;
            case 6:
                //信息流
                canShow = AdLimitChecker.canShowInfoFlow(videoBean, videoWatchNumBean);
                if (canShow == 0) {
                    if (infoadPoorTips % 2 == 0) {
                        watchAdInfo();
                    } else {
                        showPoorDialog();
                    }
                    ++infoadPoorTips;
                    return;
                } else if (canShow == 2) {
                    presenter.requestVideoNum(adTypeTag);
                    return;
                }
                watchAdInfo();
                break;
        }
    }

    /**
     * Starts the watch chain: the count answer comes back in videoCountSuccess, which then
     * requests the watch numbers.
     */
    public void watchVideo(int adTypeTag) {
        presenter.requestVideoCount(adTypeTag);
    }

    @Override
    protected void initData() {
        // Sets up the header for this activity's node; closing the header pops this fragment.
        mNhvHead.setData("OPEN_VIDEO_ACTIVITIE", getActivity(), 0, "",
                new NodeHeadView.NodeActionListener() {
                    @Override
                    public void onShareSucceeded() {

                    }

                    @Override
                    public void onShareFailed(String msg) {
                    }

                    @Override
                    public void onClose() {
                        pop();
                    }
                });
        loadBannerAd();
        // Tells the user-group manager that this activity was entered before the first data load
        // starts.
        CoreUserGroupManager.getInstance().onEnterActivity(_mActivity, 1);
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rule dialog opens only after a config has arrived, so taps made before
                // cfgSuccess are ignored.
                if (userDoseConfigBean != null) {
                    new UserDoseRuleDialog(_mActivity, userDoseConfigBean.getRuleInfo()).show();
                }
            }
        });
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }
        });
        adTypeAdapter.setOnItemChildClickListener(R.id.tv_watch_ad_reward, new RVAdapter.OnItemChildClickListener<UserDoseConfigBean.ConfigBean>() {
            @Override
            public void onItemChildClick(View view, UserDoseConfigBean.ConfigBean configBean, int position) {
                // Rapid double taps are dropped, so a single press cannot start two ad flows.
                if (ClickUtils.isFastDoubleClick(view)) return;
                if (configBean != null) {
                    int adTypeTag = configBean.getAdType();
                    UserDoseFragment.this.adTypeTag = adTypeTag;
                    String typeKey = "userdose";
                    long regionInterval;
                    // Banner and info-flow use a fixed 30-second cooldown; other types use the
                    // interval from QuickManager. The key matches the one addCountTimer writes.
                    if (adTypeTag == 4 || adTypeTag == 6) {
                        typeKey = "userdose" + adTypeTag;
                        regionInterval = 30 * 1000;
                    } else {
                        regionInterval = QuickManager.INSTANCE.getIntervalTime();
                    }
                    long currentTime = System.currentTimeMillis();
                    // With no stored time the default is 0, so the first tap passes as long as the
                    // interval is not larger than the current epoch time.
                    long lastDrawTime = SPUtils.getLong("loop_watch_reward_time_" + typeKey, 0);
                    long d = currentTime - lastDrawTime;
                    // Example for a banner: if the stored time is 20 000 ms ago, 20 000 − 30 000 <
                    // 0 and the tap is silently ignored; at 30 000 ms or more it goes ahead.
                    if (d - regionInterval >= 0) {
                        // The dialog is created and its dismiss listener attached in the same tap,
                        // so the watch callbacks and rewardSuccess find a non-null field dialog.
                        // It is shown only later, by those callbacks.
                        resultDialog = new UserDoseResultDialog(_mActivity, adTypeTag);
                        watchVideo(adTypeTag);
                        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Uses the dialog's own success state, so dismissing a failure
                                // result does not start the cooldown.
                                UserDoseFragment.this.addCountTimer(resultDialog.isSuccess(), UserDoseFragment.this.adTypeTag);
                            }
                        });
                    }
                }
            }
        });

        mTvMakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) return;
                // The ad-tips entry takes priority over the random recommendation node. If neither
                // has been set, the user sees a data-error toast.
                if (enterConfigBean != null) {
                    startIntent(enterConfigBean);
                } else if (nodesBean != null) {
                    String packageName = nodesBean.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        if (AppUtils.isInstallApp(packageName)) {
                            AppUtils.launchApp(packageName);
                        } else {
                            // The appId is turned into text here because the node holds it as a
                            // number, unlike the tips entry.
                            QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", nodesBean.getAppId() + "");
                        }
                    }
                    RecommendManager.getInstance().reportAction(nodesBean.getAppId(), nodesBean.getAppVersionCode(),
                            nodesBean.getAppVersionName(), 10, nodesBean.getPackageName());
                } else {
                    ToastUtils.toast("数据异常，请重试");
                }
            }
        });
    }

    @Override
    protected void initView() {
        mTvRule = findViewById(R.id.tv_rule);
        mAcsv = findViewById(R.id.acsv);
        mTvFinished = findViewById(R.id.tv_finished);
        mLlCenter2 = findViewById(R.id.ll_center2);
        mLlCenter1 = findViewById(R.id.ll_center1);
        mRvAppList = findViewById(R.id.rv_app_list);
        mLlBottom = findViewById(R.id.ll_bottom);
        mRvMoreList = findViewById(R.id.rv_more_list);
        mAdBanner = findViewById(R.id.ad_banner);
        mNhvHead = findViewById(R.id.mNhvHead);
        mLlAd = findViewById(R.id.ll_ad);
        mSwipe = ((SwipeRefreshLayout) findViewById(R.id.swiper));
        mRvAdtype = findViewById(R.id.rv_adtype);
        line = findViewById(R.id.line);
        mRlRecommend = findViewById(R.id.rl_recommend);
        // These three views are looked up inside the recommendation layout rather than the whole
        // page.
        mIvAppLogo = mRlRecommend.findViewById(R.id.iv_app_logo);
        mTvAppName = mRlRecommend.findViewById(R.id.tv_app_name);
        mTvMakeMoney = mRlRecommend.findViewById(R.id.tv_make_money);

        mRvMoreList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        doseMoreAppAdapter = new UserDoseMoreAppAdapter(_mActivity);
        mRvMoreList.setAdapter(doseMoreAppAdapter);
        appListAdapter = new UserDoseAppListAdapter(_mActivity);
        mRvAppList.setAdapter(appListAdapter);
        mRvAdtype.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        adTypeAdapter = new UserDoseAdTypeAdapter(_mActivity);
        mRvAdtype.setAdapter(adTypeAdapter);
    }


    @Override
    public boolean onBackPressedSupport() {
        // Once initView has run, the back key shows the header's exit dialog and is consumed,
        // instead of leaving the page at once.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void appListSuccess(UserDoseAppListBean userDoseAppListBean) {
        mSwipe.setRefreshing(false);
        // The divider is hidden first; only updateApp or adTipsCfg can show it again, once they
        // have a recommendation to display.
        line.setVisibility(View.GONE);
        if (userDoseAppListBean != null && userDoseAppListBean.getList() != null && userDoseAppListBean.getList().size() > 0) {
            List<UserDoseAppListBean.ListBean> list = userDoseAppListBean.getList();
            //最多保留12个，前3个打乱顺序
            try {
                // Example with 15 apps: the list is cut to the first 12. The first 3 are shuffled
                // and put back in front of the other 9, so positions 4 to 12 keep their server
                // order. With 3 or fewer apps, the whole list is shuffled.
                if (list.size() > 12) {
                    list = list.subList(0, 12);
                }
                if (list.size() > 3) {
                    List<UserDoseAppListBean.ListBean> topThree = list.subList(0, 3);
                    List<UserDoseAppListBean.ListBean> otherNine = list.subList(3, list.size());
                    Collections.shuffle(topThree);
                    otherNine.addAll(0, topThree);
                    list=otherNine;
                } else if (list.size() > 0) {
                    Collections.shuffle(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list.size() > 0) {
                // Status 1 from the config shows the bottom app area and hides the center areas
                // and the finished text. Any other status, or no config at all, shows the center
                // areas with the finished message.
                if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlCenter1.setVisibility(View.GONE);
                    mLlCenter2.setVisibility(View.GONE);

                    //底部内容显示隐藏对应的文案
                    mTvFinished.setVisibility(View.GONE);

                } else {
                    mLlBottom.setVisibility(View.GONE);
                    mLlCenter1.setVisibility(View.VISIBLE);
                    mLlCenter2.setVisibility(View.VISIBLE);
                    //底部内容显示隐藏对应的文案
                    mTvFinished.setVisibility(View.VISIBLE);
                    mTvFinished.setText("宝物已经被抢完啦,您可以从下面APP中参与寻宝~");

                }
            } else {
                mLlBottom.setVisibility(View.GONE);
                mLlCenter2.setVisibility(View.GONE);
                //底部内容显示隐藏对应的文案
                if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                    mLlCenter1.setVisibility(View.GONE);
                    mTvFinished.setVisibility(View.GONE);
                } else {
                    mLlCenter1.setVisibility(View.VISIBLE);
                    mTvFinished.setVisibility(View.VISIBLE);
                    mTvFinished.setText("宝物已经被抢完啦,您可以参与其它活动，获得更多奖励。");
                    // With no apps to show and the activity not at status 1, a single recommended
                    // app is loaded in their place.
                    updateApp();
                }
            }
            // Both adapters receive the same processed list, so the horizontal strip and the grid
            // show the same apps in the same order.
            doseMoreAppAdapter.replaceAll(list);
            appListAdapter.replaceAll(list);
        } else {
            mLlBottom.setVisibility(View.GONE);
            mLlCenter2.setVisibility(View.GONE);
            //底部内容显示隐藏对应的文案
            if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                mLlCenter1.setVisibility(View.GONE);
                mTvFinished.setVisibility(View.GONE);
            } else {
                mLlCenter1.setVisibility(View.VISIBLE);
                mTvFinished.setVisibility(View.VISIBLE);
                mTvFinished.setText("宝物已经被抢完啦,您可以参与其它活动，获得更多奖励。");
                updateApp();
            }
        }

    }

    @Override
    public void fail(String msg) {
        mSwipe.setRefreshing(false);
        showFail(msg);
    }

    @Override
    public void cfgSuccess(UserDoseConfigBean userDoseConfigBean) {
        mSwipe.setRefreshing(false);
        this.userDoseConfigBean = userDoseConfigBean;
        // The app list is requested whether or not the config is usable, so the lower part of the
        // page still loads.
        presenter.requestAppList();
        if (userDoseConfigBean != null) {
            // The ad-type list is shown and filled only when status is 1. A null config leaves the
            // list's visibility as it was.
            if (userDoseConfigBean.getStatus() == 1) {
                mRvAdtype.setVisibility(View.VISIBLE);
                adTypeAdapter.replaceAll(userDoseConfigBean.getList());
            } else {
                mRvAdtype.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void cfgFail(String msg) {
        // The app list is requested even when the config fails, so the page can still show apps
        // and a recommendation.
        presenter.requestAppList();
        mSwipe.setRefreshing(false);
        showFail(msg);
    }

    @Override
    public void adTipsCfg(AdTipsBean adTipsBean) {
        if (adTipsBean != null && adTipsBean.getList() != null && !adTipsBean.getList().isEmpty()) {
            List<AdTipsBean.EnterConfigBean> list = new ArrayList<>();
            for (int i = 0; i < adTipsBean.getList().size(); i++) {
                AdTipsBean.EnterConfigBean enterConfigBean = adTipsBean.getList().get(i);
                // Keeps only entries with an appId that the risk manager has not disabled. The
                // first remaining entry becomes the recommendation, and its parsed appId is
                // reported with action code 9.
                if (!TextUtils.isEmpty(enterConfigBean.getAppId()) &&
                        !RiskManager.getInstance().isAdTypeDisabled(enterConfigBean.getAppId())) {
                    list.add(enterConfigBean);
                }
            }
            if (list.size() > 0) {
                line.setVisibility(View.VISIBLE);
                this.enterConfigBean = list.get(0);
                GlideUtils.with(_mActivity, enterConfigBean.getIconPath(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
                mTvAppName.setText(enterConfigBean.getTitle());
                RecommendManager.getInstance().reportAction(Integer.parseInt(enterConfigBean.getAppId()), 0, "", 9, enterConfigBean.getAppPackageName());
            } else {
                line.setVisibility(View.GONE);
            }
        } else {
            line.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSupportVisible(boolean isFragmentVisible) {
        super.onSupportVisible(isFragmentVisible);
        // Each time the fragment becomes visible, the user-group manager gets a chance to show a
        // dialog it has pending.
        CoreUserGroupManager.getInstance().showPendingDescDialog();
    }

    @Override
    public void subsidyRewardSuccess(UserDoseRewardBean rewardBean, int isReward) {
        //type=1 视频
        //type=2 全屏
        //type=4 横幅
        //type=5 插页
        //type=6 信息流
        if (rewardBean != null && rewardBean.getIsReward() == 1) {
            // A granted subsidy shows its dialog and reloads the config once the dialog is
            // dismissed. Otherwise the type in isReward picks which ad to play.
            UserDoseSubsidyDialog subsidyDialog = new UserDoseSubsidyDialog(_mActivity, rewardBean.getReward());
            subsidyDialog.show();
            subsidyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getData();
                }
            });
        } else {
            switch (isReward) {
                //1=视频
                case 1:
                    watchReward();
                    break;
                //2=全屏视频
                case 2:
                    watchFull();
                    break;
                //4=横幅广告
                case 4:
                    //黑名单
                    if (QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banBanner == 1) {
                        LogUtils2.debug2("黑名单禁止展示广告");
                        // The boolean overload is used with true, so the dialog is shown under the
                        // general FORBID_AD_SHOW module.
                        showTipsDialog(_mActivity, 1, 1, "暂无可用广告", true);
                        return;
                    }
                    if (RiskManager.getInstance().isAppInOtherAd() || RiskManager.getInstance().isNoBanner()) {
                        showTipsDialog(_mActivity, 2, 1, "设备暂时无法观看广告", true);
                        return;
                    }
                    //判断每天的限制
                    if (RiskManager.getInstance().checkOneProductDayBanner() || RiskManager.getInstance().checkPlatformDayBanner()
                            || RiskManager.getInstance().checkOneProductDayEcpm() || RiskManager.getInstance().checkPlatformDayEcpm()) {
                        LogUtils2.debug2("单个产品单日Banner上限");
                        // Daily limits use tips type 2 with code 4, and lifetime limits below use
                        // code 2, both under the banner module.
                        showTipsDialog(_mActivity, 4, 2,
                                "今日广告已达上限，请明日再来", BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode());
                        return;
                    }
                    //判断总的限制
                    if (RiskManager.getInstance().checkOneProductLifeEcpm() || RiskManager.getInstance().checkPlatformLifeEcpm()
                            || RiskManager.getInstance().checkPlatformLifeBanner() || RiskManager.getInstance().checkOneProductLifeBanner()) {
                        showTipsDialog(_mActivity, 2, 2, "广告已达上限", BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode());
                        return;
                    }
                    watchBanner();
                    break;
                //5=插页广告
                case 5:
                    watchInterstitial();
                    break;
                //6=信息流
                case 6:
                    //黑名单
                    if (QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banInfoFlow == 1) {
                        showTipsDialog(_mActivity, 1, 1, "暂无可用广告", true);
                        return;
                    }
                    // Info flow uses isNoInfoad where banner uses isNoBanner. The remaining
                    // checks mirror the banner case with info-flow counters and module.
                    if (RiskManager.getInstance().isAppInOtherAd() || RiskManager.getInstance().isNoInfoad()) {
                        showTipsDialog(_mActivity, 2, 1, "设备暂时无法观看广告", true);
                        return;
                    }
                    //判断每天的限制
                    if (RiskManager.getInstance().checkOneProductDayInfoad() || RiskManager.getInstance().checkPlatformDayInfoad()
                            || RiskManager.getInstance().checkOneProductDayEcpm() || RiskManager.getInstance().checkPlatformDayEcpm()) {
                        // Reports under the info-flow module, so the tips dialog can be told apart
                        // from the banner limits.
                        showTipsDialog(_mActivity, 4, 2,
                                "今日广告已达上限，请明日再来", BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode());
                        return;
                    }
                    //判断总的限制
                    if (RiskManager.getInstance().checkOneProductLifeEcpm() || RiskManager.getInstance().checkPlatformLifeEcpm()
                            || RiskManager.getInstance().checkPlatformLifeInfoad() || RiskManager.getInstance().checkOneProductLifeInfoad()) {
                        showTipsDialog(_mActivity, 2, 2, "广告已达上限", BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode());
                        return;
                    }
                    // Plays the info-flow ad only after all four info-flow checks have passed.
                    watchAdInfo();
                    break;
            }

        }

    }

}
