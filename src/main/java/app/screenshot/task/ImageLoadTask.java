/*
 * Shows the holder's uploaded image in its chosen image view through the shared image loader, at
 * the loader's default size, each time it runs.
 */
package app.screenshot.task;

import cpl.image.ImageLoader;

public class ImageLoadTask implements Runnable {
    public final ScreenshotUploadHolder holder;

    public ImageLoadTask(ScreenshotUploadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().displayImage(
                this.holder.uploadBean.uploaded,
                this.holder.chosenImageView,
                ImageLoader.defaultImageSize, ImageLoader.defaultImageSize,
                false);
    }
}
