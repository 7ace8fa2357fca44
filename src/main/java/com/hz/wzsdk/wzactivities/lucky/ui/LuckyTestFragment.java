/*
 * Shows a list of ad-watching "luck test" tasks, runs the ad flow for whichever task the user
 * taps, and reports each completed view so the presenter can return a reward. Loading goes through
 * two steps: getData asks the presenter to check whether the feature is enabled, and checkSuccess
 * then requests the list. The presenter answers through the LuckyTestView callbacks here. A tap on
 * an item picks a dialog or a full-screen video by its ad type. The reward or failure callback
 * finds the matching dialog through the fields that hold it. When a dialog is dismissed after a
 * result, addCountTimer stamps a per-type cooldown in SPUtils, and the click handler reads that
 * stamp before allowing the same type again.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.CoreUserGroupManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.RewardCountdownManager;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.luckytest.presenter.LuckyTestPresenter;
import com.hz.wzsdk.wzactivities.luckytest.view.LuckyTestView;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;

public class LuckyTestFragment extends BaseCoreFragment implements LuckyTestView {
    private SwipeRefreshLayout mSwipe;
    private NodeHeadView mNhvHead;
    private RecyclerView mRvList;
    private LinearLayout mLlLuckyEnd;
    private FrameLayout mAdBanner;
    private LinearLayout mLlAdBanner;

    /**
     * Its results come back through the LuckyTestView methods of this fragment, such as
     * checkSuccess, luckyTestListSuccess and rewardSuccess. getData calls it from a TaskExecutor
     * task, not directly.
     */
    @AutoPresenter
    LuckyTestPresenter luckyTestPresenter;
    private LuckyTestAdapter luckyTestAdapter;
    private RxTimerUtils rxTimerUtils;
    /**
     * Set by onAdInfoReceived during the reward-video flow and read in onCountdown to build the
     * report, so it holds the most recently received reward ad.
     */
    private WzAdInfo rewardAdInfo;
    /**
     * Cleared at the start of every reward video and set once the countdown ends. onCountdown
     * sends it as 1 or 0 in the report.
     */
    private boolean isReward = false;
    /**
     * Holds the full-screen video's ad info from onAdInfoReceived. The report in that flow is sent
     * only once this is non-null.
     */
    private WzAdInfo fullInfo;
    /**
     * Replaced on every tap that takes the default branch. The reward-video error callbacks and
     * the default branches of rewardSuccess and rewardFail show it.
     */
    private TestResultDialog testResultDialog;
    /**
     * Keeps the banner dialog from reporting more than once if its ad reports success repeatedly.
     * It is reset when that dialog is dismissed.
     */
    private boolean isRewardNotice = false; // 是否上报
    /**
     * Each of these three dialog fields is replaced on every tap of its ad type. Reward callbacks
     * check it with isShowing before drawing into it.
     */
    private TestBannerDialog testBannerDialog;
    private TestInterstitialDialog testInterstitialDialog;
    private TestFeedDialog testFeedDialog;

    public static LuckyTestFragment newInstance() {
        Bundle args = new Bundle();

        LuckyTestFragment fragment = new LuckyTestFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_test;
    }

    @Override
    protected void initView() {
        rxTimerUtils = RxTimerUtils.get();
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swiper);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        mRvList = (RecyclerView) findViewById(R.id.recycler_view);
        mLlLuckyEnd = (LinearLayout) findViewById(R.id.ll_lucky_end);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        luckyTestAdapter = new LuckyTestAdapter();
        mRvList.setAdapter(luckyTestAdapter);

        CoreUserGroupManager.getInstance().onEnterActivity(_mActivity, 1);

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh runs the same check-then-list chain as the first load. The
                // spinner is stopped by whichever success or failure callback ends that chain.
                getData();
            }
        });

        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        // The banner row is made visible only from onAdLoaded, so if loading fails the row keeps
        // whatever visibility the layout gives it.
        loadBannerAd();
    }

    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getLUKYBANNER(),
                0, new WzAdListener() {
                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {

                    }

                    @Override
                    public void onCountdown(long countdown) {

                    }

                    @Override
                    public void onCountdownEnd(long countdown) {

                    }

                    @Override
                    public void onAdInfoReceived(WzAdInfo info) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
    }

    /**
     * Runs checkLuck on the executor rather than the calling thread. The view callbacks that
     * update the list are invoked by the presenter.
     */
    private void getData() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                luckyTestPresenter.checkLuck();
            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading overlay shown here is hidden by luckyTestListSuccess, luckyTestListFail,
        // checkFail, or the disabled branch of checkSuccess.
        showLoading(null);
        getData();
    }

    @Override
    protected void initData() {
        // Only taps on the tv_test child of a row are handled, and each tap is first checked
        // against the per-type cooldown.
        luckyTestAdapter.setOnItemChildClickListener(R.id.tv_test, new RVAdapter.OnItemChildClickListener<LuckyTestBean>() {
            @Override
            public void onItemChildClick(View view, LuckyTestBean data, int position) {
                // The key and prefix must match those written in addCountTimer, or the cooldown
                // would never be found.
                String key = "luckyVideo" + data.getAdType();
                long aLong = SPUtils.getLong("loop_watch_reward_time_" + key, 0L);
                long time = System.currentTimeMillis() - aLong;
                // Example: with an interval of 60000 ms and a stamp from 20000 ms ago, 20000 -
                // 60000 < 0, so the tap is ignored. With no stamp the default 0 makes the elapsed
                // time huge, so the tap passes.
                if (time - QuickManager.INSTANCE.getIntervalTime() < 0) return;
                // Types 2, 3 and 5 get their own in-dialog ad. Every other type uses the shared
                // result dialog plus a full-screen ad.
                switch (data.getAdType()) {
                    case 2:
                        showFeedTestDialog(data);
                        break;
                    case 3:
                        showInterstitialDialog(data);
                        break;
                    case 5:
                        showBannerTestDialog(data);
                        break;
                    default:
                        // The dialog is created before the video starts so the ad callbacks and
                        // reward callbacks have an instance to show. It is not shown until a
                        // result or an error arrives.
                        createResultDialog(data);
                        // Inside watchVideo only types 1 and 4 start an ad. For any other type in
                        // this branch the dialog is created but nothing is played.
                        watchVideo(data.getAdType(), ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD());
                        break;
                }
            }
        });
        // Closing the header pops this fragment. The share callbacks are accepted but do nothing.
        mNhvHead.setData("OPEN_LUCKY_LOOK_GIFT_EARN", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onShareSucceeded() {
            }

            @Override
            public void onShareFailed(String errorMsg) {
            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }

    @Override
    public void luckyTestListSuccess(LuckyTestListBean luckyTestListBean) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // A null response and an empty config list are handled the same way: the list is hidden
        // and the end view is shown.
        if (luckyTestListBean != null) {
            if (luckyTestListBean.getLuckyRewardConfigList() != null && !luckyTestListBean.getLuckyRewardConfigList().isEmpty()) {
                mRvList.setVisibility(View.VISIBLE);
                mLlLuckyEnd.setVisibility(View.GONE);
                // replaceAll swaps the whole list, so a refresh drops rows the server no longer
                // returns.
                luckyTestAdapter.replaceAll(luckyTestListBean.getLuckyRewardConfigList());
            } else {
                mRvList.setVisibility(View.GONE);
                mLlLuckyEnd.setVisibility(View.VISIBLE);
            }
        } else {
            mRvList.setVisibility(View.GONE);
            mLlLuckyEnd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void luckyTestListFail(String errorMsg) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        showErrorView();
        ToastUtils.toast(errorMsg);
    }

    @Override
    public void rewardSuccess(int adType, LuckyTestRewardBean luckyTestRewardBean) {
        //奖励成功后立即刷新一下用户信息
        UserInfoManager.getInstance().refreshUserInfo();
        // A null bean does nothing here, so the open dialog stays as it is.
        if (luckyTestRewardBean != null) {
            // Routes the reward to the dialog that started the ad, using the same type codes as
            // the click handler. The dedicated dialogs are updated only while still showing.
            switch (adType) {
                case 2:
                    if (testFeedDialog != null && testFeedDialog.isShowing()) {
                        testFeedDialog.showReward(luckyTestRewardBean.getShowStr(), luckyTestRewardBean.getReward(), luckyTestRewardBean.getRewardSign(), adType);
                    }
                    break;
                case 3:
                    if (testInterstitialDialog != null && testInterstitialDialog.isShowing()) {
                        testInterstitialDialog.showReward(luckyTestRewardBean.getShowStr(), luckyTestRewardBean.getReward(), luckyTestRewardBean.getRewardSign(), adType);
                    }
                    break;
                case 5:
                    if (testBannerDialog != null && testBannerDialog.isShowing()) {
                        testBannerDialog.showReward(luckyTestRewardBean.getShowStr(), luckyTestRewardBean.getReward(), luckyTestRewardBean.getRewardSign(), adType);
                    }
                    break;
                default:
                    // Unlike the other branches, the result dialog is shown even if it was hidden,
                    // because it stays hidden during the full-screen video until this point.
                    if (testResultDialog != null) {
                        testResultDialog.show();
                        testResultDialog.showReward(luckyTestRewardBean.getShowStr(), luckyTestRewardBean.getReward());
                    }
                    break;
            }
        }
    }

    @Override
    public void rewardFail(int adType, String errorMsg) {
        ToastUtils.toast(errorMsg);
        // The toast is shown first. Then the matching dialog switches to its no-result state,
        // using the same routing as rewardSuccess.
        switch (adType) {
            case 2:
                if (testFeedDialog != null && testFeedDialog.isShowing()) {
                    testFeedDialog.showEmptyResult();
                }
                break;
            case 3:
                if (testInterstitialDialog != null && testInterstitialDialog.isShowing()) {
                    testInterstitialDialog.showNoResult();
                }
                break;
            case 5:
                if (testBannerDialog != null && testBannerDialog.isShowing()) {
                    testBannerDialog.showEmptyResult();
                }
                break;
            default:
                if (testResultDialog != null) {
                    testResultDialog.show();
                    testResultDialog.showNoResult();
                }
                break;
        }
    }

    @Override
    public void checkSuccess(CheckBean checkBean) {
        // Only the string "1" enables loading the list. Any other value, including null, shows the
        // ended view and stops the spinners directly.
        if ("1".equals(checkBean.getEnable())) {
            luckyTestPresenter.loadLuckyList();
        } else {
            mSwipe.setRefreshing(false);
            hideLoading();
            hideLoading(null);
            mRvList.setVisibility(View.GONE);
            mLlLuckyEnd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkFail(String errorMsg) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        showErrorView();
        ToastUtils.toast(errorMsg);
    }

    /**
     * Starts a full-screen ad for type 1 (reward video) or type 4 (full video). Each one's errors
     * show the no-result state of testResultDialog, so createResultDialog must run first.
     */
    public void watchVideo(final int adType, String codeId) {
        switch (adType) {
            case 1:
                // Reset before each reward video so a previous completion cannot be reported as
                // rewarded.
                isReward = false;
                QuickManager.INSTANCE.watchRewardVideo(_mActivity, codeId, true, 0, new WzAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {
                        testResultDialog.show();
                        testResultDialog.showNoResult();
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {
                        testResultDialog.show();
                        testResultDialog.showNoResult();
                    }

                    @Override
                    public void onCountdown(long countdown) {
                        // Sends the last received ad info with flag 1 if the countdown has already
                        // ended, otherwise 0. A successful report comes back through
                        // rewardSuccess.
                        luckyTestPresenter.reportRewardWithPlace(rewardAdInfo.getEcpm(), rewardAdInfo.getNetworkPlacementId(),
                                adType, isReward ? 1 : 0, rewardAdInfo.getSegmentName(), rewardAdInfo.getUuid(),
                                rewardAdInfo.getHzPlaceId(), rewardAdInfo.getRequestId(), rewardAdInfo.getNetworkType().getName());
                    }

                    @Override
                    public void onCountdownEnd(long countdown) {
                        // Marks the video as watched to the end. Later countdown reports then
                        // carry flag 1.
                        isReward = true;
                    }

                    @Override
                    public void onAdInfoReceived(WzAdInfo info) {
                        rewardAdInfo = info;
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                break;
            case 4:
                QuickManager.INSTANCE.watchFullVideo(_mActivity, codeId, true, 0, new WzAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {
                        testResultDialog.show();
                        testResultDialog.showNoResult();
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {
                        testResultDialog.show();
                        testResultDialog.showNoResult();
                    }

                    @Override
                    public void onCountdown(long countdown) {
                        // The full video always reports flag 1, but only after onAdInfoReceived
                        // has supplied fullInfo.
                        if (fullInfo != null) {
                            luckyTestPresenter.reportRewardWithPlace(fullInfo.getEcpm(), fullInfo.getNetworkPlacementId(),
                                    adType, 1, fullInfo.getSegmentName(), fullInfo.getUuid(),
                                    fullInfo.getHzPlaceId(), fullInfo.getRequestId(), fullInfo.getNetworkType().getName());
                        }
                    }

                    @Override
                    public void onCountdownEnd(long countdown) {

                    }

                    @Override
                    public void onAdInfoReceived(WzAdInfo info) {
                        fullInfo = info;
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                break;

        }
    }

    /**
     * The dismiss listener turns a dismissal into a cooldown only if the dialog recorded a reward.
     */
    private void createResultDialog(final LuckyTestBean luckyTestBean) {
        testResultDialog = new TestResultDialog(_mActivity, luckyTestBean.getPopName(), luckyTestBean.getPopDesc());
        testResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addCountTimer(testResultDialog.isRewarded(), luckyTestBean.getAdType());
            }
        });
    }

    /**
     * 显示信息流广告弹框
     */
    private void showFeedTestDialog(final LuckyTestBean luckyTestBean) {
        // The dialog's timer is cancelled once the feed ad succeeds or fails. Success reports type
        // 2 with flag 1, and the reward then comes back through rewardSuccess case 2.
        testFeedDialog = new TestFeedDialog(_mActivity, luckyTestBean.getPopName(), luckyTestBean.getPopDesc());
        testFeedDialog.setCallback(new AdDialog.AdCallback() {
            @Override
            public void onSuccess(WzAdInfo wzAdInfo) {
                testFeedDialog.cancelTimer();
                luckyTestPresenter.reportReward(wzAdInfo.getEcpm(), wzAdInfo.getNetworkPlacementId(), 2,
                        1, wzAdInfo.getSegmentName(), wzAdInfo.getUuid());
            }

            @Override
            public void onError(WZAdError adError) {
                testFeedDialog.cancelTimer();
                testFeedDialog.showEmptyResult();
            }
        });
        testFeedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The feed and banner dialogs start the cooldown when a result was shown, while
                // the interstitial and result dialogs use isRewarded.
                addCountTimer(testFeedDialog.isResultShown(), luckyTestBean.getAdType());
            }
        });
        testFeedDialog.show();
    }

    /**
     * 显示插屏广告弹框
     */
    private void showInterstitialDialog(final LuckyTestBean luckyTestBean) {
        // Same flow as the feed dialog, but it reports type 3 and its error path uses
        // showNoResult.
        testInterstitialDialog = new TestInterstitialDialog(_mActivity, luckyTestBean.getPopName(), luckyTestBean.getPopDesc());
        testInterstitialDialog.setCallback(new AdDialog.AdCallback() {
            @Override
            public void onSuccess(WzAdInfo wzAdInfo) {
                testInterstitialDialog.cancelTimer();
                luckyTestPresenter.reportReward(wzAdInfo.getEcpm(), wzAdInfo.getNetworkPlacementId(), 3,
                        1, wzAdInfo.getSegmentName(), wzAdInfo.getUuid());
            }

            @Override
            public void onError(WZAdError adError) {
                testInterstitialDialog.cancelTimer();
                testInterstitialDialog.showNoResult();
            }
        });
        testInterstitialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addCountTimer(testInterstitialDialog.isRewarded(), luckyTestBean.getAdType());
            }
        });
        testInterstitialDialog.show();
    }

    /**
     * 显示banner广告弹框
     */
    private void showBannerTestDialog(final LuckyTestBean luckyTestBean) {
        testBannerDialog = new TestBannerDialog(_mActivity, luckyTestBean.getPopName(), luckyTestBean.getPopDesc());
        testBannerDialog.setAdListener(new AdDialog.AdCallback() {
            @Override
            public void onSuccess(WzAdInfo wzAdInfo) {
                // The first success stops the timer and reports type 5. Later successes while the
                // same dialog is open are ignored until it is dismissed.
                if (!isRewardNotice) {
                    testBannerDialog.cancelTimer();
                    luckyTestPresenter.reportReward(wzAdInfo.getEcpm(), wzAdInfo.getNetworkPlacementId(), 5,
                            1, wzAdInfo.getSegmentName(), wzAdInfo.getUuid());
                    isRewardNotice = true;
                }
            }

            @Override
            public void onError(WZAdError adError) {
                testBannerDialog.cancelTimer();
                testBannerDialog.showEmptyResult();
            }
        });
        testBannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addCountTimer(testBannerDialog.isResultShown(), luckyTestBean.getAdType());
                // Reset after the cooldown check so the next banner dialog can report again.
                isRewardNotice = false;
            }
        });
        testBannerDialog.show();
    }

    /**
     * 每火一个广告后确认时间，重新拉取列表
     */
    private void addCountTimer(boolean isShow, int adType) {
        // When nothing was shown or rewarded, this does nothing: no reload and no cooldown, so the
        // item can be tapped again at once.
        if (isShow) {
            showLoading();
            // Reloading after a result lets the server's updated list replace the rows.
            getData();
            String key = "luckyVideo" + adType;
            // Writes the timestamp that the click handler compares with QuickManager's interval,
            // under the same key.
            SPUtils.putLong("loop_watch_reward_time_" + key, System.currentTimeMillis());
            // The same key is also registered with RewardCountdownManager.
            RewardCountdownManager.getInstance().addPendingId(key);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the header view exists, back opens its exit dialog and is consumed. The fragment
        // is popped only through that header's onClose.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxTimerUtils != null) {
            // The only place the timer obtained in initView is cancelled.
            rxTimerUtils.cancel();
        }
        // Runs after super.onDestroy, using the host activity, each time this fragment is
        // destroyed.
        DialogApi.getInstance().showChap(_mActivity);
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // Called on every visibility change, whether the fragment is becoming visible or hidden.
        CoreUserGroupManager.getInstance().showPendingDescDialog();
    }
}
