/*
 * Bitmap callback that blurs a delivered bitmap into a BlurSimpleDraweeView at the stored radius,
 * restoring the view's default drawable on cancel or when no usable bitmap arrives.
 */
package app.reader.task.blur;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

import common.runtime.base.media.image.BitmapCallback;

public class BlurCallback implements BitmapCallback {

    public final BlurSimpleDraweeView view;
    public final int radius;

    public BlurCallback(BlurSimpleDraweeView view, int radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public void onCancel() {
        BlurSimpleDraweeView.restoreDefaultDrawable(view);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null or recycled bitmap cannot be copied, so the default drawable is restored instead.
        if (bitmap == null || bitmap.isRecycled()) {
            BlurSimpleDraweeView.restoreDefaultDrawable(view);
            return;
        }
        try {
            // Work on a mutable copy of the delivered bitmap.
            Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
            // A bitmap with no reported config is copied as ARGB_8888.
            bitmap = bitmap.copy(config, true);
            BlurSimpleDraweeView.blurBitmapFor(view, radius, bitmap);
        } catch (OutOfMemoryError error) {
            // On out-of-memory no blur is applied, so the view keeps what it already shows.
            System.gc();
        }
    }
}
