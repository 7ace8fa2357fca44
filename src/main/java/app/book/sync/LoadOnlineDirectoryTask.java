/*
 * Builds a book's chapter directory from the TokenWaiter's result and installs it on the
 * ChapterModelList, falling back to a cached directory. The flow checks the manager, the waiter
 * and the book, then passes the listener's onChapterStart a group seeded from the cached directory
 * when ReaderManager is enabled. It copies the read position from the launcher and turns the
 * result group into a TextModelListDirectory. loader.dirty becomes false only when a directory is
 * installed; every other outcome sets it true.
 */
package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.cache.ChapterModelList;
import app.cache.ReadType;
import app.cache.TextModelListDirectory;
import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.cache.task.TokenWaiter;
import app.reader.BookInfo;
import app.reader.ChapterBase;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderManager;
import app.reader.ReaderPageListener;
import app.reader.ReaderViewBridge;
import app.reader.tail.ReaderLog;
import app.browser.kernel.ReaderUtils;

public class LoadOnlineDirectoryTask extends CacheTask {

    public Book book;
    public ChapterModelList loader;

    public LoadOnlineDirectoryTask(Context context, String ownerTag, Book book, ChapterModelList loader, TaskListener taskListener) {
        super(context, ownerTag, taskListener);
        this.book = book;
        this.loader = loader;
    }

    @Override
    public void process() {
        ReaderLog.debugWithTag("ReaderStart", "s2-end1:LoadOnlineDirectoryServiceTask run() ");
        CacheTask.ensureDirectories();
        CatalogLoadManager catalogLoadManager = ReaderUtils.getVoiceDataCache(appContext);
        if(null == catalogLoadManager){
            // Each early exit marks the loader dirty before reporting code 1.
            loader.dirty = true;
            notifyListener(1);
            return;
        }
        TokenWaiter loadDirLoader = catalogLoadManager.loader;
        if(loadDirLoader == null){
            loader.dirty = true;
            notifyListener(1);
            return;
        }


        Book book = this.book;
        if(book == null || TextUtils.isEmpty(book.getNovelId())) {
            loader.dirty = true;
            notifyListener(1);
            return;
        }
        ReadType srcReadType = book.getReadType();
        TextModelListDirectory oldModel = null;
        ReaderChapterGroup group = null;
        if(ReaderManager.getInstance(appContext).enabled) {
            // The old directory is read only if the loader's own model list loads, first from its
            // pb form and then from its other form.
            boolean loaded = loader.loadFromPb(book.getNovelId(), srcReadType);
            if(!loaded && loader.loadModelList(book.getNovelId(), srcReadType)) {
                loaded = true;
            }
            if(loaded) {
                oldModel = new TextModelListDirectory();
                loaded = oldModel.loadFromPbFile(book.getNovelId(), srcReadType);
                // 如果原文件不能用，再从备份加载
                if(!loaded && oldModel.loadFromFile(book.getNovelId(), srcReadType)) {
                    loaded = true;
                }
                // Failing both leaves oldModel null, so onChapterStart receives a null group and
                // no fallback directory exists later.
                if(!loaded) {
                    oldModel = null;
                }
            }

            if(null != oldModel) {
                group = new ReaderChapterGroup(oldModel.modelId, oldModel.preloaded, oldModel.extraInfo);
            }
        }

        BookInfo bookInfo = book.createBookInfo();
        // The listener call sits between begin() and notifyListener(), and its token ties the call to that
        // bracket. resultCode and results are read only after notifyListener().
        if(loadDirLoader.listener != null){
            long token = loadDirLoader.begin();
            // The listener is read again inside the bracket and null-checked before the call.
            ReaderPageListener listener = loadDirLoader.listener;
            if(listener != null) {
                listener.onChapterStart(token, bookInfo, group);
            }
            loadDirLoader.finish();
        }

        // If the inherited active flag is set once the listener returns, the task reports code 3
        // with the loader dirty, skipping position sync and result handling.
        if(active) {
            loader.dirty = true;
            notifyListener(3);
            return;
        }

        if(book != null) {
            // synchronize the read position
            ReaderViewBridge launcher = ReaderManager.getInstance(appContext).readerLauncher;
            if(launcher != null) {
                BookInfo info = launcher.fillReadPosition(book.createBookInfo());
                if(info != null) {
                    // override the chapter index & offset
                    if(info.chapterIndex >= 0
                            && !TextUtils.isEmpty(info.chapterOffset)
                            && (book.getChapterIndex() < 0 || TextUtils.isEmpty(book.getChapterOffset()))) {
                        book.setChapterIndex(info.chapterIndex);
                        book.setChapterOffset(info.chapterOffset);
                    }
                    // use the read last flag
                    book.setGotoLast(info.gotoLast);
                    // override with the last read position
                    if(info.index != -1 && !TextUtils.isEmpty(info.suffix)) {
                        book.setOldReadPosition(info.index, info.suffix);
                    }

                    // use returned chapter id
                    if(!TextUtils.isEmpty(info.chapterId)) {
                        book.setChapterId(info.chapterId);
                    }
                }
            }
        }
        if(loadDirLoader.resultCode == 0){
            ReaderLog.debugWithTag("ReaderStart", "s2-end2:onSuccessResultCode()");
            long start = System.currentTimeMillis();
            Object[] bookInfos = loadDirLoader.results;
            if(bookInfos != null && bookInfos.length > 0 && bookInfos[0] instanceof ReaderChapterGroup){
                ReaderChapterGroup newGroup = (ReaderChapterGroup) bookInfos[0];
                TextModelListDirectory catalogModel = new TextModelListDirectory(newGroup.groupId, book.getDisplayName(), -1,  book.getReadType(), newGroup.groupTitle, newGroup.locked);
                for (int i = 0; i < newGroup.size(); i++) {
                    ChapterBase chapterBase = newGroup.getChapter(i);
                    // A chapter is kept when it has a non-empty bookTitle if its bookInfo exists,
                    // otherwise a non-empty chapterId; null chapters are dropped.
                    if (chapterBase != null && !TextUtils.isEmpty(chapterBase.bookInfo != null ? chapterBase.bookInfo.bookTitle : chapterBase.chapterId)) {
                        catalogModel.addChapter(chapterBase, book.getReadType());
                    }
                }

                ReaderLog.debugWithTag("ReaderStart", new StringBuilder("s2 - catalog2ZLModelListDirectory--->").append(System.currentTimeMillis() - start).toString());
                // Any dropped chapter makes the counts differ, e.g. 10 chapters with one empty id
                // gives 9, so the new group is discarded and the fallback below runs.
                if(newGroup.size() == catalogModel.chapters.size()) {
                    if(ReaderManager.getInstance(appContext).isReaderOpen) {
                        loader.clearCachedModels();
                    }
                    // When ReaderManager is enabled, the built directory is neither saved nor
                    // installed; the loader stays dirty and code 4 is reported.
                    if(!ReaderManager.getInstance(appContext).enabled) {
                        long stateStart = System.currentTimeMillis();
                        catalogModel.saveToPbFile(book.getNovelId(), book.getReadType());
                        ReaderLog.debugWithTag("ReaderStart", new StringBuilder("s2 saveToPbFile --->").append(System.currentTimeMillis() - stateStart).toString());
                        catalogModel.hasLocalCopy = true;
                        loader.dirty = false;
                        loader.setBookDirectory(catalogModel);

                        // A chapter index at or past the new chapter count, e.g. index 12 with 10
                        // chapters, forces gotoLast to true before indexOfPage uses it.
                        if(newGroup.size() <= book.getChapterIndex()) {
                            book.setGotoLast(true);
                        }
                        notifyListener(0, indexOfPage(catalogModel, book.getChapterId(), book.getGotoLast()));
                    } else {
                        loader.dirty = true;
                        notifyListener(4);
                    }
                    return;
                }
            }
        }

        // fall back to the previously cached directory
        if(oldModel != null){
            oldModel.hasLocalCopy = true;
            loader.dirty = false;
            loader.setBookDirectory(oldModel);
            notifyListener(0, indexOfPage(oldModel, book.getChapterId(), book.getGotoLast()));
            return;
        }

        // No new or cached directory is available, so the loader is left dirty and code 1 is
        // reported.
        loader.dirty = true;
        notifyListener(1);
    }
}
