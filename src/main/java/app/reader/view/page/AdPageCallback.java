/*
 * Reacts to task-listener events for the reader widget. On code 0 with a true flag and a chapter
 * index, it clears page statuses, moves the host to that chapter and redraws. Every other path
 * that does not return early loads last-page data for the book. Code 4 also shows a toast first.
 */
package app.reader.view.page;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.ChapterCache;
import app.cache.ChapterModelList;
import app.cache.task.TaskListener;
import com.example.novelaarmerge.R;

import app.imageloader.AppUtils2;
import app.core.reader.main.ui.lastpage.LastPageUtils;
import app.reader.model.PageInfo;

/**
 * 任务事件回调
 */
public class AdPageCallback implements TaskListener {
    public final ZLAndroidWidget widget;
    public final PageInfo host;
    public final Book book;
    public final ChapterModelList cache;

    public AdPageCallback(ZLAndroidWidget widget, PageInfo host,
                   Book book, ChapterModelList cache) {
        this.widget = widget;
        this.host = host;
        this.book = book;
        this.cache = cache;
    }

    /**
     * Event codes are compared as plain ints. Code 4 still falls through to the last-page load
     * after its toast.
     */
    @Override
    public void onEvent(int i, Object... objects) {
        if (i == 4) {
            String errorMsg = widget.getContext().getString(R.string.novel_common_no_sdcard);
            AppUtils2.showToast(widget.getContext(), errorMsg);
        }

        if (i == 0) {
            // A null or empty payload on code 0 returns before the last-page load, so nothing
            // happens at all.
            if (objects == null || objects.length <= 0) {
                return;
            }
            // 判断结果标志
            if ((boolean) objects[0]) {
                // 判断是否返回了章节
                if (objects.length == 2) {
                    // Statuses are cleared before the chapter change so the reset and repaint
                    // below do not reuse them.
                    PageCache pageView = ZLAndroidWidget.getPageCache(widget);
                    pageView.clearStatuses();

                    final ChapterModelList chapterCache = host.chapterStore;
                    if (chapterCache != null) {
                        // The dirty flag is cleared on the host's own chapter store, which may be
                        // a different object from the cache field.
                        chapterCache.dirty = false;
                    }
                    // Throws ClassCastException if the second element is not an Integer.
                    int chapterIndex = (int) objects[1];
                    // The key is built from three zero arguments, the same for every chapter
                    // index.
                    String key = ChapterCache.buildKey(0, 0, 0);
                    host.setCurrentChapter(chapterIndex, key);

                    widget.reset();
                    widget.repaint();

                    // Returning here is what skips the last-page load after a successful chapter
                    // switch.
                    return;
                }
            }
        }

        LastPageUtils.loadLastPageData(
                widget.getContext(), book.getNovelId(), book, cache
        );
    }
}
