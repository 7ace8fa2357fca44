/*
 * Bottom popup for newcomer tasks: it inflates its layout, lists DailyOrAchieveBean tasks
 * vertically and turns clicks into calls on the PopActionCallback set through setListener. Close
 * and decline clicks go straight to the callback. The main button and each row's operate button
 * first report a fast-cash stat under the ONE_KEY_NEWER key, then act inside that report's
 * callback. A row in progress is started through QuickManager, and a completed row claims its
 * reward; most success paths end in onRetry so the host can reload the tasks.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnDailyTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 新人弹窗
 */
public class BottomNewerView extends LinearLayout {
    /**
     * 调用的activity
     */
    private WeakReference<Activity> activityRef;
    private ImageView closeView;
    private RecyclerView recyclerView;
    private TextView getButton;
    private TextView disinclineView;
    private EarnDailyTaskAdapter adapter;
    /**
     * Host callback; every use is null-checked, so before setListener the close and decline clicks
     * do nothing and row clicks only report stats and launch.
     */
    private OneKeyEarnManager.PopActionCallback listener;

    public BottomNewerView(Context context) {
        this(context, null);
    }

    public BottomNewerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view must come before initViews, since its findViewById lookups need
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_newer, this);

        initViews();
    }

    private void bindClickListeners() {
        closeView.setOnClickListener(new OnClickListener() {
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

        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports with app id 0, then opens the NOVICE_RED entry whether the Boolean
                // result is true or false.
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_NEWER.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "NOVICE_RED");
                        return null;
                    }
                });
            }
        });

        // Row clicks on the operate button first report a stat with the row's target app id; the
        // task logic below runs in that report's callback and ignores its Boolean.
        adapter.setOnItemChildClickListener(R.id.tv_operate, (RVAdapter.OnItemChildClickListener<DailyOrAchieveBean>) (view, item, position) ->
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_NEWER.getKey(),
                item.getTargetAppId(), 1, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                // Only status 1 and status 2 act here; any other status does nothing beyond the
                // stat report.
                if (item.getStatus() == 1) {//进行中
                    // An installed PRODUCT_DETAIL target is launched directly and the method
                    // returns, so QuickManager is skipped for it.
                    if (TextUtils.equals(item.getFuncOpt(), "PRODUCT_DETAIL")
                            && !TextUtils.isEmpty(item.getTargetAppPackageName())
                            && AppUtils.isInstallApp(item.getTargetAppPackageName())) {//已安装的应用
                        AppUtils.launchApp(item.getTargetAppPackageName());
                        return null;
                    } else if (TextUtils.equals(item.getFuncOpt(), "PRODUCT_DETAIL")) {
                        try {
                            // Example: funcParam "123" reports an entry for app 123 at the
                            // new-red-envelope location; a value like "abc" throws, is logged, and
                            // the flow still goes on to QuickManager with the same param.
                            int appId = Integer.parseInt(item.getFuncParam());
                            PutStatHelper.getInstance().reportEnter(appId,
                                    PutStatHelper.PutStatLocationEnumNew.LOC_NEW_REDENVELOPES.index);
                        } catch (Exception e) {
                            Log.e("JChan", "签到任务，参数异常：funcParam--" + item.getFuncParam());
                            e.printStackTrace();
                        }
                    }
                    if (TextUtils.equals("OPERATE_WATCH_VIDEO", item.getFuncOpt())
                            || TextUtils.equals("OPERATE_VOICE_RED_POCKET", item.getFuncOpt())
                            || TextUtils.equals("OPERATE_NOVEL_VIDEO", item.getFuncOpt())) {//看视频任务
                        // This overwrites the bean's own funcParam, so the row keeps the
                        // configured ad location for later clicks too.
                        item.setFuncParam(ContentConfig.mBaseFinalBean.getHzAdLocation().getNEWTASK());
                    }
                    // setActivity must have been called first, because activityRef is dereferenced
                    // without a null check; the callback below reacts only in onSuccess.
                    QuickManager.INSTANCE.start(activityRef.get(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam(),
                            new QuickManager.OperateCallback() {
                                @Override
                                public void onAdInfo(WzAdInfo wzAdInfo) {

                                }

                                @Override
                                public void onSuccess(String type) {
                                    // Only these two video types report the task before
                                    // refreshing; other success types take one of the branches
                                    // below or do nothing.
                                    if (TextUtils.equals(type, "OPERATE_WATCH_VIDEO")
                                            || TextUtils.equals(type, "OPERATE_NOVEL_VIDEO")) {
                                        TaskRewardManager.getInstance().reportTask(item.getTaskKey(), new Function1<Boolean, Unit>() {
                                            @Override
                                            public Unit invoke(Boolean aBoolean) {
                                                if (listener != null) {
                                                    listener.onRetry();
                                                }
                                                return null;
                                            }
                                        });
                                    } else if (TextUtils.equals(type, "OPERATE_BIND_WECHAT")
                                            || TextUtils.equals(type, "OPERATE_BIND_PHONE")) {
                                        // The refresh waits 2000 ms after a binding succeeds, and
                                        // onRetry fires from doNext.
                                        RxTimerUtils.get().timer(2000, new RxTimerUtils.OnRxTimer() {
                                            @Override
                                            public void doNext(long number) {
                                                if (listener != null) {
                                                    listener.onRetry();
                                                }
                                            }
                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                    } else if (TextUtils.equals("OPEN_NOTIFICATION", type)) {
                                        // Enabling notifications triggers the refresh at once,
                                        // with no report and no delay.
                                        if (listener != null) {
                                            listener.onRetry();
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String type, String msg) {

                                }

                                @Override
                                public void onRewardResult(boolean b) {

                                }

                                @Override
                                public void onVideoPlayComplete() {

                                }
                            }, 1, "NEWCOMER_TASKS");
                } else if (item.getStatus() == 2) {//已完成
                    // The risk check blocks claiming a reward on this device and shows a toast
                    // instead.
                    if (RiskManager.getInstance().isNoNewerTask()) {
                        ToastUtils.toast("此设备异常，不允许操作");
                        return null;
                    }
                    // Claims the reward with the task's key, id and type, then asks the host to
                    // refresh.
                    TaskRewardManager.getInstance().receiveNoviceReward(item.getTaskKey(), item.getTaskId(), item.getType(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (listener != null) {
                                listener.onRetry();
                            }
                            return null;
                        }
                    });
                }
                return null;
            }
        }));
    }

    private void initViews() {
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineView = findViewById(R.id.tv_disincline);

        // The adapter is created with its own string key, which differs from the NEWCOMER_TASKS
        // value passed to QuickManager.
        adapter = new EarnDailyTaskAdapter("COOLING_DAILY_TASKS");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The main button is marked selected once during setup, and nothing in this class clears
        // it.
        getButton.setSelected(true);

        bindClickListeners();
    }

    /**
     * 页面上下文
     */
    public void setActivity(Activity activity) {
        // Only a weak reference is held, so this view does not keep the activity alive; get()
        // returns null once the activity has been collected.
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 设置任务数据
     */
    public void setTasks(List<DailyOrAchieveBean> lists) {
        // A null or empty list is ignored, so the adapter keeps whatever tasks it showed before.
        if (lists != null && !lists.isEmpty()) {
            adapter.replaceAll(lists);
        }
    }

    public void setListener(OneKeyEarnManager.PopActionCallback listener) {
        this.listener = listener;
    }
}
