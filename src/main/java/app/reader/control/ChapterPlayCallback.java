/*
 * Reacts to chapter task events for one book. On event 0 it moves the reader to a chapter
 * position, may queue an online load of that chapter, and adjusts progress by the chapter's
 * encrypt type; on event 4 it shows a storage error. Every event then ends with the same page
 * refresh and, when the reader activity is absent or in the background, a request to load the
 * chapter. The only early exit is a storage exception while positioning, which restarts reading
 * instead.
 */
package app.reader.control;

import app.reader.callback.ReaderBridge;
import android.text.TextUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.ReaderManager;
import app.reader.download.DownloadPriority;
import app.reader.menu.ReaderHelper;
import app.cache.ChapterCache;
import app.cache.ChapterModelList;
import app.cache.ChapterInfo3;
import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.book.sync.CatalogLoadManager;
import app.book.sync.LoadOnlineChapterTask;
import app.imageloader.AppUtils2;

/**
 * 章节任务事件回调，定位到章节并刷新阅读状态
 */
public class ChapterPlayCallback implements TaskListener {
    
    public final ReadController readController;
    public final Book book;
    public final ChapterModelList playerService;
    public final CatalogLoadManager catalogLoadManager;
    
    public ChapterPlayCallback(ReadController readController, Book book, ChapterModelList playerService, CatalogLoadManager catalogLoadManager) {
        this.readController = readController;
        this.book = book;
        this.playerService = playerService;
        this.catalogLoadManager = catalogLoadManager;
    }
    
    @Override
    public void onEvent(int eventType, Object... params) {
        // 4：存储卡异常
        if (eventType == 4) {
            AppUtils2.showOnUi(AppUtils2.getText("sdcardError"));
        }
        
        // 0：携带一个章节序号参数
        if (eventType == 0 && params != null && params.length == 1) {
            // A negative index means resume from the book's saved place: -1 with a saved index of
            // -3 clamps to chapter 0, and the saved offset replaces the default key only when it
            // is non-empty.
            int chapterIndex = (Integer) params[0];
            String offset = ChapterCache.buildKey(0, 0, 0);
            
            if (chapterIndex < 0) {
                chapterIndex = Math.max(0, book.getChapterIndex());
                if (!TextUtils.isEmpty(book.getChapterOffset())) {
                    offset = book.getChapterOffset();
                }
            }
            
            // Set before positioning and left true even if positioning fails below.
            readController.controllerReady = true;
            
            try {
                readController.gotoPosition(chapterIndex, offset);
                // While frozen, the chapter is also queued for immediate online loading, with a
                // ResetListener wrapping this callback receiving that task's events.
                if (ReaderHelper.frozen) {
                    LoadOnlineChapterTask playTask = new LoadOnlineChapterTask(
                        readController.appContext, 
                        CacheTask.buildKey(book.getNovelId(), chapterIndex, book.getReadType(), 3),
                        book, chapterIndex, 2, playerService, new ResetListener(this));
                    catalogLoadManager.load(1, book.getNovelId(), 
                        DownloadPriority.ONLINEIMMEDIATELY, playTask, false);
                }
            } catch (CachedCharStorageException e) {
                // Reading restarts through the shared bridge, and the return skips the refresh at
                // the end.
                ReadController bridge = (ReadController) ReaderBridge.instance;
                if (bridge != null) {
                    bridge.startReading(null);
                }
                return;
            }
            
            try {
                ReaderHelper.runOnReader(chapterIndex);
                // Progress changes only for a different book and only for encrypt types 1 and 2.
                // Any exception here is printed and swallowed, so the refresh below still runs.
                if (!readController.isSameBook(book)) {
                    ChapterInfo3 chapter = playerService.bookDirectory.getChapter(chapterIndex);
                    if (chapter != null) {
                        if (chapter.computeEncryptType() == 1) {
                            readController.updateProgress(true, false);
                        } else if (chapter.computeEncryptType() == 2) {
                            readController.updateProgress(false, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Runs for every event type, including event 0 with a wrong parameter count.
        readController.isBookStarted = false;
        readController.refreshPage();
        FBReader fbReader = readController.getFBReader();
        if (fbReader == null || !fbReader.isForeground()) {
            ReaderManager.getInstance(readController.appContext).readerLauncher.loadChapter(false, null);
        }
    }
}
