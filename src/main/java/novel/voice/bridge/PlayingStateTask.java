/*
 * Runnable that, when run, sets the reader's current catalog view to PLAYING, and does nothing if
 * ReaderState has no current catalog.
 */
package novel.voice.bridge;

import reader.playback.PlayState;
import reader.playback.ReaderState;
import app.novel.callback.ReaderView;

public class PlayingStateTask implements Runnable {
    @Override
    public void run() {
        ReaderView catalog = ReaderState.getInstance().currentCatalog;
        if (catalog != null) {
            catalog.setPlayState(PlayState.PLAYING);
        }
    }

    // The owner is accepted but not used.
    public PlayingStateTask(NovelMessageHandler host) {}
}
