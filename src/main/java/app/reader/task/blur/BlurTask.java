/*
 * Runnable that shrinks a source bitmap, blurs the small copy and hands the result with this task
 * to CursorCloser.runOnUiThread.
 */
package app.reader.task.blur;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.animation.json.BlurUtil;

public class BlurTask implements Runnable {

    public final BlurSimpleDraweeView view;
    public final Bitmap source;
    public final int radius;

    public BlurTask(BlurSimpleDraweeView view, Bitmap bitmap, int radius) {
        this.view = view;
        this.source = bitmap;
        this.radius = radius;
    }

    @Override
    public void run() {
        // Blur a copy scaled down to one eighth of the source size.
        int scaledWidth = (int) Math.round(source.getWidth() * 0.125);
        // Example: a 1080x1920 source becomes 135x240 after rounding.
        int scaledHeight = (int) Math.round(source.getHeight() * 0.125);
        // Filtering is off (false) for this downscale.
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false);
        // The blur radius is fixed at 50 here, independent of the radius field.
        Bitmap blurred = BlurUtil.blur(scaled, 50, true);
        // The blurred bitmap travels wrapped in an AdExposureHost together with this task.
        CursorCloser.runOnUiThread(new AdExposureHost(this, blurred));
    }
}
