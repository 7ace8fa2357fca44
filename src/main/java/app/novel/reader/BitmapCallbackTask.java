package app.novel.reader;

import android.graphics.Bitmap;

public class BitmapCallbackTask implements Runnable {
    public final CoverBitmapCallback callback;
    public final Bitmap bitmap;

    public BitmapCallbackTask(CoverBitmapCallback coverBitmapCallback, Bitmap bitmap) {
        this.callback = coverBitmapCallback;

        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Sends the callback's stored cover bitmap and path along with the bitmap this task was
        // given.
        callback.readerCallback.onCoverLoaded(callback.coverBitmap, callback.coverPath, bitmap);
    }
}
