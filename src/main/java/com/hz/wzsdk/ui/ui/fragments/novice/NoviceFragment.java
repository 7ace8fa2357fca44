/*
 * Drives a three-round newcomer task page: it loads the user's balances and the novice
 * configuration through the presenter, then fills the round tabs, progress bar, reward total and
 * withdraw button from the presenter's callbacks. The selected tab picks which round's task list
 * feeds the adapter, and that same index later decides the round type sent when a reward is
 * claimed. Task buttons either launch the task through the quick-operation manager or claim a
 * finished task's reward. Most actions that change assets end by refreshing user info or reloading
 * the config, so the page redraws from fresh server data. Visibility changes show or hide the
 * floating red packet through EventBus tags.
 */
package com.hz.wzsdk.ui.ui.fragments.novice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.NumberFormatUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerActivityManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.WithdrawalToBalanceDialog;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.adapter.novice.NoviceTaskAdapter;
import com.hz.wzsdk.ui.ui.dialog.NoviceEndDialog;
import com.hz.wzsdk.ui.ui.dialog.NoviceExplainDialog;
import com.hz.wzsdk.ui.wallet.novice.NovicePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：新手页面
 */
public class NoviceFragment extends BaseCoreFragment implements MultiFissionContract.NoviceView {
    /**
     * Injected by the base fragment; every load, claim, report and withdrawal goes through it and
     * returns via the NoviceView callbacks below.
     */
    @AutoPresenter private NovicePresenter mNovicePresenter;

    private SwipeRefreshLayout swNovice;
    private NoviceEndDialog dialog;
    private CustomToolBar ctb;
    private RelativeLayout rlCashEnter;
    private RelativeLayout rlGoldEnter;
    private MultipleTextView mtvMoneyBalance;
    private MultipleTextView mtvGoldBalance;
    private MultipleTextView mtvCountDown;
    private ImageView ivQm;
    private RelativeLayout rlRoundOne;
    private RelativeLayout rlRoundSec;
    private RelativeLayout rlRoundTrd;
    private RecyclerView mRecycler;
    private TextView tvWithdraw;
    /**
     * The three tab lists are filled in the same order in initView, so position 0, 1 and 2 in each
     * list refer to rounds one, two and three, and changeTab relies on that alignment.
     */
    private List<RelativeLayout> rlTabList;
    private List<ColourTextView> ctvTitleList;
    private List<MultipleTextView> mtvDescList;
    private ColourTextView ctvRoundOne;
    private ColourTextView ctvRoundSec;
    private ColourTextView ctvRoundTrd;
    private MultipleTextView mtvRoundOne;
    private MultipleTextView mtvRoundSec;
    private MultipleTextView mtvRoundTrd;
    private View vSplitOne;
    private View vSplitTwo;
    private NoviceTaskAdapter mNoviceTaskAdapter;
    private CountDownTimer noviceLifeTimer;
    private CountDownTimer roundSecTimer;
    private CountDownTimer roundTrdTimer;
    /**
     * Currently selected tab, set only by changeTab; it also picks the round whose type is sent
     * with a reward claim.
     */
    private int index;
    private ImageView ivNovicePocket;
    private RelativeLayout rlNovicePocket;
    private ProgressBar pbNovice;

    private ColourTextView ctvReward;
    private ColourTextView mCtvNoviceDesc;

    private NoviceExplainDialog mNoviceExplainDialog;

    private static final int TOTAL_ROUND = 3;
    private MineInfo mMineInfo;
    private NoviceCfgBean mNoviceCfgBean;

    /**
     * Set once a null config has triggered the end dialog, so later null results don't open it
     * again; it also stops the floating red packet from being shown when the page is hidden.
     */
    private boolean isFinished = false;
    private LinearLayout mLlBullet;
    private LinearLayout mLlBullet2;
    /**
     * Task completion as a whole percentage, computed in onNoviceCfgResult and used as the
     * progress animation's end value.
     */
    private int pbSetNum;

    /**
     * 提现
     */
    private void onWithdrawClick(View v) {
        // Nothing can be withdrawn before a config has loaded, because the amount comes from it.
        if (mNoviceCfgBean == null) {
            return;
        }
        // A device flagged by the risk check is refused before any network call.
        if (RiskManager.getInstance().isNoNewerTask()) {
            ToastUtils.toast("此设备异常，不允许操作");
            return;
        }
        //判断不为保存到余额并且提现金额<0.1元，提示0.1元以上才能提现
        if (!getResources().getString(R.string.hzwz_save_to_balance).equals(tvWithdraw.getText().toString()) &&
            mNoviceCfgBean.getActBalance() < 0.1) {
            // The 0.1 floor applies only to a real withdrawal; when the button reads
            // save-to-balance, any amount may be moved.
            ToastUtils.toast("提现金额小于0.1元，提现失败");
            return;
        }

        //判断不为保存到余额，再去进行登录及授权
        if (!getResources().getString(R.string.hzwz_save_to_balance).equals(tvWithdraw.getText().toString())) {
            // A real withdrawal first needs login plus WeChat authorisation; the request is only
            // sent from onAuthSuccess, while a plain login success just refreshes user info.
            HZWzLogin.OnLoginAuthListener onLoginAuthListener = new HZWzLogin.OnLoginAuthListener() {
                @Override
                public void onAuthSuccess() {
                    showLoading();
                    mNovicePresenter.withdraw(mNoviceCfgBean.getActBalance());
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.toast(message);
                }

                @Override
                public void onLoginSuccess() {
                    UserInfoManager.getInstance().refreshUserInfo();
                }

                @Override
                public void onCancel() {

                }
            };
            LoginApi.getInstance().loginAndWxAuth(getActivity(), onLoginAuthListener);
        } else {
            // Save-to-balance needs no authorisation, so the request goes out directly with the
            // whole current balance.
            showLoading();
            mNovicePresenter.withdraw(mNoviceCfgBean.getActBalance());
        }
    }


    /**
     * 第一关
     */
    private void onRoundOneClick(View v) {
        changeTab(0);
    }

    /**
     * 第二关
     */
    private void onRoundSecClick(View v) {
        changeTab(1);
    }

    /**
     * 第三关
     */
    private void onRoundTrdClick(View v) {
        changeTab(2);
    }

    /**
     * Highlights tab i, paints every other tab in the inactive style and swaps the adapter's data
     * to round i's tasks; it does nothing before a config is loaded.
     */
    private void changeTab(int i) {
        if (mNoviceCfgBean == null) {
            return;
        }
        index = i;
        //1.tab处理
        rlTabList.get(i).setBackground(null);
        ctvTitleList.get(i).setTextColor(ResUtils.getColor(R.color.hzwz_color_1920));
        mtvDescList.get(i).setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_7175));
        mtvDescList.get(i).setContentTextColor(ResUtils.getColor(R.color.hzwz_color_7175));
        mtvDescList.get(i).setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_7175));
        // Later iterations overwrite the divider visibility set by earlier ones: selecting round
        // one or two ends with only the second divider shown, while selecting round three ends
        // with only the first shown.
        for (int j = 0; j < rlTabList.size(); j++) {
            if (j != i) {
                if (j == 0) {
                    rlTabList.get(j).setBackground(ResUtils.getDrawable(R.drawable.shape_novice_task_head_bg3));
                    vSplitOne.setVisibility(View.VISIBLE);
                    vSplitTwo.setVisibility(View.INVISIBLE);
                } else if (j == rlTabList.size() - 1) {
                    rlTabList.get(j).setBackground(ResUtils.getDrawable(R.drawable.shape_novice_task_head_bg2));
                    vSplitOne.setVisibility(View.INVISIBLE);
                    vSplitTwo.setVisibility(View.VISIBLE);
                } else {
                    rlTabList.get(j).setBackground(ResUtils.getDrawable(R.drawable.shape_novice_task_head_bg1));
                }
                ctvTitleList.get(j).setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                mtvDescList.get(j).setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                mtvDescList.get(j).setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                mtvDescList.get(j).setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            }
        }
        //2.刷新数据
        mNoviceTaskAdapter.replaceAll(mNoviceCfgBean.getTaskInfo().get(i).getTaskList());
    }

    /**
     * 完成任务点击处理
     */
    private void onTaskChildClick(View view, NoviceCfgBean.Task
            task, int position) {
        // Status 1 means the task is still to do, status 2 means its reward can be claimed, and
        // onNoviceCfgResult treats status 3 as done.
        if (task.getStatus() == 1) {
            // If the product's app is already installed it is simply launched and the handler
            // returns, so no enter statistic is reported for that click.
            if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(task.getTargetAppPackageName
                    ()) && AppUtils.isInstallApp(task.getTargetAppPackageName())) {
                AppUtils.launchApp(task.getTargetAppPackageName());
                return;
            }
            if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL")) {
                try {
                    // For product tasks the function parameter is expected to hold a numeric id; a
                    // non-numeric value is only logged and the task still starts.
                    int id = Integer.parseInt(task.getFuncParam());
                    PutStatHelper.getInstance().reportEnter(id, PutStatHelper.PutStatLocationEnumNew.LOC_NEW_REDENVELOPES.index);
                } catch (Exception e) {
                    Log.e("NoviceTask", "签到任务，参数异常：funcParam--" + task.getFuncParam());
                    e.printStackTrace();
                }
            }
            //激励视频功能param：NEWTASK
            if (TextUtils.equals("OPERATE_WATCH_VIDEO", task.getFuncOpt())
                || TextUtils.equals("OPERATE_VOICE_RED_POCKET", task.getFuncOpt())
                || TextUtils.equals("OPERATE_NOVEL_VIDEO", task.getFuncOpt())) {
                // Video-style tasks have their parameter replaced with the newcomer ad location
                // from the global config before starting, so the ad is served from that placement.
                task.setFuncParam(ContentConfig.mBaseFinalBean.getHzAdLocation().getNEWTASK());
            } else if (TextUtils.equals("DRAW_VIDEO", task.getFuncOpt())) {
                // Draw-video tasks get the fixed parameter "showToast" instead.
                task.setFuncParam("showToast");
            }

            // The trailing 1 and "NEWCOMER_TASKS" are passed through unchanged to the
            // quick-operation manager with every task started here.
            QuickManager.INSTANCE.start(getActivity(), task.getFuncType(), task.getFuncOpt(), task.getFuncParam(),
                new QuickManager.OperateCallback() {
                    @Override
                    public void onSuccess(String operate) {
                        // Only watch-video and novel-video successes are reported back as task
                        // progress; the report's result arrives in onVideoReport.
                        if (TextUtils.equals(operate, "OPERATE_WATCH_VIDEO")
                            || TextUtils.equals(operate, "OPERATE_NOVEL_VIDEO")) {
                            mNovicePresenter.reportVideoTask(task.getTaskKey());
                        } else if (TextUtils.equals(operate, "OPERATE_BIND_WECHAT") || TextUtils.equals(operate,
                            "OPERATE_BIND_PHONE")) {
                            // Binding WeChat or a phone refreshes user info after a 2000 ms delay
                            // rather than at once.
                            RxTimerUtils.get().timer(2000, new RxTimerUtils.OnRxTimer() {

                                @Override
                                public void doNext(long number) {
                                    UserInfoManager.getInstance().refreshUserInfo();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        } else if (TextUtils.equals("OPEN_NOTIFICATION", operate)) {
                            // Enabling notifications can change task status, so the whole config
                            // is reloaded.
                            getData();
                        }
                    }

                    @Override
                    public void onRewardResult(boolean s) {

                    }

                    @Override
                    public void onAdInfo(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onFail(String adId, String errMsg) {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }
                },1,"NEWCOMER_TASKS");
        } else if (task.getStatus() == 2) { //领取
            // Claiming is blocked on a flagged device, just like withdrawal.
            if (RiskManager.getInstance().isNoNewerTask()) {
                ToastUtils.toast("此设备异常，不允许操作");
                return;
            }
            showLoading();
            // The round type is taken from the currently selected tab, which matches the round
            // whose list produced this task item.
            mNovicePresenter.receiveNoviceReward(task.getTaskKey(), task.getTaskId(), mNoviceCfgBean.getTaskInfo().get(index).getType());
        }
    }

    /**
     * 现金收益
     */
    private void onCashEnterClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWAL");
    }

    /**
     * 赚金币
     */
    private void onGoldEnterClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE");
    }

    /**
     * Shown after a successful withdrawal whose reward type is 2.
     */
    private void showWithdrawToBalanceDialog() {
        new WithdrawalToBalanceDialog(_mActivity).show();
    }

    /**
     * Leaves this fragment from the toolbar back button.
     */
    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_novice;
    }

    /**
     * Clears both loading overlays, the error view and the pull-to-refresh spinner, so any
     * callback can reset the screen no matter which indicator was showing.
     */
    public void hideAllCover() {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        swNovice.setRefreshing(false);
    }

    /**
     * Views and the adapter must already exist, since every listener here is attached to fields
     * set in initView.
     */
    @Override
    protected void initListener() {
        super.initListener();
        //onRefresh
        swNovice.setOnRefreshListener(() -> getData());
        //返回
        ctb.setOnBackClickListener(this::onBackClick);
        //现金收益
        rlCashEnter.setOnClickListener(this::onCashEnterClick);
        //赚金币
        rlGoldEnter.setOnClickListener(this::onGoldEnterClick);
        //问号
        ivQm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explain dialog is built once in initView and its text is filled from each
                // config result, so it shows the latest rule text.
                DialogQueueManager.INSTANCE.addTask(getActivity(), mNoviceExplainDialog, true);
            }
        });
        /* 第一关  */
        rlRoundOne.setOnClickListener(this::onRoundOneClick);
        /* 第二关  */
        rlRoundSec.setOnClickListener(this::onRoundSecClick);
        /* 第三关  */
        rlRoundTrd.setOnClickListener(this::onRoundTrdClick);
        /* 提现  */
        tvWithdraw.setOnClickListener(this::onWithdrawClick);
        /*任务子项点击  */
        mNoviceTaskAdapter.setOnItemChildClickListener(R.id.tv_btn, this::onTaskChildClick);

    }

    /**
     * Looks up every view, groups the round tabs into parallel lists and creates the adapter;
     * initListener and the config callbacks depend on all of these being set.
     */
    @Override
    protected void initView() {
        swNovice = findViewById(R.id.sw_novice);
        ctb = findViewById(R.id.ctb);
        rlCashEnter = findViewById(R.id.rl_cash_enter);
        rlGoldEnter = findViewById(R.id.rl_gold_enter);
        mtvMoneyBalance = findViewById(R.id.mtv_money_balance);
        mtvGoldBalance = findViewById(R.id.mtv_gold_balance);
        mtvCountDown = findViewById(R.id.mtv_count_down);
        ivQm = findViewById(R.id.iv_qm);
        /* 第一关  */
        rlRoundOne = findViewById(R.id.rl_round_one);
        /* 第二关 */
        rlRoundSec = findViewById(R.id.rl_round_sec);
        /* 第三关  */
        rlRoundTrd = findViewById(R.id.rl_round_trd);
        ctvRoundOne = findViewById(R.id.ctv_round_one);
        ctvRoundSec = findViewById(R.id.ctv_round_sec);
        ctvRoundTrd = findViewById(R.id.ctv_round_trd);
        mtvRoundOne = findViewById(R.id.mtv_round_one);
        mtvRoundSec = findViewById(R.id.mtv_round_sec);
        mtvRoundTrd = findViewById(R.id.mtv_round_trd);
        vSplitOne = findViewById(R.id.v_split_one);
        vSplitTwo = findViewById(R.id.v_split_two);
        /*进度*/
        ivNovicePocket = findViewById(R.id.iv_novice_pocket);
        rlNovicePocket = findViewById(R.id.rl_novice_pocket);

        ctvReward = findViewById(R.id.ctv_reward);
        pbNovice = findViewById(R.id.pb_novice);
        mCtvNoviceDesc = findViewById(R.id.ctv_novice_desc);
        /*列表  */
        rlTabList = new ArrayList<>();
        // Adding order must match the other two lists so one index addresses one round across all
        // three.
        rlTabList.add(rlRoundOne);
        rlTabList.add(rlRoundSec);
        rlTabList.add(rlRoundTrd);
        ctvTitleList = new ArrayList<>();
        ctvTitleList.add(ctvRoundOne);
        ctvTitleList.add(ctvRoundSec);
        ctvTitleList.add(ctvRoundTrd);
        mtvDescList = new ArrayList<>();
        mtvDescList.add(mtvRoundOne);
        mtvDescList.add(mtvRoundSec);
        mtvDescList.add(mtvRoundTrd);
        /* recycle  */
        mRecycler = findViewById(R.id.rcv);
        mNoviceTaskAdapter = new NoviceTaskAdapter();
        mRecycler.setAdapter(mNoviceTaskAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        /* 提现  */
        tvWithdraw = findViewById(R.id.tv_withdraw);

        // Created empty here; onNoviceCfgResult supplies its rule text.
        mNoviceExplainDialog = new NoviceExplainDialog(getActivity());
    }

    /**
     * Left empty; loading starts in onFirstLoadRemoteData instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * Cancels any countdown timers that were created and asks the dialog API to show its chap
     * dialog on the host activity as the page goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each timer is null-checked because none may have been started.
        if (noviceLifeTimer != null) {
            noviceLifeTimer.cancel();
        }
        if (roundSecTimer != null) {
            roundSecTimer.cancel();
        }
        if (roundTrdTimer != null) {
            roundTrdTimer.cancel();
        }
        DialogApi.getInstance().showChap(_mActivity);
    }

    /**
     * Any presenter failure clears all indicators first, then shows the error view.
     */
    @Override
    public void onError(String message) {
        hideAllCover();
        showErrorView(true);
    }

    /**
     * Listens for broadcast user info and a refresh tag; both lead to a fresh config load.
     */
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        Log.d("Novice", "---onEvent---" + event);
        // New user info updates the balances and also reloads the config, since asset changes can
        // change task status.
        if (event instanceof MineInfo) {
            onUserInfoResult((MineInfo) event);
            getData();
        } else if (event instanceof String) {
            // Only the configured refresh-newer-red-data tag triggers a reload; other strings are
            // ignored.
            if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data(), (String) event)) {
                LogUtils2.logInfo(TAG, "通知弹窗定时===>REFRESH_NEWER_RED_DATA");
                getData();
            }
        }
    }

    /**
     * First visible load: shows the full-page loading, then requests user info and the config in
     * parallel.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mNovicePresenter.loadUserInfo();
        getData();
    }


    /**
     * Rebuilds the whole page from a config; a null config is taken to mean the newcomer tasks are
     * over and shows the end dialog instead.
     */
    @Override
    public void onNoviceCfgResult(NoviceCfgBean noviceCfgBean) {
        hideAllCover();
        // The end dialog is created at most once while it is showing or after isFinished was set;
        // both of its buttons close this page before opening the next screen.
        if (noviceCfgBean == null) {
            if (dialog != null && dialog.isShowing()) {
                return;
            } else if (isFinished) {
                return;
            }
            isFinished = true;
            dialog = new NoviceEndDialog(getActivity(), new NoviceEndDialog.EndCallback() {
                @Override
                public void onEarnClick() {
                    pop();
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "TO_EARN");
                }

                @Override
                public void onWithdrawClick() {
                    pop();
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWAL");
                }
            });
            DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
            return;
        }
        // A valid config clears the finished flag, so a later null result can show the end dialog
        // again.
        isFinished = false;
        mNoviceCfgBean = noviceCfgBean;
        // Every round label is reset first and then updated from the round number: round 2 marks
        // round one finished and round two in progress, round 3 marks the first two finished.
        mtvRoundOne.setContentText("未开启");
        mtvRoundSec.setContentText("未开启");
        mtvRoundTrd.setContentText("未开启");
        switch (noviceCfgBean.getRound()) {
            case 1:
                mtvRoundOne.setContentText("进行中");
                break;
            case 2:
                mtvRoundOne.setContentText("已完成");
                mtvRoundSec.setContentText("进行中");
                break;
            case 3:
                mtvRoundOne.setContentText("已完成");
                mtvRoundSec.setContentText("已完成");
                mtvRoundTrd.setContentText("进行中");
                break;
        }

        // The heading is formatted with the total task count from the progress info.
        mCtvNoviceDesc.setText(getString(R.string.hzwz_withdrawal_title_text, noviceCfgBean.getTaskProsInfo().getTotalNum()));

        // Example: 3 of 4 finished gives 3 / 4 * 100 = 75, which selects the 800 ms animation
        // below.
        pbSetNum = (int) (((float) noviceCfgBean.getTaskProsInfo().getFinishNum()) / noviceCfgBean.getTaskProsInfo().getTotalNum() * 100f);
        // With a total of zero the float division gives no usable percentage, so the bar is forced
        // to full.
        if (noviceCfgBean.getTaskProsInfo().getTotalNum() == 0) {
            pbSetNum = 100;
        }
        // A fuller bar animates longer: 75 and above take 800 ms, 50 to 74 take 600 ms, anything
        // lower 400 ms.
        if (pbSetNum >= 75) {
            progressBarAnim(800);
        }else if (pbSetNum >= 50) {
            progressBarAnim(600);
        }else{
            progressBarAnim(400);
        }
        mNoviceExplainDialog.setContent(noviceCfgBean.getTaskProsInfo().getRuleDes());

        // A zero balance shows plain "0"; anything else is formatted to two decimals, so 1.5
        // becomes 1.50 before the currency unit is appended.
        String actBalance = noviceCfgBean.getActBalance() == 0 ? "0" : NumberFormatUtils.format(String.valueOf(noviceCfgBean.getActBalance()), 2);
        String taskReward = actBalance + ResUtils.getString(R.string.hzwz_text_yuan);
        ctvReward.setText(taskReward);
        // getRound() must be 1 to 3 here, since round minus one indexes the three tab lists and
        // the task-info list.
        changeTab(noviceCfgBean.getRound() - 1);

        //判断是否全部完成
        boolean isAllFinish = true;
        // All tasks count as finished unless some task in a non-empty round has a status other
        // than 3; a null or empty task-info list leaves the flag true.
        List<NoviceCfgBean.TaskInfo> taskInfos = noviceCfgBean.getTaskInfo();
        if (taskInfos != null && !taskInfos.isEmpty()) {
            for (NoviceCfgBean.TaskInfo task : taskInfos) {
                // Null rounds and rounds with no tasks are skipped and don't affect the result.
                if (task != null && !task.getTaskList().isEmpty()) {
                    for (NoviceCfgBean.Task taskInfo : task.getTaskList()) {
                        // One unfinished task is enough, so both loops stop at the first one.
                        if (taskInfo.getStatus() != 3) {
                            isAllFinish = false;
                            break;
                        }
                    }
                    if (!isAllFinish) {
                        break;
                    }
                }
            }
        }
        // The button starts every result as a non-clickable withdraw label; the branches below
        // only turn it on.
        tvWithdraw.setText("提现");
        tvWithdraw.setClickable(false);
        // Round three's label is overridden to finished when every task is done, even if it was
        // set to in progress above.
        if (isAllFinish) {
            mtvRoundTrd.setContentText("已完成");
        }

        //有提现金额，并且所有任务进度为100%，提现按钮可点击，并且显示提现
        if (noviceCfgBean.getActBalance() >= 0.1 && noviceCfgBean.getTaskProsInfo().getFinishNum() >= noviceCfgBean.getTaskProsInfo().getTotalNum()) {
            // Withdrawal is enabled only with at least 0.1 in balance and finished count reaching
            // the total; the pocket swing draws attention to it.
            tvWithdraw.setClickable(true);
            tvWithdraw.setBackground(ResUtils.getDrawable(R.drawable.shape_novice_bg));
            pocketSwingAnim();
        } else {
            //所有任务都已完成时显示为保存到余额，有金额才可点击
            tvWithdraw.setBackground(ResUtils.getDrawable(R.drawable.shape_novice_bg2));
            // When all tasks are done but withdrawal isn't allowed, the button becomes
            // save-to-balance and is clickable only for a non-zero amount.
            if (isAllFinish) {
                tvWithdraw.setText(R.string.hzwz_save_to_balance);
                if (noviceCfgBean.getActBalance() != 0) {
                    tvWithdraw.setClickable(true);
                    tvWithdraw.setBackground(ResUtils.getDrawable(R.drawable.shape_novice_bg));
                    pocketSwingAnim();
                } else {
                    tvWithdraw.setClickable(false);
                }
            }
        }
    }

    /**
     * Hides only the loading overlay and shows the server's message.
     */
    @Override
    public void onNoviceRewardReceiveFailed(String message) {
        hideLoading();
        ToastUtils.toast(message);
    }

    @Override
    public void onNoviceRewardReceiveSuccess(BonusResultBean noviceReceiveBean, String message) {
        // A null result bean is handled like a failure: the loading overlay is hidden and the
        // message shown.
        if (noviceReceiveBean == null) {
            hideLoading();
            ToastUtils.toast(message);
            return;
        }

        // The toast names either a cash amount in yuan when currency type is 2 or a gold amount
        // otherwise.
        StringBuffer sb = new StringBuffer();
        sb.append(ResUtils.getString(R.string.hzwz_text_gongxi) + ResUtils.getString(R.string.hzwz_text_get));
        if (noviceReceiveBean.getCurrencyType() == 2) {
            sb.append(noviceReceiveBean.getShowRewardAmount());
            sb.append(ResUtils.getString(R.string.hzwz_text_yuan));
        } else {
            sb.append(noviceReceiveBean.getShowRewardGold());
            sb.append(ResUtils.getString(R.string.hzwz_text_gold));
        }
        ToastUtils.toast(sb.toString());
        // Refreshes user info after the toast so balances catch up with the claimed reward.
        UserInfoManager.getInstance().refreshUserInfo();
    }

    /**
     * When the page is hidden and no inner activity is open, the floating red packet is shown
     * again, but only if the newcomer tasks haven't ended, and its state is updated in either
     * case.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (!isFinished && !InnerActivityManager.getInstance().isInActivity()) {
            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_new_red_float());
        }
        if (!InnerActivityManager.getInstance().isInActivity()) {
            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getUpdate_new_red_float_state());
        }
    }

    /**
     * Reloads only on later visits, because the first visit is loaded by onFirstLoadRemoteData.
     */
    @Override
    public void onSupportVisible(boolean isFirstTime) {
        super.onSupportVisible(isFirstTime);
        if (!isFirstTime) {
            getData();
        }
        /*上报展示并隐藏悬浮红包*/
        postDelayed(new Task() {
            @Override
            public void work(Object... objects) {
                // After 500 ms a throttled show statistic is recorded and the floating red packet
                // is hidden while this page is visible.
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.NEW_GIFT_SHOW.key, "");
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_new_red_float());
            }
        },500);

    }

    /**
     * Clears indicators and, for non-null info, writes the cash and gold balances into their
     * labels.
     */
    @Override
    public void onUserInfoResult(MineInfo mineInfo) {
        hideAllCover();
        if (mineInfo == null) {
            return;
        }
        mMineInfo = mineInfo;
        mtvMoneyBalance.setContentText(String.valueOf(mineInfo.getAmount()));
        mtvGoldBalance.setContentText(String.valueOf(mineInfo.getGold()));
    }

    /**
     * A successful video-task report changes task status, so the config is reloaded; a failed one
     * changes nothing on screen.
     */
    @Override
    public void onVideoReport(boolean b)
    {
        if (b) {
            getData();
        }
    }

    /**
     * Hides loading, reports the outcome and always refreshes user info, whether or not the
     * withdrawal succeeded.
     */
    @Override
    public void onWithdrawalResult(boolean isSuccess, WithdrawalResultBean bean, String message) {
        hideLoading();
        if (!isSuccess) {
            ToastUtils.toast(message);
        } else {
            // The success dialog or toast appears only when the button read withdraw; a
            // save-to-balance success shows nothing here besides the refresh.
            if ("提现".equals(tvWithdraw.getText().toString())) {
                if (bean.getRewardType() == 2) {
                    showWithdrawToBalanceDialog();
                } else {
                    ToastUtils.toast("提现成功");
                }
            }
        }
        UserInfoManager.getInstance().refreshUserInfo();
    }

    public void pocketSwingAnim() {
        // Rocks the pocket through a shrinking swing, 18 degrees each way down to 3, then back to
        // 0 over 1600 ms, played once.
        ObjectAnimator pocketAnim = ObjectAnimator.ofFloat(rlNovicePocket, "rotation", 0, 18, -18, 13, -13, 8, -8, 3, -3, 0);
        pocketAnim.setDuration(1600);
        pocketAnim.setRepeatCount(0);
        // Starts 500 ms later, after the rest of the config result has been applied.
        postDelayed(new Task() {
            @Override
            public void work(Object... objects) {
                pocketAnim.start();
            }
        }, 500);
    }

    /**
     * Animates the progress bar from 0 up to pbSetNum over the given duration; a negative
     * percentage skips the animation.
     */
    public void progressBarAnim(int duration) {
        if (pbSetNum < 0) {
            return;
        }
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(pbNovice);
        animator.setPropertyName("progress");
        animator.setIntValues(0, pbSetNum);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        // Delayed 300 ms before starting; each config result runs it again from 0.
        postDelayed(new Task() {
            @Override
            public void work(Object... objects) {
                animator.start();
            }
        }, 300);
    }


    /**
     * Every reload path in this class goes through here; the result returns through
     * onNoviceCfgResult or onError.
     */
    public void getData() {
        mNovicePresenter.loadNoviceConfig();
    }

    /**
     * Builds an endless linear scroll that moves the view from its own width to off the left edge
     * of the real screen size.
     */
    public ValueAnimator crateBulletAnima(ViewGroup viewGroup, long duration) {
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(outSize);
        // Example: a 300 px wide view on a 1080 px screen moves from 300 to -1380 px.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(viewGroup.getWidth(), -(outSize.x + viewGroup.getWidth()));
        valueAnimator.addUpdateListener((ValueAnimator animation) -> viewGroup.setTranslationX((Integer) animation.getAnimatedValue()));
        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // On each repeat the text is replaced and the start and end values are recomputed,
                // since the new text can change the view's width.
                setNewBulletContent(viewGroup);
                valueAnimator.setIntValues(viewGroup.getWidth(), -(outSize.x + viewGroup.getWidth()));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        return valueAnimator;
    }

    public void setNewBulletContent(ViewGroup viewGroup) {
        // Expects an image as the first child and a coloured text view as the second; only the
        // text is changed.
        ImageView imageView = (ImageView) viewGroup.getChildAt(0);
        ColourTextView tvContent = (ColourTextView) viewGroup.getChildAt(1);
        //更新文字
        tvContent.setText("我是新的狗的啊");
    }

    /**
     * Runs the two rows at different speeds, 8 s and 10 s per pass, so they don't scroll in step.
     */
    public void startBullet() {
        ValueAnimator animator = crateBulletAnima(mLlBullet, 8000);
        ValueAnimator animator2 = crateBulletAnima(mLlBullet2, 10000);
        animator.start();
        animator2.start();
    }
}
