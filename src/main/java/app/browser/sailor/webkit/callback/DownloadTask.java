/*
 * Declares the contract for a download task: lifecycle controls, a running query, a per-URL
 * permission check and removal by URL, plus listeners for progress percent, MIME type, file name,
 * preview image, pause state and final status.
 */
package app.browser.sailor.webkit.callback;

import android.graphics.Bitmap;

import app.browser.sailor.webkit.callback.client.wrapper.ProviderWrapper;
import app.novel.core.NovelBase;

/**
 * Callbacks carry the ProviderWrapper they concern; cancel, pause, resume, start and finish act on
 * the task itself.
 */
public interface DownloadTask extends NovelBase {
    void cancel();

    void currentProgress(ProviderWrapper provider, String mime);

    void finish();

    boolean isAllowed(ProviderWrapper provider, String url);

    boolean isRunning();

    void onMimeChanged(ProviderWrapper provider, String mime);

    void onNameChanged(ProviderWrapper provider, String name);

    void onPreview(ProviderWrapper provider, String imageUrl, Bitmap bitmap);

    void onProgress(ProviderWrapper provider, int percent);

    void onStateChanged(ProviderWrapper provider, String url, boolean paused);

    /**
     * Status arrives as an int, together with the saved path and a failure reason as strings.
     */
    void onTaskStatus(ProviderWrapper provider, int status, String path, String failReason);

    void pause();

    void removeTask(String url);

    void resume();

    void start();
}
