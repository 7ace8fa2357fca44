/*
 * Collects reader performance timings in static state and turns them into reader events posted to
 * the FBReader UI thread as EventTask or ReaderStatusTask runnables. A start event is sent only
 * while started is false, after which the flag is set. Chapter load time runs from reportPageLoad
 * to a matching reportChapterLoaded call. A delayed ReadyCheckTask reports a success status when
 * the page's chapter is ready. When getFBReader returns null, the event is not sent.
 */
package app.reader.stats.tasks;

import android.os.Handler;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.provider.util.StringUtils2;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import reader.hooks.ReaderEvent;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.cache.ChapterModelList;

public abstract class PerformanceTracker {
    /**
     * Set after the first start report, even when no reader was available to post it, so a missed
     * start is not retried.
     */
    public static boolean started = false;
    public static long chapterStartTime = -1;
    /**
     * Chapter whose load is being timed; -1 means nothing is pending, and reportChapterLoaded
     * resets it to -1 after reporting.
     */
    public static int chapterIndex = -1;
    public static boolean pending = false;

    public static void reportReaderStart(String bookId, String chapterId) {
        if (!started) {
            ReaderEvent event = ReaderEvent.EVENT_READER_PERFORMANCE_START_READER;
            // The start event carries this millisecond timestamp as its time value, with the book
            // and chapter ids passed as text and extra.
            String currentTime = System.currentTimeMillis() + "";
            FBReader fbReader = ReaderHelper.getFBReader();
            if (fbReader != null) {
                fbReader.runOnUiThread(new EventTask(event, currentTime, bookId, chapterId));
            }
            started = true;
        }
    }

    public static String currentChapterId() {
        ReadController bridge = (ReadController) ReaderBridge.instance;
        Book currentBook = bridge.book;
        return currentBook != null ? currentBook.getChapterId() : "";
    }

    public static String currentNovelId() {
        ReadController bridge = (ReadController) ReaderBridge.instance;
        Book currentBook = bridge.book;
        return currentBook != null ? currentBook.getNovelId() : "";
    }

    /** Starts the load timing of the page's chapter; reportChapterLoaded ends it. */
    public static void reportPageLoad(PageData page) {
        chapterStartTime = System.currentTimeMillis();
        PerformanceTracker.chapterIndex = page != null ? page.chapterIndex : -1;
    }

    public static void reportChapterLoaded(int chapterIndex) {
        // Reports only when a start time exists and the loaded chapter matches the timed one. For
        // example, after reportPageLoad at 1000 ms for chapter 3, reportChapterLoaded(4) returns
        // silently, while reportChapterLoaded(3) at 1450 ms sends 450.
        if (chapterStartTime < 0 || PerformanceTracker.chapterIndex < 0 || PerformanceTracker.chapterIndex != chapterIndex) {
            return;
        }
        long totalTime = System.currentTimeMillis() - chapterStartTime;
        ReaderEvent event = ReaderEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER;
        String totalTimeStr = StringUtils2.concatLong(totalTime, "");
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader != null) {
            fbReader.runOnUiThread(new EventTask(event, totalTimeStr, "", ""));
        }
        // Clearing the index stops a repeated load of the same chapter from reporting a second
        // duration.
        PerformanceTracker.chapterIndex = -1;
    }

    public static void scheduleReadyCheck(PageData pageData) {
        ReadController bridge = (ReadController) ReaderBridge.instance;
        ChapterModelList chapterCache = ReaderHelper.getCurrentPageState();
        Handler handler = new Handler(bridge.appContext.getMainLooper());
        // Check the page load state two seconds later on the main thread
        handler.postDelayed(new ReadyCheckTask(pageData, chapterCache), 2000L);
    }

    public static void scheduleCurrentReadyCheck() {
        ReadController bridge = (ReadController) ReaderBridge.instance;
        // Unlike the other helpers, this one tolerates a missing bridge.
        if (bridge == null) {
            return;
        }
        PageInfo pageInfo = ((PageInfo) bridge.modelHost);
        if (pageInfo != null) {
            scheduleReadyCheck(pageInfo.getPageData());
        }
    }

    public static void reportReaderStatus(String status, String content) {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader != null) {
            fbReader.runOnUiThread(new ReaderStatusTask(status, content));
        }
    }
}
