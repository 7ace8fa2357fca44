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
        // Shows the voice play notification of the callback's book and page with the loaded cover.
        callback.readerCallback.showVoiceNotification(callback.bookInfo, callback.index, bitmap);
    }
}
