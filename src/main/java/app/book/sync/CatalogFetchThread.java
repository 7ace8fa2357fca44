/*
 * Fetches the volume list for one chapter of a book's catalog on a background thread and hands it
 * to the reader menu on the UI thread. run() builds chapter, book and group descriptions from the
 * catalog directory and passes them to the listener of the shared TokenWaiter, then reads that
 * waiter's result code and results. On success the volumes are stored on the reset task's
 * controller and ShowCatalogAction is posted with the optional title. cancel() may run on another
 * thread; it sets the flag and calls cancelWait on the same waiter. Any failed check ends in
 * resetTask.resetReader(), while a cancelled run instead clears the volumes and posts a view
 * refresh.
 */
package app.book.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.cache.task.TokenWaiter;
import app.browser.kernel.ReaderUtils;
import app.cache.ChapterModelList;
import app.cache.ChapterInfo3;
import app.cache.TextModelListDirectory;
import app.reader.view.library.ReaderApp;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderPageListener;
import app.reader.VolumeInfo;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.ReaderResetTask;
import app.reader.menu.ShowCatalogAction;
import app.reader.menu.ViewRefreshRunnable2;

public class CatalogFetchThread extends Thread {
    public final Book book;
    public final ChapterModelList catalogModel;
    public final int chapterIndex;
    public final ReaderResetTask resetTask;
    /**
     * Set by cancel() and read by run() only once, after the listener call returns, so a cancel
     * arriving later still lets the volumes be published.
     */
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (null != app && null != app.getContext()) {
            ResponseHolder holder = ReaderUtils.getReaderManager(app.getContext());
            if (null != holder && null != holder.response) {
                // This is the same TokenWaiter that run() gets from the holder, so cancelling acts
                // on the request that run() is using.
                holder.response.cancelWait();
            }
        }
    }

    @Override
    public void run() {
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (null == app || null == app.getContext()) {
            return;
        }
        // Starts true and becomes false only at the end of the success path, so every break
        // reaches the resetReader fallback; the cancelled branch returns early and skips it.
        boolean canceled = true;
        ResponseHolder holder = ReaderUtils.getReaderManager(app.getContext());
        // A do-while(false) lets each failed check leave with a single break to the shared
        // fallback below.
        do {
            if (null == holder || null == holder.response) {
                break;
            }
            TokenWaiter waiter = holder.response;
            if (null == book || TextUtils.isEmpty(book.getNovelId()) || catalogModel == null
                    || catalogModel.bookDirectory == null) {
                break;
            }
            TextModelListDirectory dir = catalogModel.bookDirectory;
            // With 10 chapters only indexes 0 to 9 pass; 10 or -1 breaks and the reader is reset.
            if (chapterIndex < 0 || chapterIndex >= dir.chapters.size()) {
                break;
            }

            ChapterInfo3 info = dir.getChapter(chapterIndex);
            ReaderCardData chapter = new ReaderCardData(info.chapterId, info.chapterName, null, info.extraInfo);
            ReaderHelper.copyChapterState(chapter, info);
            BookInfo bookInfo = book.createBookInfo();
            ReaderChapterGroup group = new ReaderChapterGroup(dir.modelId, dir.preloaded, dir.extraInfo);
            if (waiter.listener != null) {
                // The token from begin() goes to the listener, and release() follows whether or
                // not the listener is still set.
                long token = waiter.begin();
                ReaderPageListener listener = waiter.listener;
                // The listener is copied to a local and checked again before the call.
                if (listener != null) {
                    listener.onPageRendered(token, bookInfo, group, chapter);
                }
                waiter.release();
            }
            if (cancelled) {
                // Cancelled: clear the volumes and refresh the view instead of resetting the reader
                ReaderResetTask resetTask = this.resetTask;
                if (null != resetTask) {
                    ReaderMenuController controller = resetTask.host;
                    controller.volumeInfoList = null;
                    FBReader reader = controller.reader;
                    if (null != reader) {
                        reader.runOnUiThread(new ViewRefreshRunnable2(resetTask));
                    }
                }
                return;
            }
            // Any nonzero result code counts as failure and resets the reader.
            if (waiter.resultCode != 0) {
                break;
            }
            Object[] objects = waiter.results;
            // results[0] must be a List; results[1] is used as the title only if it is a String,
            // otherwise the title is null.
            if (null == objects || objects.length <= 0 || !(objects[0] instanceof List)) {
                break;
            }
            List<?> src = (List<?>) objects[0];
            String title = objects.length > 1 && objects[1] instanceof String ? (String) objects[1] : null;
            List<VolumeInfo> volumes = new ArrayList<VolumeInfo>();
            // Null and non-VolumeInfo items are dropped, so [v1, null, "x"] yields [v1].
            for (int i = 0; i < src.size(); ++i) {
                Object object = src.get(i);
                if (null != object && object instanceof VolumeInfo) {
                    volumes.add((VolumeInfo) object);
                }
            }

            ReaderResetTask resetTask = this.resetTask;
            if (null != resetTask) {
                ReaderMenuController controller = resetTask.host;
                // The volumes are stored on the controller before ShowCatalogAction is posted to
                // the UI thread with the title.
                controller.volumeInfoList = volumes;
                FBReader reader = controller.reader;
                if (null != reader) {
                    reader.runOnUiThread(new ShowCatalogAction(resetTask, title));
                }
            }
            canceled = false;
        } while (false);
        if (canceled && null != resetTask) {
            resetTask.resetReader();
        }
    }

    public CatalogFetchThread(Book book, ChapterModelList catalogModel, int index,
                              ReaderResetTask resetTask) {
        this.book = book;
        this.catalogModel = catalogModel;
        this.chapterIndex = index;
        this.resetTask = resetTask;
        this.cancelled = false;
    }
}
