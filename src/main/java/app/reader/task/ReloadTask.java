package app.reader.task;

import app.reader.book.BookRequest;
import app.tts.playback.TtsPlaybackController;
import app.reader.util.ReaderUtils;
import playback.cache.PlaybackCache;

public class ReloadTask implements Runnable {

    public final AdManager owner;

    @Override
    public void run() {
        // Progress and playing state are reset before the cache is cleared, so the reload starts
        // from a cleared cache.
        owner.currentProgress = false;
        TtsPlaybackController.getInstance().setPlaying(false);
        BookRequest request = ReaderSessionHolder.getInstance().bookRequest;
        PlaybackCache.clear();
        // The request may be null here; it is passed to load unchecked.
        ReaderUtils.load(request, false);
    }

    public ReloadTask(AdManager owner) {
        this.owner = owner;
    }
}
