package com.telsaria.jtrw.impl;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * What the task page hears of its web view's chrome: progress, and file choosers it opened.
 */
public interface ChromeClientCallback {

    void onProgressChanged(int newProgress);

    boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, Intent chooserIntent);

    /** A file chooser of the older web API (one file); a page that takes no files ignores it. */
    default void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    /** A page's alert; true when the callback showed it itself. */
    default boolean onJsAlert(String url, String message) {
        return false;
    }

    /** A page's confirm; true when the callback showed it itself. */
    default boolean onJsConfirm(String url, String message) {
        return false;
    }
}
