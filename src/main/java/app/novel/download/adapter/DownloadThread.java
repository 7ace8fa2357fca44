/*
 * Background thread that walks NovelDownloadManager's shared chapter list for the activity's book,
 * marking chapters whose cache file already exists as downloaded and counting the rest as started
 * downloads. It exits early when the adapter is gone, the chapter list is null or empty, or the
 * activity or its book id is missing. Before the walk it runs the once-only pending callback for
 * the "detail" entry page, or shelves the book for the "reader_setting" entry. When the started
 * count reaches maxRetry it blocks on a shared CountDownLatch that other code must count down to
 * resume.
 */
package app.novel.download.adapter;

import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

import app.reader.BookInfo;
import app.novel.detail.NovelLog;
import app.novel.download.ChapterHolder;
import app.novel.download.DownloadStatus2;
import app.novel.download.NovelDownloadManager;
import app.animation.json.BlurUtil;
import app.novel.reader.NovelUtils;
import app.reader.data.ReaderRepositoryHolder;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.download.ChapterItem;
import app.download.task.FallbackDownloadTask;

public class DownloadThread extends Thread {

    /**
     * Held weakly so this thread does not keep the adapter, and through it the activity, alive
     * during the walk.
     */
    public WeakReference<DownloadListAdapter> adapterRef;

    public DownloadThread(DownloadListAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void run() {
        super.run();

        if (adapterRef == null) return;
        final DownloadListAdapter adapter = adapterRef.get();
        if (adapter == null) {
            return;
        }
        if (NovelDownloadManager.getChapterList() == null
                || NovelDownloadManager.getChapterList().size() == 0) {
            return;
        }
        NovelDownloadListActivity activity = adapter.activity;
        if (activity == null || TextUtils.isEmpty(activity.getBookId())) return;
        String from = adapter.activity.getUbcPage();
        if (!TextUtils.isEmpty(from)) {
            if ("detail".equalsIgnoreCase(from)) {
                if (NovelDownloadManager.pendingCallback != null) {
                    NovelDownloadManager.pendingCallback.run();
                    // Cleared after running so a later thread for the same entry page does not run
                    // the callback again.
                    NovelDownloadManager.pendingCallback = null;
                }
            } else if ("reader_setting".equalsIgnoreCase(from)) {
                BookInfo rp = ReaderRepositoryHolder.repository.bookInfo;
                // A book downloaded from the reader settings is put on the shelf (and the shelf
                // told with a FallbackDownloadTask event) only when it is not there yet.
                if (!BlurUtil.isBookAvailable(rp)) {
                    BlurUtil.saveBookRecord(rp, 1);
                    CursorCloser.post(new FallbackDownloadTask());
                }
            }
        }
        // The per-book chapter map is emptied before each walk.
        NovelDownloadManager.chaptersByBook.clear();
        String bookId = adapter.activity.getBookId();
        for (int i = 0; i < NovelDownloadManager.chapterList.size(); i++) {
            ChapterItem chapter = NovelDownloadManager.chapterList.get(i);
            if (chapter == null) continue;
            // Chapters without a name are skipped, and so is every chapter when the book id is
            // empty.
            if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapter.chapterName)) continue;
            // Chapters already downloaded or marked STATUS_NO_CHECK are skipped without checking
            // the disk.
            if (chapter.dataSource == DownloadStatus2.STATUS_DOWNLOADED
                    || chapter.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
                continue;
            }
            if (NovelDownloadManager.isChapterFileExists(bookId, chapter.chapterId)) {
                chapter.dataSource = DownloadStatus2.STATUS_DOWNLOADED;
                // The current chapter holder is cast to DownloadListAdapter, so it must be that
                // adapter type or the cast throws ClassCastException.
                ChapterHolder listener = NovelDownloadManager.currentChapter;
                if (listener != null) {
                    ((DownloadListAdapter) listener).scheduleItemUpdate(chapter);
                }
            } else {
                // Recorded for each chapter that still needs downloading, so the last such
                // chapter's book stays set.
                NovelDownloadManager.currentBookId = bookId;
                NovelLog.logDebug(NovelDownloadManager.TAG, " -- download start -- + " + i);
                try {
                    String chapterName = chapter.chapterName;
                    new File(novel.core.lib.reader.ChapterTailAdData.getChapterCachePath(bookId));

                    // Counts started downloads across the walk; with maxRetry 3, the third chapter
                    // lacking a file brings the count to 3, and if no latch exists yet this thread
                    // creates one and waits.
                    NovelDownloadManager.downloadState++;
                    // Block this thread once the download limit is reached
                    if (NovelDownloadManager.downloadState >= NovelDownloadManager.maxRetry
                            && NovelDownloadManager.loadLatch == null) {
                        NovelDownloadManager.loadLatch = new CountDownLatch(1);
                        NovelDownloadManager.loadLatch.await();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
