/*
 * Callback for ImageDownloader2 that shows a downloaded bitmap in a plain ImageView, registering
 * it in AdImageLoader's shared cache and applying the gray filter when the reader was visible at
 * request time.
 */
package app.reader.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.novel.detail.NovelLog;
import app.ad.inner.loader.download.ImageLoadCallback;
import app.ad.inner.widget.novel.reader.CursorCloser;

public final class ImageViewCallback implements ImageLoadCallback {
    public final ImageView imageView;
    public final boolean useColorFilter;

    public ImageViewCallback(ImageView imageView, boolean useColorFilter) {
        this.imageView = imageView;
        this.useColorFilter = useColorFilter;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        try {
            // Unlike the container listener, a recycled bitmap is not filtered out; only a null
            // view or bitmap is skipped.
            if (null != imageView && null != bitmap) {
                Bitmap copyBitmap = Bitmap.createBitmap(bitmap);
                AdImageLoader.loader.attachBitmap(imageView, copyBitmap, true);
                if (useColorFilter) {
                    BitmapDrawable drawable = new BitmapDrawable(copyBitmap);
                    drawable.setColorFilter(app.ad.inner.widget.comment.util.CommentLoader.grayFilter());
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(copyBitmap);
                }
            }
        } catch (OutOfMemoryError e) {
            NovelLog.logError(e.getMessage(), (Throwable) null);
        }
    }

    @Override
    public void onFailure() {
        // A failed download only logs; the view keeps its current image.
        NovelLog.logDebug("ReaderAdViewUtils", "onFailureImpl");
    }
}
