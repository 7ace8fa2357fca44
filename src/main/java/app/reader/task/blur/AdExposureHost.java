package app.reader.task.blur;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

/**
 * Shows the blurred bitmap of a BlurTask on its view, on the UI thread, and caches it under the
 * task's radius.
 */
public class AdExposureHost implements Runnable {
    public final BlurTask task;
    public final Bitmap bitmap;

    public AdExposureHost(BlurTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        BlurSimpleDraweeView.showTransitionDrawable(task.view, new BitmapDrawable(task.view.getResources(), bitmap));
        if (bitmap != null) {
            BlurSimpleDraweeView.bitmapCache.put(task.radius, bitmap);
        }
    }
}
