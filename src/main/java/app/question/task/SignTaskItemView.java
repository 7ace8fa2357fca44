/*
 * Renders one sign-in task as a self-inflating FrameLayout and keeps its download button in step
 * with the task and with download progress. bindTask fills the views from a TaskManageTaskItem,
 * makes this view the task's callback, and registers it with DownloadManager2 under a key built
 * from the task id; unbindTask undoes both with the same key. Button clicks go through a
 * DownloadClickListener. When the task still has to be claimed, the click calls fetchTaskStatus,
 * which runs the quota check off the main thread and hands the resulting Bundle to handleResult on
 * the main thread. The constructor must inflate the views before bindTask touches them.
 */
package app.question.task;

import app.common.task.AppUtils2;
import app.download.DownloadClickListener;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import cpl.image.ImageLoader;
import app.sdk.support.click.ClickCondition;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CountDownListener;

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
 * 签到任务详情页列表item
 */
public class SignTaskItemView extends FrameLayout implements View.OnClickListener,CountDownListener, DownloadManager2.TaskObserver {


    public TextView downloadBtn;
    /**
     * Replaced on each bindDownloadTask call; unbindTask only clears its listener.
     */
    public DownloadTask downloadInfo;
    public View todayStatusLayout;
    public StageAdapter timelineAdapter;
    public ImageView noRemainIcon;
    public ListView timelineList;
    public ProgressBar downloadProgress;
    public DownloadClickListener downloadClickHandler;
    public View rootView;
    public TextView todayRewardText;
    public TextView totalRewardText;
    /**
     * Null until bindTask runs. Most methods dereference getTask() without a null check, so they
     * assume a task has been bound.
     */
    public TaskManageTaskItem taskItem;
    public TextView titleText;
    public CountDownTextView remainTimeText;
    public TextView requestText;
    public ImageView iconView;
    public View operationLayout;
    public TextView nameText;
    /**
     * Created lazily by showFetchingDialog and reused afterwards. It is not cancelable, so only
     * dismissFetchingDialog closes it.
     */
    public AlertDialog	fetchingDialog	= null;

    /**
     * Supplies the activity used as context and finishActivity, which most dialogs here call to
     * close the page.
     */
    public TaskDetailPresenter host;

    /**
     * Inflates straight into this view, so every view field is set before bindTask can run.
     */
    public SignTaskItemView(TaskDetailPresenter presenter) {
        super(presenter.activity);
        host = presenter;
        inflateView(LayoutInflater.from(presenter.activity), this);
    }

    /**
     * Dispatches on the ISSUCCESS code returned by the quota check. 407, 401 and 402 show a
     * message dialog that closes the activity. task_uninstalled warns that the app was removed and
     * also closes the activity. 200 starts the task. Any other value shows the server's MSG as a
     * toast.
     */
    public void handleResult(Bundle b) {
            String state_code = b.getString("ISSUCCESS");
            if ("407".equals(state_code)) {
                showMessageDialog("该任务已超时");


            } else if ("401".equals(state_code)) { // 任务为份完


                showMessageDialog("目前任务份数已抢完，下一时段开始。");




            } else if ("402".equals(state_code)) {
                showMessageDialog("目前任务份数已抢完，您可稍后再来看看");

            }else if("task_uninstalled".equals(state_code)){

                final CommonDialog dialog = new CommonDialog(host.activity);
                dialog.setSubTitle("检测到《" + getTask().name + "》已被卸载");
                int color = Color.parseColor("#fc6e51");
                dialog.subTitleText.setTextColor(color);
                dialog.contentText.setText(Html.fromHtml("任务期间,请勿卸载应用,卸载将导致任务失败无法获得后续奖励"));
                dialog.setConfirmButton("知道了", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        host.finishActivity();
                    }
                });
                dialog.show();


            }
            else if ("200".equals(state_code)) {

                // Marks the task as doing, then clicks the download button in code, so the same
                // DownloadClickListener path runs again with the updated task state.
                getTask().setIsDoing();
                downloadBtn.performClick();

            } else {
                String msg = b.getString("MSG");
                // Falls back to a network-error text when MSG is null or empty.
                AppUtils2.showToast(AppUtils2.isNullOrEmpty(msg) ? "网络异常！" : msg);
            }
    }

    /**
     * Builds a fresh StageAdapter from the task's current timeline on every call instead of
     * updating the old one.
     */
    public final void showTimeline() {
           timelineList.setVisibility(View.VISIBLE);
            timelineAdapter = new StageAdapter(getTask().timeline);
            timelineList.setAdapter(timelineAdapter);
    }


    @Override
    public void onTick(int remainTime) {
        String text = AppUtils2.formatDuration(remainTime);
        remainTimeText.setTextColor(Color.parseColor("#f9a61a"));
        remainTimeText.setText("剩余时间:" + text);
    }

    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        int id = R.layout.obrevel_sign_task_item_fragment;
        // With attachToRoot set to true, inflate returns the container, so rootView is this view
        // itself when called from the constructor.
        rootView = inflater.inflate(id, container, true);
        iconView = rootView.findViewById(R.id.iv_icon);
        noRemainIcon = rootView.findViewById(R.id.iv_icon_task_no_remain);
        titleText = rootView.findViewById(R.id.tv_title);
        todayRewardText = rootView.findViewById(R.id.tv_reward);
        nameText = rootView.findViewById(R.id.tv_name);
        remainTimeText = rootView.findViewById(R.id.tv_remain_time);

        requestText = rootView.findViewById(R.id.tv_task_request);
        todayStatusLayout = rootView.findViewById(R.id.layout_today_status);
        operationLayout = rootView.findViewById(R.id.layout_operation_request);
        totalRewardText = rootView.findViewById(R.id.tv_reward_total);
        timelineList = rootView.findViewById(R.id.lv);
        rootView.findViewById(R.id.download_layout);

        downloadBtn=rootView.findViewById(R.id.download_btn);
        downloadProgress=rootView.findViewById(R.id.download_progress);
        // Only the reward-details button routes clicks to this view's onClick; the download button
        // gets its own listener in bindDownloadTask.
        rootView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);;
        return rootView;
    }

    /**
     * Creates the download task for this bean and task type, then wires three click paths onto the
     * download button: the DownloadClickListener, its ClickCallback and the SdkUtils.bootstrap
     * condition. It reads getTask().type, so a task must already be bound.
     */
    public void bindDownloadTask( DownloadTaskBean bean) {
        downloadInfo = DownloadManager2.createTask(bean, getTask().type);
        downloadInfo.statusText = "开始赚钱";
        downloadClickHandler = new DownloadClickListener(downloadInfo, downloadBtn, downloadProgress, getTask().type);
        downloadBtn.setOnClickListener(downloadClickHandler);
        downloadClickHandler.clickCallback=new DownloadClickListener.ClickCallback() {
            @Override
            public boolean onLaunch() {
                // While the task still needs claiming, launching is replaced by a quota check.
                // Only after that does the click open the task and record that the app was
                // launched.
                if(getTask().needRob()) {
                    fetchTaskStatus();
                    return true;
                }
                DownloadClickListener.openTask(getActivity(), downloadInfo, getTask().type);
                getTask().setHaveLaunchedApp(true);
                return true;
            }

            @Override
            public boolean onRob() {
               // Returns false when no claim is needed, leaving the click to the listener's own
               // handling.
               if(getTask().needRob()){
                fetchTaskStatus();
                   return true;
               }
                return false;
            }

            @Override
            public boolean onDefault() {
                return false;
            }
        };
        // Intercepts clicks during an active download with a dialog. One choice cancels the
        // download by package name, the other only closes the dialog. The condition returns true
        // only when that dialog was shown; an exception while checking falls through to false.
        SdkUtils.bootstrap(downloadBtn, new ClickCondition() {
            @Override
            public boolean call() {
                try {
                    if(downloadInfo.isDownloading()){
                        final CommonDialog dialog = new CommonDialog(host.activity);
                        dialog.contentText.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelButton("狠心拒绝", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    DownloadManager2.getInstance().cancelTask(downloadInfo.packageName);
                                }catch (Exception x){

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
                }catch (Exception x){
                }
                return false;
            }
        });
    }



    /**
     * A null task is stored and the method returns before registering anything, which leaves
     * unbindTask with nothing to undo.
     */
    public void bindTask(TaskManageTaskItem taskItem) {
        this.taskItem = taskItem;
        if (taskItem == null) {
            return;
        }
        getTask().callBack = this;

        // This observer key must match the one in unbindTask, or the observer stays registered.
        DownloadManager2.getInstance().addObserver("signTaskItemFragment" + getTask().id, this);
        ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(taskItem.image_thumb), iconView, ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
        nameText.setText(taskItem.name);
        titleText.setText(taskItem.title);
        noRemainIcon.setVisibility(View.GONE);
        todayStatusLayout.setVisibility(View.GONE);
        requestText.setText(taskItem.today_operation_request);
        todayRewardText.setText(taskItem.today_reward);
        totalRewardText.setText("任务总奖励" + taskItem.got_reward);

        // The button is re-enabled here, so each bind starts from an enabled state before the
        // status branches below disable it.
        bindDownloadTask(getTask().getDownloadTaskBean());
        downloadBtn.setEnabled(true);


        // A nonzero status shows the timeline and hides the operation area, and disables the
        // button only if today's step is finished. With status 0, a task that is not yet doing and
        // has no remaining shares is disabled with either a next-day or a next-full-hour label.
        // For example, status 0, not doing, no shares left but not permanently gives the label for
        // the next full hour.
        if (taskItem.status != 0) {
                if(getTask().isFinishedToday()){
                    downloadBtn.setText("明日00:00开始");
                    downloadBtn.setEnabled(false);
                    downloadProgress.setProgress(0);
                }
                showTimeline();
                operationLayout.setVisibility(View.GONE);

        }else{
            operationLayout.setVisibility(View.VISIBLE);
            timelineList.setVisibility(View.GONE);
            if(getTask().needRob())
            downloadBtn.setText("开始赚钱");
            if (!taskItem.isDoing()) {
                if (taskItem.isSignTaskNoRemain()) {
                    downloadProgress.setProgress(0);
                    showTimeline();
                    operationLayout.setVisibility(View.GONE);
                    if(taskItem.isSignTaskNoRemainForever()){
                        downloadBtn.setText("明日00:00开始");
                        downloadBtn.setEnabled(false);
                    }else{
                        downloadBtn.setText("下个整点开始");
                        downloadBtn.setEnabled(false);
                    }

                }else{
                    downloadProgress.setProgress(100);
                }
            }
        }

    }




    public TaskManageTaskItem getTask() {
        return taskItem;
    }


	public void dismissFetchingDialog() {
		if (fetchingDialog != null) {
			fetchingDialog.dismiss();
		}
	}

    /**
     * Shows the blocking dialog on the calling thread, runs SdkUtils.checkChannelQuota on the app
     * executor, and posts the Bundle back to the main handler. There the dialog is dismissed
     * before handleResult runs. Any Throwable thrown in that posted block is caught.
     */
    public void fetchTaskStatus() {
        showFetchingDialog();
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                final Bundle bundle = SdkUtils.checkChannelQuota(getTask().id);

                ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dismissFetchingDialog();
                            handleResult(bundle);
                        } catch (Throwable es) {
                        }

                    }
                });
            }
        });
    }


    /**
     * Confirming any of these messages also finishes the host activity, so each message ends the
     * page.
     */
    public final void showMessageDialog(String msg) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.contentText.setText(Html.fromHtml(msg));
        dialog
                .setConfirmButton("知道了", new OnClickListener() {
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


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_task_rewards_detail) {
            // Passes the task's total reward and timeline to the shared rewards dialog.
            SdkUtils.showRewardsDialog(getActivity(), getTask().total_reward, getTask().timeline);
        }
    }

    @Override
    public void onFinish() {
        host.finishActivity();
    }

    /**
     * Does nothing when no task was bound. Otherwise it drops the task callback, the download
     * observer and the download task's listener, so later events no longer reach this view.
     */
    public void unbindTask() {
        if (getTask() == null) {
            return;
        }
        getTask().callBack = null;
        DownloadManager2.getInstance().removeObserver("signTaskItemFragment" + getTask().id);
        if(downloadInfo!=null){
            downloadInfo.listener=null;
        }

    }

    @Override
    public void onTaskChanged(final DownloadTask task) {

        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String apkname = getTask().apkname;
                if (!TextUtils.isEmpty(apkname) && apkname.equals(task.packageName)) {
                    if(task.isDownloading()){
                        downloadBtn.setText(task.progress+"%");
                    }else if(task.isInstalled()){
                        downloadBtn.setText(task.actionText);
                    }else{
                        downloadBtn.setText(task.getStatusLabel());
                    }
                    downloadProgress.setProgress(task.progress);
                }
            }
        });


    }

    /**
     * The content view is set after show, because an AlertDialog installs its own layout when
     * first shown and would otherwise replace it. The window background is made transparent so
     * that only the custom layout is visible.
     */
    public void showFetchingDialog() {
        if (fetchingDialog == null) {
            View v = inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            fetchingDialog = new AlertDialog.Builder(getActivity()).create();
            fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            fetchingDialog.setCancelable(false);
            fetchingDialog.show();
            fetchingDialog.setContentView(v);
        } else {
            if (!fetchingDialog.isShowing()) {
                fetchingDialog.show();
            }
        }
    }
}
