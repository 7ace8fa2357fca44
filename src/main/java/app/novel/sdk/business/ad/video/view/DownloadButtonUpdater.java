/*
 * Refreshes a NovelDownloadButton: sets its label to the current display text, logs its state and
 * progress, then invalidates it so it redraws; as a Runnable the update can be posted and run
 * later.
 */
package app.novel.sdk.business.ad.video.view;

import com.baidu.searchbox.discovery.novel.video.view.NovelDownloadButton;

import app.novel.detail.NovelLog;

public class DownloadButtonUpdater implements Runnable {
    public final NovelDownloadButton button;

    public DownloadButtonUpdater(NovelDownloadButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        NovelDownloadButton novelDownloadButton = this.button;
        novelDownloadButton.setText(NovelDownloadButton.getDisplayText(novelDownloadButton));
        NovelLog.logDebug("updateUI" + NovelDownloadButton.getState(this.button) + "-" + NovelDownloadButton.getProgress(this.button));
        // Forces a redraw so state and progress changes appear even if the text is unchanged.
        this.button.invalidate();
    }
}
