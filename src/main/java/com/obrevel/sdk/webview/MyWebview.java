/*
 * Shows a web page in an activity whose toolbar offers back, close and refresh. Callers build the
 * launching intent with buildIntent. onCreate inflates the layout and configures the WebView and
 * its JavaScript bridges in initViews, then bindIntentData reads the title, hideBackBtn and url
 * extras and loads the page, and onNewIntent repeats this for a reused instance. onResume can
 * reload the url and, when the intent carries a ScreenshotTaskBean, schedules a report task that
 * onStop marks done under the same name.
 */
package com.obrevel.sdk.webview;

import app.common.task.AppUtils2;
import app.sdk.app.web.AdViewRunnable;
import app.ui.web.AppActionBridge;
import app.ui.web.ExternalDownloadListener;
import app.ui.web.ProgressChromeClient;
import app.ui.web.UrlLoadingClient;
import app.ui.web.UserIdBridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import app2.sdk.core.task.Task;
import app.sdk.support.tag.BaseActivity2;

/**
 * 普通网页
 */
public class MyWebview extends BaseActivity2 implements View.OnClickListener {

    /**
     * When true, each onResume reloads the url from the intent after a delay; onNewIntent resets
     * it to false.
     */
    @Keep
    public boolean WEBVIEWREFRESH;

    public ImageView backButton;
    public TextView headTitle;
    public ImageView finishButton;

    public ImageView refreshButton;
    public View contentView;
    public WebView webView;
    public ProgressBar progressBar;

    public String title;
    public String currentUrl;
    public View headLayout;

    public ScreenshotTaskBean screenshotTask;

    /**
     * Short form that leaves title and summary as null extras.
     */
    public static Intent buildIntent(Context context, String mUrl, String type) {
        return buildIntent(context, null, mUrl, type, null);
    }

    /**
     * The extra keys "title", "url", "type" and "summary" must match the keys read in
     * bindIntentData and getUrlExtra.
     */
    public static Intent buildIntent(Context context, String title, String mUrl, String type, String summary) {
        Intent intent = new Intent(context, MyWebview.class);
        intent.putExtra("title", title);
        intent.putExtra("url", mUrl);
        intent.putExtra("type", type);
        intent.putExtra("summary", summary);
        return intent;
    }

    public String getUrlExtra() {
        return getIntent().getStringExtra("url");
    }

    /**
     * Records the url in currentUrl; when the extra is missing nothing loads, so the page keeps
     * what it showed.
     */
    public void loadUrl() {
        currentUrl = getUrlExtra();
        if (currentUrl != null) {
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With hideBackBtn set, the back key returns here without calling super, so onBackPressed
        // never runs from the key.
        boolean hideBackBtn = getIntent().getBooleanExtra("hideBackBtn", false);
        if (hideBackBtn && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // result of the file chooser opened by the web page
        if (requestCode == 180929) {
            // A cancelled chooser or missing data gives null, which is still delivered so the
            // page's pending request is answered; the callback is then cleared so it is used only
            // once.
            Uri result = resultIntent == null || resultCode != Activity.RESULT_OK ? null : resultIntent.getData();

            if (AppUtils2.uploadMessage != null) {
                AppUtils2.uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
                AppUtils2.uploadMessage = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first and closes the activity only when no history
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_finish) {
            finish();

        } else if (i == R.id.maintab_activity_head_left_btn) {
            onBackPressed();

        } else if (i == R.id.btn_refresh) {
            webView.reload();
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarColor(this, R.color.pure_white);
        AppUtils2.setLightStatusBar(this, true);
        contentView = View.inflate(this, R.layout.obrevel_mywebview, null);
        setContentView(contentView);
        // initViews must run before bindIntentData, which writes to headTitle, the buttons and
        // webView.
        initViews();
        headLayout = findViewById(R.id.head_lay);
        headLayout.setPadding(0, AppUtils2.getStatusBarHeight(), 0, 0);
        bindIntentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached before destroy; removeAllViews also removes any sibling views in
        // that parent.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // Replacing the stored intent makes getIntent and bindIntentData see the new extras
        // instead of the launch ones.
        setIntent(paramIntent);
        WEBVIEWREFRESH = false;
        bindIntentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.WEBVIEWREFRESH) {
            ((AppEnvironment) SdkUtils.app).getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUrl();
                }
            }, 1500L);
        }

        loadScreenshotTask();

        // screenshotTask is re-read on every resume, so a report task is scheduled on each resume
        // while the extra is present.
        if (screenshotTask != null) {
            // The name "ScreenshotTaskBean" must match the one passed to markTaskDone in onStop.
            SdkUtils.scheduleTask(new Task("ScreenshotTaskBean", 30L, new Runnable() {
                @Override
                public void run() {
                    ScreenshotTaskBean task = MyWebview.this.screenshotTask;
                    String taskId = task.task_id;
                    String packageName = task.app_name;
                    SdkUtils.executeReport(taskId, "screenshot_task", "3");
                }
            }));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SdkUtils.markTaskDone("ScreenshotTaskBean");
    }

    public void loadScreenshotTask() {
        try {
            // Any failure, such as absent extras or a value of another type, is swallowed and
            // leaves screenshotTask at its previous value, which is null on a fresh instance.
            screenshotTask = (ScreenshotTaskBean) getIntent().getExtras().getSerializable("ScreenshotTaskBean");
        } catch (Exception e) {
        }
    }

    public void bindIntentData() {
        title = getIntent().getStringExtra("title");
        // An empty or missing title leaves the header text as it was.
        if (!AppUtils2.isNullOrEmpty(title)) {
            headTitle.setText(title);
        }

        String type = getIntent().getStringExtra("type");
        boolean hideBackBtn = getIntent().getBooleanExtra("hideBackBtn", false);
        // Both visibility states are set explicitly because a reused instance may receive an
        // intent with a different flag.
        if (hideBackBtn) {
            backButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.GONE);

        } else {
            backButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
        }

        String summary = getIntent().getStringExtra("summary");
        loadUrl();
    }

    public void initViews() {
        refreshButton = (ImageView) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);

        headTitle = (TextView) findViewById(R.id.maintab_activity_head_middle);
        finishButton = (ImageView) findViewById(R.id.btn_finish);

        backButton = (ImageView) findViewById(R.id.maintab_activity_head_left_btn);
        backButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        webView.setDownloadListener(new ExternalDownloadListener(this));
        webView.setWebChromeClient(new ProgressChromeClient(this, progressBar));
        webView.setWebViewClient(new UrlLoadingClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows third-party cookies for this WebView on versions where the call exists.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // A failure while applying settings is logged, and the bridges below are still registered.
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            SdkUtils.logException(e);
        }
        // Page scripts reach these objects by the names "getUserId", "setBalance" and "android".
        webView.addJavascriptInterface(new UserIdBridge(), "getUserId");
        webView.addJavascriptInterface(new AdViewRunnable(this), "setBalance");
        webView.addJavascriptInterface(new AppActionBridge(this), "android");
    }

    
}
