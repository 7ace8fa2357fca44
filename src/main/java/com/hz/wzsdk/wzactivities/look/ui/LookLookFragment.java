/*
 * Runs a screen where the user watches a rewarded video to open a red packet, and it also lists
 * recent winners, shows today's total and paces the next claim with a countdown. getData runs
 * three presenter requests on a background task, and the LookView callbacks then stop the loading
 * and refresh indicators and switch the packet state. A finished video reports through the
 * presenter, and rewardSuccess picks either a recommendation dialog or the plain reward dialog.
 * Dismissing either dialog stores the claim time under "LOOKLOOK_DAILY_TASKS" and reloads; that
 * time plus QuickManager's interval decides when the open button returns. mCheckFailed links the
 * check callback to the list callbacks within one load round.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.content.DialogInterface;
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

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.SdkToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.CoreUserGroupManager;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.RecommendRewardDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;
import com.hz.wzsdk.wzactivities.look.presenter.LookPresenter;
import com.hz.wzsdk.wzactivities.look.view.LookView;

public class LookLookFragment extends BaseCoreFragment implements LookView {

    private SwipeRefreshLayout mSwipe;
    private NodeHeadView mNhvHead;
    private ImageView mIvRule;
    private RelativeLayout mRlTop;
    private ImageView mIvRed;
    private TextView mTvCountDown;
    private ImageView mIvOpen;
    private ImageView mIvNotOpen;
    private TextView mTvTodayMoney;
    private TextView mTvLookUserHistory;
    private RecyclerView mRvList;
    private LinearLayout mLlGetNameList;
    private LinearLayout mLlAd;
    private FrameLayout mAdContainer;

    private LookLookRewardAdapter rewardAdapter;
    private LookLookRewardDialog rewardDialog;
    private RecommendRewardDialog recommendRewardDialog;
    @AutoPresenter
    LookPresenter lookLookPresenter;
    /**
     * Countdown timer until the next claim is allowed; it is cancelled before each new countdown
     * and in onDestroy.
     */
    RxTimerUtils rxTimerUtils;
    /**
     * Set by checkFail and reset at the start of every getData, so the list callbacks hide the
     * error view only if the check in the current round has not failed.
     */
    private boolean mCheckFailed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_look_home;
    }

    @Override
    protected void initData() {
        // Binds the header to node "OPEN_LOOK_GIFT_EARN"; closing it pops this fragment, and share
        // results are ignored.
        mNhvHead.setData("OPEN_LOOK_GIFT_EARN", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onShareFailed(String errMsg) {

            }

            @Override
            public void onShareSucceeded() {

            }
        });

        // Dialogs go through DialogQueueManager instead of being shown directly; fast double taps
        // are dropped and nothing is queued once the activity is finishing.
        mIvRule.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }

            LookLookRuleDialog lookLookRuleDialog = new LookLookRuleDialog(_mActivity);
            if (!_mActivity.isFinishing() && !lookLookRuleDialog.isShowing()) {
                DialogQueueManager.INSTANCE.addTask(_mActivity, lookLookRuleDialog);
            }
        });

        mTvLookUserHistory.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }

            LookLookUserHistoryDialog userHistoryDialog = new LookLookUserHistoryDialog(_mActivity);
            if (!_mActivity.isFinishing() && !userHistoryDialog.isShowing()) {
                DialogQueueManager.INSTANCE.addTask(_mActivity, userHistoryDialog);
            }
        });

        // Starts the video from the LOOKGIFTVIDEO ad location; the outcome comes back through the
        // callbacks in watchVideo.
        mIvOpen.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }

            watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTVIDEO());
        });

    }

    @Override
    protected void initView() {
        rxTimerUtils = RxTimerUtils.get();
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swiper);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        mIvRule = (ImageView) findViewById(R.id.iv_rule);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mIvRed = (ImageView) findViewById(R.id.iv_red);
        mTvCountDown = (TextView) findViewById(R.id.tv_count_down);
        mIvOpen = (ImageView) findViewById(R.id.iv_open);
        mIvNotOpen = (ImageView) findViewById(R.id.iv_not_open);
        mTvTodayMoney = (TextView) findViewById(R.id.tv_today_money);
        mTvLookUserHistory = (TextView) findViewById(R.id.tv_look_user_history);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mLlGetNameList = (LinearLayout) findViewById(R.id.ll_get_name_list);
        mLlAd = (LinearLayout) findViewById(R.id.ll_ad);
        mAdContainer = (FrameLayout) findViewById(R.id.ad_container);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        rewardAdapter = new LookLookRewardAdapter();
        mRvList.setAdapter(rewardAdapter);
        //更新分群信息
        CoreUserGroupManager.getInstance().onEnterActivity(_mActivity, 1);

        // Pull-to-refresh reruns the full load, and every result callback clears the refreshing
        // state.
        mSwipe.setOnRefreshListener(this::getData);
        // The banner loads once per view creation, and its row becomes visible only in onAdLoaded,
        // so a failed load leaves it hidden.
        loadBannerAd();

        //定时上报
        RecommendManager.getInstance().startIntervalTimer(_mActivity);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading overlay is hidden by the success callbacks or checkFail; the list failure
        // callbacks leave it up.
        showLoading(null);
        getData();
    }

    private void getData() {
        mCheckFailed = false;
        // The three requests are issued in this order off the main thread, and each callback stops
        // the refresh spinner itself rather than relying on one completion point.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                lookLookPresenter.loadRewardList();
                lookLookPresenter.loadUserRewardList();
                lookLookPresenter.check(1);
            }
        });
    }


    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getKKBANNER(), 0, new WzAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdLoaded() {
                mLlAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadError(WZAdError adError) {

            }

            @Override
            public void onAdShowError(WZAdError adError) {

            }

            @Override
            public void onAdInfoReceived(WzAdInfo tsAd) {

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


    @Override
    public boolean onBackPressedSupport() {
        // Whenever the header exists, back shows its exit dialog and consumes the event; the
        // superclass is reached only before initView has bound the header.
        if (null != mNhvHead) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }


    @Override
    public void checkSuccess(CheckBean bean) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // "2" hides the countdown and both buttons and shows the list; "0" shows only the not-open
        // button and hides the list; any other value, including null, falls to the claimable
        // branch.
        if ("2".equals(bean.getEnable())) {
            mTvCountDown.setVisibility(View.GONE);
            mIvOpen.setVisibility(View.GONE);
            mIvNotOpen.setVisibility(View.GONE);
            GlideUtils.withResId(mContext, R.drawable.ic_look_look_unred, mIvRed);
            mRvList.setVisibility(View.VISIBLE);
        } else if ("0".equals(bean.getEnable())) {
            mIvOpen.setVisibility(View.GONE);
            mIvNotOpen.setVisibility(View.VISIBLE);
            GlideUtils.withResId(mContext, R.drawable.ic_look_look_red, mIvRed);
            mRvList.setVisibility(View.GONE);
        } else {
            // Time since the last claim, minus the interval; a negative value means the cooldown
            // is still running. Example: a claim 20000 ms ago with a 60000 ms interval gives
            // -40000, so the button is hidden. With no stored time the default 0 makes the value
            // large and positive.
            Long upDataTime = SPUtils.get("LOOKLOOK_DAILY_TASKS", 0L);
            long differenceOfTime = System.currentTimeMillis() - upDataTime - QuickManager.INSTANCE.getIntervalTime();
            if (differenceOfTime < 0) {
                mIvOpen.setVisibility(View.GONE);
            } else {
                mIvOpen.setVisibility(View.VISIBLE);
            }
            mIvNotOpen.setVisibility(View.GONE);
            GlideUtils.withResId(mContext, R.drawable.ic_look_look_red, mIvRed);
            mRvList.setVisibility(View.VISIBLE);
            // Recomputes the same difference and, while it is negative, runs the countdown that
            // shows the button again when it ends.
            watchVideoTime();
        }
    }

    @Override
    public void checkFail(String e) {
        // Marks the round as failed so later list successes keep the error view that follows.
        mCheckFailed = true;
        mSwipe.setRefreshing(false);
        ToastUtils.toast(e);
        hideLoading();
        hideLoading(null);
        showErrorView();
    }

    @Override
    public void rewardListSuccess(LookRewardListBean rewardListBean) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        if (!mCheckFailed) {
            hideErrorView();
        }
        // A null bean or null list keeps the current rows, while an empty list clears them.
        if (rewardListBean != null) {
            if (rewardListBean.getList() != null) {
                rewardAdapter.replaceAll(rewardListBean.getList());
            }
        }
    }

    /**
     * List failures only toast and stop the spinner; they neither show the error view nor hide the
     * loading overlay.
     */
    @Override
    public void rewardListFail(String message) {
        mSwipe.setRefreshing(false);
        ToastUtils.toast(message);
    }

    @Override
    public void userRewardListSuccess(LookUserHistoryBean bean) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        if (!mCheckFailed) {
            hideErrorView();
        }
        if (bean != null) {
            // The total string is inserted unchanged into the caption; an empty value keeps the
            // previous text.
            if (!TextUtils.isEmpty(bean.getTotalReward())) {
                mTvTodayMoney.setText("今日累计已获得" + bean.getTotalReward() + "元");
            }
        }
    }

    @Override
    public void userRewardListFail(String message) {
        mSwipe.setRefreshing(false);
        ToastUtils.toast(message);
    }

    @Override
    public void rewardSuccess(LookRewardBean rewardBean) {
        //刷新用户信息
        UserInfoManager.getInstance().refreshUserInfo();
        // User info is refreshed even for a null bean, but a null bean shows no dialog, stores no
        // claim time and does not reload.
        if (null == rewardBean) {
            return;
        }
        //动态推荐节点策略已经下发配置
        RecommendNodesCfgBean recommendNodesCfg = RecommendManager.getInstance().recommendNodesCfg;
        // With a positive popup cap, reaching it through either the config's click count or the
        // "clickPopopDownload" counter sends the user to the plain dialog. A cap of zero or below
        // skips this check.
        if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0 && (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfg.getPopupMaxClickNum())) {
            LogUtils2.debug2("单日推荐点击数大于最大点击上限");
            showRewardDialog(rewardBean);
            return;
        }

        RecommendNodesBean nodesBean = RecommendManager.getInstance().recommendNodesBean;
        // The recommendation dialog is used only when nodes exist, one of the three ecpm or
        // front-end conditions holds and the "LooklookActiveLimitNum" counter is below the limit;
        // every other path shows the plain dialog.
        if (nodesBean != null && nodesBean.getList() != null && nodesBean.getList().size() > 0) {//有推荐的时候
            if (
                    (RecommendManager.getInstance().checkRewardEcpm() || RecommendManager.getInstance().checkFullEcpm() || FlowPolicyManager.getInstance().frontEndRec == 1)
            ) {
                if (TodaySpUtils.getInt("LooklookActiveLimitNum", 0) < RecommendManager.getInstance().getActiveLimitNum()) {//小于最大激活数量
                    recommendRewardDialog = new RecommendRewardDialog(_mActivity, "looklook", rewardBean.getReward(), 2);
                    if (!_mActivity.isFinishing() && !recommendRewardDialog.isShowing()) {
                        DialogQueueManager.INSTANCE.addTask(_mActivity, recommendRewardDialog);
                        // The counter grows only when the dialog is actually queued.
                        TodaySpUtils.putInt("LooklookActiveLimitNum", TodaySpUtils.getInt("LooklookActiveLimitNum", 0) + 1);
                    }
                    // The listener is attached even when the dialog was not queued. Dismissal
                    // stores the claim time, which starts the cooldown that checkSuccess and
                    // watchVideoTime read, and then reloads the screen.
                    recommendRewardDialog.setOnDismissListener(dialog -> {
                        SdkToastUtils.showToast(mContext, "领取成功");
                        SPUtils.put("LOOKLOOK_DAILY_TASKS", System.currentTimeMillis());
                        showLoading();
                        getData();

                        //刷新用户信息
                        UserInfoManager.getInstance().refreshUserInfo();
                        CustomerValueManager.getInstance().refreshUserValueConfig();
                    });
                } else {
                    showRewardDialog(rewardBean);
                }
            } else {
                showRewardDialog(rewardBean);
            }
        } else {
            showRewardDialog(rewardBean);
        }
    }

    @Override
    public void rewardFail(String message) {
        // A failed reward reloads the screen but stores no claim time, so no cooldown starts.
        ToastUtils.toast(message);
        showLoading();
        getData();
    }

    @Override
    public void onSupportVisible(boolean isFirstVisible) {
        super.onSupportVisible(isFirstVisible);
        // Runs on every visibility, so a pending group description dialog appears whenever the
        // user returns to this screen.
        CoreUserGroupManager.getInstance().showPendingDescDialog();
    }

    /**
     * Same dismissal flow as the recommendation dialog: toast, store the claim time, reload and
     * refresh the user info and value config.
     */
    private void showRewardDialog(LookRewardBean rewardBean) {
        rewardDialog = new LookLookRewardDialog(_mActivity, rewardBean.getReward());
        if (!_mActivity.isFinishing() && !rewardDialog.isShowing()) {
            DialogQueueManager.INSTANCE.addTask(_mActivity, rewardDialog);
        }
        rewardDialog.setOnDismissListener(dialog -> {
            SdkToastUtils.showToast(mContext, "领取成功");
            SPUtils.put("LOOKLOOK_DAILY_TASKS", System.currentTimeMillis());
            showLoading();
            getData();
            UserInfoManager.getInstance().refreshUserInfo();

            CustomerValueManager.getInstance().refreshUserValueConfig();
        });
    }

    public void watchVideo(String mPositionId) {
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", mPositionId, new QuickManager.OperateCallback() {
            @Override
            public void onSuccess(String msg) {
                // Hides the button once the video starts successfully, so the same packet cannot
                // be opened twice while the reward is pending.
                mIvOpen.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String scene, String errorMsg) {
            }

            @Override
            public void onAdInfo(WzAdInfo tsAdInfo) {
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onRewardResult(boolean success) {
                // Reports the ad's ecpm, adp, type and segment as read from the QuickManager
                // fields, with success coded as 1 or 0; the presenter answers through
                // rewardSuccess or rewardFail.
                lookLookPresenter.reportReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.adp, QuickManager.INSTANCE.adType, success ? 1 : 0, QuickManager.INSTANCE.segmentName);
            }
        });
    }

    public void watchVideoTime() {
        Long upDataTime = SPUtils.get("LOOKLOOK_DAILY_TASKS", 0L);
        long differenceOfTime = System.currentTimeMillis() - upDataTime - QuickManager.INSTANCE.getIntervalTime();
        if (differenceOfTime < 0) {
            // The absolute value of the negative difference is the remaining cooldown, for example
            // 40000 ms from -40000.
            long secondTime = Math.abs(differenceOfTime);
            if (rxTimerUtils != null) {
                // Cancels any running countdown so that repeated checkSuccess calls do not stack
                // timers on the same views.
                rxTimerUtils.cancel();
            }
            if (rxTimerUtils == null) {
                rxTimerUtils = RxTimerUtils.get();
            }
            rxTimerUtils.countdown(secondTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {
                    // The open button is hidden again on each tick, in case checkSuccess made it
                    // visible during the countdown.
                    mIvOpen.setVisibility(View.GONE);
                    mTvCountDown.setVisibility(View.VISIBLE);
                    mTvCountDown.setText(DateUtils.millis2String(time, "ss"));
                }

                @Override
                public void onComplete() {
                    // When the cooldown ends, the countdown text is swapped for the open button.
                    mTvCountDown.setVisibility(View.GONE);
                    mIvOpen.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // With no cooldown left, the button is shown at once.
            mTvCountDown.setVisibility(View.GONE);
            mIvOpen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch views after destruction, and stops
        // the interval reporting started in initView.
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
        //停止定时上报
        RecommendManager.getInstance().stopIntervalTimer();
    }
}
