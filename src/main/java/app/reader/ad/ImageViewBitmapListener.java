/*
 * Receives completed loads from the universal image loader; the bitmap is registered in
 * AdImageLoader's shared cache before it is set on the view, either raw or through a gray-filtered
 * drawable.
 */
package app.reader.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.detail.NovelLog;
import app.ad.inner.widget.novel.reader.CursorCloser;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loader listener for container views. It tints the image when the reader was visible at
 * request time; other load events keep the base behaviour.
 */
public final class ImageViewBitmapListener extends SimpleImageLoadingListener {
    public final NovelContainerImageView imageView;
    /**
     * Fixed at construction, so a later change in reader visibility does not affect how this load
     * is shown.
     */
    public final boolean useColorFilter;


    public ImageViewBitmapListener(NovelContainerImageView imageView, boolean useColorFilter) {
        this.imageView = imageView;
        this.useColorFilter = useColorFilter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null or recycled bitmap is ignored and the view keeps its current content.
        if (null != imageView && null != loadedImage && !loadedImage.isRecycled()) {
            try {
                Bitmap copyBitmap = Bitmap.createBitmap(loadedImage);
                // The same object returned by createBitmap goes to both the cache and the view.
                AdImageLoader.loader.attachBitmap(imageView, copyBitmap, true);
                if (useColorFilter) {
                    BitmapDrawable drawable = new BitmapDrawable(copyBitmap);
                    drawable.setColorFilter(app.ad.inner.widget.comment.util.CommentLoader.grayFilter());
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(copyBitmap);
                }
            } catch (OutOfMemoryError e) {
                NovelLog.logError(e.getMessage(), (Throwable) null);
            }
        }
    }

}
