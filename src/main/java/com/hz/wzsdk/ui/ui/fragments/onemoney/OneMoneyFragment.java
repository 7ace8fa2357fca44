/*
 * A reward screen with two task tabs above a progress bar that counts finished tasks toward a
 * goal, and a withdraw button that appears once that goal is met. getData asks the presenter for
 * config off the main thread, and getOneMoneyCfgResult turns the reply into the hint text, the
 * progress percent and an animated bar. Pressing the withdraw button sends an apply request, after
 * a login if needed; the success, not-enough or error callback then shows a queued dialog or an
 * error view. A successful withdrawal reloads the config so the progress shown is current.
 */
package com.hz.wzsdk.ui.ui.fragments.onemoney;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalPoorDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;
import com.hz.wzsdk.ui.presenter.onemoney.OneMoneyPresenter;
import com.hz.wzsdk.ui.OneMoneyTaskView2;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import java.util.ArrayList;
import java.util.List;
import com.hz.wzsdk.common.widget.NoScrollViewPager;

public class OneMoneyFragment extends BaseCoreFragment implements OneMoneyTaskView2 {
    private final List<SupportFragment> mFragments = new ArrayList<>();
    private NoScrollViewPager mViewPager;

    private CustomToolBar toolBar;
    private TextView ctvTitleHint;
    private ImageView ivGameRecord;
    private ImageView ivTaskRecord;
    private SlidingTabLayout tabLayout;

    private RelativeLayout rlProgress;
    private ProgressBar pbMoney;
    private ImageView ivWithdrawBtn;
    private TextView ctvProgressShow;

    /**
     * Set for 10 seconds after an accepted withdraw tap, so repeat taps in that window only show a
     * toast.
     */
    private boolean isClickedCoolDown;//是否点击冷却(提现按钮)

    private String[] titles;
    private RelativeLayout rlHeadMain;
    /**
     * Progress percent from the latest config; the bar animation reads it at the end to decide
     * whether to swap the bar for the button.
     */
    private int pbSetNum;
    @AutoPresenter private OneMoneyPresenter mPresenter;

    public static OneMoneyFragment newInstance() {
        return new OneMoneyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_money;
    }

    /**
     * The adapter pairs fragments with titles by index, so the tab order (type 2 first, then type
     * 1) must match the order of the one_money_task_type string array.
     */
    public void initChildFragment() {
        mFragments.clear();
        mFragments.add(OneMoneyTaskFragment.newInstance(2));
        mFragments.add(OneMoneyTaskFragment.newInstance(1));
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivWithdrawBtn.setOnClickListener(this::onWithdrawClick);
        toolBar.setOnBackClickListener(this::onBackClick);
        ivTaskRecord.setOnClickListener(this::onTaskRecordClick);
        ivGameRecord.setOnClickListener(this::onGameRecordClick);
        rlHeadMain.setOnClickListener(this::onHeadClick);
    }

    @Override
    protected void initView() {
        toolBar = findViewById(R.id.tool_bar);
        tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.nsv_one_money);
        ctvTitleHint = findViewById(R.id.ctv_title_hint);
        rlHeadMain = findViewById(R.id.rl_all_progress);
        initChildFragment();
        titles = ResUtils.getStringArray(R.array.one_money_task_type);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        tabLayout.setViewPager(mViewPager);
        // The limit equals the tab count, so both task lists stay alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setNoScroll(false);
        tabLayout.setCurrentTab(0);
        rlProgress = findViewById(R.id.rl_progress);
        pbMoney = findViewById(R.id.pb_money);
        ivWithdrawBtn = findViewById(R.id.iv_btn);
        ctvProgressShow = findViewById(R.id.tv_progress_show);
        ivGameRecord = findViewById(R.id.iv_game_record);
        ivTaskRecord = findViewById(R.id.iv_task_record);
    }

    private void onHeadClick(View v) {
        // Taps on the header within 3 seconds of the last one are ignored, so repeated taps cannot
        // stack config reloads.
        if (ClickUtils.isFastDoubleClick(v, 3000L)) {
            return;
        }
        getData();
    }

    //提现按钮
    private void onWithdrawClick(View v) {
        if (isClickedCoolDown) {
            ToastUtils.toast("点击过于频繁,请10秒后再试");
            return;
        }
        // This check comes before the cooldown is set, so a blocked device gets no 10 second
        // lockout.
        if (RiskManager.getInstance().isNoWithdraw()) {
            ToastUtils.toast("此设备异常，不允许提现");
            return;
        }
        isClickedCoolDown = true;//做冷却
        // The cooldown starts before the login check, so it also runs while a login is in progress
        // or after one fails.
        postDelayed(() -> resetClickCoolDown(), 10_000L);

        if (!HZWzLogin.isLoggedIn()) {
            // The apply request is sent only after auth succeeds; a plain login success just
            // refreshes user info.
            HZWzLogin.OnLoginAuthListener authListener = new HZWzLogin.OnLoginAuthListener() {
                @Override
                public void onAuthSuccess() {
                    showLoading();
                    mPresenter.applyOneMoney();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.toast(msg);
                }

                @Override
                public void onLoginSuccess() {
                    UserInfoManager.getInstance().refreshUserInfo();
                }

                @Override
                public void onCancel() {

                }
            };
            LoginApi.getInstance().loginAndWxAuth(getActivity(), authListener);
        } else {
            showLoading();
            mPresenter.applyOneMoney();
        }

    }

    //冷却结束 解开冷却
    private void resetClickCoolDown() {
        isClickedCoolDown = false;
    }

    private void onBackClick(ImageView iv) {
        pop();
    }

    //任务记录按钮
    private void onTaskRecordClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");
    }

    //游戏记录按钮
    private void onGameRecordClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PLAY_RECORD_ON");
    }

    /**
     * Only starts the load on the TaskExecutor; the result comes back through
     * getOneMoneyCfgResult, or through onError if the load fails.
     */
    protected void getData() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... object) {
                mPresenter.loadOneMoneyConfig();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getOneMoneyApplyResult(OneMoneyRewardBean result) {
        hideLoading();
        EarnWithdrawalSuccessDialog d = new EarnWithdrawalSuccessDialog(this.getActivity(),result.getShowRewardAmount());
        // The dialog goes through the shared dialog queue, not shown directly, so it waits its
        // turn behind other queued dialogs.
        DialogQueueManager.INSTANCE.addTask(this.getActivity(), d, true);

        //刷新数据
        getData();
    }

    @Override
    public void onMoneyNotEnough() {
        hideLoading();
        WithdrawalPoorDialog d = new WithdrawalPoorDialog(this.getActivity());
        DialogQueueManager.INSTANCE.addTask(this.getActivity(), d, true);
    }

    @Override
    public void getOneMoneyCfgResult(OneMoneyConfigBean result) {
        hideLoading(null);
        hideEmptyView();
        hideErrorView();
        if (result == null) {
            showEmptyView();
            return;
        }
        // Empty or zero config values fall back to 0.3 for the minimum amount and 3 for the task
        // goal, which also keeps the percent division below from dividing by zero.
        String taskMinAmount = !TextUtils.isEmpty(result.getTaskMinAmount()) ? result.getTaskMinAmount() : "0.3";
        int ruleNum = result.getRuleDesc() != 0 ? result.getRuleDesc() : 3;
        ctvTitleHint.setText(String.format(ResUtils.getString(R.string.hzwz_one_money_title_hint), ruleNum, taskMinAmount));
        int totalNum = result.getTaskFinishNum();
        // Example: 2 of 3 tasks gives 2/3 = 0.666 as a float, times 100 gives 66; plain int
        // division would give 0.
        int percent = (int) (((float) totalNum / ruleNum) * 100);//返回是int 直接计算会是整数
        pbSetNum = percent;
        // Below 100 the bar is shown and the button hidden right away; at 100 or more the swap
        // waits for the end of the animation.
        if (pbSetNum < 100) {
            rlProgress.setVisibility(View.VISIBLE);
            ivWithdrawBtn.setVisibility(View.GONE);
        }
        ctvProgressShow.setText(String.format(ResUtils.getString(R.string.hzwz_one_money_progress), totalNum, ruleNum));
        progressBarAnim();

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Only the first load shows the loading view; later refreshes from onSupportVisible run
        // without it.
        showLoading(null);
        getData();
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        // The first showing is skipped here because onFirstLoadRemoteData already loads it.
        if (!isFirst) {
            getData();//切换tab或Fragment时刷新数据
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    public void progressBarAnim() {
        // Animates the bar's progress property from 0 to pbSetNum over 900 ms, starting 300 ms
        // after the call.
        ObjectAnimator pbAnim = new ObjectAnimator();
        pbAnim.setTarget(pbMoney);
        pbAnim.setPropertyName("progress");
        pbAnim.setIntValues(0, pbSetNum);
        pbAnim.setDuration(900);
        pbAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // pbSetNum is read when the animation ends, not when it starts, so a newer config
                // result may decide which view is shown.
                if (pbSetNum >= 100) {
                    rlProgress.setVisibility(View.GONE);
                    ivWithdrawBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        postDelayed(new Task() {
            @Override
            public void work(Object... object) {
                pbAnim.start();
            }
        }, 300L);
    }

    @Override
    public void onError(String msg) {
        // Both loading variants are hidden, because onFirstLoadRemoteData uses showLoading(null)
        // and the withdraw path uses showLoading().
        hideLoading();
        hideLoading(null);
        showErrorView(true);
    }

}
