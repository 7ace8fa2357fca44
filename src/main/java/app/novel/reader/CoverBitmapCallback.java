/*
 * Handles the result of a cover image load. On success with a bitmap that is not recycled, it
 * makes a mutable copy and posts that copy, together with this callback, as a BitmapCallbackTask
 * through CursorCloser. Failures are ignored.
 */
package app.novel.reader;

import android.graphics.Bitmap;

import app.reader.BookInfo;
import app.ad.inner.loader.download.ImageLoadCallback;
import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class CoverBitmapCallback implements ImageLoadCallback {
    public final BookInfo bookInfo;

    public final int index;
    public final NovelCoreReaderManagerCallbackImpl readerCallback;

    public CoverBitmapCallback(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl, BookInfo bookInfo, int index) {
        this.readerCallback = novelCoreReaderManagerCallbackImpl;
        this.bookInfo = bookInfo;
        this.index = index;
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {

                // A bitmap with no config is copied as ARGB_8888. The posted task gets its own
                // bitmap, so it stays usable if the loader later recycles the original.
                Bitmap bitmapFinal = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);

                CursorCloser.post(new BitmapCallbackTask(this, bitmapFinal));
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
