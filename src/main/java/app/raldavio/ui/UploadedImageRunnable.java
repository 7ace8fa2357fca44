package app.raldavio.ui;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

import cpl.image.ImageLoader;

/**
 * Shows the image already uploaded to a feedback slot; the view keeps its address as tag, which a
 * tap opens full size.
 */
public class UploadedImageRunnable implements Runnable {
    public final CplFeedbackActivity.ScreenshotViewHolder item;

    public UploadedImageRunnable(CplFeedbackActivity.ScreenshotViewHolder item) {
        this.item = item;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(item.bean.uploaded), item.chosenImage,
                ImageLoader.halfWidth, ImageLoader.halfWidth, false);
    }
}
