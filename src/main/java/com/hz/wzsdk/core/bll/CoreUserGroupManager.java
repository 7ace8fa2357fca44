/*
 * Decides whether to invite the user into a core user group and queues the related dialogs.
 * onEnterActivity records the activity and entry source and returns early if any shown flag is
 * set. Otherwise it builds both dialogs and fetches the contact config. When the user's total
 * reward reaches the config's income threshold, the server is asked whether the user already
 * joined, and if not the group dialog is queued. Completing the group dialog marks the description
 * dialog as pending for showPendingDescDialog, and from that dialog the user can reopen the group
 * dialog or report joining.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;
import android.app.Dialog;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.config.CoreUserRecordBean;
import com.hz.wzsdk.core.ui.dialog.UserCoreGroupDescDialog;
import com.hz.wzsdk.core.ui.dialog.UserCoreGroupDialog;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 核心用户群弹窗管理类
 */
public class CoreUserGroupManager {
    //核心群联系客服弹窗
    private UserCoreGroupDialog groupDialog;
    //核心群介绍
    private UserCoreGroupDescDialog descDialog;
    /**
     * Filled by the fetchContact callback; while it is null, showCoreDialog does nothing.
     */
    private ContactServiceBean contactConfig;
    /**
     * A weak reference, so this singleton does not keep the activity alive; get() returns null
     * once the activity is collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Source from onEnterActivity: 1 and 2 each pick a stat message in showCoreDialog, and any
     * other value reports no stat.
     */
    private int entrySource;
    /**
     * Set when the group dialog completes and cleared by showPendingDescDialog.
     */
    private boolean descDialogPending = false;

    private CoreUserGroupManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization yields one instance even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static final CoreUserGroupManager INSTANCE = new CoreUserGroupManager();
    }

    public static CoreUserGroupManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void loadContactConfig() {
        // On error nothing happens, so contactConfig keeps its previous value and no dialog is
        // shown.
        ContactServiceManager.getInstance().fetchContact(3, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean contactServiceBean) {
                contactConfig = contactServiceBean;
                if (contactConfig != null) {
                    //用户已获取余额大于等于核心客群的入群门槛时，检查是否已加入核心客群
                    MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        double balance = userInfo.getPlatTotalReward();
                        // A threshold of 0 or less disables the check. For example, with
                        // coreIncome 50 a balance of 50 or 60 triggers it and 49.9 does not.
                        if (contactConfig.getCoreIncome() > 0 && balance >= contactConfig.getCoreIncome()) {
                            checkCoreGroupAndShow();
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void createDialogs() {
        // Without cached user info no dialogs are built and no config is fetched, so nothing is
        // shown on this entry.
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo == null) {
            return;
        }

        // Both dialogs are rebuilt on each call and bound to the activity that is current at that
        // moment.
        groupDialog = new UserCoreGroupDialog(activityRef.get(), new UserCoreGroupDialog.OnDialogCompleteListener() {
            @Override
            public void onComplete() {
                // The description dialog is not queued here; it waits for showPendingDescDialog.
                descDialogPending = true;
            }
        });

        descDialog = new UserCoreGroupDescDialog(activityRef.get(), new UserCoreGroupDescDialog.OnDescActionListener() {
            @Override
            public void onAddCore() {
                // Choosing to join from the description dialog goes back to the group dialog,
                // subject to the same config and not-showing checks.
                showCoreDialog();
            }

            @Override
            public void onNoRemind() {
                //无需再展示
                reportJoinCore();
            }
        });

        // Called last so that groupDialog already exists when the config arrives and may trigger
        // showCoreDialog, whose null check would otherwise skip it.
        loadContactConfig();
    }

    /**
     * 检查是否已加入核心群，不是则展示弹窗
     */
    private void checkCoreGroupAndShow() {
        TaskCenter.TaskExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        // An error result shows nothing and sets no flag, so the whole check runs
                        // again on a later onEnterActivity.
                        if (!value.getError()) {
                            CoreUserRecordBean coreUserRecordBean = value.getJavaBean(CoreUserRecordBean.class);
                            if (coreUserRecordBean != null) {
                                if (coreUserRecordBean.getIsExist() == 1) {
                                    // Already a member, so this flag makes later onEnterActivity
                                    // calls return early while it is set.
                                    TodaySpUtils.putBoolean("isShowCoreDialog", true);
                                } else {
                                    //未加入核心群，展示弹窗
                                    showCoreDialog();
                                }
                            } else {
                                //未获取到入群记录
                                showCoreDialog();
                            }

                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                };

                // The failure path only defers to CommonObserver, so a failed request shows no
                // dialog and sets no flag.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(com.hz.wzsdk.core.api2.WzApi.class).
                                checkCoreGroup(HttpParamsUtils.buildDefaultParams()),
                        commonObserver);
            }
        });
    }

    private void showCoreDialog() {
        if (contactConfig == null) {
            return;
        }
        // Skips when the dialog was never built or is already on screen.
        if (groupDialog != null && !groupDialog.isShowing()) {
            groupDialog.setContactService(contactConfig);
            DialogQueueManager.INSTANCE.addTask(activityRef.get(), groupDialog);
            // The flag is written when the dialog is queued, not when it is seen, so later entries
            // stop early either way.
            TodaySpUtils.putBoolean("isShowCoreDialog", true);
            int type = contactConfig.getEntranceType();
            // An entranceType of 1 labels the stat as QR code, and every other value labels it as
            // link.
            String name = type == 1 ? "二维码" : "链接地址";
            if (entrySource == 1) {
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCore", "每日首次任一活动页面-触发弹窗(进入 [" + name + "])");
            } else if (entrySource == 2) {
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCore", "余额提现-提现页-触发弹窗(进入 [" + name + "])");
            }
        }
    }

    public void onEnterActivity(Activity act, int source) {
        activityRef = new WeakReference<>(act);
        this.entrySource = source;

        // Any one flag stops the flow. The first two are read from TodaySpUtils and the
        // description dialog's key from SPUtils.
        if (TodaySpUtils.getBoolean("isShowCoreDialog", false)) return;
        if (TodaySpUtils.getBoolean(UserCoreGroupDialog.showKey, false)) return;
        if (SPUtils.getBoolean(UserCoreGroupDescDialog.showKey, false)) return;

        createDialogs();
    }

    private void reportJoinCore() {
        TaskCenter.TaskExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Sent from the description dialog's no-remind action; nothing in the response is
                // used.
                params.put("isJoinCore", 1);

                CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                };

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(com.hz.wzsdk.core.api2.WzApi.class).
                                reportCoreGroup(HttpParamsUtils.getCommonParams(params)),
                        commonObserver);
            }
        });
    }

    public void showPendingDescDialog() {
        // The flag is cleared before queuing, so each group-dialog completion queues the
        // description at most once. If the dialog is already showing, the request is dropped.
        if (!descDialogPending) return;
        descDialogPending = false;
        Dialog dialog = descDialog;
        if (dialog != null && !dialog.isShowing()) {
            // descDialogPending can only be true after createDialogs, which runs after
            // onEnterActivity has set activityRef.
            DialogQueueManager.INSTANCE.addTask(activityRef.get(), descDialog);
        }
    }
}
