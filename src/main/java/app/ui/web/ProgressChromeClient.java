/*
 * Extends WebView's chrome client to mirror page load progress into an optional ProgressBar and to
 * answer file-chooser requests with an image picker. The picker is started from the context, which
 * must be an Activity because it is cast to one.
 */
package app.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.common.task.AppUtils2;

public class ProgressChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;
    public final Context context;

    public ProgressChromeClient(Context context, ProgressBar pb) {
        this.context = context;
        this.progressBar = pb;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar is visible while progress is below 100 and hidden with GONE at 100: for
            // example, 40 shows it and 100 removes it from the layout.
            if (newProgress < 100) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
            } else {
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view,
                                     ValueCallback<Uri[]> uploadMsg, FileChooserParams FileChooserParams) {
        // The callback is kept in the static AppUtils2.uploadMessage so that the Activity's result
        // handling for this request code can deliver the picked Uri. Returning true tells WebView
        // that the chooser is handled and the callback will be invoked later.
        AppUtils2.uploadMessage = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        ((Activity) context).startActivityForResult(i, 180929);
        return true;
    }

}
