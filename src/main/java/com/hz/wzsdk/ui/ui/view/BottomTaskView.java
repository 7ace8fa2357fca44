/*
 * A bottom panel that lists daily tasks vertically. A tap on a row's operate button first reports
 * a stat, then acts on the task's status: it opens a function, starts the task, claims a reward
 * through a notice dialog, or shows a toast. startTask keeps a cooling interval for voice red
 * pocket and watch-video tasks, and swaps in the daily-task ad location for video-style tasks. It
 * then runs the operation through QuickManager with the activity given to setActivity. On success
 * it reports video tasks, asks the callback to retry, and keeps a watch counter in SPUtils that
 * resets once a day. setActivity must be called before startTask or a reward claim, because both
 * read activityRef.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.utils.RewardCountdownManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnDailyTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomTaskView extends LinearLayout {

    private ImageView closeView;

    private RecyclerView recyclerView;
    private TextView tvDisincline;
    private EarnDailyTaskAdapter adapter;

    /**
     * Held weakly so the panel does not keep the Activity alive. get() can return null once that
     * Activity is gone.
     */
    private WeakReference<Activity> activityRef;

    private OneKeyEarnManager.PopActionCallback popActionCallback;

    private final String keyWatchVideoMaxNum = "watch_video_max_num";
    private final String keyWatchVideoMaxNumTime = "watch_video_max_num_time";


    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public BottomTaskView(Context context) {
        this(context, null);
    }

    public BottomTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_task, this);
        initViews();
    }

    private void initViews() {
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        tvDisincline = findViewById(R.id.tv_disincline);

        // The same "COOLING_DAILY_TASKS" tag reaches startTask as antCoolingType from the status-1
        // branch.
        adapter = new EarnDailyTaskAdapter("COOLING_DAILY_TASKS");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);

        setListeners();
    }

    private void setListeners() {

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popActionCallback != null) {
                    popActionCallback.onClickClose();
                }
            }
        });
        tvDisincline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popActionCallback != null) {
                    popActionCallback.onAction();
                }
            }
        });



        adapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<DailyOrAchieveBean>() {
            @Override
            public void onItemChildClick(View v, final DailyOrAchieveBean data, int position) {
                // Every tap goes through reportFastCashStat first. The status switch runs only in its
                // callback and ignores the Boolean it receives. Statuses other than -1, 1, 2 and 3
                // do nothing.
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_TASK.getKey(), data.getTargetAppId(), 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        switch (data.getStatus()) {
                            case -1: {
                                // Status -1 opens the funcOpt destination directly and skips
                                // startTask and the cooling check.
                                QuickManager.INSTANCE.startWithAndroid(getContext(), data.getFuncOpt());
                                break;
                            }
                            case 1: {

                                // An installed product-detail target is launched directly and the
                                // branch returns, so neither reportEnter nor startTask runs for
                                // it.
                                if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(data.getTargetAppPackageName()) && AppUtils.isInstallApp(data.getTargetAppPackageName())) {
                                    AppUtils.launchApp(data.getTargetAppPackageName());
                                    return null;
                                }
                                if ("PRODUCT_DETAIL".equals(data.getFuncOpt())) {
                                    // A product-detail target that is not installed is counted as
                                    // an entry at the LOC_EARN_DAILY_TASK location before the task
                                    // starts.
                                    PutStatHelper.getInstance().reportEnter(data.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_DAILY_TASK.index);
                                }


                                // Passes taskKind 2, one of the two kinds that reset the daily
                                // watch counter in onSuccess.
                                startTask(v,data.getFuncType(), data.getFuncOpt(), data.getFuncParam(), data.getTaskKey(), 2, "COOLING_DAILY_TASKS");
                                break;
                            }
                            case 2: { // 可领取
                                // A device flagged abnormal only gets the toast, and no reward
                                // dialog opens.
                                if (RiskManager.getInstance().isDeviceAbnormal()) {
                                    ToastUtils.toast("此设备异常，无法领取奖励");
                                    return null;
                                }
                                // The notice key is the configured TASK reward point, then "#",
                                // then the task id.
                                showRewardNotice(ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + data.getTaskId());
                                break;
                            }
                            case 3: { // 已完成
                                    ToastUtils.toast(R.string.hzwz_text_completed);
                                break;
                            }

                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Starts one task operation. For voice red pocket and watch-video tasks still cooling, it
     * shows a countdown on the row instead. Success, failure and reward outcomes come back through
     * the OperateCallback below.
     */
    public void startTask(final View view, int funcType, final String funcOpt, String funcParam, final String taskKey, final int taskKind, String antCoolingType) {
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO",funcOpt)) {

            // A voice red pocket task uses its own funcOpt as the cooling type, so its
            // last-success time is tracked apart from the watch-video tasks, which keep the
            // passed-in type.
            if(TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)){
                antCoolingType = funcOpt;

            }

            LogUtils2.logInfo("pgaipc668", "点击签到任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey + "  taskType" + antCoolingType);
            long lastSuccessTime = QuickManager.INSTANCE.getWatchVideoTime(antCoolingType);
            long minMillisecond = (QuickManager.INSTANCE.getIntervalTime());
            // The task is still cooling while the time since the last success is under the
            // interval. Example: last success at 10:00:00, interval 60000 ms, now 10:00:30 gives
            // 30000 - 60000 < 0, so the countdown starts and the task does not. The view passed
            // from the item click is the tv_operate button itself, and View.findViewById returns
            // the view itself when its id matches.
            if (System.currentTimeMillis() - lastSuccessTime -(minMillisecond) < 0) {
                RewardCountdownManager.getInstance().addPendingId(taskKey);
                RewardCountdownManager.getInstance().startRewardCountdown(view.findViewById(R.id.tv_operate), taskKey, antCoolingType);
                return;
            }
        }
        // For these three operations the funcParam from the task is replaced by the daily-task ad
        // location. Novel video gets this parameter but never goes through the cooling check
        // above.
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET",funcOpt) || TextUtils.equals("OPERATE_NOVEL_VIDEO",funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO",funcOpt)) {
            funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getDAILYTASK();
        }
        QuickManager.INSTANCE.start(activityRef.get(), funcType, funcOpt, funcParam, antCoolingType, new QuickManager.OperateCallback() {
            @Override
            public void onAdInfo(@Nullable WzAdInfo pWzAdInfo) {

            }

            @Override
            public void onSuccess(String modOpt) {

                // The counter is read before the reports so the increment below builds on the
                // stored value.
                int watchVideoNum = (int)SPUtils.get("watch_video_max_num", 0);
                DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();

                if (TextUtils.equals("OPERATE_WATCH_VIDEO", modOpt)) {
                    // Watch-video and novel-video successes report the task key. onRetry waits for
                    // that report's answer.
                    TaskRewardManager.getInstance().reportTask(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            if (popActionCallback != null) {
                                popActionCallback.onRetry();
                            }
                            return null;
                        }
                    });
                }
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", modOpt)) {
                    TaskRewardManager.getInstance().reportTask(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            if (popActionCallback != null) {
                                popActionCallback.onRetry();
                            }
                            return null;
                        }
                    });
                }
                // The counter is raised first, then reset for kinds 2 and 3 when the stored day is
                // not today. Example: a counter of 5 left from yesterday is written as 6, then the
                // time becomes now and the counter 1. On a first run the stored 0L is not today,
                // so the counter also ends at 1.
                SPUtils.put("watch_video_max_num", watchVideoNum + 1);
                if ((taskKind == 2 || taskKind == 3) && !DateUtils.isToday(SPUtils.get("watch_video_max_num_time", 0L))) {
                    SPUtils.put("watch_video_max_num_time", System.currentTimeMillis());
                    SPUtils.put("watch_video_max_num", 1);
                }

                // Notification permission success retries at once, with no task report.
                if(TextUtils.equals("OPEN_NOTIFICATION", modOpt)){
                    if (popActionCallback != null) {
                        popActionCallback.onRetry();
                    }
                }
            }

            @Override
            public void onFail(String modOpt, String msg) {
                LogUtils2.logInfo("pgaipc668", "签到任务失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }

            @Override
            public void onRewardResult(boolean haveReward) {
                // Marks the task key pending for every reward result, whatever haveReward holds.
                RewardCountdownManager.getInstance().addPendingId(taskKey);
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });
    }

    private void showRewardNotice(String taskKind) {
        // onNoticeResult always returns true, and the panel asks for a retry only when the dialog
        // is dismissed, not in onReward.
        DialogApi.getInstance().showRewardNoticeDialog(activityRef.get(), taskKind, 2, true, new DialogManager.OnRewardNoticeDialogCallback() {
            @Override
            public boolean onNoticeResult(RewardNoticeBean result) {
                return true;
            }

            @Override
            public void onReward(BonusResultBean bonusResult) {
            }

            @Override
            public void onDialogDismiss() {
                if (popActionCallback != null) {
                    popActionCallback.onRetry();
                }
            }
        });
    }

    public void setData(@Nullable List<DailyOrAchieveBean> dataNew) {
        // A null or empty list keeps the rows already shown.
        if (dataNew == null || dataNew.isEmpty()) {
            return;
        }

        adapter.replaceAll(dataNew);
    }

    public void setPopActionCallback(OneKeyEarnManager.PopActionCallback popActionCallback) {
        this.popActionCallback = popActionCallback;
    }
}
