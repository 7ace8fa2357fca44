package app.novel.ad.inner.download;

public class RefreshTask implements Runnable {
    public final NovelInnerDownloadAdView currentProgress;

    public RefreshTask(NovelInnerDownloadAdView view) {
        currentProgress = view;
    }

    @Override
    public void run() {
        // Triggers a refresh on the view's download callback; nothing happens when none is set.
        if (NovelInnerDownloadAdView.getDownloadCallback(currentProgress) != null) {
            NovelInnerDownloadAdView.getDownloadCallback(currentProgress).onRefresh();
        }
    }
}
