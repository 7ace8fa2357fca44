package app.task.page.SignTaskHost;

import core.lib.base.dialog.MessageDialog;
import core.lib.base.dialog.DownloadTaskListener;
import core.lib.base.download.DownloadManager;
import core.lib.base.download.DownloadTask;
import core.lib.base.download.DownloadButtonController;
import core.lib.base.image.ImageLoader;
import core.lib.base.util.CommonUtils;
import app.common.util.text.StringUtil;
import app.task.page.action.ClickAction;
import app.task.page.helper.AppExecutor;
import app.task.page.helper.TaskHelper;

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

/**
 * One sign task's card. It registers itself with the download manager while a task is set and
 * closes the host on finish.
 */
public class SignTaskItemView extends FrameLayout implements View.OnClickListener, DownloadTaskListener, DownloadManager.FinishListener {

    public View                           rootView;
    public SignTaskHost host;
    public TaskManageTaskItem task;
    public DownloadTask downloadTask;

    public View todayStatusLayout, operationRequestLayout;
    public TextView rewardText, requestText, totalRewardText;
    public ListView timelineList;
    public TimelineAdapter timelineAdapter;
    public ImageView noRemainIcon, iconView;
    public TextView   nameText, downloadButton, titleText;
    public ProgressBar   downloadProgress;
    public CountDownTextView countDownText;
    public DownloadButtonController downloadController;

    public AlertDialog loadingDialog  = null;


    public void onDetach() {
        if (getTask() == null)
            return;
        // Clears the back reference so the task no longer calls into a detached view.
        getTask().callBack = null;
        // This key must match the one built in setTask, or the registration stays behind.
        DownloadManager.getInstance().unregister(StringUtil.key("signTaskItemFragment").append(getTask().id).toString());
        if (downloadTask != null) {
            downloadTask.listener = null;
        }
    }

    public TaskManageTaskItem getTask() {
        return task;
    }

    public SignTaskItemView(SignTaskHost fragment) {
        super(fragment.activity);
        this.host = fragment;
        onCreateView(LayoutInflater.from(fragment.activity), this);
    }

    @Override
    public void onFinish() {
        host.finish();
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true, inflate returns the container, so rootView is this view itself.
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

        rootView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);


        return rootView;
    }

    public final void showMessage(String message) {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.messageView.setText(Html.fromHtml(message));
        dialog.setNegativeButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                host.finish();
            }
        }).show();
    }

    public Activity getActivity() {
        return host.activity;
    }

    public void setTask(TaskManageTaskItem task) {
        this.task = task;
        // A null task leaves every view showing the previous task's values.
        if (task == null) return;
        getTask().callBack = this;
        DownloadManager.getInstance().register(StringUtil.key("signTaskItemFragment").append(getTask().id).toString(), this);
        ImageLoader.getInstance().display(ImageLoader.buildUrl(task.image_thumb), iconView, ImageLoader.DEFAULT_IMAGE, ImageLoader.DEFAULT_IMAGE, false);
        nameText.setText(task.name);
        titleText.setText(task.title);
        noRemainIcon.setVisibility(View.GONE);
        todayStatusLayout.setVisibility(View.GONE);
        requestText.setText(task.today_operation_request);
        rewardText.setText(task.today_reward);
        totalRewardText.setText(StringUtil.key("任务总奖励").append(task.got_reward).toString());
        // Binding comes first because the status branches below overwrite the button's text,
        // enabled state and progress.
        bindDownload(getTask().getDownloadTaskBean());
        // Re-enables the button, since an earlier task bound to this view may have left it
        // disabled.
        downloadButton.setEnabled(true);

        // A non-zero status always shows the timeline. A task already finished today stays
        // disabled until midnight.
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
            // A task that still needs robbing shows the start label, whatever the download state.
            if (getTask().needRob()) {
                downloadButton.setText("开始赚钱");
            }

            if (!task.isDoing()) {
                if (task.isSignTaskNoRemain()) {
                    downloadProgress.setProgress(0);
                    showTimeline();
                    operationRequestLayout.setVisibility(View.GONE);
                    // "Forever" means none remain for the rest of the day. Otherwise the button
                    // waits for the next hour.
                    if (task.isSignTaskNoRemainForever()) {
                        downloadButton.setText("明日00:00开始");
                        downloadButton.setEnabled(false);
                    } else {
                        downloadButton.setText("下个整点开始");
                        downloadButton.setEnabled(false);
                    }
                } else {
                    // Full progress makes the bar look filled, without an ongoing download.
                    downloadProgress.setProgress(100);
                }
            }
        }
    }


    public final void showTimeline() {
        timelineList.setVisibility(View.VISIBLE);
        timelineAdapter = new TimelineAdapter(getTask().timeline);
        timelineList.setAdapter(timelineAdapter);
    }


    public void bindDownload(DownloadTaskBean bean) {
        downloadTask = DownloadManager.createTask(bean, getTask().type);
        downloadTask.buttonText = "开始赚钱";
        downloadController = new DownloadButtonController(downloadTask, downloadButton, downloadProgress, getTask().type);
        downloadButton.setOnClickListener(downloadController);
        downloadController.callback = new DownloadButtonController.Callback() {

            @Override
            public boolean onStartDownload() {
                if (getTask().needRob()) {
                    requestTask();
                    return true;
                }
                DownloadButtonController.launchApp(getActivity(), downloadTask, getTask().type);
                getTask().setHaveLaunchedApp(true);
                return true;
            }

            @Override
            public boolean onRobRequired() {
                if (getTask().needRob()) {
                    requestTask();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onOtherAction() {
                return false;
            }
        };
        // Ask for confirmation before a running download is paused
        TaskHelper.bindClickAction(downloadButton, new ClickAction() {

            @Override
            public boolean call() {

                // Returns true only once the pause dialog is shown. Any exception falls through to
                // false.
                try {
                    if (downloadTask.isDownloading()) {
                        final MessageDialog dialog = new MessageDialog(host.activity);
                        dialog.messageView.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setPositiveButton("狠心拒绝", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    // The dialog is already dismissed, so a failed cancel only
                                    // leaves the download running.
                                    DownloadManager.getInstance().cancelDownload(downloadTask.apkname);
                                } catch (Exception ignore) {

                                }
                            }
                        });
                        dialog.setNegativeButton("继续赚钱", new OnClickListener() {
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


    public void showLoading() {
        // One dialog is created and then reused. Later calls only show it again if it is hidden.
        if (loadingDialog == null) {
            View loadingView = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog cannot be cancelled, so only dismissLoading closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // The content view is set after show(), because the AlertDialog builds its own layout
            // the first time it is shown.
            loadingDialog.setContentView(loadingView);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }


    public void requestTask() {
        showLoading();
        ((AppExecutor) TaskHelper.appContext).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Builds the request on the executor thread. Its result is handed back through the
                // handler.
                final Bundle args = TaskHelper.createArgs(getTask().id);
                ((AppExecutor) TaskHelper.appContext).getHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Dismisses before handling the result, so the loading dialog closes
                            // even if handleResult throws.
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
    public void onCountdownTick(int s) {
        String timeString = CommonUtils.formatTime(s);
        // The colour is set again on every tick.
        countDownText.setTextColor(Color.parseColor("#f9a61a"));
        countDownText.setText("剩余时间:" + timeString);
    }


    @Override
    public void onTaskUpdate(final DownloadTask updated) {
        ((AppExecutor) TaskHelper.appContext).getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Updates are matched by apkname. A task with an empty apkname ignores every
                // update.
                String tag = getTask().apkname;
                if (TextUtils.isEmpty(tag))
                    return;
                if (tag.equals(updated.apkname)) {

                    if (updated.isDownloading()) {
                        downloadButton.setText(updated.progress + "%");
                    } else if (updated.isFinished()) {
                        downloadButton.setText(updated.statusText);
                    } else {
                        downloadButton.setText(updated.getStatusText());
                    }

                    // Progress is applied in every state, including finished and paused.
                    downloadProgress.setProgress(updated.progress);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_task_rewards_detail) {
            TaskHelper.openRewardDetail(getActivity(), getTask().total_reward, getTask().timeline);

        }
    }

    /**
     * 结果返回
     *
     * @param result
     */
    public void handleResult(Bundle result) {
        // Comparing against the constant means a missing ISSUCCESS falls through to the error
        // branch.
        String isSuccess = result.getString("ISSUCCESS");
        if ("407".equals(isSuccess)) {
            showMessage("该任务已超时");
        } else if ("401".equals(isSuccess)) {
            showMessage("目前任务份数已抢完，下一时段开始。");
        } else if ("402".equals(isSuccess)) {
            showMessage("目前任务份数已抢完，您可稍后再来看看");
        } else if ("task_uninstalled".equals(isSuccess)) {
            final MessageDialog dialog = new MessageDialog(host.activity);
            // Shows the uninstall warning with the task name. Closing it also finishes the host.
            dialog.showMessage(StringUtil.key("检测到《").append(getTask().name).append("》已被卸载").toString());
            dialog.titleView.setTextColor(Color.parseColor("#fc6e51"));
            dialog.messageView.setText(Html.fromHtml("任务期间,请勿卸载应用,卸载将导致任务失败无法获得后续奖励"));
            dialog.setNegativeButton("知道了", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    host.finish();
                }
            });
            dialog.show();
        } else if ("200".equals(isSuccess)) {
            // Marks the task as doing before clicking again, so the button's handler runs with the
            // new state.
            getTask().setIsDoing();
            downloadButton.performClick();
        } else {
            String err = result.getString("MSG");
            // Falls back to a generic network message when the result has no MSG.
            CommonUtils.showToast(CommonUtils.isEmpty(err) ? "网络异常！" : err);
        }
    }
}
