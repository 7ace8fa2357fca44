/*
 * Runs a reading task in a WebView: the user must stay on a number of outside pages to earn a
 * reward. onCreateView reads the task and builds the screen through initViews, bindViews,
 * initComponents and initTask. Each full page load in onProgressChanged, or a slide in the touch
 * listener, can start a stay countdown through checkDomainMonitor and startStayTimer. timerHandler
 * ticks that countdown down to onStayTimeReached, which takes one page off the count. That leads
 * to finishOneNews, or to completeTask, whose server call is answered in FinishTaskCallback. The
 * listener, the countdown and the page callbacks all run on the main thread and share the task
 * flags.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.Logger2;
import com.drabevia.sdk.mduisdk.PrefKeys;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.MduiSdk;
import com.drabevia.sdk.mduisdk.anim.NewsTaskModel;
import com.drabevia.sdk.mduisdk.anim.ViewAnimationHelper;
import com.drabevia.sdk.mduisdk.api.AdUrlBuilder;
import com.drabevia.sdk.mduisdk.model.TaskInfo2;
import com.drabevia.sdk.mduisdk.customview.ConfirmDialog;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.customview.ToastRewardView;
import com.drabevia.sdk.mduisdk.newsvideo.NewsVideoAdBean;
import com.drabevia.sdk.mduisdk.task.JsBridge;
import com.drabevia.sdk.mduisdk.task.OutsideTaskBean;
import com.drabevia.sdk.mduisdk.task.TaskActionListener;
import com.drabevia.sdk.mduisdk.util.AdApiClient;
import com.drabevia.sdk.mduisdk.util.AppConfigStore;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.FileLogger;
import com.drabevia.sdk.mduisdk.util.ScreenUtils2;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 外链任务Fragment
 */
public class OutsideTaskFragment extends BaseFragment2 {

    /**
     * Domain of the last counted full load. checkDomainMonitor compares it with lastDomain, and it
     * is tested against filterDomains.
     */
    private String currentDomain;
    boolean isNewsTask;
    /**
     * Task settings from the DATA argument. initTask and showTip read them. stayTime is
     * overwritten in place once the domain threshold is reached, so later pages keep the new
     * value.
     */
    TaskInfo2 taskData;
    /**
     * Package-visible because the finish callbacks write result and error text into it.
     */
    TextView bottomText;
    private ProgressBar pageProgressBar;
    private ProgressBar progressBar;
    /**
     * Created in initComponents on the main thread. Delayed tips, animations and the finish
     * callbacks are posted to it. handleBackPressed and onDestroy drop everything still queued.
     */
    Handler handler;
    private String taskId;
    private LinearLayout netErrorLayout;
    private TitleBar titleBar;
    private LinearLayout bottomLayout;
    /**
     * Set by a short tap in the WebView. A full load only starts timing after a tap, unless
     * outsideTaskType is "1" or "2". finishOneNews clears it for the next page.
     */
    private boolean isClicked;
    /**
     * Set by any slide longer than 50 px. Tasks that need scrolling credit a page only when it is
     * true.
     */
    private boolean isMoved;
    private RelativeLayout coinLayout;
    private RelativeLayout rewardLayout;
    private TextView earnText, earnLeftText, progressText, rewardAllText;
    private TextView unit1Text, unit2Text;
    private ImageView coin1, coin2, coin3, coin4, coin5, coin6;
    private ProgressBar topProgressBar;
    private LinearLayout topProgressLayout;
    private ViewAnimationHelper rewardHelper;
    private TextView nextRewardText;
    private TextView goOnText;
    private NewsTaskModel taskManager;
    private LinearLayout nextRewardLayout;
    private boolean isDoingTask;
    /**
     * Filled by taskManager.loadTaskList. The first entry with status 0 is the next task to load.
     */
    private List<OutsideTaskBean> outsideTasks = new ArrayList<>();
    private RelativeLayout rewardTimeLayout;
    private TextView rewardTimeText;
    /**
     * True once the current page's countdown has ended. Page loads then check it, together with
     * the remaining count, to complete the task.
     */
    private boolean isTimeUp;
    /**
     * Position of the last ACTION_DOWN. It is zeroed after the per-page "time" report, so 0,0
     * means no touch since the last counted load.
     */
    int touchDownY = 0;
    int touchDownX = 0;
    /**
     * True from startStayTimer until onStayTimeReached or a back press. While true, no second
     * countdown is started.
     */
    private boolean isTimerRunning;
    /**
     * Initial text only; initTask replaces it with taskData.price.
     */
    private String taskPrice = "10金币";
    String taskPriceNumber;
    String taskPriceUnit;
    private String originalUrl;
    /**
     * URL of the previous counted load, sent as the referrer by reportPageLoad.
     */
    private String lastLoadedUrl;
    Context context;
    private Activity activity;
    private String taskUrl;
    private String todayDate = "";
    /**
     * The trailing dash is part of the stored day key that onCreateView compares.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-");
    /**
     * Today's flagged URLs joined with "; ". It is persisted under ANTI_NEWS_URLS, and membership
     * is a substring test.
     */
    private String antiNewsCache = "";
    /**
     * A single string, not a list. A domain is filtered when it is a substring of it, so
     * "a.com;b.com" filters both "a.com" and "b.com".
     */
    private String filterDomains = "";
    /**
     * Last progress value. The touch listener ignores slides below 100, and a load reached by
     * going back sets it to 0.
     */
    private int loadProgress;
    private String userAgent;
    /**
     * Set when a page is flagged: true if the user had not tapped yet. The bridge's onContinue
     * then leaves the task instead of restarting it.
     */
    private boolean exitOnReturn;
    /**
     * True while a warning or redirect page is shown. Countdown ticks stop counting, and
     * handleBackPressed swallows back.
     */
    public boolean isRedirecting;
    private String lastDomain;
    /**
     * Counts navigations and full loads. Stats and timing in onProgressChanged start at 2, which
     * initTask sets directly when needScrollState is 0.
     */
    private int redirectCount = 0;
    /**
     * Makes checkCachedRedirect run once per page, either during loading or at the end.
     */
    private boolean isPageStatsRecorded;
    /**
     * Limits domainToast to one showing per full load.
     */
    private boolean isDomainMonitorStarted;
    private String currentUrl = "";
    /**
     * Pages still to read. totalPageNum minus this is the read count, sent in reports and used for
     * progress: 5 total with 3 left means 2 read.
     */
    private int newsPageNum = 5;
    private int totalPageNum = 5;
    /**
     * 0 lets a slide start a countdown and lets onStayTimeReached complete the task directly.
     * onStayTimeReached sets it to 1 after a countdown a slide started, and each counted load sets
     * it back to 0.
     */
    int needScrollState;
    /**
     * Seconds left on the current countdown. It is decremented once per tick from
     * taskData.stayTime.
     */
    private int retainTime;
    /**
     * Set by handleBackPressed and cleared by the next ACTION_DOWN. While set, slides are ignored
     * and the next counted load is not timed.
     */
    private boolean isBackPressed;
    /**
     * Time of the last countdown snapshot, used by onResume to work out how long the screen was
     * away.
     */
    private long pauseTime;
    /**
     * retainTime at the last snapshot. Ticks, onStop and initTask update it together with
     * pauseTime.
     */
    private int savedRetainTime;
    /**
     * Start of the stay on the current page. Reports send the seconds since it, (now - startTime)
     * / 1000.
     */
    private long startTime;
    private ToastRewardView toastReward;
    /**
     * Set when a finish reply is handled or when no rewards remain. It stops the countdown and
     * lets close and back leave without a dialog.
     */
    public boolean isBaiduJsFinished;
    private WebView webView;
    private View rootView;
    /**
     * Host callback that gets each full load's URL and the request to leave.
     */
    OutsideTaskFinishListener finishListener;

    // 停留时间倒计时，每秒触发一次
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        // Each message is one second of the stay countdown. When not paused and not redirecting,
        // it takes a second off retainTime and saves a snapshot for onResume. Above zero and
        // unfinished, it queues the next tick and updates the tip; otherwise it ends the page
        // through onStayTimeReached. Example: stayTime 10 gives values 9 down to 0, and the tenth
        // tick ends the page about ten seconds after startStayTimer.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!taskManager.isPaused && !isRedirecting) {
                retainTime--;
                savedRetainTime = retainTime;
                pauseTime = System.currentTimeMillis();
                FileLogger.d("OutsideTaskFragment", "outsideHandler retainTime:" + retainTime);
                if (retainTime > 0 && !isBaiduJsFinished) {
                    timerHandler.sendEmptyMessageDelayed(1, 1000L);
                    String message = "需浏览<font color='red'>" + retainTime + "</font>秒，完成<font color='red'>1</font>次阅读";
                    showTip(message);
                    return;
                }
                onStayTimeReached(pendingFinish);
                return;
            }
            // A paused model keeps the chain alive without counting: pauseTime moves on and the
            // tick is queued again. When redirecting but not paused, no tick is queued, so the
            // chain ends here.
            if (taskManager.isPaused) {
                pauseTime = System.currentTimeMillis();
                timerHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    };

    /**
     * onCreateView reads the arguments back under the same keys, so instances must come from this
     * factory.
     */
    public static OutsideTaskFragment newInstance(TaskInfo2 info, boolean isNewsTask) {
        OutsideTaskFragment fragment = new OutsideTaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("DATA", info);
        args.putBoolean("isNewsTask", isNewsTask);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mdtec_fragment_outside_task, container, false);
        taskData = (TaskInfo2) getArguments().getSerializable("DATA");
        filterDomains = taskData.filterDomains;
        FileLogger.d("OutsideTaskFragment", "filterDomains:" + filterDomains);
        isNewsTask = getArguments().getBoolean("isNewsTask");
        originalUrl = taskData.url;
        // The application context serves network and storage calls. The activity is kept
        // separately for dialogs, the bridge and the feedback page.
        context = getActivity().getApplicationContext();
        activity = getActivity();
        todayDate = dateFormat.format(new Date());
        String time = AppConfigStore.getInstance(context).getString(PrefKeys.ANTI_NEWS_DATE);
        // The flagged-URL cache lasts one calendar day. On the first open of a new day the stored
        // list is emptied and the in-memory cache stays empty, so pages flagged earlier are sent
        // to the server again.
        if (todayDate.equals(time)) {
            //如果同一天
            antiNewsCache = AppConfigStore.getInstance(context).getString(PrefKeys.ANTI_NEWS_URLS);
        } else {
            AppConfigStore.getInstance(context).putString(PrefKeys.ANTI_NEWS_URLS, "");
        }
        // Today's date is written on every open, so later opens on the same day reuse the list.
        AppConfigStore.getInstance(context).putString(PrefKeys.ANTI_NEWS_DATE, todayDate);
        initViews();
        //tips发送start
        AdApiClient.reportTaskEvent(context, taskData, "start_task", 0, 0, "");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both countdowns stop before the WebView goes, and the WebView is detached from its
        // parent before destroy(). Exceptions are printed and swallowed, so the lifecycle call
        // still returns.
        taskManager.stopTimer();
        timerHandler.removeCallbacksAndMessages(null);
        try {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            // Drops queued tips, animations and finish-result runnables, so none of them runs
            // against destroyed views.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Corrects the countdown after the screen comes back, but only while a task is running and
        // unfinished.
        if (isDoingTask && !isBaiduJsFinished) {
            // Equal values mean nothing changed retainTime since the last snapshot, so there is
            // nothing to correct.
            if (savedRetainTime == retainTime) {
                return;
            }
            // l is the wall-clock seconds since the snapshot. If it is more than the ticks counted
            // since then, retainTime is rebuilt from the snapshot minus the elapsed seconds, minus
            // one more. Example: snapshot 20, retainTime 18, 5 s away: 5 > 2, so retainTime
            // becomes 20 - 5 - 1 = 14.
            long l = (System.currentTimeMillis() - pauseTime) / 1000l;
            if (l > (savedRetainTime - retainTime)) {
                retainTime = (int) (savedRetainTime - (System.currentTimeMillis() - pauseTime) / 1000l) - 1;
                FileLogger.d("OutsideTaskFragment", "外链计时时间修正:" + retainTime);
                if (retainTime > 0 && !isBaiduJsFinished) {
                    showTip("需浏览<font color='red'>" + retainTime + "</font>秒，完成<font color='red'>1</font>次阅读");
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Snapshot that onResume measures the time away against.
        savedRetainTime = retainTime;
        pauseTime = System.currentTimeMillis();
    }

    /**
     * 获取今日任务，展示奖励动画
     */
    final void showRewardResult() {
        // Called by FinishTaskSuccessRunnable for news tasks. The task list is fetched again, so
        // the totals and the next pending task include the task just finished. A failed fetch
        // shows nothing.
        AdApiClient.getOutsideTasks(context, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                taskManager.loadTaskList(result, outsideTasks);
                toastReward.setReward(taskPriceNumber);
                toastReward.setUnit(taskPriceUnit);
                coinLayout.setVisibility(View.VISIBLE);

                // Coins and the top bar animate in, and the reward panel shows for 3.5 s. The coin
                // layer hides after getToastNewsfeedKeeptime() seconds, converted to milliseconds.
                rewardHelper.animateEntrance(coin1, coin2, coin3, coin4, coin5, coin6, topProgressBar);
                rewardHelper.showThenHideDelayed(topProgressLayout, rewardLayout, 3500);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.setVisibility(View.GONE);
                    }
                }, taskManager.getToastNewsfeedKeeptime() * 1000);
                // After 1.5 s the header animates to the new totals. The percentage divides by the
                // integer part of the total: 50 points done out of a total whose integer part is
                // 200 gives 25.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int total = Integer.valueOf(AppUtils2.getIntegerPart(taskManager.getTotal()));
                        rewardHelper.animateProgressTo(topProgressBar, (int) (taskManager.getDonePoints() * 100.0f / total));
                        rewardHelper.animateNumberTo(earnText, taskManager.getDonePoints());
                        rewardHelper.animateNumberTo(earnLeftText, taskManager.getTodoPoints());
                        OutsideTaskBean nextTask = taskManager.findFirstPendingTask(outsideTasks);
                        NewsVideoAdBean pageInfo = taskManager.getNewsVideoAdBean();
                        if (nextTask != null) {
                            nextRewardLayout.setVisibility(View.VISIBLE);
                            nextRewardText.setText("继续下个任务，可获得" + nextTask.getPrice());
                            // The reward countdown starts only when all of these hold: video
                            // config is present, no countdown is showing, and the read count
                            // equals getInterstitialIndexShow(). A non-zero isAfterRead() delays
                            // it by 4 s.
                            if (pageInfo != null
                                    && (rewardTimeLayout.getVisibility() == View.GONE)
                                    && taskManager.isVideo()
                                    && totalPageNum - newsPageNum == pageInfo.getInterstitialIndexShow()) {
                                int delay = 0;
                                if (pageInfo.isAfterRead() != 0) {
                                    delay = 4000;
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        taskManager.setAllFinished(false);
                                        taskManager.startCountdown();
                                        rewardTimeLayout.setVisibility(View.VISIBLE);
                                    }
                                }, delay);

                            }
                        } else {
                            nextRewardLayout.setVisibility(View.VISIBLE);
                            nextRewardText.setText("今日奖励已领完，明日可再赚" + taskManager.getTotal());
                            goOnText.setVisibility(View.GONE);

                            // With no pending task left the run is over. These flags stop slide
                            // handling and the countdown, and let back and close leave without a
                            // dialog. If the video countdown starts, it runs in all-finished mode.
                            isDoingTask = false;
                            isBaiduJsFinished = true;
                            if (pageInfo != null
                                    && (rewardTimeLayout.getVisibility() == View.GONE)
                                    && taskManager.isVideo()) {
                                taskManager.setAllFinished(true);
                                taskManager.startCountdown();
                                rewardTimeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 1500L);
            }

            @Override
            public void onFailure(final String error) {
            }
        });
    }

    private void bindTouchListener() {

        // Down and up events pass their position to the page through callH5Action. The listener
        // returns false on every path, so the WebView still scrolls and handles clicks as usual.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = (int) event.getY();
                        touchDownX = (int) event.getX();
                        FileLogger.d("OutsideTaskFragment", "ACTION_DOWN");
                        String anchorClick = "action_down(" + touchDownX + "," + touchDownY + ")";
                        callH5Action(webView, anchorClick);
                        // A new touch ends the back-press state, so slides count again after going
                        // back.
                        isBackPressed = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        int touchUpY = (int) event.getY();
                        int touchUpX = (int) event.getX();
                        anchorClick = "action_up(" + touchUpX + "," + touchUpY + ")";
                        callH5Action(webView, anchorClick);

                        // Only vertical travel decides between slide and click. Down at y 300 and
                        // up at y 420 is 120 px, a slide; up at y 330 is 30 px, a click, whatever
                        // the horizontal travel.
                        double scrollDistance = Math.abs(event.getY() - touchDownY);
                        if (scrollDistance > 50) {
                            //新闻赚浏览行为统计
                            if (isNewsTask) {
                                AdApiClient.reportNewsAction(context, "slide", taskId,
                                        taskUrl, webView.getUrl(),
                                        (System.currentTimeMillis() - startTime) / 1000, touchDownX, touchDownY,
                                        totalPageNum - newsPageNum);
                            }
                            // Slides are ignored until the page reports 100% and while no task
                            // runs, but the news "slide" report above is still sent.
                            if (loadProgress < 100 || !isDoingTask) {
                                Log.i("OutsideTaskFragment", "页面未加载完毕或未开始进行外链任务，滑动事件不处理");
                                return false;
                            }
                            if (isBackPressed) {
                                FileLogger.d("OutsideTaskFragment", "返回事件未消耗完，滑动事件不处理");
                                return false;
                            }
                            FileLogger.d("OutsideTaskFragment", "页面滑动了isNeedScroll:" + taskData.isNeedScroll + "  isMove: " + isMoved + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
                            // A slide starts a countdown only after a tap on this page, only for
                            // tasks that need scrolling, only while needScrollState is 0 and no
                            // countdown runs. The true argument marks the countdown as started by
                            // a slide for onStayTimeReached.
                            if (isClicked) {
                                if (taskData.isNeedScroll) {
                                    if (needScrollState == 0) {
                                        if (!isTimerRunning)
                                            checkDomainMonitor(true);
                                    }
                                }

                            }
                            // isMoved is set even when nothing started. A later countdown end or
                            // page load can then credit the page on tasks that need scrolling.
                            isMoved = true;
                        } else {
                            isClicked = true;
                            //新闻赚浏览行为统计
                            if (isNewsTask) {
                                AdApiClient.reportNewsAction(context, "click", taskId,
                                        taskUrl, webView.getUrl(),
                                        (System.currentTimeMillis() - startTime) / 1000, touchDownX, touchDownY,
                                        totalPageNum - newsPageNum);
                            }

                        }
                        break;
                }
                return false;
            }
        });

    }

    private void showExitDialog() {
        // Default text with remaining pages and price. buildDialogMessage replaces it with the
        // server's dialogText when one is set.
        String message = "还需阅读" + newsPageNum + "篇可获得奖励" + "\n" + taskPrice + "，是否继续领取";
        new ConfirmDialog(activity, newsPageNum + "",
                taskPrice, buildDialogMessage(message), new Logger2.DetainListener() {
            // Cancel leaves through finishListener. Continue only closes the dialog, and reading
            // goes on.
            @Override
            public void onCancel() {
                if (finishListener != null)
                    finishListener.onFinish();
            }

            @Override
            public void onContinue() {
            }
        }).show();
    }

    /**
     * 返回事件是否拦截
     */
    public boolean handleBackPressed() {
        // Returns true when the back press is consumed. isBackPressed tells onProgressChanged that
        // the next full load came from going back, so that page gets no countdown.
        isBackPressed = true;
        // Back does nothing while the warning page is shown; the bridge's onContinue decides what
        // happens next.
        if (isRedirecting) {
            return true;
        }
        Log.e("OutsideTaskFragment", "isDoingOutsideTask:" + isDoingTask + "    isBaiduJsTaskFinish:" + isBaiduJsFinished);
        if (isDoingTask && !isBaiduJsFinished) {
            // Going back during a task discards the current page's progress. All queued posts and
            // the countdown are cancelled and the per-page flags are cleared, so the page reached
            // by going back starts fresh. The remaining page count is kept.
            handler.removeCallbacksAndMessages(null);
            timerHandler.removeCallbacksAndMessages(null);
            showTip("阅读<font color='red'>" + totalPageNum + "</font>篇，获得<font color='red'>" + taskPrice + "</font>");
            isMoved = false;
            isTimeUp = false;
            isTimerRunning = false;
            // History back is consumed. At the first page, dialogSwitch 1 shows the stay dialog
            // and consumes the press. Otherwise finishListener is told and false is returned.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                FileLogger.d("OutsideTaskFragment", "外链退出是否需要拦截：" + (taskData.dialogSwitch == 1));
                if (taskData.dialogSwitch == 1) {
                    showExitDialog();
                    return true;
                }
                if (finishListener != null)
                    finishListener.onFinish();
            }

        } else {
            if (finishListener != null)
                finishListener.onFinish();
        }

        return false;
    }

    /**
     * The bridge calls this after the warning page when the user had already tapped. initViews
     * rebuilds the views, reloads originalUrl and runs initTask, which resets newsPageNum to the
     * full count. So the remaining count is saved first and put back one second later. Example: 3
     * of 5 left shows 2/5 and 40% after the restart.
     */
    public void restartTask() {
        redirectCount = 0;
        webView.clearCache(true);
        webView.clearHistory();
        webView = null;
        FileLogger.d("OutsideTaskFragment", "newsPageNum:" + newsPageNum);
        final int pageNum = newsPageNum;
        initViews();
        // Posted after initViews to the handler it created. With the same one-second delay, it
        // runs after initTask's opening tip and replaces it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsPageNum = pageNum;
                String message = "还需阅读<font color='red'>" + newsPageNum + "</font>篇新闻，即可完成任务";
                showTip(message);
                rewardHelper.animateProgressTo(progressBar, (int) ((totalPageNum - newsPageNum) * 100.0f / totalPageNum));
                progressText.setText((totalPageNum - newsPageNum) + "/" + totalPageNum);
            }
        }, 1000L);
    }

    private void setupWebViewClients() {
        // Each kind of load error is logged and reported with getReferer. Exceptions while
        // building the report are printed and swallowed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                try {

                    FileLogger.e("OutsideTaskFragment", "onReceivedError errorCode:" + i + "   s: " + s + "    s1:" + s1);
                    AdApiClient.reportWebError(context, getReferer(webView), "OutsideTaskFragment", s1, i + "", s);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                try {

                    FileLogger.e("OutsideTaskFragment", "onReceivedHttpError webResourceRequest: " + webResourceRequest.getUrl() + "    webResourceResponse:" + webResourceResponse.getReasonPhrase());
                    AdApiClient.reportWebError(context, getReferer(webView), "OutsideTaskFragment", webView.getUrl(), webResourceResponse.getStatusCode() + "", webResourceResponse.getReasonPhrase());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // super runs first, so the base client's default SSL handling applies; this
                // override only adds the report.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                try {

                    FileLogger.e("OutsideTaskFragment", "onReceivedHttpError sslError: " + sslError.getPrimaryError());
                    AdApiClient.reportWebError(context, getReferer(webView), "OutsideTaskFragment", webView.getUrl(), sslError.getPrimaryError() + "", sslError.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FileLogger.e("OutsideTaskFragment", "shouldOverrideUrlLoading url:" + url);
                // Every navigation passed here counts toward redirectCount, which gates stats and
                // timing in onProgressChanged.
                redirectCount++;
                try {
                    // URLs matching the first pattern go to AppUtils2.viewUrl; those matching the
                    // second are loaded again through this fragment's WebView. Both return true,
                    // so the WebView doesn't load them on its own.
                    if (url.contains("mqqapi://microapp/open?")) {
                        AppUtils2.viewUrl(getActivity(), url);
                        return true;
                    } else if (url.contains("m.q.qq.com")) {
                        webView.loadUrl(url);
                        return true;
                    }
                    return handleCustomScheme(view, url);
                } catch (Exception e) {
                    //防止crash 捕获所有异常
                    e.printStackTrace();
                    Log.e("OutsideTaskFragment", "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
                    // After any exception, the scheme check still decides, so non-http links are
                    // still kept out of the WebView.
                    return handleCustomScheme(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String uri = request.getUrl().toString();
                return shouldOverrideUrlLoading(view, uri);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView2, int newProgress) {
                try {
                    FileLogger.d("OutsideTaskFragment", "newProgress:" + newProgress);
                    if (pageProgressBar != null) {
                        if (newProgress >= 100) {
                            // A full load also adds to redirectCount, so one navigation plus its
                            // load reaches 2. Clearing isDomainMonitorStarted lets domainToast
                            // show again on this page.
                            redirectCount++;
                            isDomainMonitorStarted = false;
                            pageProgressBar.setVisibility(View.GONE);
                            // Only fills a missing value; the counted-load branch below replaces
                            // it on each counted load.
                            if (TextUtils.isEmpty(lastLoadedUrl)) {
                                lastLoadedUrl = webView.getUrl();
                            }
                            currentUrl = webView.getUrl();
                        } else {
                            pageProgressBar.setVisibility(View.VISIBLE);
                            pageProgressBar.setProgress(newProgress);
                            // 同一页面只检测一次
                            if (!isPageStatsRecorded) {
                                isPageStatsRecorded = true;
                                checkCachedRedirect(context, webView.getUrl(), webView2.getTitle());
                            }
                        }

                    }
                    // The host is told about each full load, counted or not.
                    if (newProgress >= 100) {
                        if (finishListener != null)
                            finishListener.onPageLoaded(webView.getUrl());
                    }
                    // Stored for the touch listener, which ignores slides below 100.
                    loadProgress = newProgress;
                    if (redirectCount >= 2) {
                        if (newProgress >= 100) {
                            currentDomain = AdApiClient.getDomain(webView.getUrl());
                            FileLogger.d("OutsideTaskFragment", "mCurrentDomain:" + currentDomain);

                            // Pages on filtered domains are neither reported nor timed. The match
                            // is a substring test against filterDomains.
                            if (filterDomains.contains(currentDomain)) {
                                FileLogger.d("OutsideTaskFragment", "命中域名过滤，不监控当前页面");
                                return;
                            }
                            // A load reached by going back is not timed. loadProgress is zeroed,
                            // so slides are ignored until another full load, and the page's stay
                            // clock restarts. isBackPressed stays set until the next touch.
                            if (isBackPressed) {
                                loadProgress = 0;
                                FileLogger.d("OutsideTaskFragment", "返回上一级页面，不计时");
                                if (isNewsTask) {
                                    AdApiClient.reportNewsAction(context, "back", taskId,
                                            taskUrl, webView.getUrl(),
                                            (System.currentTimeMillis() - startTime) / 1000, 0, 0, totalPageNum - newsPageNum);
                                }

                                startTime = System.currentTimeMillis();
                                lastLoadedUrl = webView.getUrl();
                                return;
                            }

                            // A page that finished without a progress step below 100 is checked
                            // now. Clearing the flag arms the check for the next page.
                            if (!isPageStatsRecorded) {
                                checkCachedRedirect(context, webView.getUrl(), webView2.getTitle());

                            }
                            isPageStatsRecorded = false;

                            // The previous counted URL is sent as the referrer before it is
                            // replaced.
                            AdApiClient.reportPageLoad(context, taskId, taskUrl, webView.getUrl(), webView2.getTitle(), lastLoadedUrl, userAgent);
                            lastLoadedUrl = webView.getUrl();

                            if (isNewsTask) {
                                // The "time" report covers the stay on the previous page and is
                                // sent only if the user touched it. Zeroing the position means the
                                // next page reports only after a new touch.
                                if (isNewsTask && touchDownX != 0 && touchDownY != 0) {
                                    //新闻赚浏览行为统计
                                    AdApiClient.reportNewsAction(context, "time", taskId,
                                            taskUrl, lastLoadedUrl,
                                            (System.currentTimeMillis() - startTime) / 1000, touchDownX, touchDownY,
                                            totalPageNum - newsPageNum);
                                    AdApiClient.reportNewsAction(context, "loadurl", taskId,
                                            taskUrl, lastLoadedUrl,
                                            0, touchDownX, touchDownY,
                                            totalPageNum - newsPageNum);
                                    touchDownX = 0;
                                    touchDownY = 0;
                                }

                                startTime = System.currentTimeMillis();
                            }

                            // Timing needs a tap on this page unless outsideTaskType is "1" or
                            // "2". Without one, the stay clock restarts and nothing is counted.
                            if (isDoingTask) {
                                FileLogger.d("OutsideTaskFragment", "isClick:" + isClicked + "   outsidetaskType:" + taskData.outsideTaskType);
                                if (!isClicked && !"1".equals(taskData.outsideTaskType) && !"2".equals(taskData.outsideTaskType)) {
                                    FileLogger.d("OutsideTaskFragment", "新闻赚模块未进入详情页，不计时");
                                    startTime = System.currentTimeMillis();
                                    return;
                                }

                                // Shows the stay requirement only when no countdown is already
                                // counting down this page.
                                if (!isTimerRunning) {
                                    String message = "需浏览<font color='red'>" + taskData.stayTime + "</font>秒，完成<font color='red'>1</font>次阅读";
                                    showTip(message);

                                    if (isNewsTask) {
                                        FileLogger.d("OutsideTaskFragment", "insertShowNum:" + taskManager.getNewsVideoAdBean().getInterstitialRate());
                                    }
                                }

                                FileLogger.d("OutsideTaskFragment", "链接变化isNeedScroll:" + taskData.isNeedScroll + "  isMove: " + isMoved + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
                                // Each counted load re-enables countdowns started by a slide.
                                needScrollState = 0;
                                // Completes the task here when the last countdown has ended and no
                                // pages remain. Tasks that need scrolling also need isMoved, and
                                // their flags are cleared afterward.
                                if (taskData.isNeedScroll) {
                                    if (isMoved) {
                                        if (isTimeUp && newsPageNum <= 0) {
                                            completeTask();
                                            isMoved = false;
                                            isTimeUp = false;
                                            isDoingTask = false;
                                        }
                                    }

                                } else {
                                    if (isTimeUp && newsPageNum <= 0)
                                        completeTask();
                                }
                                // Both halves reduce to "no countdown running", whatever
                                // totalPageNum is. For tasks without scrolling, a new countdown
                                // then starts, subject to the domain check, with pendingFinish
                                // false.
                                if ((totalPageNum > 0 && !isTimerRunning) || (totalPageNum <= 0 && !isTimerRunning)) {
                                    if (!taskData.isNeedScroll)
                                        checkDomainMonitor(false);
                                }
                            }

                        }
                    }
                    // Full loads that reach this point restart the stay clock, counted or not.
                    if (newProgress >= 100) {
                        startTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public boolean onShowFileChooser(
                    WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // The WebView's callback is kept for the chooser result. Returning true tells the
                // WebView that this fragment will answer it.
                uploadCallbackArray = filePathCallback;
                chooseImage();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older single-file hook; the callback is kept the same way for the image chooser.
                uploadCallback = uploadMsg;
                openImageChooser();
            }
        });

        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback page with a URL signed by AdUrlBuilder.
                AsoWebViewActivity.start(activity, AdUrlBuilder.getSignedAccessUrl(context), "建议反馈");
            }
        });
    }

    /**
     * Resets all per-task state from taskData and wires the task's controls. initComponents calls
     * it at start and reloadNewsTask calls it when a list entry is loaded. handler must already
     * exist, because the opening tip is posted to it.
     */
    private void initTask() {
        isDoingTask = true;
        isBaiduJsFinished = false;
        isClicked = false;
        progressBar.setProgress(0);
        taskUrl = originalUrl;
        if (isNewsTask) {
            // News tasks also request their feed and ad config; null callbacks mean the results
            // are not handled here.
            AdApiClient.loadNewsConfig(context, taskData.id, null);
            AdApiClient.loadNewsAdConfig(context, taskData.id, null);
        }

        titleBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileLogger.d("OutsideTaskFragment", "isBaiduJsTaskFinish：" + isBaiduJsFinished + "   dialog_switch:" + taskData.dialogSwitch);
                // Close leaves at once when the reading is finished or dialogSwitch is 0;
                // otherwise the stay dialog asks first.
                if (isBaiduJsFinished || taskData.dialogSwitch == 0) {
                    if (finishListener != null)
                        finishListener.onFinish();
                } else {
                    showExitDialog();
                }

            }
        });

        isMoved = false;
        isTimeUp = false;
        taskId = taskData.id;
        // Both counters restart from the task's page count, so the read count is 0 here.
        totalPageNum = newsPageNum = taskData.pageNum;
        taskPrice = "" + taskData.price;
        // The price text is split into number and unit. taskPriceUnit is the price with the
        // extracted number removed, so if "10金币" yields "10", the unit is "金币".
        taskPriceNumber = AppUtils2.extractDigits(taskPrice);
        taskPriceUnit = taskPrice.replace(taskPriceNumber, "");
        needScrollState = taskData.needScrollState;
        // With needScrollState 0, the first full load already counts for stats and timing;
        // otherwise a navigation must come first.
        if (needScrollState == 0) {
            redirectCount = 2;
        }

        isTimerRunning = false;
        Log.e("OutsideTaskFragment", "stayTime0:" + taskData.stayTime + "      domain_duration:" + taskData.domainDuration);
        // With domain checking on, stayTime switches to domainDuration once the read count reaches
        // domainNumber. The read count is 0 here, so this applies from the start only when
        // domainNumber is 0 or less.
        if (taskData.isCheckDomain && totalPageNum - newsPageNum >= taskData.domainNumber) {
            taskData.stayTime = taskData.domainDuration;
        }
        Log.e("OutsideTaskFragment", "stayTime:" + taskData.stayTime);
        // After one second the bottom bar shows if showBottom is 1. A single-page task states the
        // seconds to read; otherwise the tip states the number of pages.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (taskData.showBottom == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                if (totalPageNum == 1) {
                    String message = "阅读<font color='red'>" + taskData.stayTime + "</font>秒，可获得<font color='red'>" + taskPrice + "</font>";
                    showTip(message);
                } else {
                    String message = "阅读<font color='red'>" + totalPageNum + "</font>篇，获得<font color='red'>" + taskPrice + "</font>";
                    showTip(message);
                }
            }
        }, 1000L);
        // The tip icon works only when the task has tip text; it shows that text in a popup.
        if (!TextUtils.isEmpty(taskData.tipText)) {
            titleBar.setOnTipClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskManager.showPopTip(titleBar.getTipView(), taskData.tipText);
                }
            });
        }
        bindTouchListener();
        progressText.setText("0/" + totalPageNum);
        titleBar.setTitle(taskData.title);
        // Matching snapshot, so onResume makes no correction before a countdown has ticked.
        savedRetainTime = retainTime;
        pauseTime = System.currentTimeMillis();
    }

    private void initTitleBar() {
        // bindViews calls this first. The title bar's back button runs handleBackPressed and
        // ignores its result.
        titleBar = rootView.findViewById(R.id.titlebar);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        titleBar.setTitle(taskData.title);
    }

    /**
     * 完成一篇阅读
     */
    private void finishOneNews() {
        // Called by onStayTimeReached after newsPageNum was decremented. Tip and progress show the
        // new count: 5 total with 3 left gives 2/5 and 40%.
        FileLogger.d("OutsideTaskFragment", "finishBaiduJsOneStep:" + newsPageNum);
        String message = "还需阅读<font color='red'>" + newsPageNum + "</font>篇新闻，获得<font color='red'>" + taskPrice + "</font>";
        showTip(message);
        rewardHelper.animateProgressTo(progressBar, (int) ((totalPageNum - newsPageNum) * 100.0f / totalPageNum));
        progressText.setText((totalPageNum - newsPageNum) + "/" + totalPageNum);

        int finishStep = totalPageNum - newsPageNum;
        // When no pages remain, for example after the count reached 0 while needScrollState was 1,
        // the task completes here instead of reporting one step.
        if (finishStep == totalPageNum) {
            completeTask();
        } else {
            //tips发送task_finish
            AdApiClient.reportTaskEvent(context, taskData, "task_finish", 0, finishStep, currentUrl);

            NewsVideoAdBean pageInfo = taskManager.getNewsVideoAdBean();
            // The video reward countdown appears for news tasks when the read count equals the
            // configured interstitial index and no countdown is showing.
            if (isNewsTask && (pageInfo != null)
                    && (rewardTimeLayout.getVisibility() == View.GONE)
                    && taskManager.isVideo()
                    && (totalPageNum - newsPageNum == pageInfo.getInterstitialIndexShow())) {
                taskManager.setAllFinished(false);
                taskManager.startCountdown();
                rewardTimeLayout.setVisibility(View.VISIBLE);
            }
        }
        if (isNewsTask) {
            //新闻赚浏览行为统计
            AdApiClient.reportNewsAction(context, "newsok", taskId,
                    taskUrl, webView.getUrl(),
                    taskData.stayTime, 0, 0, totalPageNum - newsPageNum);
        }
        // Clears the per-page flags, so the next page needs its own tap and, where required, its
        // own slide.
        isMoved = false;
        isTimeUp = false;
        isClicked = false;
        // Applies to the following pages. With domainNumber 2, pages after the second read use
        // domainDuration as their stay time.
        if (taskData.isCheckDomain && totalPageNum - newsPageNum >= taskData.domainNumber) {
            taskData.stayTime = taskData.domainDuration;
        }
    }

    /**
     * 完成任务
     */
    private void completeTask() {
        //tips发送task_finish
        AdApiClient.reportTaskEvent(context, taskData, "task_finish", 0, totalPageNum - newsPageNum, currentUrl);
        // The last step is reported with the full read count before the bar jumps to 100% and
        // shows total/total.
        rewardHelper.animateProgressTo(progressBar, 100);
        progressText.setText(totalPageNum + "/" + totalPageNum);
        if (isNewsTask) {
            AdApiClient.reportNewsAction(context, "taskok", taskId,
                    taskUrl, webView.getUrl(),
                    taskData.stayTime, 0, 0, totalPageNum);
        }

        // retainTime is zeroed and the server finish request is sent. FinishTaskCallback handles
        // the reply and sets isBaiduJsFinished when it succeeds.
        retainTime=0;
        AdApiClient.finishTask(context, taskData.id, isNewsTask, new FinishTaskCallback(this, "已完成阅读，返回领取更多奖励"));
        FileLogger.d("OutsideTaskFragment", "恭喜，获得" + taskPrice + "奖励，返回列表领取");
        // isDoingTask goes false before the reply arrives, so slides and page loads stop counting
        // at once.
        isMoved = false;
        isTimeUp = false;
        isDoingTask = false;
    }

    private void initViews() {
        // Builds the screen in this order: bindViews finds views and starts loading;
        // initComponents creates taskManager and handler and runs initTask; then the WebView
        // clients and the bridge named "midong" are installed. An exception is logged and skips
        // the remaining steps.
        try {
            bindViews(rootView);
            initComponents();
            setupWebViewClients();
            webView.addJavascriptInterface(new JsBridge(activity, webView, titleBar, new JsBridge.TaskPageListener() {
                @Override
                public void onTaskUpdate(TaskInfo2 taskInfo2) {

                }

                @Override
                public void onBack() {

                }

                @Override
                public void onContinue() {
                    // The choice touches views, so it runs on the UI thread. exitOnReturn, set
                    // when a page was flagged before any tap, leaves the task; otherwise the
                    // warning state is cleared and the task restarts.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (exitOnReturn) {
                                if (finishListener != null)
                                    finishListener.onFinish();
                            } else {
                                isRedirecting = false;
                                restartTask();
                            }
                        }
                    });

                }
            }), "midong");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OutsideTaskFragment", "onCreate Exception : " + e.getMessage());
        }
    }

    private void initComponents() {
        // Only the countdown tick changes views; the other model callbacks do nothing here.
        taskManager = new NewsTaskModel(activity, new NewsTaskModel.NewsTaskListener() {
            @Override
            public void onVideoIdsLoaded(String currentId, String nextId) {
            }

            @Override
            public void onInsertIdsLoaded(String currentId, String nextId) {
            }

            @Override
            public void onCountdownTick(int seconds) {
                // Each tick above 0 shows the formatted time left; at 0 the countdown layout
                // hides.
                if (seconds > 0)
                    rewardTimeText.setText(AppUtils2.formatDuration(seconds));
                else
                    rewardTimeLayout.setVisibility(View.GONE);

            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onDataReady() {
            }
        });
        // Created before initTask, which posts its opening tip to it.
        handler = new Handler();
        // News tasks show the network-error layout at once when no network is available.
        if (isNewsTask && !ScreenUtils2.isNetworkAvailable(context)) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        if (isNewsTask) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUtils2.isRepeatedClick()) {
                        rewardHelper.showThenHideDelayed(topProgressLayout, rewardLayout, 2000);
                    }
                }
            });
            // News tasks take their actual task from the server list. loadTaskList loads the first
            // pending entry, and a failed request shows the network-error layout.
            AdApiClient.getOutsideTasks(context, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    loadTaskList(result);
                }

                @Override
                public void onFailure(String error) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        initTask();
        // Created after initTask, which doesn't use it; list callbacks that do use it arrive
        // later.
        rewardHelper = new ViewAnimationHelper(context);
        rewardHelper.enableDraggableView(rewardLayout, topProgressLayout);
        // Kept for reportPageLoad on each counted load.
        userAgent = webView.getSettings().getUserAgentString();
    }

    /**
     * Ends one page's countdown. Without scrolling, a page is always used up: with 1 left and
     * needScrollState 0 the count hits 0 and the task completes; otherwise finishOneNews reports
     * the step. With scrolling required, a page is used up only if the user slid on it.
     */
    private void onStayTimeReached(boolean pendingFinish) {
        this.pendingFinish = pendingFinish;
        isTimeUp = true;
        isTimerRunning = false;
        FileLogger.d("OutsideTaskFragment", "停留时间到isNeedScroll:" + taskData.isNeedScroll + "  isMove: " + isMoved + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
        if (!taskData.isNeedScroll) {
            if (--newsPageNum <= 0 && needScrollState == 0) {
                completeTask();
            } else if (totalPageNum > 0) {
                finishOneNews();
            } else {
                FileLogger.e("OutsideTaskFragment", "链接未变化");
            }

        } else {
            if (isMoved) {
                if (--newsPageNum <= 0 && needScrollState == 0) {
                    completeTask();
                } else if (totalPageNum > 0) {
                    finishOneNews();
                }
            }

            // After a countdown started by a slide, needScrollState becomes 1. That blocks another
            // slide-started countdown and direct completion until the next counted load.
            if (pendingFinish) {
                if (totalPageNum > 0) {
                    needScrollState = 1;
                }
            }

        }
    }

    public boolean handleCustomScheme(WebView webView, String url) {
        //处理自定义的scheme链接
        if (!url.startsWith("http")) {
            // Any URL not starting with "http" (https starts with it too) is opened through
            // AppUtils2.openUrl. true keeps it out of the WebView, while http and https return
            // false so the WebView loads them.
            AppUtils2.openUrl(webView.getView().getContext(), url);
            return true;
        }
        return false;
    }

    private void startStayTimer(boolean pendingFinish1) {
        isTimerRunning = true;
        // Records the domain being timed, so checkDomainMonitor can tell a later page on the same
        // domain.
        lastDomain = currentDomain;
        pendingFinish = pendingFinish1;
        // The first tick arrives one second later on the main looper, after retainTime below has
        // been set.
        timerHandler.sendEmptyMessageDelayed(1, 1000L);
        retainTime = taskData.stayTime;
    }

    /**
     * Passed from startStayTimer through each tick to onStayTimeReached. It is true only when a
     * slide started the countdown, and then onStayTimeReached sets needScrollState to 1.
     */
    private boolean pendingFinish;

    private void loadTaskList(String result) {
        try {
            taskManager.loadTaskList(result, outsideTasks);
            // The error layout appears only when both the list and the fallback URL are empty; the
            // loop below still runs.
            if ((outsideTasks == null || outsideTasks.size() <= 0) &&
                    TextUtils.isEmpty(taskManager.getDadiUrl())) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < outsideTasks.size(); i++) {
                final OutsideTaskBean bean = outsideTasks.get(i);
                // Loads the first entry with status 0 and returns. reloadNewsTask resets the
                // counters for it before its URL loads.
                if (bean.getStatus() == 0) {
                    reloadNewsTask(bean);
                    rewardHelper.shrinkOut(topProgressLayout);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardHelper.showThenHideDelayed(topProgressLayout, rewardLayout, 2000);
                        }
                    }, 1000L);

                    taskUrl = bean.getUrl();
                    webView.loadUrl(bean.getUrl());
                    taskId = bean.getTaskId() + "";
                    // -1 means no text size is configured, and the WebView keeps its default zoom.
                    if (taskManager.getOutsideTaskTextsize() != -1) {
                        // 设置WebView字体大小
                        webView.getSettings().setTextZoom(
                                taskManager.getOutsideTaskTextsize());
                    }
                    AdApiClient.reportNewsAction(context, "enter", taskId,
                            bean.getUrl(), bean.getUrl(), 0, 0, 0, totalPageNum - newsPageNum);
                    AdApiClient.reportNewsAction(context, "loadurl", taskId,
                            bean.getUrl(), bean.getUrl(), 0, 0, 0, totalPageNum - newsPageNum);
                    return;
                }
            }
            // No pending entry: the fallback URL is loaded, and the bar says today's rewards are
            // used up, with the total for tomorrow.
            FileLogger.d("OutsideTaskFragment", "进入打底链接");
            titleBar.setTitle("今日奖励已领完");
            taskUrl = taskManager.getDadiUrl();

            webView.loadUrl(taskManager.getDadiUrl());


            nextRewardLayout.setVisibility(View.VISIBLE);
            nextRewardText.setText("今日奖励已领完，明日可再赚" + taskManager.getTotal());
            if (taskManager.getOutsideTaskTextsize() != -1) {
                // 设置WebView字体大小
                webView.getSettings().setTextZoom(
                        taskManager.getOutsideTaskTextsize());
            }
            goOnText.setVisibility(View.GONE);

            AdApiClient.reportNewsAction(context, "loaddadi", "",
                    taskManager.getDadiUrl(), taskManager.getDadiUrl(), 0, 0, 0, totalPageNum - newsPageNum);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NewsTask", "JSONException:" + e.getMessage());
        }
    }

    private void bindViews(View rootView) {
        initTitleBar();
        webView = rootView.findViewById(R.id.webview);

        netErrorLayout = rootView.findViewById(R.id.ll_net_error);

        pageProgressBar = rootView.findViewById(R.id.progressBar1);
        setupWebView(webView, pageProgressBar);
        // A restricted device gets showRestrictedPage instead of the task URL. Loading starts
        // here, before the WebView clients are installed in initViews.
        if (ScreenUtils2.isRestricted(context)) {
            showRestrictedPage();
        } else {
            webView.loadUrl(originalUrl);
        }
        bottomText = rootView.findViewById(R.id.tv_bottom_text);

        progressBar = rootView.findViewById(R.id.progressBar2);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        topProgressBar = rootView.findViewById(R.id.progressBarTop);
        topProgressLayout = rootView.findViewById(R.id.ll_top_progress);
        coinLayout = rootView.findViewById(R.id.rl_coin);

        earnText = rootView.findViewById(R.id.tv_earn);
        earnLeftText = rootView.findViewById(R.id.tv_earn_left);
        coin1 = rootView.findViewById(R.id.iv_coin1);
        coin2 = rootView.findViewById(R.id.iv_coin2);
        coin3 = rootView.findViewById(R.id.iv_coin3);
        coin4 = rootView.findViewById(R.id.iv_coin4);
        coin5 = rootView.findViewById(R.id.iv_coin5);
        coin6 = rootView.findViewById(R.id.iv_coin6);

        rewardLayout = rootView.findViewById(R.id.rl_reward);
        progressText = rootView.findViewById(R.id.tv_progress);
        rewardAllText = rootView.findViewById(R.id.tv_reward_all);
        toastReward = rootView.findViewById(R.id.tv_toast_reward);
        nextRewardText = rootView.findViewById(R.id.tv_reward_next);
        nextRewardLayout = rootView.findViewById(R.id.ll_bottom_next);


        goOnText = rootView.findViewById(R.id.tv_earn_goon);
        // Loads the first pending task. reloadNewsTask resets state for it, and lastDomain is set
        // to its domain so domain checks compare later pages with it. History is cleared after the
        // load starts.
        goOnText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                OutsideTaskBean nextTask = taskManager
                        .findFirstPendingTask(outsideTasks);
                nextRewardLayout.setVisibility(android.view.View.GONE);

                reloadNewsTask(nextTask);
                rewardHelper
                        .shrinkOut(topProgressLayout);
                rewardHelper
                        .showThenHideDelayed(topProgressLayout, rewardLayout, 2000);

                taskUrl = nextTask.getUrl();
                lastDomain = AdApiClient.getDomain(taskUrl);
                webView.loadUrl(nextTask.getUrl());
                webView.clearHistory();
            }
        });

        rewardTimeLayout = rootView.findViewById(R.id.rl_reward_time);
        rewardTimeText = rootView.findViewById(R.id.tv_reward_time);
        rewardTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the countdown lets taskManager show its dialog.
                taskManager.showOutsideDialog();
            }
        });
        unit1Text = rootView.findViewById(R.id.tv_reward_unit1);
        unit2Text = rootView.findViewById(R.id.tv_reward_unit2);

    }

    private String buildDialogMessage(final String message) {
        String message2 = message;
        // A server template replaces the default. Its placeholders "newsPageNum" and
        // "outsideTaskPrice" become the remaining count and price, and a literal backslash-n
        // becomes a line break. Example: "newsPageNum left for outsideTaskPrice" with 3 and "10金币"
        // gives "3 left for 10金币".
        if (!TextUtils.isEmpty(taskData.dialogText)) {
            message2 = taskData.dialogText.replaceAll("newsPageNum"
                    , newsPageNum + "")
                    .replaceAll("outsideTaskPrice", taskPrice + "");
            message2 = message2.replace("\\n", "\n");
        }
        return message2;
    }

    final void showTip(String message) {
        // Precedence of the text shown: once domain checking is on and the read count has reached
        // domainNumber, domainTip wins if set. Otherwise tipText wins if set, and the given
        // message is used only when neither applies. The result is rendered as HTML.
        if (!TextUtils.isEmpty(taskData.tipText)) {
            message = taskData.tipText;
        }
        if (taskData.isCheckDomain && (totalPageNum - newsPageNum >= taskData.domainNumber)) {
            if (!TextUtils.isEmpty(taskData.domainTip)) {
                message = taskData.domainTip;
            }
        } else {
            if (!TextUtils.isEmpty(taskData.tipText)) {
                message = taskData.tipText;
            }
        }

        bottomText.setText(Html.fromHtml(message));
    }

    /**
     * 检测当前链接是否为重定向链接，若是则直接重定向
     */
    private void checkCachedRedirect(Context context, final String url, String title) {
        // Checks each page once. A URL already in today's cache is blocked at once with a fixed
        // local warning page. Otherwise the server is asked, and a success result is taken as the
        // URL to load instead, while the page's URL joins the cache. In both cases isRedirecting
        // then freezes the countdown and back, and exitOnReturn records whether the user had
        // tapped yet.
        if (antiNewsCache.contains(url)) {
            if (!isClicked) {
                exitOnReturn = true;
            } else {
                exitOnReturn = false;
            }
            reportAntiNews(url, false);
            showToast("命中鉴黄缓存，直接拦截");
            if (webView != null) {
                webView.loadUrl("http://warnpage.example/warn-page/newredirectconfirmcgi.html");
                isRedirecting = true;
            }
        } else {
            AdApiClient.postAntiNews(context, url, title, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    FileLogger.d("OutsideTaskFragment", "postAntiNews onSuccess:" + result);
                    if (!isClicked) {
                        exitOnReturn = true;
                    } else {
                        exitOnReturn = false;
                    }
                    // Appended and persisted at once, so this URL is blocked locally for the rest
                    // of the day.
                    antiNewsCache = antiNewsCache + ("; " + url);
                    AppConfigStore.getInstance(context).putString(PrefKeys.ANTI_NEWS_URLS, antiNewsCache);
                    reportAntiNews(url, false);
                    if (webView != null) {
                        webView.loadUrl(result);
                        isRedirecting = true;
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failed server check is reported with result true; flagged pages report
                    // false.
                    reportAntiNews(url, true);
                    FileLogger.d("OutsideTaskFragment", "postAntiNews onFailure:" + error);
                }

            });
        }
    }

    private boolean isRewardDone;
    private boolean isReportedSecond;

    /**
     * Passes check results to the host's TaskActionListener. The first report always goes through,
     * and one more only after the user has tapped; later ones are dropped. Nothing resets the two
     * flags, so this holds for the life of the fragment.
     */
    private void reportAntiNews(String linkUrl, boolean result) {
        TaskActionListener actionListener = MduiSdk.getInstance(context).getTaskActionListener();
        if (actionListener != null) {
            if (!isRewardDone) {
                isRewardDone = true;
                actionListener.onTaskResult(linkUrl, result);
            } else {
                if (!isReportedSecond && isClicked) {
                    isReportedSecond = true;
                    actionListener.onTaskResult(linkUrl, result);
                }
            }
        }
    }

    /**
     * The argument is passed on as pendingFinish. The countdown starts when domain checking is
     * off, when the read count is below domainNumber, or when the domain changed since the last
     * countdown. With domainNumber 3 and 2 read it starts; with 3 read on the same domain it does
     * not.
     */
    private void checkDomainMonitor(boolean needScrollState) {
        FileLogger.d("OutsideTaskFragment", "is_check_domain:" + taskData.isCheckDomain + "    domain_number:" + taskData.domainNumber
                + "    已阅读篇数：" + (totalPageNum - newsPageNum));
        if (!taskData.isCheckDomain) {
            FileLogger.d("OutsideTaskFragment", "域名监控关闭，启动计时");
            startStayTimer(needScrollState);
        } else {
            if (totalPageNum - newsPageNum < taskData.domainNumber) {
                FileLogger.d("OutsideTaskFragment", "篇数没达到域名监控条件，启动计时");
                startStayTimer(needScrollState);
            } else {
                if (!currentDomain.equals(lastDomain)) {
                    FileLogger.d("OutsideTaskFragment", "域名监控并且域名变化了，启动计时");
                    startStayTimer(needScrollState);
                } else {
                    FileLogger.d("OutsideTaskFragment", "域名监控并且域名没变化，不启动监控");
                    // On an unchanged domain, domainToast shows at most once per full load.
                    if (!TextUtils.isEmpty(taskData.domainToast) && !isDomainMonitorStarted) {
                        isDomainMonitorStarted = true;
                        showToast(taskData.domainToast);
                    }
                }
            }
        }
    }

    private String getReferer(WebView webView) {
        // Reports prefer the task's starting URL and fall back to the WebView's original URL when
        // that is empty.
        String referer = originalUrl;
        if (TextUtils.isEmpty(referer)) {
            referer = webView.getOriginalUrl();
        }
        return referer;
    }

    /**
     * 重新加载新闻赚任务
     */
    private void reloadNewsTask(OutsideTaskBean outsideTaskBean) {
        // Copies a list entry into taskData and reruns initTask, so counters, price, tips and
        // listeners follow the new task; then the header is filled.
        Log.e("OutsideTaskFragment", "reloadNewsTask");
        taskManager.fillTaskItem(taskData, outsideTaskBean);
        initTask();
        int total = Integer.valueOf(AppUtils2.getIntegerPart(taskManager.getTotal()));
        // Percent of points done against the integer part of the total: 30 done out of 120 gives
        // 25.
        topProgressBar.setProgress((int) (taskManager.getDonePoints() * 100.0f / total));

        // Whole values drop the decimal part: 12.0 shows as "12", while 12.5 stays "12.5".
        if (taskManager.getDonePoints() % 1.0f < 0.001) {
            earnText.setText((int) taskManager.getDonePoints() + "");
        } else {
            earnText.setText(taskManager.getDonePoints() + "");
        }

        if (taskManager.getTodoPoints() % 1.0f < 0.001) {
            earnLeftText.setText((int) taskManager.getTodoPoints() + "");
        } else {
            earnLeftText.setText(taskManager.getTodoPoints() + "");
        }

        rewardAllText.setText(taskManager.getTotal());
        unit1Text.setText(AppUtils2.stripNonNumeric(taskManager.getTotal()));
        unit2Text.setText(AppUtils2.stripNonNumeric(taskManager.getTotal()));
        FileLogger.d("OutsideTaskFragment", "outsideTaskBean.getName():" + outsideTaskBean.getName());
        titleBar.setTitle(outsideTaskBean.getName());
    }

    /**
     * onPageLoaded gets the URL of each full load; onFinish asks the host to close the task.
     */
    public interface OutsideTaskFinishListener {
        void onPageLoaded(String url);

        void onFinish();
    }

    public boolean isDoingTask() {
        return isDoingTask;
    }

    public void setFinishListener(OutsideTaskFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
