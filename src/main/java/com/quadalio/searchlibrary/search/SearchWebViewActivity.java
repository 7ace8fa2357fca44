/*
 * Shows a search result page in a WebView and runs a timed "deep reading" guide on top of it. The
 * intent's js_string is parsed once into a SearchGuideInfo, and its values fill the guide fields;
 * the intent's url is the first page loaded. Each visited-history change in the WebViewClient
 * reports leave and view stats. While deep reading is active and unfinished, it also posts a
 * ReadingTimerStarter that starts a ReadingCountDownTimer. When that countdown ends and a touch
 * move has also been seen, updateGuideTips counts the page and rewrites the guide text. Back
 * presses walk the WebView history past warning pages before leaving, sometimes through a confirm
 * dialog.
 */
package com.quadalio.searchlibrary.search;

import app.search.guide.SearchGuideInfo;
import app.search.guide.SearchJsManager;
import app.search.guide.SearchStatsReporter;
import app.search.guide.ServerUrls;
import app.search.guide.StatsConfig;
import app.search.js.JsStringInterface;
import app.search.js.SearchJsListener;
import app.util.LogUtils2;
import app.util.StatusBarUtils2;
import app.util.SystemUtils;
import app.util.UrlUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import web.WebDownloadListener;
import web.WebViewHelper;

import com.talbenia.kankanzhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks from the back, cancel, copy-link and feedback views all arrive at this activity's
 * onClick, which tells them apart by identity against the stored view fields.
 */
public class SearchWebViewActivity extends Activity implements View.OnClickListener {

    /**
     * Created once by initJsBridge and exposed to page scripts under the name aggregatesearch_api;
     * its listener is a WebViewJsCallback.
     */
    public JsStringInterface jsBridge;
    /**
     * Application context set in onCreate; used for toasts, stats reports, asset loading and the
     * feedback intent.
     */
    public Context mAppContext;

    /**
     * Set in setupWebView and nulled by releaseWebView in onDestroy, which is why onResume and
     * WebViewJsCallback check it for null.
     */
    public WebView mWebView;

    public View mBackButton;
    public View mCopyLinkButton;
    /**
     * Its top margin is recomputed in adjustNavigationBar so it sits below the status bar.
     */
    public View mNavigationBar;
    public View mCancelButton;

    /**
     * Shows the reward count inside the timer view when rewardNum is above zero.
     */
    public TextView mRewardTipsView;
    /**
     * Filled from 0 to 100 by ReadingCountDownTimer.onTick.
     */
    public ProgressBar mReadingProgressBar;
    /**
     * Inflated from the reading_timer stub in onCreate when deep reading is on, or lazily by
     * showReadingTimer; it starts hidden.
     */
    public View mReadingTimerView;

    // 一次阅读任务完成标记
    public boolean mReadingTaskDone = false;
    /**
     * Created lazily by getHandler; every reading-timer post and removal goes through it, so
     * removeRunnables can cancel a pending start.
     */
    public Handler mHandler;
    /**
     * One runnable instance is reused for every scheduled start, which lets removeCallbacks drop a
     * start that is still pending.
     */
    public ReadingTimerStarter mReadingTimerStarter = new ReadingTimerStarter();
    /**
     * The running countdown, replaced by startGuideTimer and cancelled by cancelReadingTimer; null
     * until the first start.
     */
    public ReadingCountDownTimer mReadingTimer;
    /**
     * Set by any ACTION_MOVE touch and cleared by updateGuideTips. A page counts as read only when
     * this and mReadingTaskDone are both true, and whichever becomes true second triggers the
     * update.
     */
    public boolean mUserScrolling = false;

    /**
     * True when the parsed guide info reports deep reading; gates view inflation, timer scheduling
     * and the exit confirmation.
     */
    public boolean mDeepReading = false;
    /**
     * Set once the read-page count reaches mPageReadLimit; after that, doUpdateVisitedHistory
     * schedules no more timers.
     */
    public boolean mGuideFinished = false;
    /**
     * Copied from enableJsInject; when true, the guide script is injected on every history update.
     */
    public boolean mIsShowGuide = true;
    /**
     * Copied from disableUnfinishNotice; when true, back leaves without the confirm dialog even if
     * reading is unfinished.
     */
    public boolean mIsDisableUnFinishNotice = false;

    /**
     * Raw js_string extra; parsed by initGuideParams and also handed back to page scripts through
     * WebViewJsCallback.getJsString.
     */
    public String mJsString;
    /**
     * Initial URL from the url extra; it is also the first entry of mLoadHistoryUrls.
     */
    public String mUrl;
    /**
     * URL of the page being timed for stats. doUpdateVisitedHistory compares against it to detect
     * a real page change and reports it when the page is left.
     */
    public String mCurrentUrl;

    public View mGuideTipsView;
    public TextView mGuideTipsText;
    // 反馈
    public ImageView mSearchFeedbackButton;

    /**
     * Copied from targetTimes: the number of pages that must be read to finish the guide; zero
     * means the first read finishes it.
     */
    public int mPageReadLimit;

    /**
     * Copied from targetTimesTotal and used as the total in the remaining-pages text.
     */
    public int mMaleIcon;

    public SearchGuideInfo mSearchParam;
    /**
     * URLs of pages counted as read. Its size sets the next timer length and the remaining-pages
     * text, and it is cleared when the guide finishes.
     */
    public List<String> mReadPages = null;
    // 记录时间节点，用来统计页面的浏览时长
    public long mPageStartTime = 0;
    // 记录坏的url
    public List<String> mUnSecurityUrls = new ArrayList<>();
    /**
     * Each distinct URL this activity has loaded, starting with the initial URL; goBackSafely
     * stops on the first history entry found here.
     */
    public List<String> mLoadHistoryUrls = new ArrayList<>();
    // 在加载url之前，先保存下来
    public String mCheckUrl = null;
    // 记录js api是否已经添加
    public boolean mJsApiAdded = false;

    /**
     * Shows the host of the current page and is updated on each page change.
     */
    public TextView mURLHostText;

    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            onBackPressed();
        } else if (v == mCancelButton) {
            // Cancel leaves at once with the leave report, skipping both the WebView history and
            // the unfinished-reading dialog.
            finishWithTracking();
        } else if (v == mCopyLinkButton) {
            copyLink();
        } else if (v == mSearchFeedbackButton) {
            openFeedback();
        }
    }

    public final void openFeedback() {
        // Starts the feedback screen with the current page, keyword, trace id and close-icon flag;
        // onActivityResult matches request code 22.
        Intent intent = new Intent(mAppContext, SearchFeedbackActivity.class);

        intent.putExtra("url", mCurrentUrl);
        intent.putExtra("keyword", mSearchParam.keyword);
        intent.putExtra("trace_id", mSearchParam.traceId);
        // 关闭入口
        intent.putExtra("show_close_icon", mSearchParam.withCloseIcon);

        startActivityForResult(intent, 22);
    }

    public final void copyLink() {
        // Any exception, including a missing clipboard service, is printed and swallowed, so a
        // failed copy shows no toast.
        try {
            final String url = mWebView.getUrl();
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
            Toast.makeText(mAppContext, "网址已复制", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the feedback screen (request 22) is handled. An action extra of
        // 11 closes this screen as well; any other value keeps it open.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            // 需要相应的退出
            int action = data.getIntExtra("action", 0);
            if (action == 11) {
                finish();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and setContentView. The flags let the layout extend under a translucent
        // status bar, which adjustNavigationBar then makes room for.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        super.onCreate(savedInstanceState);

        mAppContext = getApplicationContext();
        setContentView(R.layout.search_engine_layout);
        findViewById(R.id.search_webview_wrapper);

        mNavigationBar = findViewById(R.id.navigation_bar);
        mNavigationBar.setOnTouchListener(null);

        mBackButton = findViewById(R.id.ic_aggregate_back);
        mBackButton.setOnClickListener(this);

        mCancelButton = findViewById(R.id.ic_aggregate_cancel);
        mCancelButton.setOnClickListener(this);

        mURLHostText = (TextView) findViewById(R.id.ic_aggregate_url_host);

        // 反馈
        mSearchFeedbackButton = (ImageView) findViewById(R.id.search_feedback_button);
        mSearchFeedbackButton.setOnClickListener(this);

        // Starts empty; only updateGuideTips appends pages.
        mReadPages = new ArrayList<>(0);

        Intent intent = getIntent();
        mJsString = intent.getStringExtra(EXTRA_JS_STRING);

        // 初始化前设置js的参数，用来判断是否完成阅读任务
        initGuideParams(mJsString);

        // initGuideParams above must already have run here, because the WebView callbacks and the
        // visibility calls below read mSearchParam and the guide flags.
        adjustNavigationBar();

        setupWebView();
        // The initial URL is loaded and also recorded as loaded, so goBackSafely can treat it as a
        // place to stop.
        mWebView.loadUrl(mUrl = intent.getStringExtra(EXTRA_URL));
        mLoadHistoryUrls.add(mUrl);
        mCancelButton.setVisibility(mSearchParam.withCloseIcon? View.VISIBLE: View.GONE);

        mSearchFeedbackButton.setVisibility(mSearchParam.enableReportAbuse? View.VISIBLE: View.GONE);

        // Guide views come from ViewStubs and exist only for deep reading; otherwise they stay
        // null, and doUpdateVisitedHistory returns before touching them when deep reading is off.
        if (mDeepReading) {
            // 引导文字
            inflateGuideTips();
            // 进度条控件
            inflateReadingTimerView();
        }

        // 只给demo应用复制链接的功能
        if (ServerUrls.isDemoApp(mAppContext)) {
            // mCopyLinkButton is found only for the demo app; elsewhere it stays null and onClick
            // never matches it.
            mCopyLinkButton = findViewById(R.id.ic_copy_link);
            mCopyLinkButton.setVisibility(View.VISIBLE);
            mCopyLinkButton.setOnClickListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    public final void setupWebView() {
        mWebView = (WebView) findViewById(R.id.search_engine_webview);

        // The bridge is added before any page loads, so scripts on the first page can reach it.
        initJsBridge();
        WebViewHelper.attach(this, mWebView);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (LogUtils2.isDebugEnabled()) {
                    LogUtils2.logDebug(TAG, "doUpdateVisitedHistory, url=" + url);
                }
                // When enabled, the guide script is injected on every history update, even when
                // the URL has not changed.
                if (isShowGuide(SearchWebViewActivity.this)) {
                    injectWebJs(SearchWebViewActivity.this, view);
                }
                // This hook runs on every history update, including reloads. The stats and guide
                // work below happen only when the URL differs from mCurrentUrl, so reloading the
                // same page is not counted again.
                if (!TextUtils.equals(getCurrentUrl(SearchWebViewActivity.this), url)) {

                    // No leave is reported for the first page, because mCurrentUrl is still null
                    // then. The duration is the time since the previous change: a start at 10000
                    // ms and now at 25000 ms gives 15000.
                    if (!TextUtils.isEmpty(getCurrentUrl(SearchWebViewActivity.this))) {
                        // 阅读时长统计
                        long readingDurationMillis = System.currentTimeMillis()
                                - getPageStartTime(SearchWebViewActivity.this);
                        SearchStatsReporter.reportSearchResultLeave(
                                getAppContext(SearchWebViewActivity.this),
                                getCurrentUrl(SearchWebViewActivity.this), readingDurationMillis);
                    }

                    // 记录
                    SearchStatsReporter.reportSearchResultView(
                            getAppContext(SearchWebViewActivity.this), url);
                    // 记录开始浏览的时间点
                    setPageStartTime(SearchWebViewActivity.this, System.currentTimeMillis());
                    // 记录当前的url
                    setCurrentUrl(SearchWebViewActivity.this, url);
                    // 如果是warning页面，清除引导状态
                    if (!TextUtils.isEmpty(url)
                            && url.startsWith("https://cdn.search-host.example/frontend/static/warning.html")) {
                        // On the warning page, the pending start and the countdown are cancelled
                        // and the tips are hidden. The page is not added to the load history, so
                        // goBackSafely does not stop on it.
                        resetGuide(SearchWebViewActivity.this);
                        return;
                    }

                    // Duplicates are skipped, so the list holds each loaded URL once.
                    if (!getLoadHistoryUrls(SearchWebViewActivity.this).contains(url)) {
                        getLoadHistoryUrls(SearchWebViewActivity.this).add(url);
                    }
                    mURLHostText.setText(UrlUtils.getHost2(url));
                    // Without deep reading, or after the guide is finished, only the stats above
                    // run for the new page.
                    if (!isDeepReading(SearchWebViewActivity.this)
                            || isGuideFinished(SearchWebViewActivity.this)) {
                        getGuideTipsView(SearchWebViewActivity.this);
                        return;
                    }
                    // 获取已阅读网页数量
                    int readingPages = getReadPages(SearchWebViewActivity.this).size();
                    int timerDuration;

                    // The countdown length depends on how many pages are already read.
                    // getSlideDuration gives seconds, which are rounded up and turned into
                    // milliseconds, so 7.2 becomes 8000; the value then goes to
                    // scheduleReadingTimer.
                    timerDuration = (int) (Math.ceil(getSearchParams(SearchWebViewActivity.this)
                            .getSlideDuration(readingPages)) * 1000.0);

                    // 需要一段延时显示
                    scheduleReadingTimer(SearchWebViewActivity.this, timerDuration);

                    // 没有展示任务框就先显示上
                    if (getGuideTipsView(SearchWebViewActivity.this).getVisibility() != View.VISIBLE) {
                        // The tips box is shown and reported only while it is hidden. While it
                        // stays visible, later page changes keep the existing text, and
                        // updateGuideTips refreshes it.
                        getGuideTipsView(SearchWebViewActivity.this).setVisibility(View.VISIBLE);
                        SearchStatsReporter.reportGuideDisplayed(
                                getAppContext(SearchWebViewActivity.this),
                                getCurrentUrl(SearchWebViewActivity.this));

                        // 显示引导任务文字内容
                        if (getDeepReadingLimit(SearchWebViewActivity.this) == 0) {
                            // With a zero page limit, the text names only the first page's
                            // countdown seconds; a slide duration of 4.5 shows 5.
                            int second = (int) Math.ceil(getSearchParams(SearchWebViewActivity.this)
                                    .getSlideDuration(0));
                            getGuideTipsText(SearchWebViewActivity.this)
                                    .setText(
                                            String.format(getResources().getString(R.string.search_guide_deep_reading_0), second));
                        } else {
                            // 引导任务 还差几个来完成阅读任务
                            int remainedPages = getMaleIcon(SearchWebViewActivity.this)
                                    - getDeepReadingLimit(SearchWebViewActivity.this) + readingPages;
                            // The remaining count is total minus limit plus pages read, capped at
                            // total minus one. Total 5, limit 2, read 0 gives 3; total 5, limit 1,
                            // read 1 gives 5, which is capped to 4.
                            remainedPages = remainedPages >= getMaleIcon(SearchWebViewActivity.this)
                                    ? getMaleIcon(SearchWebViewActivity.this) - 1 : remainedPages;
                            getGuideTipsText(SearchWebViewActivity.this).setText(
                                    formatHtml(SearchWebViewActivity.this, getResources()
                                                    .getString(R.string.search_guide_deep_reading),
                                            getMaleIcon(SearchWebViewActivity.this), remainedPages));
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any running countdown is cancelled and its view hidden as soon as a new load
                // begins, so it does not complete while another page loads.
                super.onPageStarted(view, url, favicon);
                // 重置timer时长,加载网页前调用
                resetReadingTimer(SearchWebViewActivity.this);
                if (LogUtils2.isDebugEnabled()) {
                    LogUtils2.logDebug(
                            TAG,
                            "onPageStarted=" + url
                                    + "; isCheckUrl="
                                    + TextUtils.equals(getCheckUrl(SearchWebViewActivity.this), url)
                                    + "; mLoadHistoryUrls.contains(url)="
                                    + getLoadHistoryUrls(SearchWebViewActivity.this).contains(url)
                                    + "；mUnSecurityUrls.contains(url)="
                                    + getUnsecureUrls(SearchWebViewActivity.this).contains(url));
                }
            }

            // The error, HTTP error, login, SSL and request-interception hooks here only pass
            // through to WebViewClient's defaults.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account,
                                               String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (LogUtils2.isDebugEnabled()) {
                    LogUtils2
                            .logDebug(
                                    TAG,
                                    "shouldOverrideUrlLoading, url="
                                            + url
                                            + "; mLoadHistoryUrls.contains(url)="
                                            + getLoadHistoryUrls(SearchWebViewActivity.this).contains(
                                            url)
                                            + "；mUnSecurityUrls.contains(url)="
                                            + getUnsecureUrls(SearchWebViewActivity.this).contains(url));
                }

                // Real URLs are recorded in mCheckUrl and left to the default, which returns
                // false, so the WebView loads them. Anything UrlUtils.isUrl rejects returns true,
                // so the WebView does not load it and nothing else handles it.
                if (UrlUtils.isUrl(url)) {
                    setCheckUrl(SearchWebViewActivity.this, url);
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }
        });

        // Each chrome client override only passes through to the default.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        };

        mWebView.setWebChromeClient(chromeClient);

        // 配置下载能力
        mWebView.setDownloadListener(new WebDownloadListener(mAppContext));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only move events count as scrolling; down and up events alone do not. If the countdown
        // has already finished, this move completes the read.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            mUserScrolling = true;
            if (mReadingTaskDone) {
                // 阅读任务达成
                updateGuideTips();
            }
        }
        // Events are always passed on, so the touch tracking never consumes input.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onResume() {
        super.onResume();
        // mWebView may already be released. resumeTimers applies to all WebViews in the process,
        // not only this one.
        if (null != mWebView) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        // The lists are cleared first. Then the JS interface is removed while the WebView still
        // exists, the WebView is destroyed, and the pending start and countdown are cancelled.
        mLoadHistoryUrls.clear();
        mUnSecurityUrls.clear();
        releaseWebView();
        clearGuide();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 未禁止网页回退时，先尝试回退网页
        if (!mSearchParam.returnToKeywordPage && tryGoBack()) {
            return;
        }
        // An unfinished deep-reading session asks for confirmation unless the notice is disabled;
        // StatsConfig.isFinished decides what counts as finished here, not mGuideFinished.
        if (mDeepReading
                && !StatsConfig.isFinished()
                && !mIsDisableUnFinishNotice) {
            showExitConfirmDialog();
        } else {
            finishWithTracking();
        }
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug(TAG, "onBack: isDeepReading=" + mDeepReading
                    + "; SearchVariables.isFinishReading()=" + StatsConfig.isFinished()
                    + "; isDisableUnFinishNotice=" + mIsDisableUnFinishNotice);
        }
    }

    public final boolean tryGoBack() {
        if (mWebView.canGoBack()) {
            // 当前页是警告页时，回退到已加载过的安全页面
            WebBackForwardList webBackForwardList = mWebView
                    .copyBackForwardList();
            // Looks at the current history entry: on the warning page, goBackSafely walks back to
            // a page this activity loaded; otherwise the WebView takes one ordinary step back.
            String webHistoryUrl = webBackForwardList.getItemAtIndex(
                    webBackForwardList.getCurrentIndex()).getUrl();
            if (!TextUtils.isEmpty(webHistoryUrl)
                    && webHistoryUrl
                    .startsWith("https://cdn.search-host.example/frontend/static/warning.html")) {
                goBackSafely();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    public final void finishWithTracking() {
        // Reports leaving mCurrentUrl with the time since it was shown, then lets the default back
        // handling finish the activity.
        long readingDurationMillis = System.currentTimeMillis()
                - mPageStartTime;
        SearchStatsReporter.reportSearchResultLeave(mAppContext,
                mCurrentUrl, readingDurationMillis);
        // 退出
        super.onBackPressed();
    }

    public final void showExitConfirmDialog() {
        // The dialog's continue button only closes it; exit closes it and leaves with the leave
        // report.
        View contentView = LayoutInflater.from(this).inflate(R.layout.search_confirm_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(contentView);
        final Dialog dialog = builder.create();
        contentView.findViewById(R.id.continue_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.exit_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishWithTracking();
            }
        });
        dialog.show();
        // 对话框宽度为屏幕宽度的四分之三
        Window window = dialog.getWindow();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is set after show() to three quarters of the display width, so a 1080 px display
        // gives 810.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.75);
        window.setAttributes(attributes);
    }

    public final void adjustNavigationBar() {
        // 调整bar的上边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mNavigationBar.getLayoutParams();
        // The top margin is the status bar height plus dip_13_5; for example, a 72 px status bar
        // and a 40 px dimension give 112.
        params.topMargin = SystemUtils.getStatusBarHeight(this)
                + getResources().getDimensionPixelSize(
                R.dimen.dip_13_5);

        // 增加底部间距
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dip_10);
        // 应用
        mNavigationBar.setLayoutParams(params);
        // 设置顶部状态栏颜色
        StatusBarUtils2.applyStatusBarStyle(getWindow(), R.color.white_color);
    }

    public final void initJsBridge() {
        // The bridge object and its listener are created at most once, so repeated calls do not
        // add the interface twice. mJsApiAdded is set on every call, so removeJsApi knows there is
        // something to remove.
        if (jsBridge == null) {
            jsBridge = new JsStringInterface(getApplicationContext());
        }

        if (jsBridge.getListener() == null) {
            jsBridge.setListener(new WebViewJsCallback());
            mWebView.addJavascriptInterface(jsBridge,
                    "aggregatesearch_api");
            if (LogUtils2.isDebugEnabled()) {
                LogUtils2.logDebug(TAG, "JSApiListener is null, add js api");
            }
        }
        mJsApiAdded = true;
    }

    /**
     * 删除接口：不再接收js的结果回调
     */
    public final void removeJsApi() {
        // Guarded so the interface is removed at most once per add.
        if (!mJsApiAdded) {
            return;
        }
        mJsApiAdded = false;
        mWebView.removeJavascriptInterface("aggregatesearch_api");
    }

    /**
     * 向网页注入 JS。
     */
    public final void loadWebJs(WebView view) {
        // The script text comes from SearchJsManager and runs in the current page through a
        // javascript: URL; an empty or null script is skipped.
        String jsContent = SearchJsManager.getInstance().getJs(mAppContext);
        if (!TextUtils.isEmpty(jsContent)) {
            view.loadUrl("javascript:" + jsContent);
        }
    }

    /**
     * 对网页进行回退，直到回到已加载过的页面
     */
    public final void goBackSafely() {
        // Steps back one entry at a time and recurses until it lands on a URL in mLoadHistoryUrls
        // or no earlier entry remains; each level reads the entry that copyBackForwardList reports
        // after goBack.
        if (mWebView.canGoBack()) {
            mWebView.goBack();

            WebHistoryItem webHistoryItem = mWebView.copyBackForwardList()
                    .getCurrentItem();
            if (webHistoryItem != null) {
                String originalUrl = webHistoryItem.getOriginalUrl();
                String url = webHistoryItem.getUrl();
                if (LogUtils2.isDebugEnabled()) {
                    LogUtils2.logDebug(TAG, "webViewGoBackSecurityUrl, url=" + url
                            + " " + mLoadHistoryUrls.contains(url)
                            + "\noriginalUrl=" + originalUrl + " "
                            + mLoadHistoryUrls.contains(originalUrl));
                }
                if (!TextUtils.isEmpty(url) && mLoadHistoryUrls.contains(url)) {
                    return;
                }
            }
            goBackSafely();
        }
    }

    public final void cancelReadingTimer() {
        // Cancels the countdown if one exists and hides its view; a start still waiting on the
        // Handler is handled by removeRunnables, not here.
        if (mReadingTimer != null) {
            mReadingTimer.cancel();
        }
        hideReadingTimer();
    }

    public final void startGuideTimer(long delay) {
        // Any previous countdown is cancelled first, so only one runs at a time; the visible
        // countdown view is shown only when deepReadingDisplayCountdown is set.
        if (mReadingTimer != null) {
            mReadingTimer.cancel();
        }
        mReadingTimer = new ReadingCountDownTimer(delay);
        mReadingTimer.start();

        if (mSearchParam.deepReadingDisplayCountdown) {
            showReadingTimer();
        }
    }

    public final void inflateReadingTimerView() {

        // A ViewStub can be inflated only once, so showReadingTimer checks mReadingTimerView for
        // null first; the view starts hidden until showReadingTimer.
        mReadingTimerView = ((ViewStub) findViewById(R.id.reading_timer)).inflate();

        mReadingTimerView.setVisibility(View.GONE);

        mRewardTipsView = (TextView) mReadingTimerView.findViewById(R.id.reading_reward_tips);
        mReadingProgressBar = (ProgressBar) mReadingTimerView.findViewById(R.id.reading_progressBar);
    }

    public final void hideReadingTimer() {
        if (null != mReadingTimerView) {
            mReadingTimerView.setVisibility(View.GONE);
        }
    }

    public final void showReadingTimer() {
        // Inflates lazily when onCreate did not. Reward tips appear only when rewardNum is above
        // zero, formatted into the deep_reading_timer_tips string.
        if (null == mReadingTimerView) {
            inflateReadingTimerView();
        }

        mReadingTimerView.setVisibility(View.VISIBLE);

        if (mSearchParam.rewardNum > 0 ) {
            mRewardTipsView.setVisibility(View.VISIBLE);
            mRewardTipsView.setText(String.format(getResources().getString(R.string.deep_reading_timer_tips), mSearchParam.rewardNum));
        } else {
            mRewardTipsView.setVisibility(View.GONE);
        }
    }

    public final void clearGuide() {
        // Removes the pending start, cancels the countdown and hides the tips; the read-page list
        // and mGuideFinished are kept.
        removeRunnables();
        cancelReadingTimer();
        if (null != mGuideTipsView) {
            mGuideTipsView.setVisibility(View.GONE);
        }
    }

    public final void initGuideParams(String jsParameter) {

        // All guide fields come from one SearchGuideInfo parsed from the js_string extra; onCreate
        // calls this before the WebView is set up.
        mSearchParam = new SearchGuideInfo(jsParameter);
        mPageReadLimit = mSearchParam.targetTimes;
        mMaleIcon = mSearchParam.targetTimesTotal;
        mDeepReading = mSearchParam.hasDeepReading();
        mIsShowGuide = mSearchParam.enableJsInject;
        mIsDisableUnFinishNotice = mSearchParam.disableUnfinishNotice;
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug(TAG,
                    "initGuideParams: js =" + jsParameter + "\nisDeepReading="
                            + mDeepReading);
        }
    }

    public final Spanned fromHtmlFormat(String text, Object... params) {
        // The arguments are formatted into the string first and the result is then parsed as HTML,
        // so the resource string may carry markup.
        return Html.fromHtml(String.format(text, params));
    }

    public final void startReadingTimer(long delay) {
        // A start already waiting is removed first. The countdown begins 1500 ms after this call
        // and runs for delay ms, so a delay of 8000 completes the read about 9.5 s after the page
        // change.
        removeRunnables();
        mReadingTimerStarter.setDelayMillis(delay);
        getHandler().postDelayed(mReadingTimerStarter, 1500);
    }

    public final void releaseWebView() {
        // The JS interface is removed before destroy; the WebView is destroyed and nulled only
        // when it still has a parent.
        removeJsApi();
        if (null != mWebView) {
            ViewGroup parentLayout = (ViewGroup) mWebView.getParent();
            if (null != parentLayout) {
                parentLayout.removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        }
    }

    public final void inflateGuideTips() {
        // Inflated only for deep reading and kept hidden until the first page that needs it; the
        // tips text uses the bundled DIN-Bold-min.ttf asset.
        mGuideTipsView = ((ViewStub) findViewById(R.id.guide_tips))
                .inflate();
        mGuideTipsView.setVisibility(View.GONE);
        mGuideTipsText = (TextView) mGuideTipsView.findViewById(R.id.guide_tips_text);
        Typeface typeFace = Typeface.createFromAsset(mAppContext.getAssets(), "DIN-Bold-min.ttf");
        mGuideTipsText.setTypeface(typeFace);
    }

    public final void updateGuideTips() {
        // Returns unless the tips view exists and both the countdown and a touch move have
        // happened.
        if (null == mGuideTipsView)
            return;

        if (!mUserScrolling || !mReadingTaskDone)
            return;

        mReadPages.add(mCurrentUrl);
        // 有效阅读上报
        SearchStatsReporter.reportDeepReadingMatched(
                mAppContext, mCurrentUrl);

        final Resources resource = getResources();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGuideTipsText
                .getLayoutParams();

        int readCount = mReadPages.size();
        // Finishes when the count reaches the limit, or at once with a zero limit; a limit of 3
        // finishes on the third counted page. Finishing clears the list, and mGuideFinished stops
        // further timers.
        if (readCount >= mPageReadLimit || mPageReadLimit == 0) {
            // 阅读数量足够，显示成功提示
            mGuideTipsView.setPadding(0, 5, 0, 5);
            layoutParams.setMargins(0, 0, 0, 0);
            mGuideTipsText
                    .setText(R.string.search_guide_deep_reading_finished);
            mGuideFinished = true;
            mReadPages.clear();
        } else {
            // 还差几个来完成阅读任务
            mGuideTipsView.setPadding(
                    resource.getDimensionPixelSize(R.dimen.dip_17), 0, 0, 0);
            layoutParams.setMargins(
                    resource.getDimensionPixelSize(R.dimen.dip_8), 0, 0, 0);
            // Same formula as in doUpdateVisitedHistory: total 5, limit 3, read 1 gives 3.
            int remainedPages = mMaleIcon - mPageReadLimit + readCount;
            remainedPages = remainedPages >= mMaleIcon ? mMaleIcon - 1
                    : remainedPages;
            mGuideTipsText.setText(fromHtmlFormat(resource
                            .getString(R.string.search_guide_deep_reading), mMaleIcon,
                    remainedPages));
            mGuideFinished = false;
        }
        mGuideTipsText.setLayoutParams(layoutParams);
        // Both flags are cleared, so the next page needs a new countdown and a new move.
        mUserScrolling = false;
        mReadingTaskDone = false;
    }

    public final void removeRunnables() {
        // Only the pending starter is removed; a countdown that is already running is left to
        // cancelReadingTimer.
        getHandler().removeCallbacks(mReadingTimerStarter);
    }

    public final void finishDeepReading() {
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug(TAG, "deep reading task");
        }
        // Marks the countdown done. If the user has already scrolled, the page counts now;
        // otherwise the next ACTION_MOVE in dispatchTouchEvent counts it. The countdown view is
        // hidden either way.
        mReadingTaskDone = true;
        if (mUserScrolling) {
            // 阅读任务达成
            updateGuideTips();
        }
        hideReadingTimer();
    }

    public Handler getHandler() {
        // Created on first use with the calling thread's Looper; the callers in this class run on
        // the main thread.
        if (null == mHandler) {
            mHandler = new Handler();
        }
        return mHandler;
    }
    /**
     * Posted by startReadingTimer; carries the countdown length so run can start the countdown
     * later.
     */
    public class ReadingTimerStarter implements Runnable {
        public long mDelayMillis;

        public void setDelayMillis(long delayMillis) {
            mDelayMillis = delayMillis;
        }

        @Override
        public void run() {
            startGuideTimer(mDelayMillis);
        }
    }

    /**
     * Ticks every 50 ms and completes the read in onFinish.
     */
    public class ReadingCountDownTimer extends CountDownTimer {

        public long mReadingDuration;

        public ReadingCountDownTimer(long millisInFuture) {
            super(millisInFuture, 50);
            mReadingDuration = millisInFuture;
        }

        @Override
        public void onFinish() {
            finishDeepReading();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the elapsed share in percent: 8000 ms with 2000 left gives 75. The
            // animated setProgress overload exists only from Android N, so earlier versions show
            // no progress.
            float progress = (1.0f - (float) millisUntilFinished / mReadingDuration) * 100;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (null != mReadingProgressBar) {
                    mReadingProgressBar.setProgress((int) progress, true);
                }
            }
        }
    }

    public class WebViewJsCallback implements SearchJsListener {
        @Override
        public void onJsResult(final String result) {
            if (mWebView == null) {
                return;
            }
            if (null != mWebView) {
                // evaluateJavascript is run through post on the WebView's thread, and mWebView is
                // checked again because it can be released before the posted task runs.
                mWebView.post(new Runnable() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void run() {
                        if (mWebView != null) {
                            mWebView.evaluateJavascript(result, null);
                        }
                    }
                });
            }
        }

        @Override
        public void onFinish2() {
            // Closes the screen directly, without the leave report that finishWithTracking sends.
            finish();
        }

        @Override
        public void onReload() {
            if (null != mWebView) {
                mWebView.reload();
            }
        }

        @Override
        public String getJsString() {
            // Hands page scripts the raw js_string extra.
            return mJsString;
        }

    }

    private static final String TAG = "AGS.SearchWebViewActivity";

    // Intent参数
    private static final String EXTRA_URL = "url";
    /**
     * Intent extra keys read in onCreate: url is the first page to load, and js_string holds the
     * guide parameters.
     */
    private static final String EXTRA_JS_STRING = "js_string";

    /**
     * Static accessors and wrappers that read, write or call into a given activity's fields and
     * methods; the anonymous WebViewClient above goes through them, and the setters return the
     * value they assign.
     */
    public static String getCurrentUrl(SearchWebViewActivity act) {
        return act.mCurrentUrl;
    }

    public static String setCurrentUrl(SearchWebViewActivity act, String url){
        return act.mCurrentUrl = url;
    }

    public static void injectWebJs(SearchWebViewActivity act, WebView view){
        act.loadWebJs(view);
    }

    public static Spanned formatHtml(SearchWebViewActivity act,String format, Object... args){
        return act.fromHtmlFormat(format, args);
    }

    public static List<String> getLoadHistoryUrls(SearchWebViewActivity act) {
        return act.mLoadHistoryUrls;
    }

    public static String setCheckUrl(SearchWebViewActivity act, String url){
        return act.mCheckUrl = url;
    }

    public static String getCheckUrl(SearchWebViewActivity act) {
        return act.mCheckUrl;
    }

    public static WebView getWebView(SearchWebViewActivity act) {
        return act.mWebView;
    }

    public static List<String> getUnsecureUrls(SearchWebViewActivity act) {
        return act.mUnSecurityUrls;
    }

    public static List<String> getReadPages(SearchWebViewActivity act) {
        return act.mReadPages;
    }

    /**
     * Only calls clearGuide, so the read pages and the finished flag survive.
     */
    public static void resetGuide(SearchWebViewActivity act) {
        act.clearGuide();
    }

    public static SearchGuideInfo getSearchParams(SearchWebViewActivity act) {
        return act.mSearchParam;
    }

    public static boolean isDeepReading(SearchWebViewActivity act) {
        return act.mDeepReading;
    }

    public static int getDeepReadingLimit(SearchWebViewActivity act) {
        return act.mPageReadLimit;
    }

    public static int getMaleIcon(SearchWebViewActivity act) {
        return act.mMaleIcon;
    }

    public static TextView getGuideTipsText(SearchWebViewActivity act) {
        return act.mGuideTipsText;
    }

    public static TextView getUrlHostView(SearchWebViewActivity act) {
        return act.mURLHostText;
    }

    public static boolean isGuideFinished(SearchWebViewActivity act) {
        return act.mGuideFinished;
    }

    /**
     * Takes the countdown length; startReadingTimer still delays the start itself.
     */
    public static void scheduleReadingTimer(SearchWebViewActivity act, long timerDuration) {
        act.startReadingTimer(timerDuration);
    }

    public static View getGuideTipsView(SearchWebViewActivity act) {
        return act.mGuideTipsView;
    }

    public static ProgressBar getReadingProgressBar(SearchWebViewActivity act) {
        return act.mReadingProgressBar;
    }

    public static void resetReadingTimer(SearchWebViewActivity act) {
        act.cancelReadingTimer();
    }

    public static long getPageStartTime(SearchWebViewActivity act) {
        return act.mPageStartTime;
    }

    public static long setPageStartTime(SearchWebViewActivity act, long time) {
        return act.mPageStartTime = time;
    }

    public static void onReadingTimerFinished(SearchWebViewActivity act) {
        act.finishDeepReading();
    }

    public static String getJsString(SearchWebViewActivity act) {
        return act.mJsString;
    }

    public static Context getAppContext(SearchWebViewActivity act) {
        return act.mAppContext;
    }

    public static void finishWithTracking(SearchWebViewActivity act) {
        act.finishWithTracking();
    }

    public static void startGuideTimer(SearchWebViewActivity act, long delay) {
        act.startGuideTimer(delay);
    }

    public static boolean isShowGuide(SearchWebViewActivity act) {
        return act.mIsShowGuide;
    }

}
