/*
 * Highlights the download button of the given InnerDownloadAdView when it has one, and otherwise
 * does nothing.
 */
package app.novel.ad.inner.download;

import ad.inner.view.InnerDownloadAdView;

public class RefreshTask implements Runnable {
    public final InnerDownloadAdView currentProgress;

    public RefreshTask(InnerDownloadAdView view) {
        currentProgress = view;
    }

    @Override
    public void run() {
        if (InnerDownloadAdView.getDownloadBtnView(currentProgress) != null) {
            InnerDownloadAdView.getDownloadBtnView(currentProgress).highlight();
        }
    }
}
