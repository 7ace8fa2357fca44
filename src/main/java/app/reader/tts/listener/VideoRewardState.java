/*
 * Holds the shared retry counter, default 0, and callback for the TTS reward flow. The callback
 * defaults to an EncourageVideoListener.
 */
package app.reader.tts.listener;

import app.novel.ad.video.AdResult;
import app.core.novel.feature.task.base.Callback2;

public abstract class VideoRewardState {
    public static int retryCount;
    public static Callback2<AdResult> callback;

    static {
        callback = new EncourageVideoListener();
    }
}
