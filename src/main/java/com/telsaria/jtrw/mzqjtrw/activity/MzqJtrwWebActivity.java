package com.telsaria.jtrw.mzqjtrw.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnenix.support.AppUtils2;
import com.alnenix.support.InitListener;
import com.alnenix.support.PermissionManager;
import com.alnenix.support.SdkInitializer;
import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.manager.MzqTaskManager;
import com.telsaria.jtrw.manager.X5WebViewHelper;

import android.webkit.ValueCallback;

import app.sdk.core.prefs.SdkPreferences;

/**
 * The task SDK's web page. With a "url" extra it shows that page; otherwise it registers the user
 * with the task server (SdkInitializer) and shows the page the server named for the "taskType"
 * extra: receiving tasks (1) or releasing them (2), the user's own list with "isMyTask". The page
 * talks to the app through ImageSaveController ("actionlistner").
 */
public class MzqJtrwWebActivity extends Activity implements InitListener {

    public static final String INIT_FLAG = "openTask";

    public IWebView webView;
    public int taskType;
    public boolean isMyTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        taskType = intent.getIntExtra("taskType", MzqTaskManager.TASK_TYPE_RECEIVE);
        isMyTask = intent.getBooleanExtra("isMyTask", false);

        webView = X5WebViewHelper.createWebView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(webView.getWebView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        webView.initView(this);
        webView.setWebViewClient(new ClientCallback() {
            @Override
            public void onPageStarted(String url) {
                webView.onPageStarted(url);
            }

            @Override
            public void onPageFinished(String url) {
                webView.onPageFinished(url);
            }

            @Override
            public void onReceivedError(String description, int errorCode, String failUrl) {
            }

            @Override
            public void onReceivedHttpError(String failUrl, String reasonPhrase, int statusCode) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                webView.shouldOverrideUrlLoading(url);
                return openOutside(url);
            }
        });
        webView.setWebChromeClient(this, new ChromeClientCallback() {
            @Override
            public void onProgressChanged(int newProgress) {
            }

            @Override
            public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, Intent chooserIntent) {
                return true;
            }
        });

        String url = intent.getStringExtra("url");
        if (AppUtils2.isValidValue(url)) {
            load(url);
        } else {
            new SdkInitializer(this).init(this, INIT_FLAG, taskType);
        }
    }

    /** Web pages stay in the view; other schemes (apps, markets) are handed to the system. */
    private boolean openOutside(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(view);
        } catch (Exception e) {
            AppUtils2.showMessage(this, "未安装对应应用");
        }
        return true;
    }

    /** The page the server named for this screen. */
    public String pageUrl() {
        SdkPreferences prefs = SdkPreferences.getInstance();
        if (taskType == MzqTaskManager.TASK_TYPE_RELEASE) {
            return isMyTask ? prefs.getMyOrderUrl(this) : prefs.getPublicTaskUrl(this);
        }
        return isMyTask ? prefs.getMyMissionUrl(this) : prefs.getDoTaskUrl(this);
    }

    private void load(String url) {
        webView.lowCreate(url);
        webView.loadUrl(url);
    }

    @Override
    public void onInitSuccess(final String initFlag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                String url = pageUrl();
                if (!AppUtils2.isValidValue(url)) {
                    AppUtils2.showMessage(MzqJtrwWebActivity.this, "任务地址为空");
                    finish();
                    return;
                }
                load(url);
            }
        });
    }

    @Override
    public void onInitError(int errorCode, String errorNo, final String errorMsg) {
        failInit(errorNo);
    }

    @Override
    public void onInitFail(Exception e, String initFlag) {
        failInit(initFlag);
    }

    private void failInit(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils2.showMessage(MzqJtrwWebActivity.this, AppUtils2.isValidValue(message) ? message : "初始化失败");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.lowOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.lowOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView.lowOnStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.onBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.unBindService();
        View view = webView.getWebView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        webView.destroyWebView();
        super.onDestroy();
    }
}
