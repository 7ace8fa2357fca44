/*
 * Runs the bargaining screen, where each rewarded video earns one cut that moves a progress bar
 * toward a withdrawable cash amount. getData asks the presenter for user info, join permission and
 * the reward record list; the KanJiaView callbacks then write the shared fields (amounts, cut
 * count, progress state) and redraw the bar, buttons and record list. A cut click plays a rewarded
 * video through QuickManager, starts a cooldown countdown and asks the presenter for the cut
 * reward, whose result may open a queued withdrawal dialog. Withdrawing calls the presenter again,
 * and closing the success dialog reloads everything through getData.
 */
package com.hz.wzsdk.wzactivities.kanjia.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.CoreUserGroupManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;
import com.hz.wzsdk.wzactivities.kanjia.presenter.KanJiaPresenter;
import com.hz.wzsdk.wzactivities.kanjia.view.KanJiaView;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 砍价界面
 */
public class KanJiaFragment extends BaseCoreFragment implements KanJiaView {
    /**
     * Target of every load, cut and withdraw request; its answers return through the onUserInfo,
     * onIsAllowJoin, onRewardRecordList, onCotDownReward and onCotDownWithdraw callbacks.
     */
    @AutoPresenter
    private KanJiaPresenter mPresenter;

    private ImageView mIvBack;
    private NodeHeadView mNhvHead;

    private ImageView mIvBeforeWithdrawalBtn;
    private LottieAnimationView mLavBeforeWithdrawalAnim;

    private LinearLayout mLlBeforeWithdrawal;
    private LottieAnimationView mLavBeforeWithdrawal;

    private MultipleTextView mMtvAlreadyWithdrawal;

    private ProgressBar mPbProgress;
    private MultipleTextView mMtvProgressText;

    private ImageView mIvCutBtn;
    private TextView mTvCooling;
    private TextView mTvAllWithdrawal;

    private RecyclerView mRcvWithdrawalRecord;
    private KanJiaRecordAdapter mRecordAdapter;
    private KanJiaWithdrawalDialog mBeforeDialog;
    private SwipeRefreshLayout mSwiper;
    private LottieAnimationView mLavProgress, mLavKnife;

    private MineInfo mMineInfo;

    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    /**
     * Cut-driven share of a 10000-unit bar, kept between 0 and 8000; the other 2000 come from the
     * money amount at 20 units per 1.0.
     */
    private float mRemainMaxProgress = 0;
    /**
     * Number of server-reported cuts already folded into mRemainMaxProgress, so a reload only adds
     * cuts that are new since the last update.
     */
    private int mNowCutDownNum = 0;
    /**
     * Amount offered in a type 3 dialog, derived in updateProgressUi from the latest cut's
     * progress step and reward.
     */
    private float mNowCutDownProNum = 0;

    /**
     * A non-null entry for mTvCooling means a cooldown is running; the button-switching callbacks
     * return early while it exists so they do not reveal the cut button mid-countdown.
     */
    private Map<View, RxTimerUtils> mTimeCountDownMap = new HashMap<>();
    private float mAvailableAmount = 0;//可提现的金额
    /**
     * Total cut count from the server (rewardNum); mNowCutDownNum catches up to it.
     */
    private int mCutDownNum = 0;
    private boolean mIsAllowJoin;//是否允许参与砍价
    private float mAlreadyWithdrawMoney;//已提现金额

    /**
     * Preference key set to true once the five-second early-withdrawal tip has been shown, so it
     * plays only on the first qualifying visit.
     */
    private String BEFORE_WITHDRAWAL_RECORD_ANIM = "KANJIA_BEFORE_WITHDRAWAL_RECORD_ANIM";
    /**
     * Time of the last accepted pull-to-refresh, used to drop refreshes that come within 2000 ms
     * of it.
     */
    private long lastRefreshTime = 0;

    /**
     * 重写返回建
     *
     * @return
     */
    @Override
    public boolean onBackPressedSupport() {
        // The head view exists once initView has run, so back normally opens its exit dialog and
        // consumes the event; the fragment closes only through that dialog's onClose.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    private void onBackClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Unlike the system back key, the on-screen back button closes the screen directly without
        // the exit dialog.
        pop();
    }

    /**
     * 砍一刀按钮
     *
     * @param view
     */
    private void onCutClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // A cut is always a rewarded video; watchVideo turns it into a countdown instead when the
        // cooldown has not ended.
        watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
    }

    /**
     * 全部提现
     *
     * @param view
     */
    private void onAllWithdrawClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Type 2 withdraws the whole available amount after the wechat binding check.
        bindWechat(2);
    }

    /**
     * 砍价后的提现按钮
     *
     * @param view
     */
    private void onWithdrawClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Type 1 opens the withdrawal dialog for mAvailableAmount; this handler is attached to the
        // animated button that updateBeforeWithdrawalUi shows.
        bindWechat(1);
    }

    /**
     * 提前提现按钮
     *
     * @param view
     */
    private void onBeforeWithdrawTipClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Only shows a hint: when available plus already-withdrawn money reaches 100 the user is
        // pointed to full withdrawal, otherwise to cutting more.
        if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
            ToastUtils.toast("快去全部提现吧~");
        } else {
            ToastUtils.toast("快去砍一刀获取提前提现资格吧~");
        }

    }

    /**
     * 绑定微信
     */
    private void bindWechat(int type) {
        // A wxBind value of 1 goes straight to the dialog; otherwise the binding operation runs
        // first and the dialog opens only from its onSuccess, while a failure only shows its
        // message.
        if (mMineInfo != null && mMineInfo.getWxBind() == 1) {
            beforeWithdrawal(type);
        } else {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", null, new QuickManager.OperateCallback() {
                @Override
                public void onSuccess(String msg) {
                    beforeWithdrawal(type);
                }

                @Override
                public void onFail(String operate, String msg) {
                    ToastUtils.toast(msg);
                }

                @Override
                public void onRewardResult(boolean isVerify) {

                }

                @Override
                public void onAdInfo(WzAdInfo wzAdInfo) {

                }

                @Override
                public void onVideoPlayComplete() {

                }
            });
        }
    }

    /**
     * 进度条的增加逻辑
     *
     * @return
     */
    private float getCutDownNumProgress() {
        // 总进度条按 8000 计算，每一刀取剩余进度的 1/(刀数+16)，超过 7000 后每刀只加 0.1
        float mCurrentProgress = 0.1f;
        // Applies every cut not yet counted, one at a time, so loading a record with rewardNum 5
        // on a fresh screen runs five steps; with no new cuts it returns the initial 0.1.
        while (mCutDownNum > mNowCutDownNum) {
            // Once the cut share reaches 8000 it is pinned there and further cuts add nothing;
            // mNowCutDownNum then stops advancing.
            if (mRemainMaxProgress >= 8000) {
                mRemainMaxProgress = 8000;
                return mCurrentProgress;
            }
            mNowCutDownNum += 1;
            // Worked numbers from zero: cut 1 adds 8000/17 ≈ 470.59 (total 470.59), cut 2 adds
            // (8000 - 470.59)/18 ≈ 418.30 (total ≈ 888.89), so each step shrinks as the gap
            // closes.
            mCurrentProgress = (8000 - mRemainMaxProgress) / (mNowCutDownNum + 16);
            // The test uses the total before this step, so the step that first crosses 7000 still
            // uses the formula and only later steps add 0.1.
            if (mRemainMaxProgress >= 7000) {
                mCurrentProgress = 0.1f;
            }
            mRemainMaxProgress += mCurrentProgress;
            Log.e("pgaipckanjia", "第" + mNowCutDownNum + "刀---->砍 " + mCurrentProgress + " / 已砍" + mRemainMaxProgress);
        }
        // Returns only the size of the last applied step, which updateProgressUi uses for the
        // dialog amount.
        return mCurrentProgress;
    }

    /**
     * 初始化获取数据
     */
    private void getData() {
        // Three separate requests whose callbacks may arrive in any order; each callback only
        // touches the fields it receives.
        mPresenter.loadUserInfo();
        mPresenter.checkAllowJoin();
        mPresenter.loadRewardRecordList();
    }

    /**
     * 更新提前提现ui
     */
    private void updateBeforeWithdrawalUi(int beforeWithdrawFlag, float reward) {
        // Flag 1 means early withdrawal is open; on the first such visit only the intro tip is
        // played and no dialog is offered, even after a cut.
        if (beforeWithdrawFlag == 1) {
            if (!SPUtils.getBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, false)) {
                mLlBeforeWithdrawal.setVisibility(View.VISIBLE);
                mLavBeforeWithdrawal.playAnimation();
                // After five seconds the tip is hidden, the static button gives way to the
                // clickable animation, and the preference is stored so later updates take the else
                // branch.
                postDelayed(new Task() {
                    @Override
                    public void work(Object... args) {
                        mLlBeforeWithdrawal.setVisibility(View.GONE);
                        mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
                        mLavBeforeWithdrawalAnim.setVisibility(View.VISIBLE);
                        SPUtils.putBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, true);
                    }
                }, 5000);
            } else {
                // Later visits skip the tip and show the animated withdraw button at once.
                mLlBeforeWithdrawal.setVisibility(View.GONE);
                mLavBeforeWithdrawal.cancelAnimation();
                mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
                mLavBeforeWithdrawalAnim.setVisibility(View.VISIBLE);

                // Only cut results pass a positive reward, so reloads never open a dialog; with
                // 100 or more in total it offers full withdrawal (type 2), otherwise the small cut
                // amount (type 3).
                if (reward > 0) {
                    if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
                        beforeWithdrawal(2);
                    } else {
                        beforeWithdrawal(3);
                    }
                }
            }
        } else {
            mLlBeforeWithdrawal.setVisibility(View.GONE);
            mLavBeforeWithdrawalAnim.setVisibility(View.GONE);
            // Without the flag, the static hint button appears only if the intro tip has been
            // shown before.
            if (!SPUtils.getBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, false)) {
                mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
            } else {
                mIvBeforeWithdrawalBtn.setVisibility(View.VISIBLE);

            }
            // Same dialog choice as above, so a cut can offer withdrawal even while early
            // withdrawal is closed.
            if (reward > 0) {
                if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
                    beforeWithdrawal(2);
                } else {
                    beforeWithdrawal(3);
                }
            }
        }
    }

    /**
     * 更新自定义进度条
     *
     * @param reward
     */
    private void updateProgressUi(float reward) {
        try {
            // Money value that fills the last 2000 units of the bar; 100 or more counts as
            // complete.
            float mAmount = mAvailableAmount + mAlreadyWithdrawMoney;
            Log.e("pgaipckanjia", "mCutDownNum--->" + mCutDownNum);
            Log.e("pgaipckanjia", "amount--->" + mAmount + " ---mAvailableAmount " + mAvailableAmount);
            // With no cuts and no money the bar is cleared but the percentage text is left as it
            // was.
            if (mCutDownNum <= 0 && mAmount <= 0) {
                mCutDownNum = 0;
                mPbProgress.setProgress(0);
                return;
            }
            // A total of 100 or more fills the whole 10000-unit bar and reads 100, without
            // advancing the cut state.
            if (mAmount >= 100) {
                mMtvProgressText.setContentText("100");
                mPbProgress.setProgress(10000);
                return;
            }
            // Advances mRemainMaxProgress for any new cuts before the total is computed.
            float mCurrentProgress = getCutDownNumProgress();

            if (reward > 0) {
                // Example: a first cut step of 470.59 with reward 0.5 gives (470.59 + 10)/100 ≈
                // 4.81 as the type 3 amount.
                mNowCutDownProNum = (mCurrentProgress + (reward * 20)) / 100;
            }

            // Example: cut share 888.89 plus money 2.0 × 20 = 928.89 units, shown as 9.2889 after
            // formatting and set on the bar as 928.
            float mNowTotalProgress = mRemainMaxProgress + mAmount * 20;
            mMtvProgressText.setContentText(WithdrawalTextUtils.formatFloatPlain(mNowTotalProgress / 100));

            mPbProgress.setProgress((int) mNowTotalProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提前提现
     */
    private void beforeWithdrawal(int RewardType) {
        // Type 3 skips the device risk check; types 1 and 2 are refused with a toast when
        // RiskManager blocks withdrawals.
        if (RewardType != 3 && RiskManager.getInstance().isNoWithdraw()) {
            ToastUtils.toast("此设备异常，不允许提现");
        } else {
            float mNowBeforeWithdraMoney;
            // A type 3 amount of zero or less is raised to 0.1 and kept in the field, so the next
            // type 3 offer starts from at least that.
            if (RewardType == 3) {
                if (mNowCutDownProNum <= 0) {
                    mNowCutDownProNum = 0.1f;
                }
                mNowBeforeWithdraMoney = mNowCutDownProNum;
            } else {
                mNowBeforeWithdraMoney = mAvailableAmount;
            }
            // The dialog hands the chosen type back to the presenter, or starts another cut
            // through the same video path as the cut button.
            mBeforeDialog = new KanJiaWithdrawalDialog(getActivity(), mNowBeforeWithdraMoney, RewardType, new KanJiaWithdrawalDialog.WithdrawListener() {
                @Override
                public void onWithdraw(int rewardType) {
                    mPresenter.withdrawReward(rewardType);
                }

                @Override
                public void onCut() {
                    watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
                }
            });
            // Queued instead of shown directly, so it waits behind any dialog already in the
            // queue.
            DialogQueueManager.INSTANCE.addTask(_mActivity, mBeforeDialog);
        }
    }

    /**
     * 绑定ui和控件
     */
    @Override
    protected void initView() {
        // Join stays disallowed until onIsAllowJoin reports otherwise, which keeps the list
        // callbacks from changing the buttons early.
        mIsAllowJoin = false;
        mIvBack = (ImageView) findViewById(R.id.iv_fragment_kanjia_back);
        mIvBeforeWithdrawalBtn = (ImageView) findViewById(R.id.iv_fragment_kanjia_before_withdrawal);
        mLavBeforeWithdrawalAnim = (LottieAnimationView) findViewById(R.id.lav_fragment_kanjia_before_withdrawal);
        mLlBeforeWithdrawal = (LinearLayout) findViewById(R.id.ll_fragment_kanjia_before_withdrawal);
        mLavBeforeWithdrawal = (LottieAnimationView) findViewById(R.id.lav_fragment_kanjia_before_withdrawal2);

        mMtvAlreadyWithdrawal = (MultipleTextView) findViewById(R.id.mtv_fragment_kanjia_already_withdrawal);

        mPbProgress = (ProgressBar) findViewById(R.id.pb_fragment_kanjia_progress);
        mMtvProgressText = (MultipleTextView) findViewById(R.id.mtv_fragment_kanjia_progresstext);

        mIvCutBtn = (ImageView) findViewById(R.id.iv_fragment_kanjia_cutbtn);
        mTvAllWithdrawal = (TextView) findViewById(R.id.tv_fragment_kanjia_all_withdrawal);

        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mRcvWithdrawalRecord = (RecyclerView) findViewById(R.id.rcv_fragment_kanjia_withdrawal_record);
        mRcvWithdrawalRecord.setLayoutManager(mManager);
        mRecordAdapter = new KanJiaRecordAdapter();
        mRcvWithdrawalRecord.setAdapter(mRecordAdapter);

        mSwiper = (SwipeRefreshLayout) findViewById(R.id.swipe_kanjia_main);
        mLavProgress = (LottieAnimationView) findViewById(R.id.lav_fragment_kanjia_progress);
        mLavKnife = (LottieAnimationView) findViewById(R.id.lav_fragment_kanjia_knife);

        mTvCooling = (TextView) findViewById(R.id.tv_fragment_kanjia_all_cooling);
        // 启动间隔时长的定时器
        RecommendManager.getInstance().startIntervalTimer(_mActivity);

        // Paired with stopIntervalTimer in onDestroy, which ends the interval timer started just
        // above.
        CoreUserGroupManager.getInstance().onEnterActivity(_mActivity, 1);
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        // The banner row stays hidden unless the ad reports loaded; load or show errors leave it
        // hidden.
        loadBannerAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kanjia;
    }

    @Override
    protected void initData() {
        // initData relies on initView having bound the head view; its close action pops this
        // fragment, which is the exit path used by the back key.
        mNhvHead.setData("OPEN_KANJIA_KING", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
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
        getData();
    }

    /**
     * 绑定ui和点击事件
     */
    @Override
    protected void initListener() {
        super.initListener();
        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Accepts at most one reload every two seconds; a faster pull only stops the
                // spinner.
                if (System.currentTimeMillis() - lastRefreshTime > 2000) {
                    lastRefreshTime = System.currentTimeMillis();
                    mSwiper.setRefreshing(true);
                    getData();
                } else {
                    mSwiper.setRefreshing(false);
                }
               
            }
        });
        // Lambdas route each click to a handler that first drops fast double clicks.
        mIvBack.setOnClickListener(view -> onBackClick(view));
        mIvCutBtn.setOnClickListener(view -> onCutClick(view));
        // The animated early-withdrawal button withdraws with type 1.
        mLavBeforeWithdrawalAnim.setOnClickListener(view -> onWithdrawClick(view));
        mTvAllWithdrawal.setOnClickListener(view -> onAllWithdrawClick(view));
        mIvBeforeWithdrawalBtn.setOnClickListener(view -> onBeforeWithdrawTipClick(view));
    }

    private void loadBannerAd() {
        // 横幅广告
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getKYDBANNER(), 0, new WzAdListener() {
            @Override
            public void onAdLoaded() {
                // Revealing the container only on load keeps an empty banner area from taking
                // space.
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdInfoReceived(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onAdLoadError(WZAdError wzAdError) {

            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {

            }

            @Override
            public void onAdClosed() {


            }

            @Override
            public void onCountdownEnd(long currentDuration) {

            }

            @Override
            public void onCountdown(long seconds) {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    /**
     * Takes no parameters; the bundle is empty and everything is fetched in initData.
     */
    public static KanJiaFragment newInstance() {
        Bundle args = new Bundle();
        KanJiaFragment fragment = new KanJiaFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        // Runs on each visible change, so a pending description dialog is shown when the screen
        // returns.
        CoreUserGroupManager.getInstance().showPendingDescDialog();
    }

    @Override
    public void onUserInfo(MineInfo mineInfo) {
        // Any answer stops the refresh spinner; a null result keeps the previous user info, which
        // bindWechat checks.
        mSwiper.setRefreshing(false);
        if (mineInfo == null) {
            return;
        }
        mMineInfo = mineInfo;
    }

    @Override
    public void onIsAllowJoin(boolean isAllowJoin, String msg) {
        // A non-empty message is treated as a failure: the cut button is hidden and join stays
        // off, whatever isAllowJoin says.
        if (!TextUtils.isEmpty(msg)) {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.VISIBLE);
            mTvCooling.setText("明日再来");
            mIsAllowJoin = false;
            Log.e("pgaipckanjia", "onIsAllowJoin--->" + msg);
            return;
        }
        // The all-withdrawal button is hidden here; onRewardRecordList may show it again when the
        // server flag is 1.
        mTvAllWithdrawal.setVisibility(View.GONE);
        mIsAllowJoin = isAllowJoin;
        if (isAllowJoin) {
            // Even when allowed, a running cooldown keeps the countdown text in place of the cut
            // button.
            if (mTimeCountDownMap.get(mTvCooling) == null) {
                mIvCutBtn.setVisibility(View.VISIBLE);
                mTvCooling.setVisibility(View.GONE);
            }
        } else {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.VISIBLE);
            mTvCooling.setText("明日再来");
        }
    }

    @Override
    public void onRewardRecordList(KanJiaRewardRecordBean result) {
        mSwiper.setRefreshing(false);
        // A null result leaves amounts and progress unchanged but still stops the spinner.
        if (result == null) {
            return;
        }
        mAlreadyWithdrawMoney = result.getAlreadyWithdrawMoney();
        mMtvAlreadyWithdrawal.setContentText(mAlreadyWithdrawMoney + "");
        mAvailableAmount = result.getAvailableAmount();
        mCutDownNum = result.getRewardNum();
        updateProgressUi(0);
        updateBeforeWithdrawalUi(result.getBeforeWithdrawFlag(), 0);
        // An empty or null list leaves the earlier rows in the adapter.
        if (result.getList() != null && result.getList().size() > 0) {
            mRecordAdapter.replaceAll(result.getList());
        }
        // If this arrives before onIsAllowJoin has set the flag, the button choice below is
        // skipped for this load.
        if (!mIsAllowJoin) {
            return;
        }
        if (mTimeCountDownMap.get(mTvCooling) != null) {
            return;
        }

        // allWithdrawFlag 1 replaces the cut button with full withdrawal; any other value restores
        // the cut button.
        if (result.getAllWithdrawFlag() == 1) {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.VISIBLE);
        } else {
            mIvCutBtn.setVisibility(View.VISIBLE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.GONE);
        }
    }

    //刷新余额
    @Override
    public void onCotDownReward(KanJiaRewardRecordBean result) {
        if (result == null) {
            return;
        }
        ToastUtils.toast("砍价成功");
        mAvailableAmount = result.getAvailableAmount();
        mAlreadyWithdrawMoney = result.getAlreadyWithdrawMoney();
        mMtvAlreadyWithdrawal.setContentText(mAlreadyWithdrawMoney + "");
        mAvailableAmount = result.getAvailableAmount();
        mCutDownNum = result.getRewardNum();
        // Passing the real reward lets updateProgressUi set the type 3 amount and
        // updateBeforeWithdrawalUi open a withdrawal dialog.
        updateProgressUi(result.getReward());
        updateBeforeWithdrawalUi(result.getBeforeWithdrawFlag(), result.getReward());
        // Same button choice as onRewardRecordList, gated by join permission and any running
        // cooldown.
        if (!mIsAllowJoin) {
            return;
        }
        if (mTimeCountDownMap.get(mTvCooling) != null) {
            return;
        }
        if (result.getAllWithdrawFlag() == 1) {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.VISIBLE);
        } else {
            mIvCutBtn.setVisibility(View.VISIBLE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCotDownWithdraw(int RewardType, KanJiaRewardRecordBean result, String msg) {
        // No result or a zero amount counts as failure and only the presenter's message is shown.
        if (result == null || result.getWithdrawMoney() <= 0) {
            Log.e("pgaipckanjia", "onCotDownWithdraw--->提现失败 金额为0");
            ToastUtils.toast(msg + "");
            return;
        } else {
            String mTopTitle, mTipTitle;
            // The result's reward type picks the dialog text: 1 for cash paid out, 2 for money
            // moved to the balance; any other value ends without a dialog.
            if (result.getRewardType() == 1) {
                mTopTitle = "提现成功";
                mTipTitle = "现金已经发送到您的现金账户。";
            } else if (result.getRewardType() == 2) {
                mTopTitle = "存入余额";
                mTipTitle = "提现失败，现金已存入余额。";
            } else {
                Log.e("pgaipckanjia", "onCotDownWithdraw-->RewardType-->" + result.getRewardType());
                return;
            }
            // After a full withdrawal every local progress field returns to zero, so the next
            // reload rebuilds the bar from the server's new cut count.
            if (RewardType == 2) {
                mAvailableAmount = 0;
                mAlreadyWithdrawMoney = 0;
                mCutDownNum = 0;
                mPbProgress.setProgress(0);
                mMtvProgressText.setContentText("0");
                mRemainMaxProgress = 0;
                mNowCutDownProNum = 0;
                mNowCutDownNum = 0;
            }
            // The dialog's next button starts a new cut through the same video path.
            CommonWithdrawalSuccessDialog dialog = new CommonWithdrawalSuccessDialog(getActivity(), mTopTitle, WithdrawalTextUtils.formatAmountTrimmed(result.getWithdrawMoney()), mTipTitle, "继续砍", ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
            dialog.setNextClickListener(new CommonWithdrawalSuccessDialog.NextClickListener() {
                @Override
                public void onNextClick() {
                    watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
                }
            });
            // Reloading on dismiss brings amounts, buttons and records in line with the server
            // after the withdrawal.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    //刷新一次列表
                    getData();
                }
            });
            // Queued like the withdrawal dialog so it waits behind any dialog already showing.
            DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every cooldown timer so none calls back into the destroyed views, then clears
        // the map.
        RecommendManager.getInstance().stopIntervalTimer();
        for (RxTimerUtils timer : mTimeCountDownMap.values()) {
            timer.cancel();
        }
        mTimeCountDownMap.clear();
    }

    /**
     * 观看视频相关
     */
    public void watchVideo(TextView view, String location) {
        // Reads the last reward time stored under a per-location key, with 0 when none has been
        // stored.
        long mStartTime = (long) SPUtils.get("loop_watch_reward_time_" + location, 0L);
        // Example: with a 30000 ms interval and a reward 10000 ms ago, l = 10000 - 30000 = -20000,
        // so the cooldown still has 20 seconds left.
        long l = System.currentTimeMillis() - mStartTime - QuickManager.INSTANCE.getIntervalTime();
        // Inside the cooldown no video plays; only the countdown is (re)started.
        if (l < 0) {
            WatchVideoTime(view, location);
        } else {
            QuickManager.INSTANCE.start(_mActivity, 2,
                    "OPERATE_WATCH_VIDEO", location, location, new QuickManager.OperateCallback() {
                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onFail(String operate, String msg) {
                            Logger2.logError("wzdev", "签到任务失败回调  modOpt：" + operate + "   msg:" + msg);
                        }

                        @Override
                        public void onRewardResult(boolean isVerify) {
                            WatchVideoTime(view, location);
                            // The countdown starts only if the stored time now falls inside the
                            // interval; the cut request sends the ad's ecpm and uuid with 1 for a
                            // verified reward and 0 otherwise.
                            mPresenter.requestCotDownReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.uuid, isVerify ? 1 : 0);
                        }

                        @Override
                        public void onAdInfo(WzAdInfo wzAdInfo) {

                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }
                    });
        }
    }

    /**
     * 倒计时相关
     *
     * @param view
     */
    public void WatchVideoTime(TextView view, String location) {
        // Recomputes the remaining cooldown the same way as watchVideo; when it has already ended
        // nothing is changed.
        long mStartTime = (long) SPUtils.get("loop_watch_reward_time_" + location, 0L);
        long l = System.currentTimeMillis() - mStartTime - QuickManager.INSTANCE.getIntervalTime();
        if (l < 0) {
            long abs = Math.abs(l);
            RxTimerUtils mRxTimerUtils;
            // Reuses and cancels the view's existing timer so a second call restarts the countdown
            // instead of running two.
            if (mTimeCountDownMap.get(view) != null) {
                mRxTimerUtils = mTimeCountDownMap.get(view);
                mRxTimerUtils.cancel();
            } else {
                mRxTimerUtils = RxTimerUtils.get();
            }

            mIvCutBtn.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.VISIBLE);
            // abs is the remaining time in milliseconds, e.g. 20000 for the example above.
            mRxTimerUtils.countdown(abs, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long minute) {
                    // Only the seconds field of the remaining time is shown.
                    mTvCooling.setText(DateUtils.millis2String(minute, "ss") + " 秒再砍");
                }

                @Override
                public void onComplete() {
                    // Removing the entry clears the cooldown gate, so the reload below can show
                    // the cut or all-withdrawal button again.
                    if (mTimeCountDownMap.get(view) != null) {
                        mTimeCountDownMap.get(view).cancel();
                        mTimeCountDownMap.remove(view);
                    }
                    mTvCooling.setText("明日再来");
                    // Reloading asks the server for join permission and counts, which sets the
                    // final button state.
                    getData();

                }
            });
            // Stored after starting, which is what marks the cooldown as running for the other
            // callbacks.
            mTimeCountDownMap.put(view, mRxTimerUtils);


        }

    }
}
