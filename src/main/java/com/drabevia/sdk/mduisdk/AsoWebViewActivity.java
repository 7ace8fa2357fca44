package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.model.TaskInfo2;
import com.drabevia.sdk.mduisdk.outsidetask.OutsideTaskFragment;

/**
 * The easy-earn SDK's web page: the address in "url", its title in "title"; or, given an outside
 * task ("OutsideLinkInfo", a TaskInfo2, as the task list opens it), that task's page
 * (OutsideTaskFragment), left when the task page finishes.
 */
public class AsoWebViewActivity extends FragmentActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_OUTSIDE_TASK = "OutsideLinkInfo";

    private static final String STATE_CONTAINER_ID = "containerId";

    private int containerId = View.NO_ID;

    public WebView webView;
    private OutsideTaskFragment outsideTask;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, AsoWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        TaskInfo2 taskInfo = (TaskInfo2) getIntent().getSerializableExtra(EXTRA_OUTSIDE_TASK);
        if (taskInfo != null) {
            FrameLayout container = new FrameLayout(this);
            if (savedInstanceState != null) {
                containerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
            }
            if (containerId == View.NO_ID) {
                containerId = View.generateViewId();
            }
            container.setId(containerId);
            setContentView(container);
            boolean restored = getSupportFragmentManager().findFragmentById(containerId) instanceof OutsideTaskFragment;
            outsideTask = restored ? (OutsideTaskFragment) getSupportFragmentManager().findFragmentById(containerId)
                    : OutsideTaskFragment.newInstance(taskInfo, false);
            outsideTask.setFinishListener(new OutsideTaskFragment.OutsideTaskFinishListener() {
                @Override
                public void onPageLoaded(String url) {
                }

                @Override
                public void onFinish() {
                    finish();
                }
            });
            if (!restored) {
                getSupportFragmentManager().beginTransaction().add(container.getId(), outsideTask).commit();
            }
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    @Override
    public void onBackPressed() {
        if (outsideTask != null) {
            outsideTask.handleBackPressed();
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
