/*
 * Handles an image load for the view. A failure, or a null or recycled bitmap, restores the view's
 * default drawable. Otherwise a mutable copy of the bitmap goes to blurBitmapFor together with
 * blurLevel.
 */
package app.tts.blur;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

import app.ad.inner.loader.download.ImageLoadCallback;

public class BlurResultCallback implements ImageLoadCallback {
    public final BlurSimpleDraweeView view;
    public final int blurLevel;

    public BlurResultCallback(BlurSimpleDraweeView view, int blurLevel) {
        this.view = view;
        this.blurLevel = blurLevel;
    }

    @Override
    public void onFailure() {
        BlurSimpleDraweeView.restoreDefaultDrawable(view);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            BlurSimpleDraweeView.restoreDefaultDrawable(view);
        } else {
            try {
                Bitmap config;
                // getConfig can return null for bitmaps whose format has no public config, so
                // ARGB_8888 is used as the fallback.
                Config config2 = bitmap.getConfig() == null ? Config.ARGB_8888 : bitmap.getConfig();
                // Bitmap.copy makes a new bitmap, so the blur works apart from the one the loader
                // handed over.
                config = bitmap.copy(config2, true);
                BlurSimpleDraweeView.blurBitmapFor(view, blurLevel, config);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
    }
}
