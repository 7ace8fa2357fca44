package sdk.reader.core.feature.main.timing;

import android.os.SystemClock;
import android.text.TextUtils;

import novel.pay.preview.NovelEventReporter;

/**
 * Times how long a novel page stays open: prepare starts the clock for a page, report sends the
 * time spent on the page timed so far, reset stops the clock.
 */
public final class PageTimeTracker {

    private static final PageTimeTracker INSTANCE = new PageTimeTracker();

    private String page;
    private long startTime;

    private PageTimeTracker() {
    }

    public static PageTimeTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void prepare(String pageUrl) {
        if (!TextUtils.isEmpty(pageUrl) && !"null".equals(pageUrl)) {
            page = pageUrl;
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void report(String pageUrl) {
        if (page != null && startTime > 0) {
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000L;
            NovelEventReporter.report("duration", page, String.valueOf(seconds));
        }
    }

    public synchronized void reset() {
        page = null;
        startTime = 0;
    }
}
