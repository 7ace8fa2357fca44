package app.browser.sailor.webkit.callback;

import android.graphics.Bitmap;

import app.browser.sailor.NovelBase;
import app.browser.sailor.webkit.callback.client.wrapper.SourceProvider;

/**
 * Callbacks carry the SourceProvider they concern; cancel, pause, resume, start and finish act on
 * the task itself.
 */
public interface DownloadTask extends NovelBase {
    void cancel();

    void currentProgress(SourceProvider provider, String mime);

    void finish();

    boolean isAllowed(SourceProvider provider, String url);

    boolean isRunning();

    void onMimeChanged(SourceProvider provider, String mime);

    void onNameChanged(SourceProvider provider, String name);

    void onPreview(SourceProvider provider, String imageUrl, Bitmap bitmap);

    void onProgress(SourceProvider provider, int percent);

    void onStateChanged(SourceProvider provider, String url, boolean paused);

    /**
     * Status, path and fail reason arrive together in one call.
     */
    void onTaskStatus(SourceProvider provider, int status, String path, String failReason);

    void pause();

    void removeTask(String url);

    void resume();

    void start();
}
