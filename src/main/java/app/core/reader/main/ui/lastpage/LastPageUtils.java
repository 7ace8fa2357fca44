/*
 * Drives the reader's last-page flow. loadLastPageData falls back to showLastPageIfCached when
 * there is no view bridge. Otherwise it notifies the bridge and runs a catalog reload in the
 * background, whose LastPageLoader fetches any new chapters. showLastPageIfCached shows the page
 * with a cached command URL or asks LastPageManager to fetch one. showLastPage sends the command
 * to the bridge, throttled through the shared lastShowTime.
 */
package app.core.reader.main.ui.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.ad.inner.widget.novel.reader.CursorCloser;

import app.cache.task.CacheTask;
import app.book.sync.CatalogLoadManager;
import app.book.sync.CatalogLoadTask;

import app.cache.ChapterModelList;
import app.reader.model.PageInfo;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.ShiftPageViewController;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

public abstract class LastPageUtils {
    /**
     * Time in milliseconds of the last accepted showLastPage call; -1 means there has been none
     * yet.
     */
    public static long lastShowTime = -1;
    public static boolean showLastPage(String cmd) {
        // Ignore calls that come within two seconds of the last shown one.
        if (lastShowTime <= 0 || ((System.currentTimeMillis() - lastShowTime) > 2000)) {
            // The timestamp is taken before any check below, so a call that later returns false
            // still blocks other calls for two seconds. For example, a last show at 10000 ms and a
            // call at 11500 ms give 1500, which is not above 2000, so the call returns false.
            lastShowTime = System.currentTimeMillis();
        }else{
            return false;
        }
        Log.d("lastPage", "show lastpage ,cmd = " + cmd);
        boolean result = true;
        ChapterModelList reader = ReaderHelper.getCurrentPageState();
        if (reader == null) {
            return false;
        }
        if (ShiftPageViewController.isReaderActive()) {
            ShiftPageViewController widgetState = ReaderHelper.getReaderWidgetState();
            if (widgetState != null) {
                widgetState.resetSelection();
            }
        }
        // While auto-scrolling, the call only stops the scroll and returns true without sending
        // the command.
        if (AutoScroller.autoScrolling) {
            AutoScroller.stopAutoScroll();
            return true;
        }

        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        if (TextUtils.isEmpty(cmd) || widget == null) {
            return false;
        }
        ReaderViewBridge manager = ReaderHelper.getDanmuManager();
        // dirty is cleared only when the bridge accepts the command. A missing bridge or a
        // rejected command marks the state dirty and returns false.
        if (manager != null && manager.handleCommand(cmd)) {
            widget.scheduleRepaint();
            reader.dirty = false;
            ReaderHelper.callDanmuFunc("show_last_page", "");
        } else {
            reader.dirty = true;
            result = false;
        }

        // The cached chapter store is marked inactive after either outcome; the early returns
        // above skip this step.
        PageInfo cache = ReaderHelper.getCatalogCache();
        if (cache != null) {
            ChapterModelList utils = cache.chapterStore;
            if (utils != null) {
                utils.active = false;
            }
        }
        return result;
    }

    public static void loadLastPageData(Context context, String key, Book book, ChapterModelList reader) {
        ReaderViewBridge manager = ReaderHelper.getDanmuManager();
        if (context == null || reader == null || reader.bookDirectory == null) {
            return;
        }
        if (manager == null) {
            showLastPageIfCached();
            return ;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        // The size is recorded before the reload so that LastPageLoader can tell whether chapters
        // were added.
        int size = reader.bookDirectory.chapters.size();
        // Pass the catalog size from before loading to the bridge.
        JSONObject params = new JSONObject();
        try {
            params.put("old_catalog_size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.buildUrl("beforelastpage", params.toString());
        CatalogLoadManager dataManager = ReaderUtils.getVoiceDataCache(appContext);
        if (dataManager == null) {
            return;
        }
        // Pending loads are cancelled before the new catalog task is scheduled.
        dataManager.cancel();
        LastPageLoader listener = new LastPageLoader(reader, size, appContext, book, dataManager);
        CatalogLoadTask task = new CatalogLoadTask(appContext, CacheTask.buildFileKey(key, book.getReadType(), 8, true), book, reader, listener);
        // The catalog task reads and writes files, so it runs on the background pool.
        CursorCloser.schedule(new CacheTaskRunnable(task), "loadLastPageData", 3);
    }

    public static void showLastPageIfCached() {
        Log.d("lastPage", "call show LastPage");
        String cmd = LastPageManager.getInstance().getLastPageCmd();
        if (!TextUtils.isEmpty(cmd)) {
            showLastPage(cmd);
            return ;
        }
        // With no cached command, the last-page data is requested, and BookEventHandler shows it
        // when it arrives.
        ChapterModelList reader = ReaderHelper.getCurrentPageState();
        if (reader == null) {
            return;
        }
        LastPageManager.getInstance().requestLastPage(reader);
    }
}
