package com.talbenia.kankanzhuan.mvp.ui.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;

/**
 * The 提现 page of the news-reward server, for the logged-in account.
 */
public class WithdrawActivity extends Activity {

    public WebView webView;

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(Uri.parse(HttpClient.getBaseUrl() + "/h5/withdraw").buildUpon()
                .appendQueryParameter("userId", KanNewsSDK.getUserId())
                .appendQueryParameter("token", KanNewsSDK.getInstance().getToken())
                .build().toString());
    }
}
