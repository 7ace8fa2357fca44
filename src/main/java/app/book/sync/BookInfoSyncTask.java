/*
 * Refreshes a book's chapter catalog as a cache task. process fetches the shared loader cache and
 * hands the book's info, plus a group mirroring the current directory, to the loader's page
 * listener. It then reads the loader's stored result code and results. Chapters from a returned
 * group are merged by id into syncController.bookDirectory, and the listener learns whether the
 * chapter count rose. A missing cache, loader, book or novel id marks the controller dirty
 * instead.
 */
package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.cache.task.TokenWaiter;
import app.cache.ChapterInfo3;
import app.cache.ReadType;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.reader.BookInfo;
import app.reader.ChapterBase;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderPageListener;
import app.browser.kernel.ReaderUtils;

/**
 * Asks the loader for the book's chapter list and merges the answer into syncController.bookDirectory.
 * Reports code 1 on failure, otherwise code 0 with whether the list grew.
 */
public class BookInfoSyncTask extends CacheTask {

    public Book book;
    public ChapterModelList syncController;

    public BookInfoSyncTask(Context context, String asyncObject, Book book,
            ChapterModelList syncController,
            TaskListener taskListener) {
        super(context, asyncObject, taskListener);
        this.book = book;
        this.syncController = syncController;
    }

    @Override
    public void process() {
        ensureDirectories();
        boolean processed = false;
        final CatalogLoadManager cache = ReaderUtils.getVoiceDataCache(appContext);
        // Each failure exit sets dirty and reports code 1 before any group is built, so the
        // directory is left untouched.
        if (cache == null) {
            syncController.dirty = true;
            notifyListener(1);
            return;
        }
        final TokenWaiter loader = cache.loader;
        if (loader == null) {
            syncController.dirty = true;
            notifyListener(1);
            return;
        }
        if (book != null && !TextUtils.isEmpty(book.getNovelId())) {
            TextModelListDirectory chapters = syncController.bookDirectory;
            ReaderChapterGroup group = null;
            if (chapters != null) {
                // The outgoing group copies the current directory's id, preload flag and extra
                // info, so the listener sees what is already cached; with no directory, null is
                // sent.
                group = new ReaderChapterGroup(chapters.modelId,
                        chapters.preloaded, chapters.extraInfo);
                ChapterInfo3 lastChapter = chapters.getChapter(chapters.chapters.size() - 1);
                // The group title comes from the last cached chapter's extraInfo, or is empty when
                // getChapter returns null for that position.
                group.groupTitle = lastChapter != null ? lastChapter.extraInfo : "";
            }
            BookInfo bookInfo = book.createBookInfo();
            if (loader.listener != null) {
                // The token from begin goes to onChapterStart. The listener is re-read into a
                // local and null-checked before the call. reset runs only inside this branch,
                // after the call.
                long token = loader.begin();
                ReaderPageListener listener = loader.listener;
                if (listener != null) {
                    listener.onChapterStart(token, bookInfo, group);
                }
                loader.reset();
            }

            // A nonzero result code, or results without a ReaderChapterGroup first, falls through
            // to notifyListener(0, false) below.
            if (loader.resultCode == 0) {
                Object[] results = loader.results;
                if (results != null && results.length > 0 && results[0] instanceof ReaderChapterGroup) {
                    processed = true;
                    ReaderChapterGroup newGroup = (ReaderChapterGroup) results[0];
                    TextModelListDirectory oldChapters = syncController.bookDirectory;
                    if (newGroup != null && newGroup.size() != 0 && oldChapters != null) {

                        // The size is captured before merging because chapters matched by id do
                        // not add entries. Only ids new to the directory raise the count.
                        int oldChaptersSize = oldChapters.chapters.size();

                        insertGroup(newGroup, oldChapters);

                        int newChaptersSize = oldChapters.chapters.size();
                        // For example, 10 cached chapters and a reply with 3 entries, 1 of them
                        // already known, gives 12 > 10. That reports notifyListener(0, true, 10),
                        // passing the old size. A reply of only known ids leaves the size at 10
                        // and reports false.
                        if (newChaptersSize > oldChaptersSize) {
                            oldChapters.needsSync = true;
                            syncController.dirty = false;
                            syncController.setBookDirectory(oldChapters);
                            notifyListener(0, true, oldChaptersSize);
                        } else {
                            notifyListener(0, false);
                        }
                    } else {
                        notifyListener(0, false);
                    }
                }
            }
            // processed is set only when results[0] is a group, and every path inside that block
            // has already notified once. This guard keeps a second notification from being sent.
            if (processed) {
                return;
            }
            notifyListener(0, false);
        } else {
            syncController.dirty = true;
            notifyListener(1);
        }
    }

    // Merges the chapters of inputGroup into resultGroup, replacing entries with the same chapter id.
    private void insertGroup(ReaderChapterGroup inputGroup, TextModelListDirectory resultGroup) {
        for (int i = 0; i < inputGroup.size(); i++) {
            ChapterBase chapter3 = inputGroup.getChapter(i);
            // Entries without a chapter id are skipped, since they cannot be matched against the
            // directory.
            if (chapter3 == null || TextUtils.isEmpty(chapter3.chapterId)) {
                continue;
            }
            String chapterId = chapter3.chapterId;
            if (chapterId == null || TextUtils.isEmpty(chapterId)) {
                continue;
            }
            int index = -1;
            // Linear scan over the directory for each incoming chapter. The first cached entry
            // with an equal id wins, and cached entries with a null id never match.
            for (int j = 0; j < resultGroup.chapters.size(); j++) {
                ChapterInfo3 cached = resultGroup.getChapter(j);
                String cachedId = cached.chapterId;
                if (cachedId != null && cachedId.equals(chapterId)) {
                    index = j;
                    break;
                }
            }
            // The read type comes from the book and is passed to both insertChapter and
            // addChapter.
            ReadType readType = book.getReadType();
            if (index != -1) {
                resultGroup.insertChapter(index, chapter3, readType);
            } else {
                resultGroup.addChapter(chapter3, readType);
            }
        }
    }
}
