/*
 * Runs a daily countdown jackpot screen: a nine-digit amount falls once per second for up to 30
 * minutes, shown next to a task list and a reward record list. initView builds the views and
 * adapters, then initData reports the visit and calls getData. getData asks the presenter, on a
 * background task, to check the jackpot and load rewards and tasks; the answers come back through
 * the MillionView callbacks. onCheckJackPot sets isEnable and calls initJackPot, which resumes a
 * run started earlier today or queues a loading dialog that starts a new one. Reward claims go
 * through loadRewardInfo, a notice dialog, a rewarded video and a per-view cooldown timer.
 */
package com.hz.wzsdk.wzactivities.million.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.CoreUserGroupManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.million.presenter.MillionPresenter;
import com.hz.wzsdk.wzactivities.million.ui2.MillionView;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MillionJackPotFragment extends BaseCoreFragment implements MillionView {

    /**
     * mTvCool stands in for the animation, showing either the video cooldown or the "come back
     * tomorrow" text.
     */
    private TextView mTvTime, mTvCool;
    private NodeHeadView mNhvHead;
    private ImageView mIvBack;
    private CustomGridView mCgvMoney;
    private LinearLayout mLlRecord;
    private RecyclerView mTaskRecyclerView, mRecordRecyclerView;

    private MillionMoneyAdapter mMoneyAdapter;
    private MillionTaskAdapter mTaskAdapter;
    private MillionRecordAdapter mRecordAdapter;
    /**
     * The money timer drives the per-second decrease; the countdown field holds the latest
     * cooldown timer, and every active one is also kept in mTimeCountDownMap.
     */
    private RxTimerUtils mMoneyRxTimerUtils, mCountDownRxTimerUtils;

    @AutoPresenter
    private MillionPresenter mPresenter;
    /**
     * Amount on display; each run starts at 100000000.
     */
    private int mNowRemainMoney;
    /**
     * Milliseconds left in the current run; mDefultTime is the run length, 30 * 60 * 1000 =
     * 1800000 ms.
     */
    private long mNowRemainTime, mDefultTime;
    private MillionLoadingDialog mLoadingDialog;
    private LottieAnimationView mLavAnim;
    private SwipeRefreshLayout mSwiper;
    private Random mRandom;
    /**
     * True between onResume and onPause; endJackPot only starts a new run while it is true.
     */
    private boolean mInNowFragment;
    /**
     * True when onCheckJackPot reported nothing left today (remain <= 0); it blocks task clicks
     * and keeps runs from starting.
     */
    private boolean isEnable;

    /**
     * Set when a run ends so that onResume or the notice dialog's dismissal can start the next
     * one.
     */
    private boolean mIsEndNowJackPot;
    /**
     * Cooldown timers keyed by the TextView they update; an entry for mTvCool stops
     * updateTodayLimit from overwriting the countdown text.
     */
    private Map<View, RxTimerUtils> mTimeCountDownMap;
    /**
     * True from the start of a rewarded video until it fails or the result dialog closes; while
     * set, onResume does not restart the run.
     */
    private boolean mIsWatchVideo;

    private FrameLayout mAdBanner;
    private LinearLayout mLlAdBanner;

    /**
     * Built with an empty argument bundle; the fragment reads no arguments.
     */
    public static MillionJackPotFragment newInstance() {
        Bundle args = new Bundle();
        MillionJackPotFragment fragment = new MillionJackPotFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_million_main;
    }

    @Override

    protected void initData() {
        // Closing from the head view pops this fragment; share results are ignored.
        mNhvHead.setData("OPEN_MILLION_JACKPOT", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onShareSucceeded() {
            }

            @Override
            public void onShareFailed(String message) {
            }

            @Override
            public void onClose() {
                pop();
            }
        });
        // Reports the daily visit before the first load.
        mPresenter.reportDailyJackPot();
        getData();
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh repeats the full load; the spinner is stopped in onCheckJackPot.
        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        mTaskAdapter.setOnItemClickListener((view, data, position) -> {
            onTaskItemClick(view, data, position);
        });

        mIvBack.setOnClickListener(view -> {
            onBackClicked(view);
        });

        mLavAnim.setOnClickListener(v -> {
            onVideoClicked(v);
        });
    }

    @Override
    protected void initView() {
        // Created first because updateTodayLimit and WatchVideoTime read the map.
        mTimeCountDownMap = new HashMap<>();
        mTvTime = (TextView) findViewById(R.id.tv_million_main_time);
        mTvCool = (TextView) findViewById(R.id.tv_million_main_cool);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        mIvBack = (ImageView) findViewById(R.id.iv_million_main_back);
        mCgvMoney = (CustomGridView) findViewById(R.id.cgv_million_main_money);
        mMoneyAdapter = new MillionMoneyAdapter(getActivity());
        mCgvMoney.setAdapter(mMoneyAdapter);

        mLavAnim = (LottieAnimationView) findViewById(R.id.lav_million_main_animbg);
        mLavAnim.playAnimation();

        mSwiper = (SwipeRefreshLayout) findViewById(R.id.swipe_million_main);
        mTaskRecyclerView = (RecyclerView) findViewById(R.id.rcv_million_main_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mTaskRecyclerView.setLayoutManager(layoutManager);
        mTaskAdapter = new MillionTaskAdapter();
        mTaskRecyclerView.setAdapter(mTaskAdapter);
        mTaskRecyclerView.setNestedScrollingEnabled(false);
        mLlRecord = (LinearLayout) findViewById(R.id.ll_million_main_reward_record);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecordRecyclerView = (RecyclerView) findViewById(R.id.rcv_million_main_reward_record_list);
        mRecordRecyclerView.setLayoutManager(manager);
        mRecordAdapter = new MillionRecordAdapter();
        mRecordRecyclerView.setAdapter(mRecordAdapter);

        mIsEndNowJackPot = false;
        CoreUserGroupManager.getInstance().onEnterActivity(_mActivity, 1);
        RecommendManager.getInstance().startIntervalTimer(_mActivity);

        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        loadBannerAd();
    }


    private void loadBannerAd() {
        // The banner row is made visible only once an ad has loaded; every other ad event is
        // ignored.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getGFJCBANNER(), 0, new WzAdListener() {
            @Override
            public void onAdInfoReceived(WzAdInfo info) {

            }

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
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
            public void onCountdown(long l) {

            }

            @Override
            public void onCountdownEnd(long l) {

            }
        });
    }


    /**
     * Cancels the money timer, the animation and every cooldown timer, then clears the flags so
     * that a late callback reaching endJackPot no longer starts a new run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMoneyRxTimerUtils != null) {
            mMoneyRxTimerUtils.cancel();
        }

        if (mLavAnim != null) {
            mLavAnim.cancelAnimation();
        }

        if (mTimeCountDownMap != null) {
            for (RxTimerUtils timer : mTimeCountDownMap.values()) {
                if (timer != null) {
                    timer.cancel();
                }
            }
            mTimeCountDownMap.clear();
        }

        mIsWatchVideo = false;
        mIsEndNowJackPot = false;
        mInNowFragment = false;
        RecommendManager.getInstance().stopIntervalTimer();
    }

    /**
     * When nothing is left, the run is ended first; initJackPot then runs in both cases and
     * redraws the amount and the tomorrow notice.
     */
    @Override
    public void onCheckJackPot(int remain) {
        mSwiper.setRefreshing(false);
        if (remain <= 0) {
            isEnable = true;
            endJackPot();
        } else {
            isEnable = false;
        }
        initJackPot();
    }

    /**
     * A null result keeps the current task list.
     */
    @Override
    public void onTaskList(MillionTaskBean taskBean) {
        if (null == taskBean) {
            return;
        }
        mTaskAdapter.replaceAll(taskBean.getList());
    }

    /**
     * The record section is hidden when there are no records and filled otherwise.
     */
    @Override
    public void onRewardList(MillionRewardBean rewardBean) {
        if (rewardBean == null || rewardBean.getList() == null || rewardBean.getList().size() == 0) {
            mLlRecord.setVisibility(View.GONE);
        } else {
            mLlRecord.setVisibility(View.VISIBLE);
            mRecordAdapter.replaceAll(rewardBean.getList());
        }
    }

    private void onBackClicked(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        pop();
    }

    private void onVideoClicked(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Type 2 marks the jackpot-share reward; mTvCool is passed along so that its cooldown
        // countdown can be shown there.
        mPresenter.loadRewardInfo(mTvCool, 2, ContentConfig.mBaseFinalBean.getHzAdLocation().getMillion_jackpot_video());
    }

    /**
     * When today's jackpot is used up, every click only shows the closed toast. Otherwise status 2
     * means done, status 1 requests the reward for the item's action type, and any other status
     * prompts the user to share the jackpot first.
     */
    private void onTaskItemClick(View view, MillionTaskBean.MillionTaskItemBean data, int position) {
        if (!isEnable) {
            if (data.getStatus() == 2) {
                ToastUtils.toast("当前任务已完成");
            } else if (data.getStatus() == 1) {
                // The item's status label is passed on so that its cooldown countdown can be shown
                // there.
                TextView item = (TextView) view.findViewById(R.id.tv_million_task_item_status_receive);
                mPresenter.loadRewardInfo(item, data.getActionType(), ContentConfig.mBaseFinalBean.getHzAdLocation().getMillion_jackpot_task());
            } else {
                ToastUtils.toast("快去瓜分奖池吧~");
            }
        } else {
            ToastUtils.toast("活动今日已结束，请明日再来");
        }
    }


    /**
     * All three presenter calls run in one background task, and their results return through
     * onCheckJackPot, onRewardList and onTaskList.
     */
    private void getData() {
        TaskCenter.getInstance().submit(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.checkJackPot();
                mPresenter.loadRewardList();
                mPresenter.loadTaskList();
            }
        });
    }

    /**
     * Works out where a run stands from the start time saved for today under
     * OPEN_MILLION_JACKPOTlong. With no saved time the value is 0, so the elapsed time is far over
     * 30 minutes and the else branch runs.
     */
    private void initJackPot() {
        mIsEndNowJackPot = false;
        long millis = TodaySpUtils.getLong("OPEN_MILLION_JACKPOTlong", 0);
        updateTodayLimit();
        mDefultTime = 30 * 60 * 1000;
        mNowRemainMoney = 100000000;
        mLoadingDialog = new MillionLoadingDialog(getActivity(), new MillionLoadingDialog.OnLoadingFinishListener() {
            @Override
            public void onFinish() {
                if (!isEnable) {
                    TodaySpUtils.putLong("OPEN_MILLION_JACKPOTlong", System.currentTimeMillis());
                    startJackPot();
                }
                // Logged whether or not a run was started.
                Log.e("pgaipcmillionfragment", "dialog cancle ");
            }
        });
        long nowMillis = System.currentTimeMillis() - millis;
        // Resume a jackpot opened earlier today while it still has time left
        if (!isEnable && nowMillis < mDefultTime) {
            mNowRemainTime = mDefultTime - nowMillis;
            // Resuming charges 55000 per elapsed second, just above any live tick (50000 to
            // 54999). After 10 minutes, sec = 600 and 100000000 - 600 * 55000 = 67000000. The
            // largest charge, 1799 * 55000 = 98945000, fits in an int.
            int sec = (int) (nowMillis / 1000);
            if (sec > 0) {
                mNowRemainMoney = mNowRemainMoney - sec * 55000;
            } else {
                // Under one second elapsed nothing has been charged yet, so the full amount stays.
                mNowRemainMoney = 100000000;
            }
            startJackPot();
            setMoney();
        } else {
            // Reached when no run was saved today, the saved run has expired, or the jackpot is
            // used up.
            mNowRemainTime = mDefultTime;
            if (!isEnable) {
                // Only the dialog's finish saves a start time and starts the run, so a used-up day
                // shows the full amount but never counts down.
                DialogQueueManager.INSTANCE.addTask(_mActivity, mLoadingDialog);
            }
            setMoney();
        }
    }

    /**
     * Returns a per-second drop from 50000 to 54999 inclusive.
     */
    private int getRandNumber() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        return mRandom.nextInt(5000) + 50000;
    }


    // Splits the remaining amount into nine digits, most significant first
    private void setMoney() {
        String[] arr = new String[9];
        List<String> s = new ArrayList<>();
        int remain = mNowRemainMoney;
        // Digits are collected least significant first and padded with "0": 67000000 gives
        // 0,0,0,0,0,0,7,6,0, and after the reverse it reads 067000000. A zero or negative amount
        // shows all zeros, and arr is used only for its length.
        for (int i = 0; i < arr.length; i++) {
            if (remain > 0) {
                s.add(i, remain % 10 + "");
                remain = remain / 10;
            } else {
                s.add(i, "0");
            }
        }
        Collections.reverse(s);
        mMoneyAdapter.replaceAll(s);
    }


    /**
     * One timer object is reused across runs. Each tick first takes away one second, then either
     * draws the new time and amount or ends the run once time or money reaches zero.
     */
    private void startJackPot() {
        if (mMoneyRxTimerUtils == null) {
            mMoneyRxTimerUtils = RxTimerUtils.get();
        }
        mMoneyRxTimerUtils.interval(1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                mNowRemainTime = mNowRemainTime - 1000;

                if (mNowRemainTime > 0 && mNowRemainMoney > 0) {
                    // For example, 1199000 ms left is shown as 19:59.
                    mTvTime.setText("剩余时间: " + DateUtils.millis2String(mNowRemainTime, "mm:ss"));
                    mNowRemainMoney = mNowRemainMoney - getRandNumber();
                    setMoney();
                } else {
                    endJackPot();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Does nothing while a cooldown timer owns mTvCool, so the running countdown text is not
     * replaced.
     */
    private void updateTodayLimit() {
        if (mTimeCountDownMap.get(mTvCool) == null) {
            if (isEnable) {
                mLavAnim.setVisibility(View.GONE);
                mTvCool.setVisibility(View.VISIBLE);
                mTvCool.setText("明日再来");
            } else {
                mLavAnim.setVisibility(View.VISIBLE);
                mTvCool.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the granted gold, labelled as a jackpot share for type 2 and as a task reward
     * otherwise. When the dialog closes, an ended run is restarted if the screen is in front;
     * otherwise the data is reloaded. A non-positive gold only clears the video flag and logs.
     */
    @Override
    public void onFakeJackPot(int type, int gold) {
        if (gold > 0) {
            String content = 2 == type ? "瓜分奖池" : "任务奖励";
            MillionNoticeDialog dialog = new MillionNoticeDialog(getActivity(), content, gold, true, new MillionNoticeDialog.OnNoticeListener() {
                @Override
                public void onWatch() {

                }

                @Override
                public void onDismiss() {
                    mIsWatchVideo = false;
                    if (mIsEndNowJackPot && mInNowFragment) {
                        endJackPot();
                    } else {
                        getData();
                    }
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        } else {
            mIsWatchVideo = false;
            Log.e("pgaipcmillion", "获取奖励失败--->" + gold);
        }
    }


    @Override
    public void onRewardInfoJackPot(TextView item, int type, RewardSignBean rewardBean, String sp) {
        String content = 2 == type ? "瓜分奖池" : "任务奖励";

        // A dialog is shown only when there is a non-empty sign and a positive gold value;
        // otherwise an error toast is shown.
        if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRewardSign()) && rewardBean.getGold() > 0) {
            MillionNoticeDialog dialog = new MillionNoticeDialog(getActivity(), content, rewardBean.getGold(), false, new MillionNoticeDialog.OnNoticeListener() {
                @Override
                public void onWatch() {
                    watchVideo(item, type, sp, rewardBean.getRewardSign());
                }

                @Override
                public void onDismiss() {

                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);


        } else {
            ToastUtils.toast("数据异常，请重试");
        }
    }

    /**
     * Stops the countdown and resets the display to the full amount and 30 minutes, then marks the
     * run as ended. The next run starts through initJackPot only while the fragment is in front;
     * otherwise onResume does it.
     */
    private void endJackPot() {
        if (mMoneyRxTimerUtils != null) {
            mMoneyRxTimerUtils.cancel();
        }
        mNowRemainTime = 30 * 60 * 1000;
        mTvTime.setText("");
        mNowRemainMoney = 100000000;
        setMoney();
        mIsEndNowJackPot = true;

        if (mInNowFragment) {
            initJackPot();
        }
    }


    /**
     * Elapsed time since the saved watch time, minus QuickManager's interval, tells whether the
     * cooldown is over. With an interval of 60000 and a last watch 20000 ms ago, the result is
     * -40000, so a 40-second countdown is shown instead of a video.
     */
    public void watchVideo(TextView item, int type, String sp, String rewardSign) {
        long spTimeSave = SPUtils.get(sp, 0L);
        long spTime = System.currentTimeMillis() - spTimeSave - QuickManager.INSTANCE.getIntervalTime();
        // Still cooling down since the last video: show the countdown instead
        if (spTime < 0) {
            WatchVideoTime(item, type, sp);
            return;
        }

        mIsWatchVideo = true;

        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", sp, new QuickManager.OperateCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // A failed start only clears the flag; no cooldown is saved.
                mIsWatchVideo = false;
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onRewardResult(boolean isVerify) {
                // Reports the reward with the ad's ecpm and segment, passing 1 or 0 depending on
                // whether the reward was verified. It then saves the current time under sp and
                // starts the cooldown.
                mPresenter.getReward(QuickManager.INSTANCE.ecpm, type, isVerify ? 1 : 0, QuickManager.INSTANCE.segmentName, rewardSign);

                SPUtils.put(sp, System.currentTimeMillis());
                WatchVideoTime(item, type, sp);
            }
        });

    }


    /**
     * While the head view exists, back opens its exit dialog rather than leaving.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Acts only while a cooldown remains, using the same calculation as watchVideo. Any timer
     * already attached to this view is cancelled first, so each view runs one countdown at a time.
     */
    public void WatchVideoTime(TextView item, int type, String sp) {
        long spTime = SPUtils.get(sp, 0L);
        long nowTime = System.currentTimeMillis() - spTime - QuickManager.INSTANCE.getIntervalTime();
        if (nowTime < 0) {
            long interval = Math.abs(nowTime);
            if (mTimeCountDownMap.get(item) != null) {
                mCountDownRxTimerUtils = mTimeCountDownMap.get(item);
                mCountDownRxTimerUtils.cancel();
            }
            mCountDownRxTimerUtils = RxTimerUtils.get();
            mCountDownRxTimerUtils.countdown(interval, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // For the jackpot-share reward, the animation is swapped for mTvCool during
                    // the countdown.
                    if (type == 2) {
                        mLavAnim.setVisibility(View.GONE);
                        mTvCool.setVisibility(View.VISIBLE);
                        item.setText(DateUtils.millis2String(number, "ss秒后再次瓜分"));
                    } else {
                        item.setText(DateUtils.millis2String(number, "ss"));
                    }
                }

                @Override
                public void onComplete() {
                    // Removing the entry hands mTvCool back to updateTodayLimit; the reload then
                    // refreshes task statuses and the jackpot state.
                    mTimeCountDownMap.remove(item);
                    if (type == 2) {
                        item.setText("明日再来");
                    } else {
                        item.setText("去领取");
                    }
                    getData();
                }
            });
            // Registered after starting so that the next call, or onDestroy, can cancel it.
            mTimeCountDownMap.put(item, mCountDownRxTimerUtils);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mInNowFragment = true;
        // A run that ended in the background is restarted on return, unless a video is playing; in
        // that case the result dialog's dismissal restarts it.
        if (mIsEndNowJackPot && !mIsWatchVideo) {
            endJackPot();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mInNowFragment = false;
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        // Each time the fragment becomes visible, any pending user-group dialog gets a chance to
        // show.
        CoreUserGroupManager.getInstance().showPendingDescDialog();
    }
}
