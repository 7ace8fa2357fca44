/*
 * Receives the outcome of an initialization: version strings and a zip cache directory on success,
 * or an error message.
 */
package com.telsaria.jtrw.tbsadapter.callback;

import android.content.Context;

public interface InitCallback {
    void onSuccess(Context applicationContext, String x5CoreVersion, String getQQBrowserVersion, String getTbsVersion,String tbsZipCacheDir);
    void onFailed(String errorMsg);
}
