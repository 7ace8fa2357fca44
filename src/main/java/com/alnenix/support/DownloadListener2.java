package com.alnenix.support;

import java.io.File;

/**
 * Outcome of an APK download.
 */
public interface DownloadListener2 {

    void onSuccess(String filePath, File file);

    void onFailure(String errorMsg);
}
