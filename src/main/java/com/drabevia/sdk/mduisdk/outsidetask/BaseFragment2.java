package com.drabevia.sdk.mduisdk.outsidetask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drabevia.sdk.mduisdk.util.FileLogger;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the easy-earn SDK's web task pages: sets up their web view, runs the page's JS actions,
 * picks an image for the page's file input and shows short messages.
 */
public class BaseFragment2 extends Fragment {

    static final int REQUEST_CHOOSE_IMAGE = 0x6d64;

    /** The page's file input waiting for a picked image (one file, or several). */
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbackArray;

    void setupWebView(WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Runs a JS action of the page (e.g. "refreshPage()") on the main thread. */
    void callH5Action(final WebView webView, final String action) {
        Activity activity = getActivity();
        if (webView == null || TextUtils.isEmpty(action) || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileLogger.logInfo("BaseFragment2", "callH5Action:" + action);
                webView.evaluateJavascript("javascript:" + action, null);
            }
        });
    }

    void showToast(final String message) {
        final Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void showNetworkWarning() {
        showToast("网络不可用，请检查网络后重试");
    }

    /** The device is not registered with the SDK's server: its task pages are not opened. */
    void showRestrictedPage() {
        showToast("设备未完成注册，暂时无法进行任务");
    }

    /** The page asks for several files: one image is picked. */
    void chooseImage() {
        openImageChooser();
    }

    void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CHOOSE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE_IMAGE) {
            return;
        }
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(picked == null ? null : new Uri[]{picked});
            uploadCallbackArray = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(picked);
            uploadCallback = null;
        }
    }
}
