/*
 * Shrinks a given bitmap to an eighth of each side, blurs it with BlurUtil, and passes the result
 * to CursorCloser.runOnUiThread inside a SetBlurredBitmapTask. The blurLevel is only carried
 * along, so that task can cache the result under it.
 */
package app.tts.blur;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

import app.animation.json.BlurUtil;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class BlurBitmapTask implements Runnable {

    public final BlurSimpleDraweeView view;
    public final Bitmap bitmap;

    public final int blurLevel;

    public BlurBitmapTask(BlurSimpleDraweeView view, Bitmap bitmap, int blurLevel) {
        this.view = view;
        this.bitmap = bitmap;
        this.blurLevel = blurLevel;
    }

    @Override
    public void run() {
        // For example, 100 by 30 becomes 13 by 4. A side of 3 pixels or less rounds to 0, and
        // createScaledBitmap rejects that with an exception.
        int bitmapWidth = (int)Math.round(bitmap.getWidth() * 0.125);
        int bitmapHeight = (int)Math.round(bitmap.getHeight() * 0.125);
        Bitmap bitmapToBlur = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);
        Bitmap blurredBitmap = BlurUtil.blur(bitmapToBlur, 50, true);
        CursorCloser.runOnUiThread(new SetBlurredBitmapTask(this, blurredBitmap));
    }
}
