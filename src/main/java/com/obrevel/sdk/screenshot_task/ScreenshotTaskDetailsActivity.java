/*
 * Runs the detail screen of a screenshot task: the user claims it, downloads, opens, scans or
 * visits the target, then picks screenshots from the gallery and submits them along with any extra
 * form fields the task requires. ScreenshotTaskPresenter is built with this activity in onCreate
 * and owns the model whose bean nearly every method reads. Click handling in onClick sends work
 * back to the presenter. Download progress and status arrive through DownloadManager2 listeners
 * registered in onResume and removed in onDestroy. Upload slots live in uploadItems, and
 * pendingUploadItem links a gallery request to its result. A three-step overlay guide on
 * guideLayout runs until its finish flag is saved.
 */
package com.obrevel.sdk.screenshot_task;

import app.download.DownloadManager2;
import app.download.DownloadClickListener;
import app.download.DownloadTask;
import app.ui.dialog.CountDownListener;
import sdk.core.common.ui.RewardDialog;
import app.ui.dialog.CommonDialog;
import app.common.task.AppUtils2;
import app.common.task.ScreenMetrics;
import cpl.image.ImageLoader;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import app.install.stats.TaskInstallReceiver;
import app.sdk.support.tag.BaseActivity2;
import app2.sdk.core.task.Task;
import app.screenshot.task.ScreenshotUploadHolder;
import app.screenshot.task.ScreenshotTaskPresenter;
import app.screenshot.task.GuideConstants;
import app.screenshot.task.ImageClickListener;
import app.screenshot.task.CopyContentClickListener;
import app.screenshot.task.CopyAccountClickListener;
import app.screenshot.task.DialogDismissListener;
import app.screenshot.task.ScreenshotCancelListener;
import app.screenshot.task.ImageLoadTask;
import app.screenshot.task.ScanQrClickListener;
import app.screenshot.task.ReportTaskRunnable;
import app.screenshot.task.DismissFinishClickListener;
import app.screenshot.task.SampleImageLoader;
import app.module.task.screenshot.SubmitAuditTask;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.service.GetTopTaskService;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.obrevel.sdk.webview.MyWebview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * One object serves as the click handler, the download observer, the status listener and the
 * countdown callback, so each of these paths ends up updating the same view fields and the same
 * presenter.
 */
public class ScreenshotTaskDetailsActivity extends BaseActivity2 implements View.OnClickListener,
														DownloadManager2.TaskObserver, DownloadManager2.StatusListener, CountDownListener {


	private static final String PARAM_TASK_ID = "id";
	public TextView rewardsText;
	public TextView requireNumberText;
	public TextView downloadButton;
	public View countdownLayout;
	public ProgressBar downloadProgressBar;
	public ImageView iconView;
	public View headRightButton;
	public TextView titleText;
	/**
	 * Created in onCreate. Most handlers dereference taskPresenter.model.bean with no null check;
	 * only onTaskChanged guards against a missing bean.
	 */
	public ScreenshotTaskPresenter taskPresenter;
	/**
	 * Assigned only by updateDownloadButton for download-type tasks and null otherwise, which is
	 * why the iv_chosen branch tests it before calling isDownloading.
	 */
	public DownloadTask downloadController;

	public EditText gameAccountInput;
	public EditText gameIdInput;
	public EditText mobileInput;
	public EditText gameOrderNumberInput;
	public EditText nameInput;
	public Button uploadButton;

	/**
	 * Holds the slot the gallery picker was opened for. onActivityResult ignores any result while
	 * this is null or when the request code differs from its retryIndex, and it is not cleared
	 * after a result is handled.
	 */
	public ScreenshotUploadHolder pendingUploadItem;
	/**
	 * Replaced as a whole by populateUploadItems. Keys are positions 0..n-1 in a LinkedHashMap, so
	 * iteration follows on-screen order. The map is null until the first populate, and every
	 * reader checks for that.
	 */
	public Map<Integer, ScreenshotUploadHolder> uploadItems;
	public TextView total_reward_text;
	public View loadingView;
	public View netErrorLayout;
	public View failButton;
	public ViewGroup uploadItemContainer;
	public View errorLayout;
	public TextView nameText;
	public TextView failReasonText;
	public TextView signByOpenAppText;
	public View failReasonLayout;
	public View signByOpenAppLayout;
	public View uploadScreenshotLayout;
	public View successLayout;
	public TextView operationRequestText;
	public PartTransparentLayout guideLayout;
	public CountDownTextView countDownText;
	public View highLightTopLayout;
	/**
	 * Read in onResume: when set, each resume shows the reward dialog. It is written through the
	 * static setShowRewardDialog.
	 */
	public boolean showRewardDialog;
	public View subTaskLayout;
	public DownloadClickListener uploadClickListener;
	public ProgressDialog progressDialog;
	/**
	 * Holds the usage-access dialog. showPermissionDialog dismisses a showing one before creating
	 * a new one, so at most one of them is visible.
	 */
	public CommonDialog sessionDialog;
	/**
	 * Set only by registerRewardReceiver; onDestroy unregisters it only when non-null, so the
	 * activity works whether or not the receiver was registered.
	 */
	public TaskInstallReceiver rewardReceiver;
	public ScreenshotTaskProgress taskProgressView;


	/**
	 * Launches the package named by the model bean. Only when that launch succeeds does it start
	 * GetTopTaskService, passing package and app name from the download bean plus task id, run
	 * time and operation request from the argument. Returns whether the launch happened.
	 */
	public boolean startTopTaskService(ScreenshotTaskBean bean) {
		if (AppUtils2.launchApp(this, taskPresenter.model.bean.package_name)) {
			DownloadTaskBean downloadTaskBean = taskPresenter.model.bean.downloadTaskBean;
			startService(GetTopTaskService.createIntent(this, downloadTaskBean.package_name,
					downloadTaskBean.app_name, bean.task_id, "screenshot_task",
					bean.need_run_time, bean.open_type_operation_request));
			return true;
		}
		return false;
	}


	/**
	 * The task id travels under "id" and is read back by getScreenshotTaskId().
	 */
	public static Intent createIntent(Context context, String taskId) {
		Intent intent = new Intent(context, ScreenshotTaskDetailsActivity.class);
		intent.putExtra(PARAM_TASK_ID, taskId);
		return intent;
	}

	public static void start(Context context, String taskId) {
		context.startActivity(createIntent(context, taskId));
	}

	/**
	 * Static accessor used from inside the error dialog's listener to reach the fetching dialog of
	 * the enclosing activity.
	 */
	public static AlertDialog getFetchingDialog(ScreenshotTaskDetailsActivity activity) {
		return activity.fetchingDialog;
	}

	/**
	 * Returns the value it was given, so a caller can set the flag and use the value in the same
	 * expression.
	 */
	public static boolean setShowRewardDialog(ScreenshotTaskDetailsActivity activity, boolean show) {
		activity.showRewardDialog = show;
		return show;
	}

	/**
	 * Created lazily by showFetchingDialog and reused afterwards. It is dismissed by
	 * handleFetchResult and by the error dialog's button.
	 */
	public AlertDialog fetchingDialog = null;

	public String getScreenshotTaskId() {
		return getIntent().getStringExtra(PARAM_TASK_ID);
	}

	public Context getActivityContext() {
		return this;
	}

	/**
	 * Handles the result of claiming a task; the fetching dialog is dismissed first on every
	 * outcome. The ISSUCCESS string chooses the branch: "407" shows a timeout dialog, "401" or
	 * "402" an all-claimed dialog, and "200" moves the bean to going and refreshes the screen. Any
	 * other value shows the MSG text as a toast, or a network-error text when MSG is null or
	 * empty.
	 */
	public void handleFetchResult(ScreenshotTaskBean bean, Bundle bundle) {
		if (fetchingDialog != null) {
			fetchingDialog.dismiss();
		}
		String status = bundle.getString("ISSUCCESS");
		if ("407".equals(status)) {
			showErrorDialog("任务已超时");
		} else if ("401".equals(status)
				|| "402".equals(status)) {
			showErrorDialog("任务已被抢完");
		} else if ("200".equals(status)) {
			bean.setStatusToGoing();
			// Counted in seconds, since updateCountdown ticks every 1000 ms. With the bean now
			// going, 3600 starts a one-hour countdown unless one is already running.
			bean.expire_time = 3600;
			if (bean.isUrlType() || bean.isQRcodeType() || bean.isOpenAPPType()) {
				// Report code "0" is sent only for URL, QR-code and open-app task types;
				// download-type tasks skip it here.
				SdkUtils.executeReport(bean.task_id, "screenshot_task", "0");
			}
			refreshUploadButton();
			updateCountdown(bean);
			updateErrorView(bean);
			updateTaskProgress(bean);
			// updateDownloadButton must run before performClick because it replaces the button's
			// listener; the click then runs the listener just installed, moving straight on to the
			// next step of the newly claimed task.
			updateDownloadButton(bean);
			downloadButton.performClick();
			// The notice dialog is opened after the automatic click, so it is shown on top of
			// whatever that click opened in this activity.
			if (bean.haveNotice()) {
				CommonDialog dialog = new CommonDialog(this);
				dialog.titleView.setText("任务须知");
				dialog.setSubTitle(bean.notice).show();
			}
		} else {
			String msg = bundle.getString("MSG");
			AppUtils2.showToast(AppUtils2.isNullOrEmpty(msg) ? "网络异常！" : msg);
		}
	}

	/**
	 * Sends report "3", reloads the task, refreshes the upload counter, and then starts the
	 * download through downloadController. That controller is set only for download-type tasks;
	 * launchTask is reached from onOpenApp in that branch.
	 */
	public static void launchTask(ScreenshotTaskDetailsActivity activity) {
		ScreenshotTaskBean task = activity.taskPresenter.model.bean;
		SdkUtils.executeReport(task.task_id, "screenshot_task", "3");
		activity.taskPresenter.reloadTask();
		activity.refreshUploadButton();
		DownloadClickListener.startDownload(activity, activity.downloadController, "screenshot_task");
	}


	/**
	 * Parameters are null for fields the task does not require, since onClick only reads required
	 * inputs. The confirm action dismisses the dialog, shows the loading dialog through the
	 * presenter's view and runs SubmitAuditTask on the app executor, keeping the submission off
	 * the main thread.
	 */
	public void showSubmitConfirm(final String gameAccount, final String gameId, final String orderNumber, final String mobile, final String name) {
		final CommonDialog confirmDialog = new CommonDialog(this);
		confirmDialog.titleView.setText("确定提交截图?");
		confirmDialog.subTitleView.setText(Html.fromHtml("提交后将不能再修改"));
		confirmDialog.showCancelButton()
					.setConfirmButton("", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
					ScreenshotTaskPresenter presenter = taskPresenter;
					presenter.view.showLoadingDialog();
					((AppEnvironment) SdkUtils.app).getExecutor()
							.execute(new SubmitAuditTask(presenter, gameAccount, gameId, orderNumber, mobile, name));
				}
			}).show();
	}

	/**
	 * The error-report entry is hidden once a report has been made, or while the task is still in
	 * normal status; every other status shows it.
	 */
	public void updateErrorView(ScreenshotTaskBean bean) {
		if (bean.error_reported || bean.isNormalStatus()) {
			errorLayout.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	public void updateTaskProgress(ScreenshotTaskBean bean) {
		taskProgressView.updateStatus(bean);
	}

	/**
	 * Stores the bean as the tag and labels normal status with whole minutes, for example 3600 /
	 * 60 = "限时60分钟". Statuses other than normal, going and reupload hide the row with INVISIBLE,
	 * keeping its space. The isCounting guard means repeat calls do not restart a running timer.
	 * Reupload counts down reupload_left_time; going counts down expire_time.
	 */
	public void updateCountdown(ScreenshotTaskBean bean) {
		countDownText.setTag(bean);
		if (bean.isNormalStatus()) {
			countDownText.setText("限时" + (bean.expire_time / 60) + "分钟");
		}
		if (!bean.isNormalStatus() && !bean.isGoingStatus() && !bean.isReuploadStatus()) {
			countdownLayout.setVisibility(View.INVISIBLE);
		} else {
			countdownLayout.setVisibility(View.VISIBLE);
			if ((bean.isGoingStatus() || bean.isReuploadStatus()) && !countDownText.isCounting) {
				if (bean.isReuploadStatus()) {
					countDownText.startCountDown(bean.reupload_left_time, 1000L, this);
				} else {
					countDownText.startCountDown(bean.expire_time, 1000L, this);
				}
			}
		}
	}

	public void hideUploadLayout() {
		uploadScreenshotLayout.setVisibility(View.GONE);
	}

	/**
	 * Only in normal status, the guide flag is read on the app executor rather than the main
	 * thread. When the flag is unset, step one is posted to the main handler to run 500 ms later,
	 * because guide views must be touched on the main thread.
	 */
	public void showUploadLayout() {
		uploadScreenshotLayout.setVisibility(View.VISIBLE);
		if (taskPresenter.model.bean.isNormalStatus()) {
			((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					new GuideConstants();
					String key = GuideConstants.guideStep3Tag;
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application);
					// The flag is stored once the last guide step has been completed
					boolean guideShown = sharedPreferences.getBoolean(key, false);
					if (!guideShown) {
						((AppEnvironment) SdkUtils.app).getMainHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								showGuideStepOne();
							}
						}, 500L);
					}

				}
			});
		}
	}

	/**
	 * The dialog is non-cancelable, so only code can close it. setContentView is called after
	 * show(): an AlertDialog installs its own layout when it is first shown, so the inflated
	 * layout must be set afterwards to replace it. Later calls only re-show the existing dialog.
	 */
	public void showFetchingDialog() {
		if (fetchingDialog == null) {
			View view = View.inflate(this, R.layout.obrevel_task_fetching_layout, null);
			(fetchingDialog = new AlertDialog.Builder(this).create())
				.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			fetchingDialog.setCancelable(false);
			fetchingDialog.show();
			fetchingDialog.setContentView(view);
		} else if (!fetchingDialog.isShowing()) {
			fetchingDialog.show();
		}
	}

	/**
	 * Relative icon paths are turned into absolute URLs before loading, and the image is requested
	 * at ImageLoader's default size in both dimensions.
	 */
	public void loadIcon(String iconUrl) {
		ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(iconUrl), iconView, ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
	}

	/**
	 * Takes a String, so it overloads rather than overrides Activity.setTitle(CharSequence). It
	 * writes the same text to the header and to the name label.
	 */
	public void setTitle(String title) {
		nameText.setText(title);
		titleText.setText(title);
	}

	/**
	 * Called by the countdown view with the seconds left; AppUtils2.formatDuration turns the
	 * number into the text after the "剩余" prefix.
	 */
	@Override
	public void onTick(int seconds) {
		String tick = AppUtils2.formatDuration(seconds);
		countDownText.setText("剩余 " + tick);
	}

	public void setRewardsText(String rewordString) {
		rewardsText.setText(rewordString);
	}

	/**
	 * Check-failed and reupload statuses both show fail_reason; every other status hides the
	 * reason row.
	 */
	public void updateFailReason(ScreenshotTaskBean taskInfo) {
		if (taskInfo.isCheckFailStatus()) {
			failReasonLayout.setVisibility(View.VISIBLE);
			failReasonText.setText(taskInfo.fail_reason);
		} else if (taskInfo.isReuploadStatus()) {
			failReasonLayout.setVisibility(View.VISIBLE);
			failReasonText.setText(taskInfo.fail_reason);
		} else {
			failReasonLayout.setVisibility(View.GONE);
		}
	}


	public void setSignRequestText(String text) {
		signByOpenAppText.setText(text);
	}

	public void hideSignByOpenAppLayout() {
		signByOpenAppLayout.setVisibility(View.GONE);
	}

	public void showSuccessLayout() {
		loadingView.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
	}

	public void showSignByOpenAppLayout() {
		signByOpenAppLayout.setVisibility(View.VISIBLE);
	}

	public void showLoadingLayout() {
		loadingView.setVisibility(View.VISIBLE);
		netErrorLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
	}

	public void showNetErrorLayout() {
		loadingView.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
	}



	/**
	 * Null or empty input leaves the previous text in place rather than clearing it. Otherwise the
	 * string is rendered as HTML.
	 */
	public void setOperationRequestHtml(String operationRequest) {
		if (!AppUtils2.isNullOrEmpty(operationRequest)) {
			operationRequestText.setText(Html.fromHtml(operationRequest));
		}
	}

	/**
	 * SDK_INT above KITKAT_WATCH means API 21 or later. The prompt appears only when usage-stats
	 * permission is missing and the settings screen can be opened. Because onResume calls this,
	 * returning from settings checks again.
	 */
	public void checkUsageAccessPermission() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && !AppUtils2.hasUsageStatsPermission() && AppUtils2.canOpenUsageSettings()) {
			showPermissionDialog("需开启权限，才能正常发放奖励哦~");
		}

	}

	/**
	 * With stopTask false the presenter's task is left running and only the screen closes.
	 */
	public void finishTask(boolean stopTask) {
		if (stopTask) {
			taskPresenter.stopTask();
		}
		finish();
	}

	/**
	 * Every view field is looked up before the presenter is created and loadTask runs, so the view
	 * methods the presenter uses find their fields set. The task id and the reUpload extra both
	 * come from the launching intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obrevel_activity_screenshot_task_details);
		AppUtils2.setStatusBarColor(this,R.color.pale_white);
		AppUtils2.setLightStatusBar(this,true);
		loadingView = findViewById(R.id.loading_progressBar);
		netErrorLayout = findViewById(R.id.net_err_lay);
		successLayout = findViewById(R.id.success_lay);
		failButton = findViewById(R.id.fail_btn);
		failButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.maintab_activity_head_middle);
		errorLayout = findViewById(R.id.layout_error);
		highLightTopLayout = findViewById(R.id.layout_high_light_top);
		total_reward_text = (TextView) findViewById(R.id.tv_total_reward);
		requireNumberText = (TextView) findViewById(R.id.tv_require_number);
		downloadButton = (TextView) findViewById(R.id.download_btn);
		countdownLayout = findViewById(R.id.layout_countdown);
		downloadProgressBar = (ProgressBar) findViewById(R.id.download_progress);
		iconView = (ImageView) findViewById(R.id.icon_iv);
		headRightButton = findViewById(R.id.btn_head_layout_right);
		subTaskLayout = findViewById(R.id.layout_sub_task);
		uploadItemContainer = (ViewGroup) findViewById(R.id.container_upload_item);
		nameText = (TextView) findViewById(R.id.name_tv);
		TextView rewardView = (TextView) findViewById(R.id.tv_reward);
		rewardsText = (TextView) findViewById(R.id.rewards_tv);
		failReasonText = (TextView) findViewById(R.id.tv_task_failed_reason);
		signByOpenAppText = (TextView) findViewById(R.id.tv_sign_by_open_app_request);
		countDownText = (CountDownTextView) findViewById(R.id.tv_countdown);
		failReasonLayout = findViewById(R.id.layout_fail_reason);
		signByOpenAppLayout = findViewById(R.id.layout_sign_by_open_app);
		uploadScreenshotLayout = findViewById(R.id.layout_upload_screenshot);
		uploadButton = (Button) findViewById(R.id.btn_upload_screenshot);
		operationRequestText = (TextView) findViewById(R.id.operation_request_tv);
		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
		guideLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
		taskProgressView=(ScreenshotTaskProgress) findViewById(R.id.view_task_progress);
		taskPresenter = new ScreenshotTaskPresenter(this);
		taskPresenter.loadTask(getScreenshotTaskId(),getReUploadFlag());

	}

	/**
	 * Returns null when the intent has no "reUpload" extra; the value is passed unchanged to
	 * loadTask.
	 */
	public String getReUploadFlag() {
		return getIntent().getStringExtra("reUpload");
	}

	/**
	 * Removes the download observer and the status listener under the same key onResume used. The
	 * timer is cancelled so onFinish cannot open a dialog on a destroyed activity. Registration
	 * happens in onResume and removal only here, so updates keep arriving while the activity is
	 * paused.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		DownloadManager2.getInstance().removeObserver(getLocalClassName());
		DownloadManager2.getInstance().statusListeners.remove(getLocalClassName());
		countDownText.cancelTimer();
		if (rewardReceiver!=null){
			unregisterReceiver(rewardReceiver);
		}
	}


	/**
	 * Countdown expiry shows the timeout dialog; its button closes the screen.
	 */
	@Override
	public void onFinish() {
		showErrorDialog("任务已超时");
	}

	/**
	 * Registration is keyed by getLocalClassName(); put on statusListeners replaces the earlier
	 * entry, so repeated resumes keep one status listener for this class. The permission check and
	 * the reward dialog run again on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		DownloadManager2.getInstance().addObserver(getLocalClassName(), this);
		DownloadManager2.getInstance().statusListeners
				.put(getLocalClassName(), this);
		checkUsageAccessPermission();
		if (showRewardDialog) {
			CommonDialog dialog = new CommonDialog(this).setSubTitle("任务完成,您已获得" + taskPresenter.model.bean.rewards + "奖励");
			dialog.setOnCancelListener(new ScreenshotCancelListener(this,dialog));
			dialog.setConfirmButton("确定", new DismissFinishClickListener(this,dialog)).show();
		}
	}

	/**
	 * A single handler for the header buttons, the download button, upload slots, delete icons,
	 * the submit button and the error entry, dispatched on the view id.
	 */
	@Override
	public void onClick(final View v) {
		int viewId = v.getId();
		if (viewId == R.id.fail_btn) {
			// Retry after a network error calls loadTask again with the same intent extras
			// onCreate used.
			taskPresenter.loadTask(getScreenshotTaskId(),getReUploadFlag());
		} else if (viewId == R.id.btn_head_layout_right) {
			// Builds a full-screen overlay menu. A height and width of -1 are MATCH_PARENT, 48 is
			// Gravity.TOP, and the background colour is a translucent black. The root layout and
			// the "must know" button only dismiss the popup.
			final PopupWindow popupWindow = new PopupWindow(this);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
			View mMenuView = View.inflate(this, R.layout.obrevel_screenshot_task_detail_popwindow, null);
			mMenuView.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
				}
			});
			mMenuView.findViewById(R.id.btn_must_know).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
				}
			});
			mMenuView.findViewById(R.id.btn_contact_official).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CustomerServiceWebview.launch(view.getContext());
					popupWindow.dismiss();
				}
			});
			View view = mMenuView.findViewById(R.id.btn_abandon);
			// Abandon is offered only for going tasks whose operation is screenshot upload. Any
			// exception while reading the bean hides the button instead of stopping the menu.
			try {
				if (taskPresenter.model.bean.isGoingStatus()&&taskPresenter.model.bean.isUploadScreenshotOperation()) {
					view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final CommonDialog dialog=new CommonDialog(ScreenshotTaskDetailsActivity.this);
							dialog.subTitleView.setText(Html.fromHtml("确定放弃该任务？"));
							// In this dialog the confirm button continues the task and only
							// dismisses; the cancel-side button abandons it through the presenter.
							dialog.setConfirmButton("继续任务", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();

								}
							}).setCancelButton("放弃", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									taskPresenter.abandonTask(getScreenshotTaskId(), true);
									dialog.dismiss();
								}
							}).show();
							popupWindow.dismiss();
						}
					});
				} else {
					view.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				view.setVisibility(View.GONE);
			}

			popupWindow.setContentView(mMenuView);
			popupWindow.setHeight(-1);
			popupWindow.setWidth(-1);
			popupWindow.showAtLocation(headRightButton, 48, 0, 0);
		} else if (viewId == R.id.maintab_activity_head_left_btn) {
			// Stops the presenter's task before closing, like finishTask(true).
			taskPresenter.stopTask();
			finish();
		} else if (viewId == R.id.layout_sub_task) {
			final Context context = v.getContext();
			ScreenshotTaskBean bean = taskPresenter.model.bean;
			SdkUtils.showRewardsDialog(context, bean.total_reward, bean.timeline);
		} else if (viewId == R.id.download_btn) {
			// Reached for URL, QR-code and open-app tasks, for which updateDownloadButton attaches
			// this activity as the listener. In each of the three types, a task that still needs
			// claiming goes to startTask; otherwise the action runs and the task is reloaded and
			// the counter refreshed.
			if (taskPresenter.model.bean.isUrlType()) {
				if (taskPresenter.model.bean.needRob()) {
					taskPresenter.startTask(taskPresenter.model.bean);
				} else {
					try {
						// A null operation URL does nothing. For sign-by-URL tasks the bean
						// travels to the web view under its simple class name. Any exception is
						// printed and swallowed, so a failed launch leaves the screen unchanged.
						final String content = taskPresenter.model.bean.task_operation_url;
						if (content != null) {
							Intent it = MyWebview.buildIntent(this, content, "normaltype");
							if (taskPresenter.model.bean.isSignByUrl()) {
								it.putExtra(ScreenshotTaskBean.class.getSimpleName(), taskPresenter.model.bean);

							}
							startActivity(it);
							taskPresenter.reloadTask();
							refreshUploadButton();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (taskPresenter.model.bean.isQRcodeType()) {
				if (taskPresenter.model.bean.needRob()) {
					taskPresenter.startTask(taskPresenter.model.bean);
				} else {

					final ScreenshotTaskBean bean = taskPresenter.model.bean;
					// Bottom-aligned dialog that is shown before setContentView for the same
					// AlertDialog reason as showFetchingDialog. Its width is the screen width and
					// its height is -2, which is WRAP_CONTENT.
					final AlertDialog ad = new AlertDialog.Builder(this).create();
					ad.getWindow().setGravity(Gravity.BOTTOM);
					ad.show();
					View mMenuView = View.inflate(this, R.layout.obrevel_dialog_screen_shot_qrcode, null);
					((TextView) mMenuView.findViewById(R.id.tv_title)).setText(bean.name);
					TextView textView = (TextView) mMenuView.findViewById(R.id.tv_wx_account);

					View divider = mMenuView.findViewById(R.id.divider);
					View copy = mMenuView.findViewById(R.id.btn_copy);
					ImageView qrCodeIV = (ImageView) mMenuView.findViewById(R.id.iv_qrcode);
					ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(bean.qrcode_url), qrCodeIV, ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
					mMenuView.findViewById(R.id.btn_close).setOnClickListener(new DialogDismissListener(this, ad));
					// With no wx_account the copy row is hidden: divider, button and hint text
					// together. Otherwise the account is embedded in the hint and the copy button
					// copies it.
					if (AppUtils2.isNullOrEmpty(bean.wx_account)) {
						divider.setVisibility(View.GONE);
						copy.setVisibility(View.GONE);
						textView.setVisibility(View.GONE);
					} else {
						textView.setText("也可复制“" + bean.wx_account + "”并打开微信搜索关注");
						copy.setOnClickListener(new CopyAccountClickListener(this, bean));
					}
					final Button scanButton = (Button) mMenuView.findViewById(R.id.btn_commit);
					// The default button text is kept only for tasks scanned by WeChat; other
					// tasks take qrCodeBtnText.
					if (!bean.scanQRCodeByWX()) {
						scanButton.setText(bean.qrCodeBtnText);
					}
					scanButton.setOnClickListener(new ScanQrClickListener(this, ad, bean));
					ad.setContentView(mMenuView, new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getScreenWidth(), -2));
					taskPresenter.reloadTask();
					refreshUploadButton();
					if (bean.isSignByQRCode()) {
						// Sign-by-QR tasks also schedule a "SignByQRCode" Task with a value of 30,
						// running ReportTaskRunnable through SdkUtils.scheduleTask.
						SdkUtils.scheduleTask(new Task("SignByQRCode", 30L, new ReportTaskRunnable(this)));
					}
				}
			} else if (taskPresenter.model.bean.isOpenAPPType()) {
				if (taskPresenter.model.bean.needRob()) {
					taskPresenter.startTask(taskPresenter.model.bean);
				} else {
					// The result of launchApp is ignored, so the reload and the refresh run even
					// when the app could not be opened.
					AppUtils2.launchApp(this, taskPresenter.model.bean.package_name);
					taskPresenter.reloadTask();
					refreshUploadButton();
				}
			}
		} else if (viewId == R.id.iv_chosen) {
			ScreenshotUploadHolder item = (ScreenshotUploadHolder) v.getTag(R.id.tag1);
			if (item.hasImage) {
				// getSelectedIndex turns the slot position into this image's place in the list
				// from getSelectedImagePaths, so the viewer opens at the tapped picture.
				startActivity(ImageDetailActivity.createIntent(this, getSelectedImagePaths(), getSelectedIndex(item.sampleIndex), ImageDetailActivity.PATH_TYPE_URL));
			} else if (!AppUtils2.isNullOrEmpty(item.uploadBean.uploaded)) {
				ArrayList<String> imageUrls = new ArrayList<>();
				imageUrls.add(v.getTag().toString());
				startActivity(ImageDetailActivity.createIntent(this, imageUrls, 0, ImageDetailActivity.PATH_TYPE_FILE));
			} else if (taskPresenter.model.bean.haveLaunchedApp()
					&& (taskPresenter.model.bean.isGoingStatus()||taskPresenter.model.bean.isReuploadStatus())) {
				pendingUploadItem = item;
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction("android.intent.action.GET_CONTENT");
				// retryIndex doubles as the request code, which onActivityResult compares before
				// accepting the picked image.
				startActivityForResult(intent, item.retryIndex);
			}else {
				if (downloadController!=null&&downloadController.isDownloading()){
					showToast("下载中,请耐心等待下载完成后继续操作");
				}else {
					showDownloadGuide();
				}
			}
		} else if (viewId == R.id.delete_iv) {
			// The holder is read from the delete icon's plain tag, which populateUploadItems sets
			// to the holder. The slot is reset and the counter recomputed.
			ScreenshotUploadHolder uploadHolder = (ScreenshotUploadHolder) v.getTag();
			uploadHolder.resetState();
			refreshUploadButton();
		} else if (viewId == R.id.btn_upload_screenshot) {
			if (taskPresenter.model.bean.isGoingStatus()||taskPresenter.model.bean.isReuploadStatus()) {
				if (!taskPresenter.model.bean.isFromMine()) {
					showToast("您之前已通过其他平台安装此应用，无法开始任务");
					return;
				}
				String gameAccount = null;
				if (taskPresenter.model.bean.needGameAccount) {
					gameAccount = gameAccountInput.getText().toString();
					if (AppUtils2.isNullOrEmpty(gameAccount)) {
						showToast("请输入完整信息后继续操作");
						return;
					}
				}
				String id = null;
				if (taskPresenter.model.bean.needGameID) {
					id = gameIdInput.getText().toString();
					if (AppUtils2.isNullOrEmpty(id)) {
						showToast("请输入完整信息后继续操作");
						return;
					}
				}
				String mobile = null;
				if (taskPresenter.model.bean.needMobile) {
					mobile = mobileInput.getText().toString();
					// The number must be "1" followed by exactly ten digits: "12345678901" passes,
					// while ten digits or a leading "2" fails.
					if (AppUtils2.isNullOrEmpty(mobile) || !Pattern.compile("^1[0-9]{10}$").matcher(mobile).matches()) {
						showToast("请输入正确的手机号码");
						return;
					}
				}

				String orderNumber = null;
				if (taskPresenter.model.bean.needGameOrderNumber) {
					orderNumber = gameOrderNumberInput.getText().toString();
					if (AppUtils2.isNullOrEmpty(orderNumber)) {
						showToast("请输入完整信息后继续操作");
						return;
					}
				}
				String name = null;
				if (taskPresenter.model.bean.needName) {
					name = nameInput.getText().toString();
					if (AppUtils2.isNullOrEmpty(name)) {
						showToast("请输入完整信息后继续操作");
						return;
					}
				}
				if (isAllUploaded()) {
					showSubmitConfirm(gameAccount, id, orderNumber, mobile,name);
				} else {
					showToast("请选择完截图后再上传");
				}
			} else {

				showDownloadGuide();
			}
		} else if (viewId == R.id.layout_error) {
			final AlertDialog reportDialog =  new AlertDialog.Builder(this).create();
			reportDialog.show();
			View mErrView = View.inflate(this, R.layout.obrevel_error_report_dialog, null);
			final RadioGroup radioGroup = (RadioGroup) mErrView.findViewById(R.id.radio_group);
			final View layoutCover = mErrView.findViewById(R.id.layout_cover);
			final TextView titleView = (TextView) mErrView.findViewById(R.id.tv_title);
			final TextView cancelView = (TextView) mErrView.findViewById(R.id.btn_cancel);
			final TextView confirmView = (TextView) mErrView.findViewById(R.id.btn_confirm);
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reportDialog.dismiss();
				}
			});
			confirmView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getCheckedRadioButtonId returns -1 when nothing is chosen, which falls
					// through to the "select an option" toast. Each of the four buttons sends its
					// own fixed reason text.
					int id = radioGroup.getCheckedRadioButtonId();
					OnResultAdapter adapter = new OnResultAdapter() {
						@Override
						public void onSuccess(JSONObject json) {
							updateErrorView(taskPresenter.model.bean);
							layoutCover.setVisibility(View.VISIBLE);
							titleView.setText("感谢您的反馈");
							cancelView.setText("继续任务");
							confirmView.setText("放弃任务");
							confirmView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									reportDialog.dismiss();
									taskPresenter.abandonTask(getScreenshotTaskId(),false);
								}
							});
						}

						@Override
						public void onFail(String msg) {
						}

						@Override
						public void onPrepare() {
						}

						@Override
						public void onFinally() {
						}
					};
					if (id == R.id.radio_btn_1) {
						taskPresenter.reportError("示例图与实际所需截图对不上", adapter);
					} else if (id == R.id.radio_btn_2) {
						taskPresenter.reportError("任务要求与实际操作步骤对不上", adapter);
					} else if (id == R.id.radio_btn_3) {
						taskPresenter.reportError("任务下载不了或打开链接失败", adapter);
					} else if (id == R.id.radio_btn_4) {
						taskPresenter.reportError("其他情况", adapter);
					} else {
						showToast("请选择错误选项");
					}
				}
			});
			reportDialog.setContentView(mErrView);
		}
	}

	/**
	 * Turns a slot position into an index in getSelectedImagePaths by subtracting every earlier
	 * slot without a local image. Example: slot 0 empty, slots 1 and 2 with images; tapping slot 2
	 * gives 2, slot 0 takes it to 1, and slot 1 leaves it at 1. Index 1 is slot 2's entry in
	 * [slot1, slot2].
	 */
	public int getSelectedIndex(int sampleIndex) {
		if (uploadItems!=null){
			for (Map.Entry<Integer,ScreenshotUploadHolder> entry:uploadItems.entrySet()) {
				ScreenshotUploadHolder holder=entry.getValue();
				if (!holder.hasImage&&holder.sampleIndex<sampleIndex) {
					sampleIndex--;
				}
			}
		}
		return sampleIndex;
	}

	/**
	 * Rebuilds every upload slot from scratch. requireNumber feeds only the heading and is not
	 * compared with the list size. Guide items use their own layout and get no chosen-image view,
	 * delete icon, copy button or click handling. Slots are inflated with the application context,
	 * and the map key equals sampleIndex.
	 */
	public void populateUploadItems(int requireNumber,ArrayList<UploadScreenshotBean> uploadItems) {
		requireNumberText.setText("上传截图" + "(" + "传" + requireNumber + "图)");
		uploadItemContainer.removeAllViews();
		Map<Integer, ScreenshotUploadHolder> newItems = new LinkedHashMap<>();
		for (int i = 0; i < uploadItems.size(); i++) {
			ScreenshotUploadHolder holder=new ScreenshotUploadHolder();
			View uploadItemView;
			final UploadScreenshotBean item = uploadItems.get(i);
			holder.uploadBean=item;
			holder.sampleIndex=i;
			if (item.isGuide()) {
				uploadItemView = View.inflate(((AppEnvironment) SdkUtils.app).application, R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
			} else {
				uploadItemView = View.inflate(((AppEnvironment) SdkUtils.app).application, R.layout.obrevel_activity_upload_screenshot_list_item_lay, null);
				ImageView imageView = (ImageView) uploadItemView.findViewById(R.id.iv_chosen);
				holder.chosenImageView=imageView;
				imageView.setOnClickListener(this);
				imageView.setTag(R.id.tag1, holder);
				holder.choosePicLayout = uploadItemView.findViewById(R.id.layout_choose_pic);
				holder.uploadedView = uploadItemView.findViewById(R.id.iv_customer_indicator);
				holder.guideView = uploadItemView.findViewById(R.id.delete_iv);
				holder.addScreenshotButton = uploadItemView.findViewById(R.id.btn_add_screenshot);
				holder.copyButton = (TextView) uploadItemView.findViewById(R.id.btn_copy);
				holder.copyButton.setOnClickListener(new CopyContentClickListener(holder,item));
				holder.guideView.setOnClickListener(this);
				holder.guideView.setTag(holder);
			}
			holder.sampleImage = (AutoAdjustHeightImageView) uploadItemView.findViewById(R.id.iv_sample);
			// For guide items chosenImageView is still null here, so the sample image is linked to
			// a null view.
			holder.sampleImage.syncedView=holder.chosenImageView;
			holder.statusText = (TextView) uploadItemView.findViewById(R.id.tv_guide);
			uploadItemView.setTag(holder);
			// A null introduction shows as empty text instead of being passed to Html.fromHtml.
			holder.statusText.setText(holder.uploadBean.upload_introduce == null ? "" : Html.fromHtml(holder.uploadBean.upload_introduce));
			// Sample loading and the reload of an already-uploaded image are both posted 500 ms
			// later on statusText rather than run during the loop.
			holder.statusText.postDelayed(new SampleImageLoader(holder),500L);
			final ArrayList<String> imageUris = new ArrayList<>();
			imageUris.add(holder.uploadBean.sample);
			holder.sampleImage.setOnClickListener(new ImageClickListener(holder, imageUris));
			if (!holder.uploadBean.isGuide()) {
				holder.uploadedView.setVisibility(View.GONE);
				if (AppUtils2.isNullOrEmpty(holder.uploadBean.uploaded)) {
					holder.addScreenshotButton.setVisibility(View.VISIBLE);
					holder.choosePicLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
				} else {
					holder.addScreenshotButton.setVisibility(View.GONE);
					holder.choosePicLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
					holder.statusText.postDelayed(new ImageLoadTask(holder),500L);
					holder.uploadedView.setVisibility(View.VISIBLE);
				}
				if (AppUtils2.isNullOrEmpty(holder.uploadBean.copyContent)){
					holder.copyButton.setVisibility(View.GONE);
				}else {
					holder.copyButton.setVisibility(View.VISIBLE);
					holder.copyButton.setText("点击复制: "+holder.uploadBean.copyContent);
				}
			}
			holder.updateVisibility();
			uploadItemContainer.addView(uploadItemView);
			newItems.put(i, holder);
		}
		// The new map is assigned only after the loop, so the counter refresh that follows sees
		// the complete set of slots.
		this.uploadItems = newItems;
		refreshUploadButton();
	}

	/**
	 * Returns false before any slots exist. Guide slots are skipped, and a slot counts when it has
	 * a local image or an uploaded URL. An empty map returns true because the loop never runs.
	 */
	public boolean isAllUploaded() {
		if (uploadItems==null){
			return false;
		}
		for (Map.Entry<Integer,ScreenshotUploadHolder> entry:uploadItems.entrySet()) {
			ScreenshotUploadHolder holder=entry.getValue();
			if (!holder.hasImage &&
					AppUtils2.isNullOrEmpty(holder.uploadBean.uploaded )&& !holder.uploadBean.isGuide()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * resultCode -1 is Activity.RESULT_OK. From KitKat onward, document URIs are resolved by
	 * authority, while plain content and file URIs are handled by scheme; earlier versions query
	 * the URI directly. A document URI from any other authority leaves the path null and ends in
	 * the path-failure toast.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (pendingUploadItem == null
				|| resultCode != -1 || requestCode != pendingUploadItem.retryIndex) {
			return;
		}
		pendingUploadItem.imageUri = data.getData();
		if (pendingUploadItem.imageUri==null) {
			showToast("选择图片文件出错");
		}else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上
				String path = null;
				if (DocumentsContract.isDocumentUri(this,
						pendingUploadItem.imageUri)) {
					String wholeID = DocumentsContract
							.getDocumentId(pendingUploadItem.imageUri);
					if ("com.android.providers.media.documents"
							.equals(pendingUploadItem.imageUri.getAuthority())) {
						// Media document ids look like "image:42"; the part after the colon gives
						// the selection "_id=42" against external images.
						String id = wholeID.split(":")[1];
						String sel = MediaStore.Images.Media._ID + "=" + id;
						path = queryFilePath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sel);
					} else if ("com.android.providers.downloads.documents"
							.equals(pendingUploadItem.imageUri.getAuthority())) {
						// A non-numeric id leaves the path unresolved.
						try {
							Uri contentUri = ContentUris.withAppendedId(
									Uri.parse("content://downloads/public_downloads"),
									Long.valueOf(wholeID));
							path = queryFilePath(contentUri, null);
						} catch (NumberFormatException e) {
							path = null;
						}
					}
				} else if ("content".equalsIgnoreCase(pendingUploadItem.imageUri.getScheme())) {
					path = queryFilePath(pendingUploadItem.imageUri, null);
				} else if ("file".equalsIgnoreCase(pendingUploadItem.imageUri.getScheme())) {
					path = pendingUploadItem.imageUri.getPath();
				}
				pendingUploadItem.imagePath = path;
			} else {
				pendingUploadItem.imagePath = queryFilePath(pendingUploadItem.imageUri, null);
			}
			// The chosen file is decoded at the default image size to check that it is a readable
			// image. Success marks the slot and swaps its visuals to the filled state; a decode
			// failure resets the slot and shows a toast. The counter is refreshed only on success.
			if (pendingUploadItem.imagePath!=null) {
				boolean chooseResult=true;
				SdkUtils.logDebug(pendingUploadItem.imagePath);
				int imageSize = ImageLoader.defaultImageSize;
				Bitmap chosenImageBitmap = ImageLoader.decodeSampledBitmap(pendingUploadItem.imagePath, imageSize, imageSize,false);
				if(chosenImageBitmap != null){
					pendingUploadItem.hasImage=true;
					pendingUploadItem.chosenImageView.setImageBitmap(chosenImageBitmap);
					pendingUploadItem.choosePicLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
					pendingUploadItem.addScreenshotButton.setVisibility(View.GONE);
					pendingUploadItem.uploadedView.setVisibility(View.VISIBLE);
					pendingUploadItem.updateVisibility();
				}else {
					pendingUploadItem.resetState();
					showToast("图片解析错误,请选择正确图片文件");
					chooseResult=false;
				}
				if (chooseResult) {
					refreshUploadButton();
				}
			} else {
				showToast("获取图片路径失败,请尝试使用<文件管理>选取图片");
			}
		}
	}

	/**
	 * Collects local paths only for slots with a chosen image, in map order; getSelectedIndex
	 * relies on this same order.
	 */
	public ArrayList<String> getSelectedImagePaths() {
		ArrayList<String>  imageUrls=new ArrayList<>();
		if (uploadItems!=null){
			for (Map.Entry<Integer,ScreenshotUploadHolder> entry:uploadItems.entrySet()) {
				ScreenshotUploadHolder holder=entry.getValue();
				if (holder.hasImage) {
					imageUrls.add(holder.imagePath);
				}
			}
		}
		return imageUrls;
	}

	/**
	 * Reads the DATA column of the first row; the result is null when the query returns no cursor
	 * or no rows. The cursor is closed on every path that opens one.
	 */
	public final String queryFilePath(Uri uri, String sel) {
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA },
				sel, null, null);
		String data = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return data;
	}

	/**
	 * Maps each upload bean id to its local path for slots with a newly chosen image and nothing
	 * uploaded yet. Guide slots are never included here, and a repeated id keeps the later path.
	 */
	public Map<String, String> getUploadedItemMap() {
		Map<String,String> map=new LinkedHashMap<>();
		if (uploadItems!=null) {
			for (Map.Entry<Integer,ScreenshotUploadHolder> entry:uploadItems.entrySet()) {
				ScreenshotUploadHolder holder=entry.getValue();
				if (holder.hasImage &&
						AppUtils2.isNullOrEmpty(holder.uploadBean.uploaded)) {
					map.put(holder.uploadBean.id, holder.imagePath);
				}
			}
		}
		return map;
	}

	/**
	 * The button shows only for screenshot-upload operations whose app has been launched, in going
	 * or reupload status. Guide slots are skipped; a slot counts when it has a local image or an
	 * uploaded URL. Example: three real slots, one picked, one uploaded, three required gives
	 * "上传提交(2/3)".
	 */
	public void refreshUploadButton() {
		ScreenshotTaskBean bean = taskPresenter.model.bean;
		if (bean.isUploadScreenshotOperation() &&bean.haveLaunchedApp() &&(bean.isGoingStatus()||bean.isReuploadStatus())) {
			uploadButton.setVisibility(View.VISIBLE);
			if (uploadItems!=null) {
				int count = 0;
				for (Map.Entry<Integer,ScreenshotUploadHolder> entry:uploadItems.entrySet()) {
					ScreenshotUploadHolder holder= entry.getValue();
					if (holder.uploadBean.isGuide()) {
						continue;
					}
					if (holder.hasImage|| !AppUtils2.isNullOrEmpty(holder.uploadBean.uploaded)) {
						count++;
					}
				}
				uploadButton.setText("上传提交(" + count + "/" + bean.getScreenshotRequestNumber() + ")");
			}else {
				uploadButton.setText("上传提交(0/" + bean.getScreenshotRequestNumber() + ")");
			}
		} else {
			uploadButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Work is posted to the main handler because the views below are changed. A missing bean or
	 * download bean yields an empty package name, which never matches. Matching tasks show the
	 * percent while downloading, the open-app guide and statusText when paused, and the status
	 * label otherwise. The progress bar follows any matching task.
	 */
	@Override
	public void onTaskChanged(final DownloadTask task) {
		((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				ScreenshotTaskBean bean = taskPresenter.model.bean;

				String packageName=bean!=null&&bean.downloadTaskBean!=null?bean.downloadTaskBean.package_name:"";
				if ( !TextUtils.isEmpty(packageName) && packageName.equals(task.packageName)) {
					if (task.isDownloading()) {
						downloadButton.setText(task.progress + "%");
					}else if (task.isPaused()){
						showOpenAppGuide();
						downloadButton.setText(task.statusText);
					}else{
						downloadButton.setText(task.getStatusLabel());
					}
				downloadProgressBar.setProgress(task.progress);
				}
			}
		});
	}

	/**
	 * The incoming packageName is compared with the task id from the intent; only a match forwards
	 * the status to the presenter.
	 */
	@Override
	public void onStatusChanged(String packageName, String status) {
		if (packageName.equals(getScreenshotTaskId())) {
			taskPresenter.updateTaskStatus(status);
		}
	}

	/**
	 * Masks the screen with a prompt anchored to the download button. The touch area spans the
	 * full screen, so any touch hides the overlay; the listener returns false, leaving the event
	 * unconsumed by it.
	 */
	public void showOpenAppGuide() {
		guideLayout.reset();
		guideLayout.setMaskResource(R.drawable.transparency_drawable);
		PartTransparentLayout.AnchoredBitmap promptBmp = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.pop_screen_prompt_open),
				ScreenMetrics.getInstance().dpToPx(180.0F),ScreenMetrics.getInstance().dpToPx(85.0F));
		guideLayout.addBadge(promptBmp);
		promptBmp.bindAnchor(downloadButton, true);
		promptBmp.anchorMode = 1;
		promptBmp.offsetX = ScreenMetrics.getInstance().dpToPx(30.0F);
		promptBmp.offsetY = ScreenMetrics.getInstance().dpToPx(25.0F);
		guideLayout.touchArea = new PartTransparentLayout.TouchArea(0, 0, ScreenMetrics.getInstance().getScreenWidth(),
				ScreenMetrics.getInstance().getScreenHeight(), new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (guideLayout.getVisibility() != View.GONE) {
					guideLayout.setVisibility(View.GONE);
				}
				return false;
			}
		});
		guideLayout.setVisibility(View.VISIBLE);
		guideLayout.invalidate();
	}

	/**
	 * First guide step: a hole over the top section and a picture centred across the screen. For
	 * example, a 1080 px screen at density 3 gives (1080 - 696) / 2 = 192 px. The click area
	 * copies nextBmp's bounds once, when this method runs, so it does not follow later layout
	 * changes.
	 */
	public void showGuideStepOne() {
		guideLayout.reset();
		guideLayout.addViewHole(highLightTopLayout, true);
		PartTransparentLayout.AnchoredBitmap topGuideBmp = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.guide_screen_2_02),
				ScreenMetrics.getInstance().dpToPx(232.0F),ScreenMetrics.getInstance().dpToPx(125.0F));
		guideLayout.addBadge(topGuideBmp);
		topGuideBmp.bindAnchor(highLightTopLayout, true);
		topGuideBmp.anchorMode = 3;
		topGuideBmp.offsetX = (ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dpToPx(232.0F)) / 2;
		topGuideBmp.offsetY = ScreenMetrics.getInstance().dpToPx(10.0F);
		PartTransparentLayout.AnchoredBitmap nextBmp = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(),
				R.mipmap.guide_btn_next), ScreenMetrics.getInstance().dpToPx(105.0F), ScreenMetrics.getInstance()
				.dpToPx(44.0F));
		guideLayout.addBadge(nextBmp);
		nextBmp.anchorRect = new RectF(topGuideBmp.getLeft(),
				topGuideBmp.getTop(),
				topGuideBmp.getRight(),
				topGuideBmp.getBottom());
		nextBmp.anchorMode = 3;
		nextBmp.offsetX = ScreenMetrics.getInstance().dpToPx(127.0F);
		nextBmp.offsetY = ScreenMetrics.getInstance().dpToPx(30.0F);
		guideLayout.addClickArea(new PartTransparentLayout.ClickArea(nextBmp.getLeft(), nextBmp.getTop(), nextBmp.getRight(), nextBmp.getBottom(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showGuideStepTwo();
			}
		}));
		guideLayout.setVisibility(View.VISIBLE);
		guideLayout.invalidate();
	}

	/**
	 * The first back press only closes a visible guide. Otherwise the activity goes back and the
	 * presenter's task is stopped.
	 */
	@Override
	public void onBackPressed() {
		if (guideLayout.getVisibility()==View.VISIBLE){
			guideLayout.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
			taskPresenter.stopTask();
		}
	}

	/**
	 * The receiver listens for the "com.obrevel.screenshot.reward" action and hands events to a
	 * callback bound to this activity; onDestroy unregisters it.
	 */
	public void registerRewardReceiver() {
		rewardReceiver=new TaskInstallReceiver(new ScreenshotTaskDetailsActivityCallback(this));
		IntentFilter filter=new IntentFilter("com.obrevel.screenshot.reward");
		registerReceiver(rewardReceiver, filter);
	}

	/**
	 * "去设置" opens usage-access settings in a new, cleared task and shows a hint toast. "取消" closes
	 * this activity, so declining the permission leaves the screen.
	 */
	public void showPermissionDialog(String msg) {
		if (sessionDialog!=null&&sessionDialog.isShowing()){
			sessionDialog.dismiss();
		}
		sessionDialog=new CommonDialog(this);
		sessionDialog.subTitleView.setText(Html.fromHtml(msg));
		sessionDialog.setConfirmButton("去设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				showToast("请勾选允许读取使用情况");
			}
		}).setCancelButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).show();
	}

	/**
	 * Second guide step: a picture centred horizontally, and vertically against 440 dp rather than
	 * its own 370 dp height. On a 1920 px screen at density 3 that gives (1920 - 1320) / 2 = 300
	 * px. The next button sits 235 dp across inside that picture's rectangle.
	 */
	public void showGuideStepTwo() {
		guideLayout.reset();
		PartTransparentLayout.AnchoredBitmap centerGuideBmp = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.guide_screen_2_03),
				ScreenMetrics.getInstance().dpToPx(360.0F),
				ScreenMetrics.getInstance().dpToPx(370.0F));
		guideLayout.addBadge(centerGuideBmp);
		centerGuideBmp.offsetX = (ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dpToPx(360.0F)) / 2;
		centerGuideBmp.offsetY = (ScreenMetrics.getInstance().getScreenHeight() - ScreenMetrics.getInstance().dpToPx(440.0F)) / 2;
		PartTransparentLayout.AnchoredBitmap nextBmp = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(),
				R.mipmap.guide_btn_next), ScreenMetrics.getInstance().dpToPx(105.0F),
				ScreenMetrics.getInstance().dpToPx(44.0F));
		guideLayout.addBadge(nextBmp);
		nextBmp.anchorRect = new RectF(centerGuideBmp.getLeft(), centerGuideBmp.getTop(), centerGuideBmp.getRight(), centerGuideBmp.getBottom());
		nextBmp.anchorMode = 3;
		nextBmp.offsetX = ScreenMetrics.getInstance().dpToPx(235.0F);
		guideLayout.addClickArea(new PartTransparentLayout.ClickArea(nextBmp.getLeft(), nextBmp.getTop(), nextBmp.getRight(), nextBmp.getBottom(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showGuideStepThree();
			}
		}));
		guideLayout.setVisibility(View.VISIBLE);
		guideLayout.invalidate();
	}

	/**
	 * appData is parsed as HomeEntryBean only when present. An empty totalRewardAmount gives the
	 * title "提交成功" and text built from reward; otherwise the title is empty and a completion
	 * message is used. The button listener does nothing, and dismissing the dialog closes the
	 * activity.
	 */
	public void showTaskCompleteDialog(String reward, ArrayList<Stage> todayStages, boolean isSubtaskCompleted, String totalRewardAmount, String appData) {
		int imageId=R.mipmap.public_pop_top_money_icon;
		HomeEntryBean appEntry = !AppUtils2.isNullOrEmpty(appData)
				? new Gson().fromJson(appData, HomeEntryBean.class) : null;
		String title=AppUtils2.isNullOrEmpty(totalRewardAmount)?"提交成功":"";
		String date=AppUtils2.isNullOrEmpty(totalRewardAmount)?"将在"+reward:"恭喜,已完成任务";
		String buttonText="继续赚钱";
		RewardDialog.show(this, true, imageId, title, totalRewardAmount, date, todayStages, true, false, appEntry, buttonText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}, true, null,  null).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
	}

	/**
	 * Final guide step: a hole over the download button whose click area matches the button's
	 * rectangle. Tapping hides the overlay, clicks the real button and saves the flag with
	 * apply(). showUploadLayout reads that flag, so the guide does not start again.
	 */
	public void showGuideStepThree() {
		guideLayout.reset();
		RectF buttonRect = guideLayout.addViewHole(downloadButton, true);
		PartTransparentLayout.AnchoredBitmap centerGuideBmp = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.guide_screen_3),
				ScreenMetrics.getInstance().dpToPx(224.0F),ScreenMetrics.getInstance().dpToPx(126.0F));
		guideLayout.addBadge(centerGuideBmp);
		centerGuideBmp.bindAnchor(downloadButton, true);
		centerGuideBmp.anchorMode = 1;
		centerGuideBmp.offsetX = (ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dpToPx(224.0F)) / 2;
		centerGuideBmp.offsetY = ScreenMetrics.getInstance().dpToPx(-10.0F);
		guideLayout.addClickArea(new PartTransparentLayout.ClickArea(buttonRect.left, buttonRect.top, buttonRect.right, buttonRect.bottom, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				guideLayout.setVisibility(View.GONE);
				downloadButton.performClick();
				new GuideConstants();
				String key = GuideConstants.guideStep3Tag;
				SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application);
				sharedPreferences.edit().putBoolean(key,true).apply();
			}
		}));
		guideLayout.setVisibility(View.VISIBLE);
		guideLayout.invalidate();
	}

	/**
	 * The same hole-and-click guide as step three, but nothing is saved, so it can appear each
	 * time a slot tap or submit finds the task not ready.
	 */
	public void showDownloadGuide() {
		guideLayout.reset();
		RectF buttonRect = guideLayout.addViewHole(downloadButton, true);
		PartTransparentLayout.AnchoredBitmap centerGuideBmp = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.guide_svreen_02),
				ScreenMetrics.getInstance().dpToPx(250.0F),ScreenMetrics.getInstance().dpToPx(115.0F));
		guideLayout.addBadge(centerGuideBmp);
		centerGuideBmp.bindAnchor(downloadButton, true);
		centerGuideBmp.anchorMode = 1;
		centerGuideBmp.offsetX = (ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dpToPx(250.0F)) / 2;
		centerGuideBmp.offsetY = ScreenMetrics.getInstance().dpToPx(-10.0F);
		guideLayout.addClickArea(new PartTransparentLayout.ClickArea(buttonRect.left, buttonRect.top, buttonRect.right, buttonRect.bottom, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				guideLayout.setVisibility(View.GONE);
				downloadButton.performClick();
			}
		}));
		guideLayout.setVisibility(View.VISIBLE);
		guideLayout.invalidate();
	}

	/**
	 * Does nothing once the activity is destroyed. The button dismisses any fetching dialog before
	 * finishing, so that dialog does not outlive the activity.
	 */
	public void showErrorDialog(String msg) {
		if (AppUtils2.isActivityDestroyed(this)){
			return;
		}
		CommonDialog confirmDialog = new CommonDialog(this);
		confirmDialog.subTitleView.setText(Html.fromHtml(msg));
		confirmDialog.setConfirmButton("知道了", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog dialog = ScreenshotTaskDetailsActivity.getFetchingDialog(ScreenshotTaskDetailsActivity.this);
				if (dialog != null) {
					dialog.dismiss();
				}
				finish();
			}
		}).show();
	}

	/**
	 * Clears the old listener first so each branch starts fresh. Pending-check, success and failed
	 * statuses end with no listener, a status text and zero progress. Download-type tasks get a
	 * new controller and DownloadClickListener; QR-code and other types use onClick through this
	 * activity.
	 */
	public void updateDownloadButton(final ScreenshotTaskBean bean) {
		downloadButton.setOnClickListener(null);
		if (bean.isCheckPendingStatus()) {
			downloadButton.setText(bean.examineTime);
			downloadProgressBar.setProgress(0);
		} else if (bean.isSuccessStatus()) {
			downloadButton.setText("任务已成功");
			downloadProgressBar.setProgress(0);
		} else if (bean.isCheckFailStatus()) {
			downloadButton.setText("任务已失败");
			downloadProgressBar.setProgress(0);
		} else if (bean.isDownloadType()) {
			downloadController = DownloadManager2.createTask(
					bean.downloadTaskBean, "screenshot_task");
			downloadController.startLabel = "开始赚钱";
			uploadClickListener = new DownloadClickListener(downloadController, downloadButton, downloadProgressBar, "screenshot_task");
			downloadButton.setOnClickListener(uploadClickListener);
			// Hooks into the download listener. onStartDownload claims the task when it still
			// needs claiming. onOpenApp starts the top-task service or claims for open-app
			// operations, and for other operations requires the app to come from this install
			// before claiming or calling launchTask.
			uploadClickListener.checkListener = new DownloadClickListener.CheckListener() {

				@Override
				public boolean onInstall() {
					return false;
				}

				@Override
				public boolean onStartDownload() {
					if (bean.needRob()) {
						taskPresenter.startTask(bean);
						return true;
					}
					return false;
				}

				@Override
				public boolean onOpenApp() {

					if (bean.isOpenAPPOperation()) {
						if (bean.isGoingStatus()) {
							startTopTaskService(bean);
						} else {
							taskPresenter.startTask(bean);
						}
					} else if (taskPresenter.model.bean.isFromMine()) {
						if (taskPresenter.model.bean.needRob()) {
							taskPresenter.startTask(bean);
						} else {
							ScreenshotTaskDetailsActivity.launchTask(ScreenshotTaskDetailsActivity.this);
						}
					} else {
						showToast("您之前已通过其他平台安装此应用，无法开始任务");
					}
					return true;
				}

			};
			// Only tasks that still need claiming get the start labels; others keep whatever text
			// the download listener sets.
			if (bean.needRob()) {
				if (bean.isTimeoutStatus()) {
					downloadButton.setText("重新开始任务");
				} else {
					downloadButton.setText("开始赚钱");
				}
			}
		} else if(bean.isQRcodeType()) {
			if (bean.isNormalStatus()) {
				if (bean.isTimeoutStatus()) {
					downloadButton.setText("立即重新开始任务");
				} else {
					downloadButton.setText("立即开始任务");
				}
			} else {
				downloadButton.setText("打开二维码");
			}
			downloadButton.setOnClickListener(this);
		} else {
			if (bean.isNormalStatus()) {
				if (bean.isTimeoutStatus()) {
					downloadButton.setText("立即重新开始任务");
				} else {
					downloadButton.setText("立即开始任务");
				}
			} else {
				downloadButton.setText("打开");
			}
			downloadButton.setOnClickListener(this);
		}
	}

	public void showSubTaskHint(String reward) {
		subTaskLayout.setVisibility(View.VISIBLE);
		total_reward_text.setText("此任务有签到任务,总奖励"+reward);
	}

	public void hideSubTaskHint() {
		subTaskLayout.setVisibility(View.GONE);
	}

	/**
	 * Each input is bound only when its flag is set, and onClick reads each one only under the
	 * same flag, so unrequired inputs stay null unread. Values uploaded earlier pre-fill the
	 * fields.
	 */
	public void showExtraParams(ScreenshotTaskBean bean) {
		if (bean.needGameAccount || bean.needGameID || bean.needGameOrderNumber || bean.needMobile || bean.needName) {
			findViewById(R.id.layout_extra_param).setVisibility(View.VISIBLE);
			if (bean.needGameAccount) {
				findViewById(R.id.layout_game_account).setVisibility(View.VISIBLE);
				gameAccountInput = (EditText) findViewById(R.id.et_game_account);
				gameAccountInput.setText(bean.uploadGameAccount);
			}
			if (bean.needGameID) {
				findViewById(R.id.layout_game_id).setVisibility(View.VISIBLE);
				gameIdInput = (EditText) findViewById(R.id.et_game_id);
				gameIdInput.setText(bean.uploadGameID);
			}
			if (bean.needGameOrderNumber) {
				findViewById(R.id.layout_game_order_number).setVisibility(View.VISIBLE);
				gameOrderNumberInput = (EditText) findViewById(R.id.et_game_order_number);
				gameOrderNumberInput.setText(bean.uploadGameOrderNumber);
			}
			if (bean.needMobile) {
				findViewById(R.id.layout_mobile_id).setVisibility(View.VISIBLE);
				mobileInput = (EditText) findViewById(R.id.et_mobile_id);
				mobileInput.setText(bean.uploadMobile);
			}
			if (bean.needName) {
				findViewById(R.id.layout_name).setVisibility(View.VISIBLE);
				nameInput = (EditText) findViewById(R.id.et_name);
				nameInput.setText(bean.uploadName);
			}
		}
	}


	public void dismissLoadingDialog() {
		if (progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	public void showToast(String msg) {
		SdkUtils.showMessage(msg);
	}

	/**
	 * The dialog is created once and is non-cancelable; later calls show the same instance, and
	 * dismissLoadingDialog hides it only while it is showing.
	 */
	public void showLoadingDialog() {
		if (progressDialog==null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();

	}

	public void bindTask(ScreenshotTaskBean bean) {
	}
}
