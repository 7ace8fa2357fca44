package com.hz.wzsdk.common.utils.analyze;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hz.wzsdk.common.utils.ImageUtils;

/**
 * Reads a QR code from a picture given by file path or URL, off the main thread; the callback
 * hears the text (or the failure) on the main thread.
 */
public class AnalyzeBitmapUtil {

    private final Handler main = new Handler(Looper.getMainLooper());

    public AnalyzeBitmapUtil(Context context) {
    }

    public void analyzeBitmap(final String pathOrUrl, final AnalyzeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String text = null;
                try {
                    bitmap = pathOrUrl != null && pathOrUrl.startsWith("http")
                            ? ImageUtils.getBitmap(pathOrUrl) : BitmapFactory.decodeFile(pathOrUrl);
                    text = decode(bitmap);
                } catch (Exception ignored) {
                }
                final Bitmap b = bitmap;
                final String t = text;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (t == null) {
                            callback.onAnalyzeFailed();
                        } else {
                            callback.onAnalyzeSuccess(b, t);
                        }
                    }
                });
            }
        }, "qr-analyze").start();
    }

    /**
     * The QR code's text, or null.
     */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result r = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return r.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
