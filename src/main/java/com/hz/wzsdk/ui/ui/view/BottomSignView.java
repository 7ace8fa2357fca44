/*
 * A bottom sign-in panel that shows today's sign reward, a claim/withdraw button and a list of
 * sign-in tasks. bindSignList stores the sign data, picks the reward whose id equals signCfgId,
 * and from it sets the title, button text and button state. Task row clicks go through
 * handleTaskClick to QuickManager; successful video or novel tasks are reported, then loadSignList
 * fetches fresh data and rebinds. The claim button branches on today's sign status and the
 * reward's receive type, logging in first and then claiming. setActivityRef must be called before
 * any click that reaches activityRef.get(), and the host listener gets close, action and dismiss
 * events.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.activity.ActivityTaskManager;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.GuideManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.ui.adapter.EarnSignTaskAdapter;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.utils.RewardCountdownManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A LinearLayout that holds its own inflated children; all data arrives through bindSignList,
 * never through the constructors.
 */
public class BottomSignView extends LinearLayout {

    /**
     * Host callback; the close and disincline handlers null-check it, so the panel works without
     * one but then cannot be closed from here.
     */
    private OneKeyEarnManager.PopActionCallback listener;
    private RecyclerView recyclerView;
    private EarnSignTaskAdapter taskAdapter;
    private ImageView closeIcon;
    private MultipleTextView rewardTitle;
    private TextView rewardDesc;
    private TextView getButton;
    private TextView disinclineView;
    /**
     * Held weakly so the view does not keep the Activity alive; get() may return null once the
     * Activity is collected, and it is passed straight to login, dialogs and QuickManager.
     */
    private WeakReference<Activity> activityRef;
    /**
     * SharedPreferences key for a running count of successful QuickManager operations, incremented
     * in handleTaskClick's onSuccess.
     */
    private final String watchVideoMaxNumKey = "watch_video_max_num";//观看视频最大次数key
    /**
     * SharedPreferences key for the millisecond timestamp used to decide whether that count
     * belongs to today.
     */
    private final String watchVideoMaxNumTimeKey = "watch_video_max_num_time";//观看视频最大次数时间key

    /**
     * Stays null until bindSignList gets non-null data; while null, claim button clicks do
     * nothing.
     */
    private SignListBean signList = null;
    /**
     * The reward matched to signCfgId; null when no reward id matches, which makes the claim path
     * return early.
     */
    private SignListBean.SignReward selectedReward = null;

    public void setListener(OneKeyEarnManager.PopActionCallback listener) {
        this.listener = listener;
    }

    public BottomSignView(Context context) {
        this(context, null);
    }

    /**
     * Passing this as the root attaches the layout's children to this view, so initViews can find
     * them with findViewById; initViews must run after this inflate.
     */
    public BottomSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_sign, this);
        initViews();
    }

    private void initViews() {
        closeIcon = findViewById(R.id.iv_close);
        rewardTitle = findViewById(R.id.tv_reward_title);
        rewardDesc = findViewById(R.id.tv_reward_desc);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineView = findViewById(R.id.tv_disincline);
        taskAdapter = new EarnSignTaskAdapter();
        // The adapter starts empty; rows appear only after bindSignList calls replaceAll.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(taskAdapter);
        setupListeners();
    }

    private void setupListeners() {
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });
        disinclineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
        // All claim logic runs inside the reportFastCashStat callback, so nothing happens until
        // that call invokes it; the Boolean it passes is ignored.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 立即执行弹窗检查并调用
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_SIGN_CASH.getKey(),0,1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean o) {
                        // The double-click guard is checked inside the callback, against the
                        // clicked button v.
                        if (signList == null || ClickUtils.isFastDoubleClick(v)) {
                            return null;
                        }

                        // Status 1 means tasks remain, 2 means claimable, and any other value is
                        // treated as already done (bindSignList shows status 3 as claimed).
                        switch (signList.getTodaySignStatus()) {
                            case 1:
                                // 提示完成所有签到任务
                                ToastUtils.showToast("请完成全部签到任务", Gravity.CENTER, 0);
                                return null;
                            case 2:
                                // 可领取或可提现
                                // 设备异常时不允许签到
                                if (RiskManager.getInstance().isNoSign()) {
                                    ToastUtils.toast("此设备异常，不允许签到");
                                    return null;
                                }
                                HZWzLogin.OnLoginAuthListener loginAuthListener;
                                if (selectedReward == null) {
                                    return null;
                                }
                                // Receive type 2 (withdrawal) needs login plus authorization
                                // through loginAndWxAuth; every other type uses plain login and
                                // credits the balance.
                                if (selectedReward.getReceiveType() == 2) {
                                    loginAuthListener = new HZWzLogin.OnLoginAuthListener() {
                                        @Override
                                        public void onLoginSuccess() {
                                            UserInfoManager.getInstance().refreshUserInfo();
                                        }

                                        // Only onAuthSuccess claims the reward; onLoginSuccess
                                        // just refreshes user info, so a login without
                                        // authorization claims nothing.
                                        @Override
                                        public void onAuthSuccess() {
                                            UserInfoManager.getInstance().refreshUserInfo();
                                            TaskRewardManager.getInstance().claimSignReward(selectedReward.getId(), new Function1<String, Unit>() {
                                                @Override
                                                public Unit invoke(String money) {
                                                    UserInfoManager.getInstance().refreshUserInfo();
                                                    // The success dialog is queued through
                                                    // DialogQueueManager instead of being shown
                                                    // directly, so it waits its turn behind other queued
                                                    // dialogs.
                                                    EarnWithdrawalSuccessDialog dialog = new EarnWithdrawalSuccessDialog(activityRef.get(), money);
                                                    DialogQueueManager.INSTANCE.addTask(activityRef.get(), dialog, true);
                                                    if (listener != null) {
                                                        listener.onDismiss();
                                                    }
                                                    return null;
                                                }

                                            });
                                        }


                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            ToastUtils.toast(error);

                                        }
                                    };
                                    LoginApi.getInstance().loginAndWxAuth(activityRef.get(), loginAuthListener);
                                } else {
                                    // 领取
                                    HZWzLogin.OnUserLoginListener loginListener = new HZWzLogin.OnUserLoginListener() {
                                        @Override
                                        public void onSuccess() {
                                            com.hz.wzsdk.core.bll.UserInfoManager.getInstance().refreshUserInfo();
                                            ActivityTaskManager.getInstance().receiveSignReward(selectedReward.getId(), new Function1<String, Unit>() {
                                                @Override
                                                public Unit invoke(String reward) {
                                                    UserInfoManager.getInstance().refreshUserInfo();
                                                    ToastUtils.toast(reward + "元已存入余额，请查收!~");
                                                    listener.onDismiss();
                                                    return null;
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail(String message) {
                                            ToastUtils.toast(message);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onVisitor() {
                                        }
                                    };
                                    LoginApi.getInstance().login(activityRef.get(), loginListener);
                                }
                                return null;
                            default:
                                // 已完成
                                ToastUtils.toast(com.hz.wzsdk.ui.R.string.hzwz_tips_today_sign_complete);
                                return null;
                        }
                    }
                });
            }
        });
        // Handles the operate button inside each task row.
        taskAdapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<SignListBean.SignCond>() {
            @Override
            public void onItemChildClick(View view, SignListBean.SignCond item, int position) {
                // 立即执行弹窗检查并调用
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_SIGN_CASH.getKey(),0,1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean o) {
                        // The guide is marked shown before the status check, so even tapping a
                        // finished task counts as seeing the guide.
                        GuideManager.getInstance().markSignTaskGuideShown();
                        // Status 2 on a task row means finished; the click only shows a toast.
                        if (item.getStatus() == 2) {
                            // 已完成
                            ToastUtils.toast(R.string.hzwz_text_completed);
                            return null;
                        }

                        // For PRODUCT_DETAIL with an installed target package, the app is launched
                        // and the click ends, so no entry stat is reported and handleTaskClick is
                        // skipped.
                        if (TextUtils.equals(item.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(item.getTargetAppPackageName()) && AppUtils.isInstallApp(item.getTargetAppPackageName())) {
                            AppUtils.launchApp(item.getTargetAppPackageName());
                            return null;
                        } else {

                            if ("PRODUCT_DETAIL".equals(item.getFuncOpt())) {
                                try {
                                    // funcParam must be a numeric product id; a value like "abc"
                                    // throws NumberFormatException, which is caught and logged,
                                    // and handling still goes on to handleTaskClick.
                                    int productId = Integer.parseInt(item.getFuncParam());
                                    PutStatHelper.getInstance().reportEnter(productId, PutStatHelper.PutStatLocationEnumNew.LOC_EARN_SIGN_TASK.index);
                                } catch (Exception e) {
                                    Log.e("DevUser", "签到任务，参数异常：funcParam--" + item.getFuncParam());
                                    e.printStackTrace();
                                }
                            }

                            // 打开赚大钱弹窗
                            if ("OPEN_ERAM_MORE".equals(item.getFuncOpt())) {
                                DialogApi.getInstance().showEarmMoreDialog(activityRef.get(), null);
                                return null;
                            }

                            // 处理任务点击
                            handleTaskClick(
                                    view,
                                    item.getFuncType(),
                                    item.getFuncOpt(),
                                    item.getFuncParam(),
                                    item.getTaskKey(),
                                    1,
                                    "SIGN_IN_TASKS"
                            );
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * A null list is ignored, so the panel keeps showing whatever was bound before.
     */
    public void bindSignList(SignListBean signList) {
        if (signList == null) {
            return;
        }
        this.signList = signList;
        int signCfgId = signList.getSignCfgId();
        // Reset before the scan so a reward from earlier data is not kept when the new data has no
        // matching id; a linear scan takes the first match.
        selectedReward = null;
        for (SignListBean.SignReward reward : signList.getRewards()) {
            if (signCfgId == reward.getId()) {
                selectedReward = reward;
                break;
            }
        }
        // With no matching reward, none of the views below are updated, including the task list.
        if (selectedReward != null) {
            // 设置奖励标题
            if (selectedReward.getReceiveType() == 1) {
                rewardTitle.setPrefixText("现");
                rewardTitle.setContentText("金奖励");
            } else {
                rewardTitle.setPrefixText("直");
                rewardTitle.setContentText("接提现");
            }

            // 设置奖励描述
            if (selectedReward.getReceiveType() == 1) {
                rewardDesc.setText("现金奖励");
                // Button text is the prefix, the reward's display amount and the currency string,
                // for example prefix plus "0.3" plus the currency unit.
                getButton.setText("领取" + selectedReward.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
            } else {
                rewardDesc.setText("直接提现");
                getButton.setText("提现" + selectedReward.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
            }

            // The selected state drives the button's enabled look; only status 2 selects it, and
            // status 3 also swaps the text to claimed or withdrawn.
            if (signList.getTodaySignStatus() == 2) {
                // 可领取
                getButton.setSelected(true);
            } else {
                // 不可领取
                getButton.setSelected(false);
                if (signList.getTodaySignStatus() == 3) {
                    getButton.setText(selectedReward.getReceiveType() == 1 ? "已领取" : "已提现");
                }
            }
            // 绑定任务列表
            taskAdapter.replaceAll(signList.getSignConds());
        }
    }

    /**
     * 处理任务点击事件
     *
     * @param funcType   功能类型
     * @param funcOpt    功能选项
     * @param funcParam  功能参数
     * @param taskKey    任务标识
     * @param limitType  限制类型
     * @param taskType   任务类型
     */
    public void handleTaskClick(View v, int funcType, String funcOpt, String funcParam, String taskKey, int limitType, String taskType) {
        // Only voice red pocket and watch video options are rate-limited by the interval check
        // below.
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
            if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)) {
                // Voice red pocket tasks use their own option as the key for the last watch time,
                // while watch video keeps the caller's task type.
                taskType = funcOpt;
            }
            LogUtils2.logEvent("pgaipc668", "点击签到任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey + "  taskType" + taskType);
            // 距上次观看视频未超过间隔时间时拦截
            long intervalTime = QuickManager.INSTANCE.getIntervalTime();
            // Times are compared in milliseconds: with intervalTime 30000, viewTime 1000000 and
            // now 1020000, showTime is 1030000 and differTime is -10000, so the click starts a
            // countdown and returns.
            long viewTime = QuickManager.INSTANCE.getWatchVideoTime(taskType);
            long currentTime = System.currentTimeMillis();
            long showTime = viewTime + intervalTime;
            long differTime = currentTime - showTime;
            if (differTime < 0) {
                // The task key is marked pending and the countdown runs on the row's tv_operate
                // view found within v, so QuickManager is not started.
                RewardCountdownManager.getInstance().addPendingId(taskKey);
                TextView tvOperate = v.findViewById(R.id.tv_operate);
                RewardCountdownManager.getInstance().startRewardCountdown(tvOperate, taskKey, taskType);
                return;
            }
        }
        // Ad-backed options replace funcParam with the sign-in task ad location from
        // ContentConfig, discarding the row's own parameter.
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {

            funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getSIGNINTASK();
        }
        QuickManager.INSTANCE.start(activityRef.get(), funcType, funcOpt, funcParam, taskType, new QuickManager.OperateCallback() {
            @Override
            public void onSuccess(String modOpt) {
                // The count is read before any reporting so the increment below builds on the
                // stored value.
                int num = (int) SPUtils.get(watchVideoMaxNumKey, 0); // 获取观看视频次数
                int left = DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();
                if (TextUtils.equals("OPERATE_WATCH_VIDEO", modOpt)) {
                    // Watch video and novel results are reported by task key, and the panel
                    // reloads only after the report callback runs.
                    TaskRewardManager.getInstance().reportTask(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean o) {
                            loadSignList();
                            return null;
                        }
                    });
                }

                // 刷新小说任务
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", modOpt)) {
                    TaskRewardManager.getInstance().reportTask(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean o) {
                            loadSignList();
                            return null;
                        }
                    });
                }
                // The count rises after every success whatever the option; for limit types 2 and
                // 3, a stored timestamp not from today resets it to 1 and stamps the current time.
                // Row clicks pass limit type 1, so from them the count is never reset.
                SPUtils.put(watchVideoMaxNumKey, num + 1);
                if ((limitType == 2 || limitType == 3) && !DateUtils.isToday((long) SPUtils.get(watchVideoMaxNumTimeKey, 0L))) {
                    SPUtils.put(watchVideoMaxNumTimeKey, System.currentTimeMillis());
                    SPUtils.put(watchVideoMaxNumKey, 1);
                }
                // Notification results reload the list directly without a task report.
                if (TextUtils.equals("OPEN_NOTIFICATION", modOpt)) {
                    loadSignList();
                }
            }

            @Override
            public void onFail(String modOpt, String msg) {
                LogUtils2.logEvent("pgaipc668", "签到任务失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }

            @Override
            public void onRewardResult(boolean rewardResult) {
                // The task key is marked pending whatever value rewardResult has.
                RewardCountdownManager.getInstance().addPendingId(taskKey);
            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });
    }

    /**
     * Wraps the Activity weakly; calling it again replaces the previous reference.
     */
    public void setActivityRef(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Fetches sign data and rebinds; a null result leaves the current view unchanged.
     */
    private void loadSignList() {
        TaskRewardManager.getInstance().loadSignConfig(new Function1<SignListBean, Unit>() {
            @Override
            public Unit invoke(SignListBean signListBean) {
                if (signListBean != null) {
                    bindSignList(signListBean);
                }
                return null;
            }

        });
    }

}
