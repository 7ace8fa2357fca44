package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import app.browser.kernel.ReaderUtils;
import app.cache.ChapterModelList;
import app.cache.ChapterInfo3;
import app.cache.LoadState;
import app.cache.ReadType;
import app.cache.TextModelListDirectory;
import app.cache.task.CacheTask;
import app.cache.task.ResultDispatcher;
import app.cache.task.TaskListener;
import app.reader.ChapterBase;
import app.reader.ReaderCardData;
import app.reader.ReaderChapterGroup;
import app.reader.menu.ReaderHelper;

/**
 * 章节加载任务（加载后续分页/章节）。
 * <p>
 * 加载章节列表和文章内容，并合并到缓存中。
 */
public class ChapterLoadTask extends CacheTask {

    public Book book;
    public int chapterIndex;
    public String chapterId;
    public String chapterUrl;
    public String chapterTitle;
    public ChapterModelList bookCache;

    public ChapterLoadTask(Context appContext, String key, Book book,
                           int chapterIndex, String chapterId, String chapterUrl,
                           String chapterTitle, ChapterModelList bookCache,
                           TaskListener listener) {
        super(appContext, key, listener);
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
        this.chapterUrl = chapterUrl;
        this.chapterTitle = chapterTitle;
        this.bookCache = bookCache;
    }

    @Override
    public void process() {
        ensureDirectories();

        CatalogLoadManager controller = ReaderUtils.getVoiceDataCache(appContext);
        if (controller == null) {
            notifyListener(1);
            return;
        }
        ResultDispatcher loader = controller.loader;
        if (loader == null) {
            notifyListener(1);
            return;
        }

        // 检查书籍
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            notifyListener(1);
            return;
        }

        // 检查 bookCache
        if (bookCache == null) {
            notifyListener(1);
            return;
        }

        // 检查 TextModelListDirectory
        TextModelListDirectory chapters = bookCache.bookDirectory;
        if (chapters == null) {
            notifyListener(1);
            return;
        }

        // 检查索引
        int index = chapterIndex;
        // The index is checked against the existing directory, even when a full load later
        // rebuilds it.
        if (index < 0 || index >= chapters.chapters.size()) {
            notifyListener(1);
            return;
        }

        // full is true when the current directory lacks full text. The loader is then asked for
        // the whole catalog, and a new directory replaces the old one.
        boolean full = !chapters.preloaded;
        ReaderCardData card = new ReaderCardData(chapterId, chapterUrl, null, chapterTitle);
        // the chapter's state (its cid) goes with the card, as LoadOnlineChapterTask hands it on
        ReaderHelper.copyChapterState(card, chapters.getChapter(index));

        // 加载章节列表和文章内容
        loader.dispatch(book.createBookInfo(), new ReaderChapterGroup(
                chapters.modelId, chapters.preloaded, chapters.extraInfo),
                card, full);

        // 检查取消
        if (active) {
            notifyListener(3);
            return;
        }

        int code = loader.resultCode;

        // 错误处理
        if (code == 0) {

            Object[] list = loader.results;

            // 没有下载到数据
            if (list == null || list.length <= 0 || false == (list[0] instanceof ReaderCardData)) {
                notifyListener(1);
                return;
            }

            ReaderCardData data = (ReaderCardData) list[0];
            TextModelListDirectory dir = new TextModelListDirectory();

            // 整本加载
            if (full) {
                // 解析章节列表
                ReaderChapterGroup group = data.cardInfo;
                if (null == group) {
                    notifyListener(1);
                    return;
                }
                dir.modelId = group.groupId;
                dir.extraInfo = group.groupTitle;
                dir.novelName = book.getDisplayName();
                dir.readType = book.getReadType();
                dir.preloaded = group.locked;

                // Chapters that are null or have an empty id are skipped. Any skip makes the
                // counts differ below, so the whole task fails rather than saving a partial
                // directory.
                for (int i = 0; i < group.size(); ++i) {
                    ChapterBase chapter = group.getChapter(i);
                    if (null == chapter || TextUtils.isEmpty(chapter.chapterId)) {
                        continue;
                    }
                    dir.addChapter(chapter, book.getReadType());
                }
                // 解析错误
                if (dir.chapters.size() != group.size()) {
                    notifyListener(1);
                    return;
                }

                // Positions in the rebuilt directory may differ, so the index is looked up again
                // by the returned chapter id.
                index = indexOfPage(dir, data.chapterId, false);
                // 当前页未找到
                if (index < 0) {
                    notifyListener(1);
                    return;
                }
            }

            String id = data.chapterId;

            if (TextUtils.isEmpty(id)) {
                notifyListener(1);
                return;
            }

            // The chapter entry comes from the rebuilt directory on a full load and from the
            // existing one otherwise.
            ChapterInfo3 info = full ? dir.getChapter(index) : chapters.getChapter(index);
            if (null == info) {
                notifyListener(1);
                return;
            }

            String name = info.chapterName;
            String from = data.chapterUrl;
            // The temporary file is named after the current millisecond time. Every path after the
            // write deletes it.
            String path = String.valueOf(System.currentTimeMillis());

            // 存储文章到本地
            int status = writeCacheFile(path, name, from);

            // Status -2 ends the task with code 4, and any other negative status ends it with code
            // 1.
            if (status < 0) {
                deleteCacheFile(path);
                if (status == -2) {
                    notifyListener(4);
                } else {
                    notifyListener(1);
                }
                return;
            }

            String fileId = md5(id);
            ReadType readCode = book.getReadType();
            String bookCode = book.getNovelId();
            // The key combines read type, novel id, chapter index and the MD5 of the chapter id.
            // The same key is later passed to loadText.
            String key = buildChapterKey(readCode, bookCode, index, fileId);
            String bookPath = cacheFilePath(path);
            // This local book shadows the field. Later lines use this.book to reach the requested
            // book.
            Book book = new Book(ZLFile.createFileByPath(bookPath), key);

            ZLTextModel model = null;
            try {
                model = new NativeBookModel(book, true).getTextModel();
            } catch (Exception e) { // 解析错误
                deleteCacheFile(path);
                notifyListener(4);
                return;
            }

            // The temporary file is removed before the active check, so the code 3 exit leaves no
            // file behind.
            deleteCacheFile(path);

            // 检查取消
            if (active) {
                notifyListener(3);
                return;
            }

            // 解析成功
            if (null != model) {
                if (full) {
                    dir.mergeChapter(index, data, name, data.extra, -1L, this.book.getReadType(),
                            info.computeEncryptType(), "1");

                    // The directory is merged and persisted before the text is loaded and
                    // readiness is announced.
                    bookCache.dirty = false;
                    bookCache.setBookDirectory(dir);

                    dir.needsSync = true;
                    dir.saveToPbFile(this.book.getNovelId(), this.book.getReadType());
                } else {
                    chapters.mergeChapter(index, data, name, data.extra, -1L, this.book.getReadType(),
                            info.computeEncryptType(), "1");
                    chapters.saveToPbFile(this.book.getNovelId(), this.book.getReadType());
                }

                bookCache.addModel(index, 1, model, this.book.getReadType(), key, null);
                bookCache.saveToPb(this.book.getNovelId(), this.book.getReadType());
                bookCache.addRange(index, 1, LoadState.READY);

                // The reported index refers to the directory now held by the cache.
                notifyListener(0, index);
                return;
            }

        } else if (code == 2) {
            notifyListener(2);
            return;
        }

        notifyListener(1);
    }

}
