package app.tts.blur;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

/**
 * Shows a blurred bitmap on the view of a BlurBitmapTask through showTransitionDrawable. It then
 * stores that bitmap in the shared bitmapCache, keyed by that task's blurLevel.
 */
public class SetBlurredBitmapTask implements Runnable {
    public final BlurBitmapTask task;
    public final Bitmap bitmap;

    public SetBlurredBitmapTask(BlurBitmapTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        BlurSimpleDraweeView.showTransitionDrawable(task.view,
                new BitmapDrawable(task.view.getResources(), bitmap));
        // A null bitmap is still wrapped and shown, but only a non-null one is cached.
        if (bitmap != null) {
            BlurSimpleDraweeView.bitmapCache.put(task.blurLevel, bitmap);
        }
    }
}
