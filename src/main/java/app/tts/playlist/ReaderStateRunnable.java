/*
 * Hands the callback host's config to the shared AdManager, then marks TTS playback as playing in
 * the shared playback state.
 */
package app.tts.playlist;

import app.reader.task.AdManager;
import novel.sdk.core.module.reader.main.tts.tone.TtsPlaybackState;

public class ReaderStateRunnable implements Runnable {
    public final AdStateCallback callback;

    @Override
    public void run() {
        AdManager.getInstance().setState(callback.host.config);
        TtsPlaybackState.getInstance().setPlayState(true);
    }

    public ReaderStateRunnable(AdStateCallback callback) {
        this.callback = callback;
    }
}
