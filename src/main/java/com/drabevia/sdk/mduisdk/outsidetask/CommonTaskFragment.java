/*
 * Shows a task web page in an X5 WebView inside a fragment, with an optional overlay fragment for
 * outside tasks stacked on top. onCreateView binds the views, loads a URL chosen by the "pageType"
 * argument, installs the web clients and registers the JS bridge. The WebViewClient sends "mdtec"
 * scheme links and other non-http links to native handlers. onResume pushes refresh and monitor
 * messages into the page through callH5Action, and handleBack chooses between the overlay, web
 * history and leaving, reporting the outcome through the AdDispatcher callback. onDestroy tears
 * down the WebView and Handler that onCreateView created.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.drabevia.sdk.mduisdk.AdDispatcher;
import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.AppInfo;
import com.drabevia.sdk.mduisdk.AppSession;
import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.PrefKeys;
import com.drabevia.sdk.mduisdk.PrefsStore;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.ToastPosition;
import com.drabevia.sdk.mduisdk.anim.CpaWebModel;
import com.drabevia.sdk.mduisdk.anim.X5Loader;
import com.drabevia.sdk.mduisdk.api.AdUrlBuilder;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.model.TaskInfo2;
import com.drabevia.sdk.mduisdk.task.JsBridge;
import com.drabevia.sdk.mduisdk.util.AdApiClient;
import com.drabevia.sdk.mduisdk.util.AppConfigStore;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.FileLogger;
import com.drabevia.sdk.mduisdk.util.ScreenUtils2;
import com.drabevia.sdk.mduisdk.util.WeChatShare;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class CommonTaskFragment extends BaseFragment2 {
    /**
     * Created in initComponents; the WebViewClient passes it the mdtec and other non-http links
     * (ASO pages, CPA tasks, intent URLs, quick-app jumps).
     */
    public CpaWebModel actionHandler;
    private Context appContext;
    private Activity activity;
    private View rootView;
    private WebView webView;
    /**
     * Set by buildPageUrl and sent with every web error report as the originating page; it stays
     * null if no network was found at creation, since nothing is loaded then.
     */
    private String currentUrl;
    private ProgressBar progressBar;
    private String listPageUrl;
    private TitleBar titleBar;
    /**
     * Copied from the "isNewsTask" argument; when true, initComponents opens the overlay at once
     * with an empty TaskInfo2.
     */
    private boolean isNewsTask;
    /**
     * Non-null only while the overlay is attached; every path that removes the overlay also sets
     * this back to null.
     */
    private OutsideTaskFragment loadingFragment;
    private JsBridge jsInterface;
    /**
     * Created in initComponents; it holds the delayed resume work, and onDestroy clears its queue.
     */
    private Handler handler;
    private AdDispatcher callback;

    /**
     * Called by the host for the back key and by mdtec "onBackHome" links. With an overlay
     * mid-task, only onCancel is reported and the overlay stays. With an idle overlay, it is
     * removed first. Without an overlay, web history is stepped back if possible. In every case
     * except the last, onCancel is reported; onFinish is reported only when there is neither an
     * overlay nor web history.
     */
    public void handleBack() {
        if (this.loadingFragment != null) {
            if (this.loadingFragment.isDoingTask()) {
                if (this.callback != null) {
                    this.callback.onCancel();
                }
            } else {
                this.getActivity().getSupportFragmentManager().beginTransaction().remove(this.loadingFragment).commit();
                this.loadingFragment = null;
                if (this.callback != null) {
                    this.callback.onCancel();
                }
            }
        } else if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            if (this.callback != null) {
                this.callback.onCancel();
            }
        }else{
            if (this.callback != null) {
                this.callback.onFinish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mdtec_fragment_kkz, container, false);
        int pageType = this.getArguments().getInt("pageType");
        isNewsTask= this.getArguments().getBoolean("isNewsTask");
        // Kept as the application context for the X5 check, network check and error reports.
        appContext = this.getActivity().getApplicationContext();
        activity = this.getActivity();
        Intent intent = activity.getIntent();
        try {
            // bindViews must run first: it assigns webView, which the web clients and JS bridge
            // use. initComponents creates the Handler that onResume and onDestroy need. An
            // exception at any step is only logged, so later steps are skipped.
            bindViews(rootView);
            initComponents();
            initWebClients();

            initJsInterface();
            // Page scripts reach the bridge as the global JavaScript object "midong".
            webView.addJavascriptInterface(jsInterface, "midong");

            // When X5 is enabled but getTbsVersion reports 0, one reload is started; the static
            // PrefsStore flag stops later fragment instances from starting it again.
            if (AppConfig.x5Enabled && QbSdk.getTbsVersion(appContext) == 0) {
                if (!PrefsStore.x5ReloadStarted) {
                    PrefsStore.x5ReloadStarted = true;
                    X5Loader.reloadX5(appContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CommonTaskFragment", "onCreate Exception : " + e.getMessage());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLogger.logError("CommonTaskFragment", "onDestroy()");
        try {
            // 打开的页面计数减一，归零时重置状态
            ToastPosition.openPageCount--;
            if (ToastPosition.openPageCount <= 0) {
                ToastPosition.openPageCount = 0;
                ToastPosition.isOpen = false;
            }
            // The WebView is detached from its parent before it is destroyed. If webView is null
            // because creation failed, the exception is swallowed and the Handler is not cleared.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            // Drops the pending two-second resume runnable so it cannot run after webView has been
            // set to null.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            callH5Action(webView, "refreshPage()");
            AppInfo appInfo = AppSession.getCurrent();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getMessage())) {
                String message = escapeJsString(appInfo.getMsgText());
                callH5Action(webView, "receiveCpaMonitorMsg('" + message + "')");
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppInfo appInfo1 = AppSession.getCurrent();
                    // appInfo is the snapshot taken at resume and appInfo1 is a fresh read. If the
                    // fresh session is active, its status is copied onto the snapshot and the
                    // session is replaced with a blank AppInfo.
                    if (appInfo1 != null && appInfo1.isActive()) {
                        if (appInfo != null) appInfo.setStatus(appInfo1.getStatus());
                        AppSession.setCurrent(appContext, new AppInfo());
                    }
                    if (appInfo != null && !TextUtils.isEmpty(appInfo.getMessage())) {
                        String message = escapeJsString(appInfo.getMsgText());
                        callH5Action(webView, "receiveCpaMonitorMsg('" + message + "')");
                    }
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003c"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // 初始化组件
    private void initComponents() {
        actionHandler = new CpaWebModel(activity);
        handler = new Handler();
        // An empty TaskInfo2 with show=true opens the overlay during onCreateView, before any user
        // action.
        if(isNewsTask){
            TaskInfo2 taskInfo = new TaskInfo2();
            showTaskPage(taskInfo,true);
        }
    }

    /**
     * Builds the bridge only once. It receives webView and titleBar, so it has to run after
     * bindViews. The listener removes the overlay and refreshes the page through onResume when an
     * outside task closes. It opens AsoWebViewActivity with the task's URL and title, the full
     * TaskInfo2 and the isFromFragment flag when an outside task opens.
     */
    private void initJsInterface(){
        if(jsInterface==null) {
            jsInterface = new JsBridge(activity, webView, titleBar, new JsBridge.TaskPageListener() {
                @Override
                public void onNewsPageClose() {

                }

                @Override
                public void onOutsideTaskClose() {
                    if (loadingFragment != null) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(loadingFragment).commit();
                        loadingFragment = null;
                        onResume();
                    }
                }

                @Override
                public void onOutsideTaskOpen(TaskInfo2 taskInfo) {
                    Intent intent = new Intent(activity, AsoWebViewActivity.class);
                    intent.putExtra("isFromFragment",true);
                    intent.putExtra(AsoWebViewActivity.EXTRA_URL, taskInfo.url);
                    intent.putExtra(AsoWebViewActivity.EXTRA_TITLE, taskInfo.title);
                    intent.putExtra("OutsideLinkInfo", taskInfo);
                    activity.startActivity(intent);
                }
            });
        }
    }

    private void initWebClients() {
        // Each error callback logs the failure and reports it with currentUrl, so the report names
        // the task page even when a subresource failed.
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                FileLogger.logError("CommonTaskFragment", "onReceivedError errorCode:" + errorCode + "   s: " + description + "    s1:" + failingUrl);
                AdApiClient.reportWebError(appContext, currentUrl,"CommonTaskFragment", failingUrl, errorCode + "", description);
            }

            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                FileLogger.logError("CommonTaskFragment", "onReceivedHttpError webResourceRequest: " + webResourceRequest.getUrl() + "    webResourceResponse:" + webResourceResponse.getReasonPhrase());
                AdApiClient.reportWebError(appContext, currentUrl,"CommonTaskFragment", webView.getUrl(), webResourceResponse.getStatusCode() + "", webResourceResponse.getReasonPhrase());
            }

            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                FileLogger.logError("CommonTaskFragment", "onReceivedHttpError sslError: " + sslError.getPrimaryError());
                AdApiClient.reportWebError(appContext, currentUrl,"CommonTaskFragment", webView.getUrl(), sslError.getPrimaryError() + "", sslError.toString());
            }

            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // The request-based overload forwards to the String overload, so both WebView API
                // paths share one routing.
                return this.shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
            }

            // Any mdtec URL returns true even if no branch matches, so the WebView never loads it
            // itself. The branches use substring checks on the whole URL, so their order decides
            // which action wins when several keywords appear.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FileLogger.logError("CommonTaskFragment", "shouldOverrideUrlLoading url:" + url);
                Uri uri = Uri.parse(url);
                try{
                    // For a URL with no scheme, getScheme() is null; the exception that follows is
                    // caught below and the URL falls through to handleNonHttpUrl.
                    if (uri.getScheme().equals("mdtec")) {
                        if ("newDetailPageClose".equals( uri.getHost())) {
                            // The list page from the query is loaded and the history is cleared,
                            // so back does not return to the detail page.
                            listPageUrl = uri.getQueryParameter("listPageUrl");
                            webView.loadUrl(listPageUrl);
                            webView.clearHistory();
                        } else if (url.contains("jumpNewPage")) {
                            actionHandler.openAsoPage(url, uri);
                        } else if (url.contains("onBackHome")) {
                            handleBack();
                        } else if (url.contains("openMiniProgram")) {
                            WeChatShare.launchMiniProgramFromUrl(url, appContext);
                        } else if ("capItemClick".equals(uri.getHost())) {//开始任务

                            // On API 21+, if the usage-access settings screen exists and access is
                            // not granted, the user is sent there and the task does not start; a
                            // later tap is needed once access is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (AppUtils2.isUsageAccessSettingsAvailable(activity)) {
                                    if (!AppUtils2.isUsageStatsGranted(activity)) {
                                        // 没有权限，跳转到设置页面
                                        AppUtils2.openUsageAccessSettings(activity);
                                        return true;
                                    }
                                }
                            }

                            actionHandler.openCpa(uri, url, webView);
                        }
                        return true;
                    } else {
                        // QQ mini-program links go to the intent handler, while m.q.qq.com pages
                        // load inside this WebView.
                        if (url.contains("mqqapi://microapp/open?")) {
                            actionHandler.openIntentUrl(url);
                            return true;
                        } else if (url.contains("m.q.qq.com")) {
                            webView.loadUrl(url);
                            return true;
                        }
                        // Other URLs not starting with "http" are handed to openQuickappJump. On
                        // the normal path, handleNonHttpUrl therefore sees only http(s) URLs and
                        // returns false, which lets the WebView load them.
                        if (!url.startsWith("http")) {
                            actionHandler.openQuickappJump(url, webView);
                            return true;
                        }
                    }
                    return handleNonHttpUrl(view, url);
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("CommonTaskFragment" , "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
                    return handleNonHttpUrl(view, url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // The bar is shown and updated below 100 and hidden at 100.
            public void onProgressChanged(WebView view, int progress) {
                FileLogger.logInfo("CommonTaskFragment", "newProgress:" + progress);
                if (progressBar != null) {
                    if (progress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            //webview运行时弹出选择文件对话框
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true claims the request; the chosen files must later be delivered
                // through uploadCallbackArray by chooseImage's result handling.
                uploadCallbackArray = filePathCallback;
                chooseImage();
                return true;
            }

            // Older WebView path for file selection; it stores a single-Uri callback instead of an
            // array.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadCallback = valueCallback;
                openImageChooser();
            }
        });
    }

    /**
     * Any URL not starting with "http" is opened outside the WebView through the view's context,
     * and true is returned to block the load. Otherwise false is returned so the WebView loads the
     * URL.
     */
    public boolean handleNonHttpUrl(WebView webView, String url) {
        if (!url.startsWith("http")) {
            AppUtils2.openUrl(webView.getView().getContext(), url);
            return true;
        }
        return false;
    }

    /**
     * Attaches the overlay into R.id.fragment3 unless it is already added. When the overlay
     * finishes, it is removed and onResume refreshes the page. Exceptions are ignored, so
     * loadingFragment may be set even if the transaction failed.
     */
    private void showTaskPage(TaskInfo2 info, boolean show) {
        try {
            loadingFragment = OutsideTaskFragment.newInstance(info, show);
            loadingFragment.setFinishListener(new OutsideTaskFragment.OutsideTaskFinishListener() {
                @Override
                public void onFinish() {// 外部链接任务结束
                    getActivity().getSupportFragmentManager().beginTransaction().remove(loadingFragment).commit();
                    loadingFragment = null;
                    onResume();
                }
                @Override
                public void onPageLoaded(String url) { // 页面加载结束
                    callH5Action(webView, "onPageLoadFinish('" + URLEncoder.encode(url) + "')");
                }
            });
            if (!loadingFragment.isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment3, loadingFragment)
                        .commit();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Starts from the signed config URL for pageType plus "&isFragment=1". Type 11 switches to the
     * news URL, 14 to the signed pref URL, and 12 to the config URL for type 1. For type 12 the
     * flag is added only when the stored CID is not "419". The result is also stored in currentUrl
     * for error reports.
     */
    public String buildPageUrl(){
        int pageType = this.getArguments().getInt("pageType");
        String url = AdUrlBuilder.buildSignedConfigUrl(activity, pageType) + "&isFragment=1";
        FileLogger.logError("CommonTaskFragment", " url:" + url);
        if (pageType == 11) {
            url = AdUrlBuilder.getNewsUrl(appContext) + "&isFragment=1";
        }else if(pageType == 12){
            url = AdUrlBuilder.buildSignedConfigUrl(activity, 1);
            if(!"419".equals(AppConfigStore.getInstance(getContext()).getString(PrefKeys.CID_KEY))){
                url = url + "&isFragment=1";
            }
        } else if (pageType == 14) {
            url = AdUrlBuilder.getSignedPrefUrl(activity) + "&isFragment=1";
        }
        currentUrl = url;
        return url;
    }

    /** Told what the back key did: stayed in the page, or left it. */
    public void setCallback(AdDispatcher callback) {
        this.callback = callback;
    }

    /**
     * onCreateView and buildPageUrl read both values back from these arguments; autoOpen is stored
     * under "isNewsTask".
     */
    public static CommonTaskFragment newInstance(int pageType, boolean autoOpen) {
        CommonTaskFragment fragment = new CommonTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        bundle.putBoolean("isNewsTask",autoOpen);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * After configuring the WebView, it loads the page only when a network is available; otherwise
     * it shows a warning, and buildPageUrl never runs.
     */
    private void bindViews(View view){
        webView = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.progressBar1);

        //设置
        setupWebView(webView, progressBar);

        if (!ScreenUtils2.isNetworkAvailable(appContext)) {
           showNetworkWarning();
        } else {
            //加载页面
            webView.loadUrl(buildPageUrl());
        }
    }
}
