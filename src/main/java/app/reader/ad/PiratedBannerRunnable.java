/*
 * Loads the banner's pirated image URL into its image view and logs a debug message, doing nothing
 * if the banner has no view with that id.
 */
package app.reader.ad;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import app.novel.detail.NovelLog;

public class PiratedBannerRunnable implements Runnable {
    public final ReaderOperateBannerView bannerView;

    public PiratedBannerRunnable(ReaderOperateBannerView view) {
        this.bannerView = view;
    }

    @Override
    public void run() {
        NovelContainerImageView imageView = (NovelContainerImageView) this.bannerView.findViewById(R.id.ad_pirated_banner);
        if (imageView != null) {
            // The URL is read from the banner when the runnable runs, not when it was built.
            imageView.setImageUrl(ReaderOperateBannerView.getPiratedImage(this.bannerView));
            NovelLog.logDebug("ReaderOperateBannerView");
        }
    }
}
