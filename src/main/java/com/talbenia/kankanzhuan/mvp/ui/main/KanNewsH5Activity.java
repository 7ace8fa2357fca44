package com.talbenia.kankanzhuan.mvp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.KanNewsStartListener;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;

import app.core.sdk.util.toast.ToastUtil;

/**
 * The news-reward page: logs the account in through KanNewsSDK, then shows the channel's H5
 * link with the account appended. While the page is in front, each second is added to
 * KanNewsSDK.sdkTrackTime, the stay time that KanNewsSDK reports.
 */
public class KanNewsH5Activity extends Activity {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_APP_KEY = "appKey";
    public static final String EXTRA_URL = "extraUrl";
    public static final String EXTRA_FULL_SCREEN = "fullScreen";
    public static final String EXTRA_EMPTY_TIPS = "emptyTips";

    /** The listener of the last start call; told once whether the page could be shown. */
    private static KanNewsStartListener startListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            KanNewsSDK.sdkTrackTime++;
            handler.postDelayed(this, 1000);
        }
    };

    public WebView webView;

    public static boolean start(Context context, String userId, String appKey, String extraUrl, boolean fullScreen, boolean emptyTips) {
        Intent intent = new Intent(context, KanNewsH5Activity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        intent.putExtra(EXTRA_URL, extraUrl);
        intent.putExtra(EXTRA_FULL_SCREEN, fullScreen);
        intent.putExtra(EXTRA_EMPTY_TIPS, emptyTips);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static void start(Context context, String userId, String appKey, String extraUrl, boolean fullScreen, boolean emptyTips, KanNewsStartListener listener) {
        startListener = listener;
        start(context, userId, appKey, extraUrl, fullScreen, emptyTips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        String extra = intent.getStringExtra(EXTRA_URL);
        // The extra is a page of its own when it is a link; otherwise it is the page's title.
        if (!TextUtils.isEmpty(extra) && !extra.startsWith("http")) {
            setTitle(extra);
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        final String userId = intent.getStringExtra(EXTRA_USER_ID);
        KanNewsSDK.getInstance().login(intent.getStringExtra(EXTRA_APP_KEY), userId, new LoginCallListener() {
            @Override
            public void onSuccess() {
                if (isFinishing()) {
                    return;
                }
                String link = !TextUtils.isEmpty(extra) && extra.startsWith("http") ? extra : KanNewsSDK.mainH5Link;
                if (TextUtils.isEmpty(link)) {
                    onFailed(-103, "页面地址为空");
                    return;
                }
                webView.loadUrl(buildPageUrl(link, userId, KanNewsSDK.getInstance().getToken()));
                if (startListener != null) {
                    startListener.onSuccess();
                    startListener = null;
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.showToast(msg);
                if (startListener != null) {
                    startListener.onFailed(code, msg);
                    startListener = null;
                }
                finish();
            }
        });
    }

    /**
     * The channel link with the account: "http://h/p" gives "http://h/p?userId=u&token=t".
     */
    public static String buildPageUrl(String link, String userId, String token) {
        return Uri.parse(link).buildUpon()
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("token", token)
                .build().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(ticker);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(ticker);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
