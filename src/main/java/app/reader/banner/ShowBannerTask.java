package app.reader.banner;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ShowBannerTask implements Runnable {
    public final LiteReaderActivity activity;
    public final BannerController controller;

    public ShowBannerTask(BannerController controller, final LiteReaderActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    /**
     * Runs on the UI thread and passes whatever adView holds at that moment.
     */
    @Override
    public void run() {
        activity.showBottomBannerAd(controller.adView);
    }
}
