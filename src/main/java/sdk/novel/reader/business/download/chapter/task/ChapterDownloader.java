package sdk.novel.reader.business.download.chapter.task;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads of single chapters started from the reader, one at a time in a queue. */
public class ChapterDownloader {
    private static ChapterDownloader instance;
    public final Context context;
    private ExecutorService executor;

    private ChapterDownloader(Context context) {
        this.context = context;
    }

    public static synchronized ChapterDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ChapterDownloader(context != null ? context.getApplicationContext() : null);
        }
        return instance;
    }


    /** Stops the queued downloads; the next download starts a new queue. */
    public synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
