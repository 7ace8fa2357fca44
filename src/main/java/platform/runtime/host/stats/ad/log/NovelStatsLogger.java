package platform.runtime.host.stats.ad.log;

import app.novel.detail.NovelLog;
import app.tts.playlist.NovelStatsEvent;

/** Writes the listening ads' stats events to the novel log. */
public class NovelStatsLogger {
    public static void log(NovelStatsEvent event) {
        NovelLog.logInfo("NovelStats", "ad ready=" + event.ready + " waited=" + event.waited);
    }
}
