/*
 * Runnable that hides the reader activity's bottom banner view when it runs on the UI thread.
 */
package app.reader.banner;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class HideBannerTask implements Runnable {
    public final LiteReaderActivity activity;

    public HideBannerTask(BannerController controller, LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View adView = activity.getBottomBannerView();
        // INVISIBLE keeps the banner's layout space; a missing view is left alone.
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }
    }
}
