/*
 * Listens to reader lifecycle events to report reading statistics. Resume and pause bracket a
 * reading period timed with SystemClock.uptimeMillis, a layout change sends a free-chapter stat,
 * and attach schedules ShowStatTask. The start-reading and reading-time events go to
 * HandlerRegistry's handler and are dropped when it is null.
 */
package app.reader.lite.lifecycle;

import app.reader.piracy.PiratedChapterLoader;
import android.content.Context;
import android.os.SystemClock;

import org.geometerplus.fbreader.book.Book;

import app.cache.ChapterInfo3;
import app.browser.kernel.ReaderUtils;
import app.reader.ReaderPluginInfo;
import app.reader.callback.ReaderListenerAdapter;
import app.reader.book.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;

/**
 * 阅读生命周期 监听器。
 */
public final class ReadingSessionTracker extends ReaderListenerAdapter {
    /**
     * Set in onResume and read in onPause; it stays 0 if onPause comes first, so the reported time
     * is then the whole uptime.
     */
    public long readStartTime;
    public long readEndTime;

    /**
     * 结束位置变化时上报免费章节统计
     */
    @Override
    public void onLayoutChanged(int oldStart, int oldEnd, int newStart, int newEnd) {
        if (oldEnd != newEnd) {
            ReaderPluginInfo extra = PiratedChapterLoader.getInstance().chapterExtra;
            String value = extra != null ? extra.subtitle : "";
            // The chapter id comes from the new start position; an empty string is sent when no
            // chapter is found there.
            ChapterInfo3 chapterAt = ReaderHelper.getChapterAt(newStart);
            ReaderUtils.sendBookStat("856", "online", "free_chapter",
                    "zhuanma", value, chapterAt != null ? chapterAt.chapterId : "", null);
        }


    }

    @Override
    public void onResume(Context context) {
        readStartTime = SystemClock.uptimeMillis();
        Book book = PiratedChapterLoader.getInstance().book;
        ActionHandler registryHandler = HandlerRegistry.sInstance.handler;
        String freeTab = "";
        if (book != null) {
            // The read type as a string, or empty when no book is loaded.
            freeTab = String.valueOf(book.getReadType());
        }
        if (registryHandler != null) {
            registryHandler.handle(ReaderEvent.UBC_EVENT_START_READING, freeTab, "");
        }
    }

    @Override
    public void onPause(Context context) {
        readEndTime = SystemClock.uptimeMillis();
        // Elapsed time as text, e.g. start 1000 and end 4500 give "3500ms".
        String value = readEndTime - readStartTime + "ms";
        ActionHandler handler = HandlerRegistry.sInstance.handler;
        if (handler != null) {
            handler.handle(ReaderEvent.EVENT_LOG_READING_TIME, value, String.valueOf(1));
        }
    }

    /**
     * 延迟 300ms 执行 ShowStatTask
     */
    @Override
    public void onAttach(Context context) {
        // Posted, so ShowStatTask runs after onAttach returns.
        ThreadUtils.postDelayed2(new ShowStatTask(this), 300L);
    }

}
