/*
 * Shows one sign-in task inside a FrameLayout owned by a TaskDetailPresenter and connects its
 * download button to the download manager and to a server quota check. setTask is the entry point:
 * it first drops the previous task's registrations through onDetach, then registers this view as
 * the task's callBack and as a DownloadManager2 observer keyed by a fixed prefix plus the task id,
 * fills the texts and picks the button label and enabled state from the task's flags. Button
 * clicks go through a DownloadClickListener whose callbacks can call requestTask, which runs the
 * quota check on the app executor and hands the Bundle to handleResult on the main handler.
 * Download updates arrive through onTaskChanged and countdown ticks through onTick, and both write
 * to the same button, progress bar and countdown text.
 */
package app.task.page.SignTaskHost;

import app.common.task.AppUtils2;
import app.download.DownloadClickListener;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.provider.util.StringUtils2;
import app.question.task.StageAdapter;
import app.question.task.TaskDetailPresenter;
import app.sdk.support.click.ClickCondition;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CountDownListener;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import cpl.image.ImageLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.TaskManageTaskItem;

public class SignTaskItemView extends FrameLayout implements View.OnClickListener, CountDownListener, DownloadManager2.TaskObserver {

    public View                           rootView;
    public TaskDetailPresenter host;
    public TaskManageTaskItem task;
    /**
     * Replaced on every bindDownload call; onDetach sets its listener to null before the view is
     * given another task.
     */
    public DownloadTask downloadTask;

    public View todayStatusLayout, operationRequestLayout;
    public TextView rewardText, requestText, totalRewardText;
    public ListView timelineList;
    public StageAdapter timelineAdapter;
    public ImageView noRemainIcon, iconView;
    public TextView   nameText, downloadButton, titleText;
    public ProgressBar   downloadProgress;
    public CountDownTextView countDownText;
    public DownloadClickListener downloadController;

    /**
     * Built lazily by the first showLoading call and reused afterwards, so at most one loading
     * dialog exists per view.
     */
    public AlertDialog loadingDialog  = null;


    /**
     * Undoes what setTask registered; the observer key must be built exactly as in setTask (same
     * prefix, same id) or the old observer stays registered. With no task it returns without
     * touching anything.
     */
    public void onDetach() {
        if (getTask() == null)
            return;
        getTask().callBack = null;
        DownloadManager2.getInstance().removeObserver(StringUtils2.newBuilder("signTaskItemFragment").append(getTask().id).toString());
        if (downloadTask != null) {
            downloadTask.listener = null;
        }
    }

    public TaskManageTaskItem getTask() {
        return task;
    }

    /**
     * Inflation happens here, so every view field is assigned before setTask can run; the host's
     * activity serves as the context.
     */
    public SignTaskItemView(TaskDetailPresenter fragment) {
        super(fragment.activity);
        this.host = fragment;
        onCreateView(LayoutInflater.from(fragment.activity), this);
    }

    @Override
    public void onFinish() {
        // When the countdown ends the whole host activity is closed, not just this view.
        host.finishActivity();
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Because attachToRoot is true, inflate returns the container itself, so rootView is this
        // FrameLayout and the lookups below search its inflated children.
        rootView = inflater.inflate(R.layout.obrevel_sign_task_item_fragment, container, true);
        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        noRemainIcon = (ImageView) rootView.findViewById(R.id.iv_icon_task_no_remain);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        rewardText = (TextView) rootView.findViewById(R.id.tv_reward);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        countDownText = (CountDownTextView) rootView.findViewById(R.id.tv_remain_time);

        requestText = (TextView) rootView.findViewById(R.id.tv_task_request);
        todayStatusLayout = rootView.findViewById(R.id.layout_today_status);
        operationRequestLayout = rootView.findViewById(R.id.layout_operation_request);
        totalRewardText = (TextView) rootView.findViewById(R.id.tv_reward_total);
        timelineList = (ListView) rootView.findViewById(R.id.lv);

        rootView.findViewById(R.id.download_layout);
        downloadButton = (TextView) rootView.findViewById(R.id.download_btn);
        downloadProgress = (ProgressBar) rootView.findViewById(R.id.download_progress);

        // Only the rewards-detail button uses this class's onClick; the download button gets its
        // own listener in bindDownload.
        rootView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);


        return rootView;
    }

    /**
     * The message goes through Html.fromHtml, so it may carry markup; confirming also finishes the
     * host activity, so every handleResult branch that uses this ends the screen.
     */
    public final void showMessage(String message) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.contentText.setText(Html.fromHtml(message));
        dialog.setConfirmButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                host.finishActivity();
            }
        }).show();
    }

    public Activity getActivity() {
        return host.activity;
    }

    public void setTask(TaskManageTaskItem task) {
        // Detaching first means a view reused for another task stops receiving the old task's
        // callbacks; a null task leaves the view detached with its previous texts still shown.
        onDetach();
        this.task = task;
        if (task == null) return;
        getTask().callBack = this;
        DownloadManager2.getInstance().addObserver(StringUtils2.newBuilder("signTaskItemFragment").append(getTask().id).toString(), this);
        ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(task.image_thumb), iconView, ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
        nameText.setText(task.name);
        titleText.setText(task.title);
        noRemainIcon.setVisibility(View.GONE);
        todayStatusLayout.setVisibility(View.GONE);
        requestText.setText(task.today_operation_request);
        rewardText.setText(task.today_reward);
        totalRewardText.setText(StringUtils2.newBuilder("任务总奖励").append(task.got_reward).toString());
        // Binding happens before the status branches so that they can override the button label
        // and enabled state after the listener is attached.
        bindDownload(getTask().getDownloadTaskBean());
        downloadButton.setEnabled(true);

        // A non-zero status shows the timeline and hides the request layout; if the task is
        // finished for today the button is also disabled with a next-day label and the bar reset
        // to 0.
        if (task.status != 0) {
            if (getTask().isFinishedToday()) {
                downloadButton.setText("明日00:00开始");
                downloadButton.setEnabled(false);
                downloadProgress.setProgress(0);
            }
            showTimeline();
            operationRequestLayout.setVisibility(View.GONE);
        } else {
            operationRequestLayout.setVisibility(View.VISIBLE);
            timelineList.setVisibility(View.GONE);
            if (getTask().needRob()) {
                downloadButton.setText("开始赚钱");
            }

            // For a task not yet started: with no shares left the button is disabled and labelled
            // for tomorrow when isSignTaskNoRemainForever is true, or for the next hour otherwise;
            // with shares left the bar is filled to 100.
            if (!task.isDoing()) {
                if (task.isSignTaskNoRemain()) {
                    downloadProgress.setProgress(0);
                    showTimeline();
                    operationRequestLayout.setVisibility(View.GONE);
                    if (task.isSignTaskNoRemainForever()) {
                        downloadButton.setText("明日00:00开始");
                        downloadButton.setEnabled(false);
                    } else {
                        downloadButton.setText("下个整点开始");
                        downloadButton.setEnabled(false);
                    }
                } else {
                    downloadProgress.setProgress(100);
                }
            }
        }
    }


    /**
     * Builds a fresh StageAdapter from the task's current timeline on every call, so repeated
     * setTask calls do not reuse stale rows.
     */
    public final void showTimeline() {
        timelineList.setVisibility(View.VISIBLE);
        timelineAdapter = new StageAdapter(getTask().timeline);
        timelineList.setAdapter(timelineAdapter);
    }


    public void bindDownload(DownloadTaskBean bean) {
        // The task type is passed both here and to DownloadClickListener and openTask, so all
        // three treat the download the same way.
        downloadTask = DownloadManager2.createTask(bean, getTask().type);
        downloadTask.statusText = "开始赚钱";
        downloadController = new DownloadClickListener(downloadTask, downloadButton, downloadProgress, getTask().type);
        downloadButton.setOnClickListener(downloadController);
        // Both onLaunch and onRob send a task that still needs robbing to requestTask; otherwise
        // onLaunch opens the task app and records the launch, while onRob and onDefault return
        // false to DownloadClickListener.
        downloadController.clickCallback = new DownloadClickListener.ClickCallback() {

            @Override
            public boolean onLaunch() {
                if (getTask().needRob()) {
                    requestTask();
                    return true;
                }
                DownloadClickListener.openTask(getActivity(), downloadTask, getTask().type);
                getTask().setHaveLaunchedApp(true);
                return true;
            }

            @Override
            public boolean onRob() {
                if (getTask().needRob()) {
                    requestTask();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDefault() {
                return false;
            }
        };
        // Ask for confirmation before a running download is paused
        SdkUtils.bootstrap(downloadButton, new ClickCondition() {

            @Override
            public boolean call() {

                try {
                    // Returns true only when a dialog was shown for a running download; a download
                    // that is not running, or any exception, yields false. The cancel button
                    // cancels the download by package name, the confirm button only closes the
                    // dialog.
                    if (downloadTask.isDownloading()) {
                        final CommonDialog dialog = new CommonDialog(host.activity);
                        dialog.contentText.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelButton("狠心拒绝", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    DownloadManager2.getInstance().cancelTask(downloadTask.packageName);
                                } catch (Exception ignore) {

                                }
                            }
                        });
                        dialog.setConfirmButton("继续赚钱", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                } catch (Exception ignore) {
                }
                return false;
            }
        });
    }


    /**
     * The dialog cannot be dismissed by the user; it stays until dismissLoading runs.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            View loadingView = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // The content view is set after show, since AlertDialog installs its own layout when
            // it is first shown and would replace an earlier one.
            loadingDialog.setContentView(loadingView);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Only hides the dialog; the instance is kept so the next showLoading can show it again.
     */
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }


    /**
     * The quota check runs on the executor thread, and dismissal plus handleResult run on the main
     * handler because they touch views and dialogs.
     */
    public void requestTask() {
        showLoading();
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bundle args = SdkUtils.checkChannelQuota(getTask().id);
                ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            dismissLoading();
                            handleResult(args);
                        } catch (Throwable e) {

                        }
                    }
                });
            }
        });
    }

    @Override
    public void onTick(int s) {
        // s is a count of seconds turned into text by formatDuration, shown after a fixed label in
        // orange.
        String timeString = AppUtils2.formatDuration(s);
        countDownText.setTextColor(Color.parseColor("#f9a61a"));
        countDownText.setText("剩余时间:" + timeString);
    }


    @Override
    public void onTaskChanged(final DownloadTask updated) {
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // An update is applied only when its package name equals the task's apkname; with
                // an empty apkname every update is ignored.
                String tag = getTask().apkname;
                if (TextUtils.isEmpty(tag))
                    return;
                if (tag.equals(updated.packageName)) {

                    // A download at 45 shows "45%"; an installed app shows its actionText; any
                    // other state shows its status label. The bar takes updated.progress in all
                    // three cases.
                    if (updated.isDownloading()) {
                        downloadButton.setText(updated.progress + "%");
                    } else if (updated.isInstalled()) {
                        downloadButton.setText(updated.actionText);
                    } else {
                        downloadButton.setText(updated.getStatusLabel());
                    }

                    downloadProgress.setProgress(updated.progress);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // No other view registers this listener, so only the rewards-detail id is handled.
        if (i == R.id.btn_task_rewards_detail) {
            SdkUtils.showRewardsDialog(getActivity(), getTask().total_reward, getTask().timeline);

        }
    }

    /**
     * 结果返回
     *
     * @param result
     */
    public void handleResult(Bundle result) {
        // ISSUCCESS carries either a numeric code or a text code: 407, 401 and 402 show a message
        // and then finish the screen, task_uninstalled shows a warning dialog that also finishes
        // it, and 200 starts the task.
        String isSuccess = result.getString("ISSUCCESS");
        if ("407".equals(isSuccess)) {
            showMessage("该任务已超时");
        } else if ("401".equals(isSuccess)) {
            showMessage("目前任务份数已抢完，下一时段开始。");
        } else if ("402".equals(isSuccess)) {
            showMessage("目前任务份数已抢完，您可稍后再来看看");
        } else if ("task_uninstalled".equals(isSuccess)) {
            final CommonDialog dialog = new CommonDialog(host.activity);
            dialog.setSubTitle(StringUtils2.newBuilder("检测到《").append(getTask().name).append("》已被卸载").toString());
            dialog.subTitleText.setTextColor(Color.parseColor("#fc6e51"));
            dialog.contentText.setText(Html.fromHtml("任务期间,请勿卸载应用,卸载将导致任务失败无法获得后续奖励"));
            dialog.setConfirmButton("知道了", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    host.finishActivity();
                }
            });
            dialog.show();
        } else if ("200".equals(isSuccess)) {
            // The task is marked as doing before the click is replayed, so that
            // DownloadClickListener and its callbacks see the started state.
            getTask().setIsDoing();
            downloadButton.performClick();
        } else {
            // Any other code shows the server's MSG text, falling back to a network-error text
            // when MSG is null or empty.
            String err = result.getString("MSG");
            AppUtils2.showToast(AppUtils2.isNullOrEmpty(err) ? "网络异常！" : err);
        }
    }
}
