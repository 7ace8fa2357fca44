package app.screenshot.task;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Runs ScreenshotTaskDetailsActivity's requests on the SDK's executor (ScreenshotTaskApi) and
 * shows their answers on the main thread.
 */
public class ScreenshotTaskPresenter {
    /** The task shown; bean is null until the first load succeeded. */
    public static class Model {
        public ScreenshotTaskBean bean;
    }

    public final ScreenshotTaskDetailsActivity view;
    public final ScreenshotTaskApi api = new ScreenshotTaskApi();
    public final Model model = new Model();
    public String taskId;
    public String reUpload;
    /** Set when the screen is left; late answers are then dropped. */
    public boolean stopped;
    public boolean receiverRegistered;

    public ScreenshotTaskPresenter(ScreenshotTaskDetailsActivity view) {
        this.view = view;
    }

    AppEnvironment env() {
        return (AppEnvironment) SdkUtils.app;
    }

    public void loadTask(String taskId, String reUpload) {
        this.taskId = taskId;
        this.reUpload = reUpload;
        view.showLoadingLayout();
        load(true);
    }

    /** Loads the task again without covering the screen, e.g. after the user acted on it. */
    public void reloadTask() {
        if (taskId != null) {
            load(false);
        }
    }

    void load(final boolean first) {
        env().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String code = api.loadTaskDetail(taskId, reUpload);
                env().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (stopped) {
                            return;
                        }
                        if ("200".equals(code) && api.task != null) {
                            // the launch mark lives on this device only
                            if (model.bean != null && model.bean.task_id.equals(api.task.task_id)
                                    && model.bean.haveLaunchedApp()) {
                                api.task.setHaveLaunchedApp(true);
                            }
                            model.bean = api.task;
                            bind(model.bean);
                            view.showSuccessLayout();
                        } else if (first) {
                            view.showNetErrorLayout();
                        }
                    }
                });
            }
        });
    }

    void bind(ScreenshotTaskBean bean) {
        view.bindTask(bean);
        view.setTitle(bean.name);
        view.loadIcon(bean.app_logo);
        view.setRewardsText(bean.rewards);
        view.updateFailReason(bean);
        view.updateCountdown(bean);
        view.updateErrorView(bean);
        view.updateTaskProgress(bean);
        view.updateDownloadButton(bean);
        if (bean.haveSignTask()) {
            view.showSubTaskHint(bean.total_reward);
        } else {
            view.hideSubTaskHint();
        }
        if (bean.isUploadScreenshotOperation()) {
            view.hideSignByOpenAppLayout();
            view.setOperationRequestHtml(bean.operation_request);
            view.showUploadLayout();
            view.populateUploadItems(bean.getScreenshotRequestNumber(), bean.screenshot_samples);
            view.showExtraParams(bean);
        } else {
            view.hideUploadLayout();
            view.showSignByOpenAppLayout();
            view.setSignRequestText(bean.open_type_operation_request);
        }
        view.refreshUploadButton();
        if (!receiverRegistered) {
            receiverRegistered = true;
            view.registerRewardReceiver();
        }
    }

    /** Grabs the task: the server checks the channel's quota and the time limit first. */
    public void startTask(final ScreenshotTaskBean bean) {
        view.showFetchingDialog();
        env().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bundle bundle = SdkUtils.checkChannelQuota(bean.task_id);
                env().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) {
                            view.handleFetchResult(bean, bundle);
                        }
                    }
                });
            }
        });
    }

    public void stopTask() {
        stopped = true;
    }

    /** fromMenu: the user chose it in the menu (the screen then closes); else after an error report. */
    public void abandonTask(final String id, final boolean fromMenu) {
        view.showLoadingDialog();
        env().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bundle bundle = api.abandonTask(id);
                env().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.dismissLoadingDialog();
                        if (bundle.getBoolean("ISSUCCESS")) {
                            view.showToast("已放弃任务");
                            if (fromMenu) {
                                view.finishTask(true);
                            } else {
                                reloadTask();
                            }
                        } else {
                            view.showToast(bundle.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    public void reportError(final String error, final OnResultAdapter callback) {
        env().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bundle bundle = api.reportError(error);
                env().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (bundle.getBoolean("ISSUCCESS")) {
                            callback.onSuccess(null);
                        } else {
                            callback.onFail(bundle.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    /** A report about this task went through (started, installed, done): show the new state. */
    public void updateTaskStatus(String status) {
        env().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    reloadTask();
                }
            }
        });
    }
}
