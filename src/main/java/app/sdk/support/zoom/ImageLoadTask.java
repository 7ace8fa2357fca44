/*
 * Loads the bitmap for one pager page and shows it once it is ready. The loading runs on whichever
 * thread executes run, and the display update is posted to the holder's image view, so
 * setImageBitmap and the progress-bar change run on the UI thread. The activity's cache, keyed by
 * page position, is checked first. A hit skips loading, and a miss stores the new bitmap from the
 * posted runnable.
 */
package app.sdk.support.zoom;

import android.graphics.Bitmap;
import android.view.View;

import cpl.image.ImageLoader;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

public class ImageLoadTask implements Runnable {
    public final ImageDetailActivity.ImagePagerAdapter context;
    public final ImageDetailActivity.ImageHolder holder;
    public final int pathType;

    public ImageLoadTask(ImageDetailActivity.ImagePagerAdapter context, ImageDetailActivity.ImageHolder holder, int pathType) {
        this.context = context;
        this.holder = holder;
        this.pathType = pathType;
    }

    @Override
    public void run() {
        if (context.activity.bitmapCache.get(holder.position) == null) {
            final Bitmap loadedBitmap;
            if (pathType == ImageDetailActivity.PATH_TYPE_FILE) {
                String path = context.paths.get(holder.position);
                // File-type paths that do not start with "http" are converted to absolute URLs
                // before the image loader fetches them at the default size.
                if (!path.startsWith("http")) {
                    path = ImageLoader.toAbsoluteUrl(path);
                }
                loadedBitmap = ImageLoader.getInstance().loadBitmap(path,
                        ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
            } else if (pathType == ImageDetailActivity.PATH_TYPE_URL) {
                String path = context.paths.get(holder.position);
                loadedBitmap = ImageLoader.decodeSampledBitmap(path,
                        ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
            } else {
                // Unknown path types produce no bitmap, and the posted runnable then only hides
                // the progress bar.
                loadedBitmap = null;
            }
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    // A failed load leaves the view and cache unchanged, but the progress bar is
                    // still hidden.
                    if (loadedBitmap != null) {
                        holder.imageView.setImageBitmap(loadedBitmap);
                        context.activity.bitmapCache.put(holder.position, loadedBitmap);
                    }
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // Cache hit: the bitmap is looked up again inside the posted runnable rather than
            // captured now.
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    holder.imageView.setImageBitmap(context.activity.bitmapCache.get(holder.position));
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
