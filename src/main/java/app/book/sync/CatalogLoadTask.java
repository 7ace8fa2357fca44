/*
 * Turns the chapter group delivered through the catalog manager's waiter into a
 * TextModelListDirectory for the book, saves it to a file and installs it in the chapter model
 * cache. The outcome goes to the listener as a code: 1 when the manager or waiter is missing or
 * the build does not succeed, 3 when the task is active, 4 when the reader manager is enabled, and
 * 0 with a page index once the directory is saved and installed.
 */
package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.cache.task.TokenWaiter;
import app.browser.kernel.ReaderUtils;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.reader.ChapterBase;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderManager;
import app.reader.tail.ReaderLog;

public class CatalogLoadTask extends CacheTask {
    public Book book;
    public ChapterModelList cache;

    @Override
    public void process() {
        CatalogLoadManager manager = ReaderUtils.getVoiceDataCache(appContext);
        if (manager == null) {
            notifyListener(1);
            return;
        }
        TokenWaiter waiter = manager.loader;
        if (waiter == null) {
            notifyListener(1);
            return;
        }
        // The listener's chapter is ended and the waiter reset before the active check, so this
        // also happens for an active task.
        if (waiter.listener != null) {
            waiter.listener.onChapterEnd(waiter.begin());
            waiter.reset();
        }
        if (active) {
            notifyListener(3);
            return;
        }
        boolean success = false;
        // Only a zero result code with a ReaderChapterGroup at results[0] can succeed; anything
        // else ends in code 1.
        if (waiter.resultCode == 0) {
            ReaderLog.debugWithTag("ReaderStart", "s2-end2:onSuccessResultCode()");
            long startTick = System.currentTimeMillis();
            Object[] data = waiter.results;
            if (null != data && data.length > 0 && data[0] instanceof ReaderChapterGroup) {
                ReaderChapterGroup group = (ReaderChapterGroup) data[0];
                TextModelListDirectory directory = new TextModelListDirectory(group.groupId,
                        book.getDisplayName(), -1L,
                        book.getReadType(), group.groupTitle, group.locked);
                for (int i = 0; i < group.size(); ++i) {
                    ChapterBase base = group.getChapter(i);
                    if (null != base) {
                        // The name is the book title when bookInfo is set, else the chapter id;
                        // chapters with an empty name are skipped, so a group of 5 with one
                        // unnamed chapter builds only 4.
                        String name = (null != base.bookInfo) ? base.bookInfo.bookTitle : base.chapterId;
                        if (!TextUtils.isEmpty(name)) {
                            directory.addChapter(base, book.getReadType());
                        }
                    }
                }
                ReaderLog.debugWithTag("ReaderStart", "s2 - catalog2ZLModelListDirectory--->" + (System.currentTimeMillis() - startTick));
                // The directory is saved only when its chapter count equals the group's. Any
                // mismatch falls through to notifyListener(1).
                if (group.size() == directory.chapters.size()) {
                    // When the reader is open, the cache's models are cleared before the new
                    // directory is installed.
                    if (ReaderManager.getInstance(appContext).isReaderOpen) {
                        cache.clearCachedModels();
                    }
                    if (!ReaderManager.getInstance(appContext).enabled) {
                        startTick = System.currentTimeMillis();
                        directory.saveToPbFile(book.getNovelId(), book.getReadType());
                        ReaderLog.debugWithTag("ReaderStart", "s2 saveToPbFile --->" + (System.currentTimeMillis() - startTick));
                        directory.preloaded = true;
                        cache.dirty = false;
                        cache.setBookDirectory(directory);
                        // With 20 chapters and a chapter index of 20 the index is past the last
                        // chapter, so gotoLast is set before indexOfPage reads it.
                        if (group.size() <= book.getChapterIndex())
                            book.setGotoLast(true);
                        notifyListener(0, CacheTask.indexOfPage(directory, book.getChapterId(), book.getGotoLast()));
                    } else {
                        notifyListener(4);
                    }
                    // Set on the enabled branch too, so code 4 is not followed by code 1.
                    success = true;
                }
            }
        }
        if (!success) {
            notifyListener(1);
        }
    }

    public CatalogLoadTask(Context c, String tag, Book book, ChapterModelList cache, TaskListener listener) {
        super(c, tag, listener);
        this.book = book;
        this.cache = cache;
    }
}
