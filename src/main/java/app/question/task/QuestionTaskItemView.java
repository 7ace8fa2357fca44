package app.question.task;

import app.provider.util.StringUtils2;

import app.common.task.AppUtils2;
import app.common.task.ScreenMetrics;
import app.download.DownloadClickListener;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.install.stats.InstallCounter;
import app.sdk.support.click.ClickCondition;
import sdk.core.common.ui.RewardDialog;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CountDownListener;
import app.cache.Marker;
import cpl.image.ImageLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.AnswerBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.QuestionBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.question_task.QuestionProgressBarView;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * QuestionTaskItemView
 *
 * <p>Displays a question item.
 */
public class QuestionTaskItemView extends FrameLayout implements View.OnClickListener, CountDownListener, DownloadManager2.TaskObserver {
    public TaskDetailPresenter host;
    public View itemView;

    public QuestionProgressBarView questionProgressBar;
    public ViewGroup questionContainer;
    public View placeholderView1;
    public View placeholderView2;

    public AlertDialog installGuideDialog;
    public DownloadTask downloadTask;
    public DownloadClickListener downloadClickHandler;
    public CountDownTextView submitButton;

    public TaskManageTaskItem taskItem;
    public ImageView iconView;
    public TextView taskNameView;
    public TextView rewardView;
    public TextView taskTitleView;
    public View highlightLayout;
    public ImageView noRemainIcon;
    public TextView downloadButton;
    public ProgressBar downloadProgressBar;
    public TextView rewardTotalView;
    public View rewardTotalIcon;
    public View titleLayout;
    public CountDownTextView remainTimeView;
    public TextView dayBadgeView;
    public PartTransparentLayout guideLayout;
    public List<QuestionViewHolder> questionHolders;
    public boolean keyboardShown;
    public QuestionTaskDetailActivity detailActivity;
    public AlertDialog fetchingDialog = null;
    public TextView rightAnswerView;
    public EditText answerEditText;

    /**
     * Creates the question item view.
     *
     * @param presenter task detail presenter
     */
    public QuestionTaskItemView(TaskDetailPresenter presenter) {
        super(presenter.activity);
        this.host = presenter;
        inflateView(LayoutInflater.from(presenter.activity), this);
    }

    public static void showRewardComplete(QuestionTaskItemView view, String heading, String largeText, List stages,
            boolean force, boolean isRedPacket, String homeAd) {
        view.showRewardCompleteDialog(heading, largeText, stages, force, isRedPacket, homeAd);
    }

    /**
     * Shows the loading state and submits the answer in the background.
     */
    public static void submitAnswer(QuestionTaskItemView view, int questionId, int answerId, String answer) {
        SdkUtils.showLoadingDialog(view.getActivity());
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new ReportAnswerTask(view, answer, questionId, answerId));
    }

    public static void displayFillingQuestion(QuestionTaskItemView view, FillingQuestionBean question) {
        view.showFillingQuestion(question);
    }

    public static void updateProgress(QuestionTaskItemView view, int total, int index) {
        view.updateQuestionProgress(total, index);
    }

    /**
     * Checks the download button's text for a progress state.
     */
    public static boolean isPercentText(QuestionTaskItemView view) {
        String text = view.downloadButton.getText().toString();
        return text.endsWith("%") || text.contains("");
    }

    public static void clearAndExit(QuestionTaskItemView view) {
        view.clearSelectedAnswers();
    }

    public static void displayQuestion(QuestionTaskItemView view, QuestionBean question) {
        view.showQuestionItem(question);
    }

    public static void revealRightAnswers(QuestionTaskItemView view) {
        view.showRightAnswers();
    }

    public static boolean isGuideVisible(QuestionTaskItemView view) {
        return view.guideLayout.getVisibility() == View.VISIBLE;
    }

    public static void showFinishDialog(QuestionTaskItemView view, String message) {
        view.showToast(message);
    }

    public static void showWrongAnswer(QuestionTaskItemView view, String appName, String title, String remainTimes) {
        view.showWrongAnswerDialog(appName, title, remainTimes);
    }

    public final void updateQuestionProgress(int total, int index) {
        if (total > 1) {
            questionProgressBar.setVisibility(View.VISIBLE);
            questionProgressBar.setProgress(total, index);
        }
    }

    public final void showQuestionItem(QuestionBean question) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_question, questionContainer, false);
        QuestionViewHolder questionHolder = new QuestionViewHolder();
        questionHolders = new ArrayList<>();
        questionHolders.add(questionHolder);
        TextView questionTitle = view.findViewById(R.id.question_title);
        questionTitle.setText(StringUtils2.newBuilder("").append(question.question).toString());
        LinearLayout answersContainer = view.findViewById(R.id.answers_lay);
        questionHolder.answerContainer = view.findViewById(R.id.container_right_answer);
        int size = question.answers.size();
        for (int i = 0; i < size; i++) {
            View answerView = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_answer, answersContainer, false);
            AnswerBean answer = question.answers.get(i);
            AnswerViewHolder answerHolder = new AnswerViewHolder();
            questionHolder.answerHolders.add(answerHolder);
            int questionId = question.qid;
            answerHolder.answerNoView = answerView.findViewById(R.id.question_answer_no_tv);
            answerHolder.answerNoView.setText(QuestionBean.ANSWER_NO[i]);
            answerHolder.answerTextView = answerView.findViewById(R.id.question_answer_tv);
            answerHolder.answerTextView.setText(answer.answer);
            answerHolder.questionHolder = questionHolder;
            answerHolder.answerLayout = answerView.findViewById(R.id.answer_lay);
            answerHolder.answerBean = answer;
            answerHolder.index = i;
            answerHolder.questionId = questionId;
            answerView.setOnClickListener(new AnswerOptionClickListener(answerHolder));
            answerView.setTag(answerHolder);
            answersContainer.addView(answerView);
        }
        showRightAnswers();
        questionContainer.removeAllViews();
        placeholderView1.setVisibility(View.VISIBLE);
        placeholderView2.setVisibility(View.VISIBLE);
        questionContainer.addView(view);
    }

    /**
     * Binds the download button to the package task.
     *
     * <p>Also wires up the app-launched callback and click gating.
     *
     * @param downloadTaskBean download task bean
     */
    public void bindDownloadTask(DownloadTaskBean downloadTaskBean) {
        downloadTask = DownloadManager2.createTask(downloadTaskBean, "");

        String manufacturer = Build.MANUFACTURER;
        if ("".equals(manufacturer)) {
            downloadTaskBean.setShowInstallHintDialog(true);
            downloadTask.setShowInstallHintDialog(true);
        }

        downloadTask.installPath = "";

        downloadClickHandler = new DownloadClickListener(
                downloadTask, downloadButton, downloadProgressBar, "");
        downloadButton.setOnClickListener(downloadClickHandler);
        if (getTaskItem().needRob()) {
            downloadButton.setText("开始赚钱");
            downloadProgressBar.setProgress(100);
        }
        downloadClickHandler.callback = new DownloadClickListener.ClickCallback() {
            @Override
            public boolean onStart() {
                SdkUtils.getGuidePrefs().edit().putBoolean("question_task_guide_task_manage_activity", true).apply();
                if (getTaskItem().needRob()) {
                    requestTask();
                    return true;
                } else {
                    showRightAnswers();
                    if (!isGuideVisible(QuestionTaskItemView.this)) {
                        showInstallGuideDialog();
                    }
                    return false;
                }
            }

            @Override
            public boolean onLaunched() {
                DownloadClickListener.startDownload(getActivity(), downloadTask, "");
                getTaskItem().setHaveLaunchedApp(true);
                SdkUtils.startFillingCountdown(submitButton, getTaskItem());
                if (getTaskItem().isFillingTask && submitButton != null && submitButton.isCounting) {
                    SdkUtils.showMessage(StringUtils2.newBuilder("").append(getTaskItem().submitDelayTime).append("秒应用再提交答案").toString());
                    updateSubmitButton();
                }
                return true;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        };
        SdkUtils.bootstrap(downloadButton, new ClickCondition() {
            @Override
            public boolean call() {
                try {
                    if (QuestionTaskItemView.this.downloadTask.isDownloading()) {
                        final CommonDialog dialog = new CommonDialog(getActivity());
                        dialog.subTitleView.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelButton("", new OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    DownloadManager2.getInstance().cancelTask(QuestionTaskItemView.this.downloadTask.packageName);
                                } catch (Exception e) {
                                }
                            }
                        });
                        dialog.setConfirmButton("", new OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });
    }

    @Override
    public void onTick(int i) {
        String formatDuration = AppUtils2.formatDuration(i);
        this.remainTimeView.setTextColor(Color.parseColor("#f9a61a"));
        this.remainTimeView.setText("剩余时间:" + formatDuration);
    }

    /**
     * Inflates the question task detail view.
     *
     * @param inflater layout inflater
     * @param container container view group
     */
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        itemView = inflater.inflate(R.layout.obrevel_question_task_item_fragment, container, true);
        iconView = itemView.findViewById(R.id.iv_icon);
        highlightLayout = itemView.findViewById(R.id.layout_high_light);
        noRemainIcon = itemView.findViewById(R.id.iv_icon_task_no_remain);
        taskTitleView = itemView.findViewById(R.id.tv_title);
        rewardView = itemView.findViewById(R.id.tv_reward);
        rewardTotalView = itemView.findViewById(R.id.tv_reward_total);
        taskNameView = itemView.findViewById(R.id.tv_name);
        remainTimeView = itemView.findViewById(R.id.tv_remain_time);
        titleLayout = itemView.findViewById(R.id.layout_title);
        rewardTotalIcon = itemView.findViewById(R.id.iv_reward_total);
        itemView.findViewById(R.id.download_layout);
        downloadButton = itemView.findViewById(R.id.download_btn);
        downloadProgressBar = itemView.findViewById(R.id.download_progress);
        questionProgressBar = itemView.findViewById(R.id.question_progress_bar);
        questionContainer = itemView.findViewById(R.id.container);
        placeholderView1 = itemView.findViewById(R.id.view_placeholder1);
        placeholderView2 = itemView.findViewById(R.id.view_placeholder2);
        dayBadgeView = itemView.findViewById(R.id.symbol_day);
        guideLayout = itemView.findViewById(R.id.layout_part_transparent);
        itemView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int heightDiff = itemView.getRootView().getHeight() -itemView.getHeight();

                if (heightDiff > ScreenMetrics.getInstance().dpToPx(200.0F)) {
                    keyboardShown = true;
                } else {
                    keyboardShown = false;
                }
            }
        });
        return itemView;
    }

    /**
     * Shows the install guide dialog when the install counter is zero.
     *
     * <p>The dialog is shown once per day.
     */
    public void showInstallGuideDialog() {
        if (InstallCounter.count != 0) return;

        String lastDateShown = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application).getString("install_guide_dialog_show", null);
        String today = AppUtils2.formatDate(System.currentTimeMillis());
        if (today.equals(lastDateShown)) return;

        // Record the date we show the guide dialog.
        PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application)
                .edit().putString("install_guide_dialog_show", AppUtils2.formatDate(System.currentTimeMillis())).apply();

        dismissInstallGuideDialog();
        installGuideDialog = new AlertDialog.Builder(getActivity()).create();
        downloadTask.dialog = installGuideDialog;
        installGuideDialog.setCancelable(false);
        installGuideDialog.setCanceledOnTouchOutside(false);
        installGuideDialog.show();
        installGuideDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_install_guide_dialog, questionContainer, false));
        final CountDownTextView confirmButton = installGuideDialog.findViewById(R.id.btn_confirm);
        confirmButton.startCountDown(5L, 1000L, new CountDownListener() {

            @Override
            public void onFinish() {
                confirmButton.setText("去安装");
                confirmButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dismissInstallGuideDialog();

                        try {
                            if (downloadTask.savedPath.equals("")
                                    && new File(downloadTask.apkFilePath).exists()) {
                                AppUtils2.installApk(downloadTask.apkFilePath);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onTick(int secondsRemaining) {
                confirmButton.setText("去安装(" + secondsRemaining + ")");
            }
        });
    }

    public final void showWrongAnswerDialog(String appName, String title, String remainTimes) {
        View dialogView = View.inflate(((AppEnvironment) SdkUtils.app).application, R.layout.obrevel_question_wrong_answer_dialog, null);
        final AlertDialog wrongAnswerDialog = new AlertDialog.Builder(getActivity()).create();
        TextView hintTextView = dialogView.findViewById(R.id.hint_text);
        String hintText = appName + "APP";
        int taskNameSize = hintText.length();
        SpannableString spannableString = new SpannableString(title + "" + hintText + "里，要认真体验哦！");
        ForegroundColorSpan orangeColorSpan = new ForegroundColorSpan(Color.parseColor("#f9a61a"));
        spannableString.setSpan(orangeColorSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#e53935"));
        spannableString.setSpan(redColorSpan, title.length(), (title + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greenColorSpan = new ForegroundColorSpan(Color.parseColor("#2ac7b6"));
        spannableString.setSpan(greenColorSpan, (title + "").length(), (title + "").length() + taskNameSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        spannableString.setSpan(whiteColorSpan, (title + "").length() + taskNameSize, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTextView.setText(spannableString);
        TextView chanceTimesTextView = dialogView.findViewById(R.id.chance_times_tv);
        chanceTimesTextView.setText("" + remainTimes + "次答题机会！）");
        TextView okTextView = dialogView.findViewById(R.id.ok_btn);
        okTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wrongAnswerDialog.dismiss();
                clearAndExit(QuestionTaskItemView.this);
                AppUtils2.launchApp(getActivity(), getTaskItem().apkname);
            }
        });
        View cancelButton = dialogView.findViewById(R.id.exit);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wrongAnswerDialog.dismiss();
                clearAndExit(QuestionTaskItemView.this);
            }
        });
        wrongAnswerDialog.show();
        wrongAnswerDialog.setContentView(dialogView);
        wrongAnswerDialog.setCancelable(false);
    }

    /**
     * Dismisses the install guide dialog.
     */
    public void dismissInstallGuideDialog() {
        if (installGuideDialog != null) {
            installGuideDialog.dismiss();
        }

        installGuideDialog = null;
    }

    public void handleTaskResponse(Bundle bundle) {
        String code = bundle.getString("ISSUCCESS");
        if ("407".equals(code)) {
            showToast("该任务已超时");
        } else if ("401".equals(code)) {
            showTaskMessageDialog("哎呀，这个任务已被抢完，看看其他任务吧！");
        } else if ("402".equals(code)) {
            showTaskMessageDialog("哎呀，该时段这个任务已被抢完，看看其他任务吧！");
        } else if ("200".equals(code)) {
            getTaskItem().setIsDoing();
            getTaskItem().expire_time = 3600;
            getTaskItem().startCountDown();
            SdkUtils.showMessage("任务已抢到，请在60分钟内完成答题");
            downloadButton.performClick();
        } else {
            String msg = bundle.getString("MSG");
            AppUtils2.showToast(AppUtils2.isNullOrEmpty(msg) ? "" : msg);
        }
    }

    public void requestTask() {
        showFetchingDialog();
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {

            public void run() {
                final Bundle bundle = SdkUtils.checkChannelQuota(getTaskItem().id);
                ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                    public void run() {
                        try {
                            dismissFetchingDialog();
                            handleTaskResponse(bundle);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    public final void showTaskMessageDialog(String message) {
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.subTitleView.setText(Html.fromHtml(message));
        dialog.setConfirmButton("", new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                host.finishActivity();
            }
        }).show();
    }

    /**
     * Gets the activity from the task detail presenter.
     *
     * @return activity
     */
    public Activity getActivity() {
        return host.activity;
    }

    /**
     * Binds the view to the input task item.
     *
     * <p>Also registers the task observer for download state updates.
     *
     * @param taskItem task item
     */
    public void bindTaskItem(final TaskManageTaskItem taskItem) {
        this.taskItem = taskItem;
        if (taskItem == null) return;
        getTaskItem().callBack = this;
        DownloadManager2.getInstance().addObserver(getTaskItem().id, this);
        ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(taskItem.image_thumb), iconView, ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
        taskNameView.setText(taskItem.name);
        taskTitleView.setText(taskItem.title);
        rewardView.setText(taskItem.today_reward);
        rewardTotalIcon.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        noRemainIcon.setVisibility(View.GONE);
        questionProgressBar.setVisibility(View.GONE);
        downloadButton.setEnabled(true);
        if (taskItem.isDayOne()) {
            dayBadgeView.setVisibility(View.VISIBLE);
            dayBadgeView.setText("第1天");
        } else if (taskItem.isDayTwo()) {
            dayBadgeView.setVisibility(View.VISIBLE);
            dayBadgeView.setText("第2天");
        } else {
            dayBadgeView.setVisibility(View.GONE);
        }
        titleLayout.setVisibility(View.GONE);
        rewardTotalIcon.setVisibility(View.VISIBLE);
        rewardTotalView.setText(StringUtils2.newBuilder("").append(taskItem.got_reward).toString());
        bindDownloadTask(getTaskItem().getDownloadTaskBean());
        if (!taskItem.isDoing()) {
            if (taskItem.isNoRemain()) {
                downloadProgressBar.setProgress(0);
                downloadButton.setEnabled(false);
                if (taskItem.isNoRemainForever()) {
                    downloadButton.setText("明日00:00开始");
                } else {
                    downloadButton.setText("下个整点开始");
                }
            } else {
                downloadProgressBar.setProgress(100);
            }
        }

        boolean isFillingTask = getTaskItem().isFillingTask;
        try {
            if (isFillingTask) {
                updateQuestionProgress(getTaskItem().filling_questions.size(), getTaskItem().currentQuestion);
                showFillingQuestion(getTaskItem().filling_questions.get(getTaskItem().currentQuestion));

            } else {
                updateQuestionProgress(getTaskItem().questions.size(), getTaskItem().currentQuestion);
                showQuestionItem(getTaskItem().questions.get(getTaskItem().currentQuestion));
            }
        } catch (Exception e) {
        }
        ((AppEnvironment) SdkUtils.app).getMainHandler().postDelayed(new Runnable() {
            public void run() {
                showAnswerGuide();
            }
        }, 200L);
    }

    public final void showRewardCompleteDialog(String heading, String largeText, List<Stage> stages, boolean force, boolean isRedPacket, String homeAd) {
        int imageRes = R.mipmap.public_pop_top_money_icon;
        HomeEntryBean entryBean = null;
        if (!AppUtils2.isNullOrEmpty(homeAd)) {
            entryBean = new Gson().fromJson(homeAd, HomeEntryBean.class);
        }
        RewardDialog.show(
                getActivity(),
                true,
                imageRes,
                heading,
                largeText,
                "不要卸载,明天还可获取奖励哦~~",
                stages,
                true,
                false,
                entryBean,
                "我知道了",
                new OnClickListener() {
                    public void onClick(View v) {
                    }
                },
                false,
                null,
                null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                host.finishActivity();
            }
        });
    }

    /**
     * Shows the fetching dialog.
     */
    public void showFetchingDialog() {
        if (fetchingDialog == null) {
            View dialogView = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            fetchingDialog = new AlertDialog.Builder(getActivity()).create();
            fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            fetchingDialog.setCancelable(false);
            fetchingDialog.show();
            fetchingDialog.setContentView(dialogView);
        } else if (!fetchingDialog.isShowing()) {
            fetchingDialog.show();
        }
    }

    /**
     * Unbinds the task item and removes the observer.
     */
    public void unbindTask() {
        if (getTaskItem() == null) return;
        getTaskItem().callBack = null;
        DownloadManager2.getInstance().removeObserver(getTaskItem().id);
        if (downloadTask != null) {
            downloadTask.dialog = null;
        }
    }


    public final void clearSelectedAnswers() {
        try {
            for (int i = 0; i < questionHolders.size(); i++) {
                QuestionViewHolder questionViewHolder = questionHolders.get(i);
                if (questionViewHolder.selectedAnswer != null) {
                    questionViewHolder.selectedAnswer.resetStyle();
                    questionViewHolder.selectedAnswer = null;
                }
            }
        } catch (Exception e) {

        }

    }

    public final void showToast(String message) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.subTitleView.setText(Html.fromHtml(message));
        dialog.setConfirmButton("", new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                host.finishActivity();
            }
        }).show();
    }

    /**
     * Schedules the guide display after a short delay.
     */
    public void scheduleGuideDisplay() {
        ((AppEnvironment) SdkUtils.app).getMainHandler().postDelayed(new Runnable() {
            public void run() {
                if (keyboardShown) {
                    SdkUtils.showMessage("请先安装打开应用再答题");
                    return;
                }
                guideLayout.reset();
                RectF downloadBtnRect = guideLayout.addViewHole(downloadButton, true);
                PartTransparentLayout.AnchoredBitmap titleInput = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_open), ScreenMetrics.getInstance().dpToPx(224.0F), ScreenMetrics.getInstance().dpToPx(130.0F));
                guideLayout.addBadge(titleInput);
                titleInput.anchorRect = new RectF(0, downloadBtnRect.top, 0, 0);
                titleInput.anchorMode = 1;
                titleInput.offsetX = (ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dpToPx(224.0F)) / 2;
                titleInput.offsetY = ScreenMetrics.getInstance().dpToPx(-15.0F);
                guideLayout.addClickArea(new PartTransparentLayout.ClickArea(downloadBtnRect.left, downloadBtnRect.top, downloadBtnRect.right, downloadBtnRect.bottom, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        guideLayout.setVisibility(View.GONE);
                        downloadButton.performClick();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 200L);
    }

    /**
     * Gets the task item.
     *
     * @return task item
     */
    public TaskManageTaskItem getTaskItem() {
        return taskItem;
    }

    public final void showRightAnswers() {
        if (detailActivity == null) {
            return;
        }
        if (getTaskItem().isDoing()) {
            boolean isFillingTask = getTaskItem().isFillingTask;

            if (isFillingTask) {
                FillingQuestionBean fillingQuestionBean = getTaskItem().filling_questions.get(getTaskItem().currentQuestion);

                if (!AppUtils2.isNullOrEmpty(fillingQuestionBean.fillingTaskRightAnswer)) {
                    rightAnswerView.setVisibility(View.VISIBLE);
                    rightAnswerView.setText(fillingQuestionBean.fillingTaskRightAnswer);
                } else {
                    rightAnswerView.setVisibility(View.GONE);
                }
            } else {
                try {
                    for (int i = 0; i < questionHolders.size(); i++) {
                        QuestionViewHolder questionViewHolder = questionHolders.get(i);

                        questionViewHolder.showRightAnswerBubbles();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_task_rewards_detail) {
            SdkUtils.showRewardsDialog(getActivity(), getTaskItem().got_reward, getTaskItem().timeline);
        }
    }

    @Override
    public void onFinish() {
        this.host.finishActivity();
    }

    class AnswerViewHolder {
        public QuestionTaskItemView itemView = QuestionTaskItemView.this;
        public TextView answerNoView;
        public View answerLayout;
        public TextView answerTextView;
        public int questionId;
        public boolean selected = false;
        public int index;
        public AnswerBean answerBean;
        public QuestionViewHolder questionHolder;

        public void resetStyle() {
            selected = false;
            int paddingLeft = answerLayout.getPaddingLeft();
            int paddingTop = answerLayout.getPaddingTop();
            int paddingRight = answerLayout.getPaddingRight();
            int paddingBottom = answerLayout.getPaddingBottom();
            answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_normal);
            answerLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            answerNoView.setBackgroundResource(R.mipmap.draw_answer_list_no_normal);
            answerTextView.setTextColor(QuestionTaskItemView.this.getResources().getColor(R.color.question_answer_color));
            answerNoView.setTextColor(QuestionTaskItemView.this.getResources().getColor(R.color.question_option_color));
        }
    }

    public void showAnswerGuide(){
        if (!SdkUtils.getGuidePrefs().getBoolean("question_task_guide_task_manage_activity", false)) {
            guideLayout.reset();
            RectF titleInputRect = guideLayout.addViewHole(highlightLayout, true);
            PartTransparentLayout.AnchoredBitmap titleInput = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_1), ScreenMetrics.getInstance().dpToPx(260.0F), ScreenMetrics.getInstance().dpToPx(150.0F));
            guideLayout.addBadge(titleInput);
            titleInput.anchorRect = new RectF(0, 0, 0, titleInputRect.top + highlightLayout.getHeight());
            titleInput.anchorMode = 3;
            titleInput.offsetX = (ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dpToPx(260.0F)) / 2;
            titleInput.offsetY = ScreenMetrics.getInstance().dpToPx(25.0F);
            PartTransparentLayout.AnchoredBitmap details = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_answer), ScreenMetrics.getInstance().dpToPx(120.0F), ScreenMetrics.getInstance().dpToPx(44.0F));
            guideLayout.addBadge(details);

            details.offsetX = (int) (titleInput.getLeft() + ScreenMetrics.getInstance().dpToPx(140.0F));
            details.offsetY = (int) (titleInput.getBottom() + ScreenMetrics.getInstance().dpToPx(18.0F));
            guideLayout.addClickArea(new PartTransparentLayout.ClickArea(details.getLeft(), details.getTop(), details.getRight(), details.getBottom(), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    guideLayout.setVisibility(View.GONE);
                    downloadButton.performClick();
                }
            }));
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.invalidate();
        }
    }

    public void showAnswerButtonGuide() {
        ((AppEnvironment) SdkUtils.app).getMainHandler().postDelayed(new Runnable() {
            public void run() {
                if (keyboardShown) {
                    SdkUtils.showMessage("请先安装打开应用再答题");
                    return;
                }
                guideLayout.reset();
                RectF downloadBtnRect = guideLayout.addViewHole(downloadButton, true);
                PartTransparentLayout.AnchoredBitmap titleInput = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_7), ScreenMetrics.getInstance().dpToPx(235.0F), ScreenMetrics.getInstance().dpToPx(130.0F));
                guideLayout.addBadge(titleInput);
                titleInput.anchorRect = new RectF(0, downloadBtnRect.top, 0, 0);
                titleInput.anchorMode = 1;
                titleInput.offsetX = (ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dpToPx(235.0F)) / 2;
                titleInput.offsetY = ScreenMetrics.getInstance().dpToPx(-15.0F);
                guideLayout.addClickArea(new PartTransparentLayout.ClickArea(downloadBtnRect.left, downloadBtnRect.top, downloadBtnRect.right, downloadBtnRect.bottom, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        guideLayout.setVisibility(View.GONE);
                        downloadButton.performClick();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 200L);
    }

    public void showPlayTimeGuide() {
        ((AppEnvironment) SdkUtils.app).getMainHandler().postDelayed(new Runnable() {
            public void run() {
                if (keyboardShown) {
                    SdkUtils.showMessage("试玩时间未到,请先打开应用试玩");
                    return;
                }
                guideLayout.reset();
                RectF downloadBtnRect = guideLayout.addViewHole(downloadButton, true);
                PartTransparentLayout.AnchoredBitmap titleInput = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_playtime), ScreenMetrics.getInstance().dpToPx(200.0F), ScreenMetrics.getInstance().dpToPx(130.0F));
                guideLayout.addBadge(titleInput);
                titleInput.anchorRect = new RectF(0, downloadBtnRect.top, 0, 0);
                titleInput.anchorMode = 1;
                titleInput.offsetX = (ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dpToPx(200.0F)) / 2;
                titleInput.offsetY = ScreenMetrics.getInstance().dpToPx(-15.0F);
                guideLayout.addClickArea(new PartTransparentLayout.ClickArea(downloadBtnRect.left, downloadBtnRect.top, downloadBtnRect.right, downloadBtnRect.bottom, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        guideLayout.setVisibility(View.GONE);
                        downloadButton.performClick();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 200L);
    }

    @Override
    public void onTaskChanged(final DownloadTask downloadTask) {
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            public void run() {

                String currentPackageName = getTaskItem().apkname;

                if (!TextUtils.isEmpty(currentPackageName)
                        && currentPackageName.equals(downloadTask.packageName)) {
                    if (downloadTask.isDownloading()) {
                        downloadButton.setText(downloadTask.progress + "%");
                    } else if (downloadTask.isFinished()) {
                        downloadButton.setText(downloadTask.finishedText);
                    } else {
                        downloadButton.setText(downloadTask.getStatusText());
                    }

                    downloadProgressBar.setProgress(downloadTask.progress);
                }
            }
        });
    }

    public final void showFillingQuestion(final FillingQuestionBean fillingTaskDetail) {
        questionContainer.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_filling_question, questionContainer, false);
        TextView fillingQuestionHintTV = view.findViewById(R.id.tv_filling_question_hint);
        rightAnswerView = view.findViewById(R.id.tv_right_answer);
        answerEditText = view.findViewById(R.id.et_answer);
        final ImageView iconIV = view.findViewById(R.id.iv);
        iconIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<>();
                urls.add((String) iconIV.getTag());
                getActivity().startActivity(ImageDetailActivity.createIntent(getActivity(), urls, 0, ImageDetailActivity.PATH_TYPE_FILE));
            }
        });


        fillingQuestionHintTV.setText(fillingTaskDetail.fillingTaskHint);
        showRightAnswers();
        submitButton = view.findViewById(R.id.btn_filling_question_submit);
        submitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String answer = answerEditText.getText().toString();

                if (!getTaskItem().isDoing()) {
                    if (!getTaskItem().isNoRemain()) {
                        scheduleGuideDisplay();
                    }
                } else if (!getTaskItem().haveLaunchedApp()) {
                    if (isPercentText(QuestionTaskItemView.this)) {
                        SdkUtils.showMessage(StringUtils2.newBuilder("").append(getTaskItem().name).append("里,安装打开应用再答题").toString());
                    } else {
                        showAnswerButtonGuide();
                    }
                } else {
                    if (submitButton != null && submitButton.isCounting) {
                        showPlayTimeGuide();
                    } else if (AppUtils2.isNullOrEmpty(answer)) {
                        SdkUtils.showMessage("请输入答案");
                    } else {
                        submitAnswer(QuestionTaskItemView.this, 0, 0, answer);
                    }
                }
            }

        });

        SdkUtils.startFillingCountdown(submitButton, getTaskItem());
        updateSubmitButton();

        ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(fillingTaskDetail.img), iconIV, ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
        placeholderView1.setVisibility(View.GONE);
        placeholderView2.setVisibility(View.GONE);
        questionContainer.addView(view);
    }

    public void updateSubmitButton() {
        try {
            if (getTaskItem().haveLaunchedApp()) {
                submitButton.setBackgroundResource(R.drawable.public_button_green);
                answerEditText.setHint("" + getTaskItem().submitDelayTime + "");
            } else {
                submitButton.setBackgroundResource(R.drawable.public_button_gray);
                answerEditText.setHint("");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the fetching dialog.
     */
    public void dismissFetchingDialog() {
        if (fetchingDialog != null) {
            fetchingDialog.dismiss();
        }
    }

    class QuestionViewHolder {
        public ViewGroup answerContainer;
        public AnswerViewHolder selectedAnswer = null;
        public List<AnswerViewHolder> answerHolders = new ArrayList<>();

        public void showRightAnswerBubbles() {
            for (AnswerViewHolder taskHolder : answerHolders) {
                if (taskHolder.answerBean.haveRightAnswer()) {
                    TextView textView = new TextView(getActivity());
                    textView.setText(taskHolder.answerBean.rightAnswer);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(ScreenMetrics.getInstance().dpToPx(12.0F), 0, ScreenMetrics.getInstance().dpToPx(12.0F), 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.answer_tips_bubble_left_green);
                    textView.setMaxLines(1);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenMetrics.getInstance().dpToPx(28.0F));
                    params.setMargins(0, ScreenMetrics.getInstance().dpToPx((taskHolder.index + 1) * 45 - 10), 0, 0);
                    taskHolder.questionHolder.answerContainer.removeAllViews();
                    taskHolder.questionHolder.answerContainer.addView(textView, params);
                }
            }
        }
    }
}
