package app.tts.playlist;

import app.reader.task.AdManager;

/** The stats event of one wait for the listening ads: whether they became ready and how long it took (ms). */
public class NovelStatsEvent {
    public final boolean ready;
    public final long waited;

    public NovelStatsEvent(WaitForReadyRunnable wait) {
        this.ready = AdManager.getInstance().ready;
        this.waited = System.currentTimeMillis() - wait.time;
    }
}
