package app.raldavio.ui;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

import cpl.image.ImageLoader;

/**
 * Shows a feedback slot's sample image.
 */
public class SampleImageRunnable implements Runnable {
    public final CplFeedbackActivity.ScreenshotViewHolder item;

    public SampleImageRunnable(CplFeedbackActivity.ScreenshotViewHolder item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (item.bean.sample == null || item.bean.sample.isEmpty()) {
            return;
        }
        ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(item.bean.sample), item.sampleImage,
                ImageLoader.halfWidth, ImageLoader.halfWidth, false);
    }
}
