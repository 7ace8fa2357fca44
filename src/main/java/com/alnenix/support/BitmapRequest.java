/*
 * Pairs a cache key with a callback that receives a decoded Bitmap, and decodes image bytes in two
 * passes: the first reads only the MIME type, and the second decodes with a smaller pixel format
 * chosen from that type.
 */
package com.alnenix.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapRequest implements Request {
    public BitmapRequest.BitmapCallback callback;
    public String cacheKey;

    public BitmapRequest(String cacheKey, BitmapRequest.BitmapCallback callback) {
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    public Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass allocates no pixels and only fills outMimeType and the sizes, so the type
        // check below is cheap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // JPEG has no alpha, so RGB_565 drops it, while PNG keeps alpha with ARGB_4444; an unknown
        // or other type keeps the default config.
        if (options.outMimeType != null && options.outMimeType.equals("image/jpeg")) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else if (options.outMimeType != null && options.outMimeType.equals("image/png")) {
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public interface BitmapCallback {
        void onDecoded(Bitmap bitmap);
    }
}
