package com.hz.wzsdk.common.utils.analyze;

import android.graphics.Bitmap;

/**
 * The result of reading a QR code from a picture.
 */
public interface AnalyzeCallback {
    void onAnalyzeSuccess(Bitmap bitmap, String result);

    void onAnalyzeFailed();
}
