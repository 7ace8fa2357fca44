/*
 * Handles X5 WebView download requests by handing the download URL to an outside app that can view
 * it, instead of downloading inside the app.
 */
package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

public class MzqX5DownloadListener implements DownloadListener {
    private Context appContext = null;

    public MzqX5DownloadListener(Context context) {
        appContext = context;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        if (appContext == null) {
            return;
        }
        // Any failure to start the activity, such as no app able to view the URI, is swallowed, so
        // that download is dropped without notice.
        try {
            Uri uri = Uri.parse(s);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            appContext.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
