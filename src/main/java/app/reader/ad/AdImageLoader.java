/*
 * Static helpers that load an ad image URL into a view. The reader's visibility is read at request
 * time and passed to the callback as its color-filter flag, so images requested while the reader
 * is visible are shown with a gray filter. Exceptions raised while issuing a request are logged,
 * not rethrown.
 */
package app.reader.ad;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.reader.ReaderManager;
import app.novel.detail.NovelLog;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.loader.download.ImageDownloader2;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class AdImageLoader {

    /**
     * Shared bitmap cache; both image callbacks attach each bitmap they display to it.
     */
    public static BitmapCache loader = new BitmapCache();

    public static void loadImageWithCache(NovelContainerImageView containerImageView, String adUrl, boolean isForceAd) {
        if (containerImageView == null || TextUtils.isEmpty(adUrl)) {
            return;
        }
        // Force ads skip the visibility check and filtering: the container view loads the URL
        // itself.
        if (isForceAd) {
            try {
                if (!TextUtils.isEmpty(adUrl))
                    containerImageView.setImageUrl(adUrl);
            } catch (Exception e) {
                NovelLog.logException(e);
                NovelLog.logError(e.getMessage(), (Throwable) null);
            }
        } else {
            try {
                ReaderManager manager = ReaderManager.getInstance(UbcUtils.getAppContext());
                boolean isReaderVisible = manager.isReaderVisible();

                //内部加载图片
                if (!TextUtils.isEmpty(adUrl)) {
                    // Reader visibility becomes the listener's useColorFilter flag.
                    ImageViewBitmapListener listener = new ImageViewBitmapListener(containerImageView, isReaderVisible);
                    // The image loader requests it at the configured max size with the default
                    // display options, cropped to fit.
                    ImageLoader.getInstance().loadImage(adUrl, listener);
                }
            } catch (Exception e) {
                NovelLog.logException(e);
                NovelLog.logError(e.getMessage(), (Throwable) null);
            }
        }
    }

    public static void displayImage(ImageView imageView, String adUrl) {
        try {
            ReaderManager manager = ReaderManager.getInstance(UbcUtils.getAppContext());
            boolean isReaderVisible = manager.isReaderVisible();

            //内部加载图片
            if (null != imageView && !TextUtils.isEmpty(adUrl)) {
                // A plain ImageView goes through ImageDownloader2 with an ImageViewCallback rather
                // than the universal image loader.
                ImageDownloader2.getInstance().loadImage(UbcUtils.getAppContext(), adUrl, new ImageViewCallback(imageView, isReaderVisible));
            }
        } catch (Exception e) {
            // A failure here is only printed, not sent to NovelLog.
            e.printStackTrace();
        }
    }
}
