package app.novel.sdk.download.listener.impl.video.ad;

/** Told when the reward video's download button is pressed (after the download state moved on). */
public interface DownloadClickHandler {
    void handleClick();
}
