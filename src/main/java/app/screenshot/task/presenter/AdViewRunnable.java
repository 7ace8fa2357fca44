/*
 * Drives a screenshot-task detail screen. Each network-backed method shows an indicator on the
 * activity, runs a request on the environment's executor, then posts a Runnable to the
 * environment's handler, which updates the activity with the result. The shared state is api.task:
 * refreshTaskDetail reads it once fetchTaskInfo returns "200", and the other non-network methods
 * read or change it later. Most results come back as a Bundle with an "ISSUCCESS" boolean and a
 * "msg" error text; refreshTaskDetail gets a status-code string instead.
 */
package app.screenshot.task.presenter;

import android.os.Bundle;
import android.util.Log;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.webview.MyWebview;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import common.lib.util.text.TextHelper;

public class AdViewRunnable {

    /**
     * Holds the task model in its task field; it stays null until a request fills it.
     */
    public ScreenshotTaskApi api;
    /**
     * Receives every UI call; the network methods reach it only from runnables posted to the
     * handler.
     */
    public ScreenshotTaskDetailsActivity activity;

    public AdViewRunnable(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
        api = new ScreenshotTaskApi();
    }

    /**
     * Marks the task as the user's own when fromFlag is "1" or "2"; any other value, including
     * null, changes nothing. Call it only once api.task is set, since it is used here without a
     * null check.
     */
    public void checkMine(String fromFlag) {
        if ("1".equals(fromFlag)||"2".equals(fromFlag)) {
            api.task.setMine(1);
        }
    }

    /**
     * 标记APP已启动
     */
    public void markAppLaunched() {
        // Does nothing when no task has been loaded yet.
        if (api.task != null) {
            api.task.setHaveLaunchedApp(true);
            activity.updateTaskProgress(api.task);
        }
    }

    /**
     * 加载任务
     */
    public void loadTask(final String taskId, final boolean finish) {
        activity.showLoadingDialog();
        ((AppEnvironment) SdkUtils.environment).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread; the final bundle is captured so the posted runnable
                // can read it.
                final Bundle bundle = api.loadTaskDetail(taskId);
                ((AppEnvironment) SdkUtils.environment).getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before branching, so the dialog closes on both success and
                        // failure.
                        activity.dismissLoadingDialog();
                        if (bundle.getBoolean("ISSUCCESS")) {
                            // The finish argument is passed to finishTask unchanged.
                            activity.finishTask(finish);
                        } else {
                            SdkUtils.showErrorToast(bundle.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    public void refreshTaskDetail(final String taskId, final String source) {
        activity.showPageLoading();
        ((AppEnvironment) SdkUtils.environment).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Any code other than the string "200", including null, leads to showLoadFailed.
                final String code = api.fetchTaskInfo(taskId, source);
                ((AppEnvironment) SdkUtils.environment).getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if ("200".equals(code)) {
                            activity.showAppLogo(api.task.app_logo);
                            activity.showAppName(api.task.name);
                            activity.showRewards(api.task.rewards);
                            // a timed-out task counts as not launched
                            if (api.task.isTimeoutStatus()) {
                                api.task.setHaveLaunchedApp(false);
                            }
                            activity.bindTaskHeader(api.task);
                            activity.bindTaskState(api.task);
                            if (api.task.haveSignTask()) {
                                activity.showSignReward(api.task.total_reward);
                            } else {
                                activity.hideSignReward();
                            }
                            // The screenshot-upload layout is used only when the task is none of
                            // the three sign kinds; for example, if isSignByUrl is true the
                            // open-app layout is shown instead.
                            if (!api.task.isOpenAPPOperation()
                                    && !api.task.isSignByUrl()
                                    && !api.task.isSignByQRCode()) {
                                // screenshot upload task
                                activity.showScreenshotLayout();
                                activity.hideOpenAppLayout();
                                activity.bindUploadSection(api.task);
                                activity.updateTaskProgress(api.task);
                                activity.showOperationRequest(api.task.operation_request);
                                activity.showScreenshotSamples(api.task.screenshot_request_number, api.task.screenshot_samples);
                                activity.bindSubmitSection(api.task);
                                activity.bindTimeSection(api.task);
                                activity.bindReviewSection(api.task);
                            } else {
                                // open-app, URL or QR-code sign task
                                activity.showOpenTypeOperationRequest(api.task.open_type_operation_request);
                                activity.hideScreenshotLayout();
                                activity.showOpenAppLayout();
                                activity.showOpenAppAction();
                            }
                            // Content is revealed after either branch, but only on the "200" path.
                            activity.showContent();
                        } else {
                            activity.showLoadFailed();
                        }
                    }
                });
            }
        });
    }


    /**
     * 请求渠道状态
     */
    public void fetchChannelQuota(final ScreenshotTaskBean bean) {
        activity.showFetchingDialog();
        ((AppEnvironment) SdkUtils.environment).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the task_id of the bean passed in, not api.task, and calls SdkUtils rather
                // than the api.
                final Bundle bundle = SdkUtils.checkChannelQuota(bean.task_id);
                ((AppEnvironment) SdkUtils.environment).getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from handleFetchResult is logged and shown as a toast, so
                        // it does not propagate out of the posted runnable.
                        try {
                            activity.handleFetchResult(bean, bundle);
                        } catch (Exception e) {
                            Log.e("AdViewRunnable", "handleFetchResult failed", e);
                            SdkUtils.showErrorToast(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 网络请求中
     */
    public void fetchAndCallback(final String taskId, final OnResult callback) {
        activity.showLoadingDialog();
        ((AppEnvironment) SdkUtils.environment).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bundle bundle = api.fetchAndCallback(taskId);
                ((AppEnvironment) SdkUtils.environment).getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoadingDialog();
                        if (bundle.getBoolean("ISSUCCESS")) {
                            // On success the callback gets null. On failure it is not called at
                            // all; only the error toast appears.
                            callback.onSuccess(null);
                        } else {
                            SdkUtils.showErrorToast(bundle.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    public void openSurveyWebview() {
        // Opens the survey only when a task is loaded, its surveyUrl is non-empty and the task is
        // in its going status; otherwise nothing happens.
        if (api.task!=null&&!TextHelper.isNullOrEmpty(api.task.surveyUrl)&&api.task.isGoingStatus()){
            activity.getActivityContext().startActivity(MyWebview.buildIntent(activity.getActivityContext(),api.task.surveyUrl,"normaltype"));
        }
    }
}
