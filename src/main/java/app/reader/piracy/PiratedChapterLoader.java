/*
 * Loads one chapter for the reader and turns chapter text into parsed text models kept in a shared
 * ChapterModelList. A chapter comes from a cached card, from inline content on the card, or from a
 * background fetch. One shared instance holds the current Book, the model-list controller and
 * cached chapter extras, and loadPiratedChapter and getChapterExtra report error code 2 unless
 * book and readerController are set first. fillChapterList builds directories from a
 * ReaderChapterGroup and installs them, which chapter loads need in order to resolve an index.
 * processChapterResult writes the title and text to a temp file, parses it with NativeBookModel,
 * deletes the file and records the model and its load state. Read position is copied into the Book
 * by tryToLoadReadProgress and pushed out through the ReaderViewBridge by saveChapterProgress.
 */
package app.reader.piracy;

import app.ad.inner.widget.novel.reader.CursorCloser;

import app.cache.ChapterCache;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterInfo3;
import app.cache.LoadState;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.cache.task.CacheTask;
import app.data.DataUtils;
import app.data.service.ChapterDataManager;
import app.reader.data.ChapterLoadTask;
import app.reader.data.CountdownTimer;
import app.reader.data.PiratedCatalogLoader;
import app.reader.data.BookDetailParams;
import app.imageloader.AppUtils2;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import app.reader.BookInfo;
import app.reader.BookInfo2;
import app.reader.ChapterBase;
import app.reader.ChapterStatus;
import app.reader.ReaderCardData;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderManager;
import app.reader.ReaderPluginInfo;
import app.reader.ReaderViewBridge;
import app.reader.book.util.BookDataUtils;
import app.reader.callback.ResultCallback;
import app.reader.litereader.adapter.TimingLog;
import app.reader.menu.ReaderHelper;
import app.reader.tail.ReaderLog;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PiratedChapterLoader
 * @Description 盗版
 */
public class PiratedChapterLoader {

    /**
     * Created lazily by getInstance; because the field is public and static, any code can also
     * replace it.
     */
    public static PiratedChapterLoader instance;

    /**
     * Once non-null, getChapterExtra returns this value to a non-null callback without starting a
     * load.
     */
    public ReaderPluginInfo chapterExtra; // 章节列表额外信息

    /**
     * Must be set before loadPiratedChapter, getChapterExtra or loadChapterList is used;
     * saveChapterProgress also reads it for bookInfo and the cache key.
     */
    public Book book;// 书籍信息

    /**
     * Holds bookDirectory and secondaryDirectory, which chapter loads use to map an index to a
     * ChapterInfo3, plus the loaded text models and their load states.
     */
    public ChapterModelList readerController;// 小说操作控制类

    public PiratedChapterLoader() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards,
     * unless the public field is reassigned. The check and assignment take no lock.
     */
    public static PiratedChapterLoader getInstance() {

        if (null == instance) {
            instance = new PiratedChapterLoader();
        }

        return instance;
    }


    /**
     * 加载跳转章节
     */
    public void loadPiratedChapter(final int chapterIndex, final ResultCallback<ReaderCardData> callback,
                                   final int activeExtra, String extra) {

        // The callback is called directly here and on the checks below, so it must not be null.
        if (null == book || null == readerController) {

            callback.onError(2, "mBook or modelList is null");

            return;
        }

        // Only checked for null on the active-book path; on the non-active path it is also handed
        // to the CountdownTimer task that fetches uncached chapters.
        PiratedCatalogLoader dataService = ReaderManager.getInstance(null).dataCache;

        if (null == dataService) {
            callback.onError(2, "no readerDataService");
            return;
        }

        // 目录数据为空的情况下
        if (null == readerController.bookDirectory) {
            callback.onError(2, "directory is null");
            return;
        }

        // 先从目录列表中获取对应章子的 chapterInfo 信息
        ChapterInfo3 chapterInfo = readerController.bookDirectory.getChapter(chapterIndex);

        // 当chapterInfo为空的情况下才需要走：根据章节索引chapterIndex 获取到对应章节缓存的chapterInfo
        if (chapterInfo == null && book.getPiratedWebsiteReadExp()) {
            // Falls back to the secondary directory only when the pirated-website mode is on,
            // because fillChapterList installs that directory only in that mode.
            chapterInfo = readerController.secondaryDirectory.getChapter(chapterIndex);
        }

        // 当chapterInfo获取对应的正文还是为空时直接返回
        if (chapterInfo == null) {
            callback.onError(2, "chapterInfo is null");
            return;
        }

        // 根据chapterIndex在缓存的目录列表中找到对应章节构造cardData对象
        ReaderCardData cardData = chapterInfo.buildChapter(chapterIndex);

        // The activeExtra adjustments below run only when a reader activity exists and its book
        // info is active; otherwise cardData keeps the chapterId that buildChapter gave it.
        LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();

        if (null != activity && activity.getBookInfo().active) {

            // 获取页面书籍的相关信息
            BookInfo mCurrentBookInfo = activity.getBookInfo();

            // 0 loads normally, 1 takes the previous chapter's id, 2 the next one's, 3 tries
            // previous then next, and 4 resumes from a broken-off chapter. Any other value changes
            // nothing.
            switch (activeExtra) {

                // 正常加载正文
                case 0:

                    // 获取当前跳转章节的缓存数据
                    ChapterInfo3 chapter = ReaderHelper.getCatalogGroup().getChapter(chapterIndex);

                    // Fills chapterId from the catalog group only when buildChapter left it empty.
                    // The lastReadChapterId from extra can still override it below.
                    if (null != chapter && TextUtils.isEmpty(cardData.chapterId)) {

                        // 对加载参数中的chapterId进行重新处理
                        cardData.chapterId = chapter.chapterId;

                    }

                    // 上报数据，获取的阅读记录进行对应的解析
                    if (!TextUtils.isEmpty(extra)) {

                        // 断章获取到的lastReadChapterId不为空的情况，直接赋值
                        try {
                            // extra is JSON; a non-empty lastReadChapterId replaces chapterId.
                            // Malformed JSON only prints a stack trace and keeps the current id.
                            JSONObject jsonObject = new JSONObject(extra);
                            String lastReadChapterId = jsonObject.optString("lastReadChapterId", "");

                            if (!TextUtils.isEmpty(lastReadChapterId)) {
                                cardData.chapterId = lastReadChapterId;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    break;

                // 上一章
                case 1:

                    // cardData stays built from the requested index; only its chapterId switches
                    // to the previous chapter's contentCid, and the title and id on the page's
                    // BookInfo change only when its chapterUrl is non-empty.
                    chapterInfo = ReaderHelper.getChapterAt(chapterIndex - 1);

                    if (chapterInfo != null) {

                        cardData.chapterId = chapterInfo.contentCid;

                        if (null != mCurrentBookInfo && !TextUtils.isEmpty(mCurrentBookInfo.chapterUrl)) {
                            mCurrentBookInfo.chapterId = chapterInfo.chapterId;
                            mCurrentBookInfo.chapterTitle = chapterInfo.chapterName;
                        }

                    }

                    break;

                // 下一章
                case 2:

                    chapterInfo = ReaderHelper.getChapterAt(chapterIndex + 1);

                    if (chapterInfo != null) {

                        // Unlike case 1, this takes the neighbour's contentStart rather than its
                        // contentCid.
                        cardData.chapterId = chapterInfo.contentStart;

                        if (null != mCurrentBookInfo && !TextUtils.isEmpty(mCurrentBookInfo.chapterUrl)) {
                            mCurrentBookInfo.chapterId = chapterInfo.chapterId;
                            mCurrentBookInfo.chapterTitle = chapterInfo.chapterName;
                        }

                    }

                    break;

                case 3:

                    // Example: with chapterIndex 5, if chapter 4 has an empty contentCid and
                    // chapter 6 has contentStart "x", chapterId becomes "x". If both neighbours
                    // fail, the id from buildChapter is kept.
                    chapterInfo = ReaderHelper.getChapterAt(chapterIndex - 1);

                    if (chapterInfo != null && !TextUtils.isEmpty(chapterInfo.contentCid)) {

                        cardData.chapterId = chapterInfo.contentCid;

                    } else {

                        chapterInfo = ReaderHelper.getChapterAt(chapterIndex + 1);

                        if (chapterInfo != null && !TextUtils.isEmpty(chapterInfo.contentStart)) {

                            cardData.chapterId = chapterInfo.contentStart;

                        }

                    }

                    // The request fails only when neither neighbour supplied an id and
                    // buildChapter also left chapterId empty.
                    if (TextUtils.isEmpty(cardData.chapterId)) {
                        callback.onError(2, "chapterInfo is null");
                        return;
                    }

                    break;

                // 断章续读
                case 4:

                    // 获取当前跳转章节的缓存数据
                    ChapterInfo3 chapter2 = ReaderHelper.getCatalogGroup().getChapter(chapterIndex);

                    // Replaces the whole card built from the directory with one built from the
                    // catalog group's entry, but only when that entry has a chapterId. The extra
                    // override then applies to the new card.
                    if (null != chapter2 && !TextUtils.isEmpty(chapter2.chapterId)) {

                        // 对当前需要阅读的目标章节进行重新构造处理
                        cardData = chapter2.buildChapter(chapterIndex);

                    }

                    // 上报数据，获取的阅读记录进行对应的解析
                    if (!TextUtils.isEmpty(extra)) {

                        // 断章获取到的lastReadChapterId不为空的情况，直接赋值
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String lastReadChapterId = jsonObject.optString("lastReadChapterId", "");

                            if (!TextUtils.isEmpty(lastReadChapterId)) {
                                cardData.chapterId = lastReadChapterId;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    break;
            }
        }
        ReaderLog.debugWithTag("ReaderBookRepository", "loadPiratedChapter start:" + chapterIndex);

        // 根据当前页面的book转换创建成新的bookInfo
        BookInfo bookInfo = book.createBookInfo();
        // From here on, failures go through this wrapper, which also carries this loader, the
        // index and activeExtra, rather than straight to callback.
        PiratedChapterCallback chapterCallback = new PiratedChapterCallback(this, chapterIndex, callback, activeExtra);

        if (null == bookInfo || TextUtils.isEmpty(bookInfo.bookId)) {
            ReaderLog.debugWithTag("ReaderDataService", "loadPiratedChapter: input params is invalid");
            chapterCallback.onError(2, "input params is invalid");
            return;
        }

        // A bookId that parses to a negative number is rejected before any cache lookup or fetch.
        if (ReaderHelper.parseLongOrDefault(bookInfo.bookId) < 0L) {
            ReaderLog.debugWithTag("ReaderDataService", "loadPiratedChapter: bookid is invalid");
            chapterCallback.onError(2, "bookid is invalid");
            return;
        }

        // forceUpdate is always logged as true; the value is not used anywhere else.
        ReaderLog.debugWithTag("ReaderDataService", "loadPiratedChapter: bookId " + bookInfo.bookId + "-chapterId"
                + cardData.chapterId + "-chapterIndex" + cardData.index + "forceUpdate: " + true);

        ReaderCardData cachedCardData;

        // Active books look up BookDetailParams and other books look up ChapterDataManager,
        // both by chapterId. A hit on either path falls through to the final onSuccess.
        if (bookInfo.active) {

            // Active books check BookDetailParams for an already loaded card with the same
            // chapterId before using inline content or fetching.
            cachedCardData = BookDetailParams.getInstance().findCard(cardData.chapterId);

            if (null == cachedCardData) {

                String chapterTitle = cardData.chapterTitle;
                String chapterContent = cardData.chapterUrl;

                // 已带正文的章节直接整理后返回
                if (!TextUtils.isEmpty(chapterContent)) {

                    // Content is trimmed and formatted only when a title is also present. Example:
                    // title " Ch1 " and content "abc" become "Ch1" and the formatted text ending
                    // in "\r\n". With an empty title, the content is passed on unformatted.
                    if (!TextUtils.isEmpty(chapterTitle) && !TextUtils.isEmpty(chapterContent)) {
                        chapterTitle = chapterTitle.trim();
                        chapterContent = DataUtils.formatContent(chapterContent);
                        if (!chapterContent.endsWith("\r\n")) {
                            chapterContent = chapterContent + "\r\n";
                        }
                    }

                    cardData.chapterTitle = chapterTitle;
                    cardData.chapterUrl = chapterContent;
                    // A card served from inline content is marked with flag "1" and normal status,
                    // with no trip through ChapterDataManager.
                    cardData.cardFlag = "1";
                    cardData.cardState = ChapterStatus.STATUS_NORMAL;

                    // A title of six asterisks turns the card into a placeholder: its content is
                    // replaced by the same string and layoutType is set to -3.
                    if ("******".equals(chapterTitle)) {
                        cardData.chapterUrl = "******";
                        cardData.layoutType = -3;
                    }

                    chapterCallback.onSuccess(cardData);
                    return;
                }

                // Records the card as pending before handing it to ChapterDataManager.loadChapter,
                // which receives chapterCallback. This method returns without calling onSuccess
                // itself.
                BookDetailParams.getInstance().pendingChapter = cardData;
                ChapterDataManager.INSTANCE.loadChapter(cardData, chapterIndex, chapterCallback);
                return;
            }

        } else {

            // Non-active books check ChapterDataManager's cache instead, and on a miss post a
            // CountdownTimer task under the "loadPiratedChapter" tag with argument 0.
            cachedCardData = ChapterDataManager.INSTANCE.getCachedChapter(cardData.chapterId);

            if (null == cachedCardData) {
                CursorCloser.postTask(new CountdownTimer(dataService, true, cardData, chapterCallback, bookInfo),
                        "loadPiratedChapter", 0);
                return;
            }
        }

        // Reached only on a cache hit on either path; it delivers the cached card, not the one
        // built above.
        chapterCallback.onSuccess(cachedCardData);

    }

    /**
     * 读取阅读进度
     *
     * @param book
     * @param modelList
     * @param extra
     */
    public final void tryToLoadReadProgress(Book book, ReaderChapterGroup modelList, String extra) {

        // Every early return in this method is silent; no callback or error is reported.
        if (null == book) {
            return;
        }

        ReaderViewBridge readerViewBridge = ReaderManager.getInstance(null).readerLauncher;

        if (null == readerViewBridge) {
            return;
        }

        // The bridge fills the saved read position into a fresh BookInfo made from the book, and
        // may return null.
        BookInfo bookInfo = readerViewBridge.fillReadPosition(book.createBookInfo());

        if (null == bookInfo) {
            return;
        }

        ReaderLog.debugWithTag("ReaderBookRepository", "tryToLoadReadProgress" + bookInfo.toJson().toString());

        // The saved position is copied only when it is complete (index at least 0 and a non-empty
        // offset) and the book lacks a complete one. A book that already has both keeps its own.
        if (bookInfo.chapterIndex >= 0 && !TextUtils.isEmpty(bookInfo.chapterOffset)
                && (book.getChapterIndex() < 0 || TextUtils.isEmpty(book.getChapterOffset()))) {
            book.setChapterIndex(bookInfo.chapterIndex);
            book.setChapterOffset(bookInfo.chapterOffset);
        }

        // gotoLast is overwritten from the saved record every time this point is reached.
        book.setGotoLast(bookInfo.gotoLast);

        // -1 marks that there is no old position; the old position is copied only when its offset
        // is also present.
        if (bookInfo.oldChapterIndex != -1 && !TextUtils.isEmpty(bookInfo.oldChapterOffset)) {
            book.setOldReadPosition(bookInfo.oldChapterIndex, bookInfo.oldChapterOffset);
        }

        if (!TextUtils.isEmpty(bookInfo.chapterId)) {
            book.setChapterId(bookInfo.chapterId);
        }

        // 使用上报的阅读记录覆盖阅读进度
        if (!TextUtils.isEmpty(extra)) {

            try {

                JSONObject jsonObject = new JSONObject(extra);
                // The index defaults to 0 when the key is missing. It is applied to the book
                // only when the key is present.
                int lastReadChapterIndex = jsonObject.optInt("lastReadChapterIndex", 0);

                if (jsonObject.has("lastReadChapterIndex")) {
                    book.setChapterIndex(lastReadChapterIndex);
                }

                // A non-empty chapterProgress from the reported record overrides the offset chosen
                // above.
                String chapterProgress = jsonObject.optString("chapterProgress", "");

                if (!TextUtils.isEmpty(chapterProgress)) {
                    book.setChapterOffset(chapterProgress);
                }

                String lastReadChapterId = jsonObject.optString("lastReadChapterId", "");

                if (!TextUtils.isEmpty(lastReadChapterId)) {

                    book.setChapterId(lastReadChapterId);

                    if (bookInfo.active && null != modelList) {

                        // Looked up with lastReadChapterIndex, so when that key is missing the id
                        // is attached to chapter 0.
                        ChapterBase chapter = modelList.getChapter(lastReadChapterIndex);

                        if (null != chapter) {

                            // The id is stored as readChapterId and also written into bookTitle
                            // and contentId. fillChapterList later reads bookTitle as the
                            // chapter's title.
                            chapter.readChapterId = lastReadChapterId;
                            BookInfo2 chapterBookInfo = chapter.bookInfo;

                            if (null != chapterBookInfo) {
                                chapterBookInfo.bookTitle = lastReadChapterId;
                                chapterBookInfo.contentId = lastReadChapterId;
                            }

                        }

                    }

                }

            } catch (JSONException e) {
                // The JSONObject constructor is the only call that can throw, so a parse failure
                // leaves the book with just the saved-position values.
                e.printStackTrace();
            }

        }

    }

    /**
     * 填入章节列表
     *
     * @param mBook
     * @param readerController
     * @param modelList
     * @return
     */
    public final boolean fillChapterList(Book mBook, ChapterModelList readerController, ReaderChapterGroup modelList) {

        // 侦错：正文列表为空的情况
        if (null == modelList) {
            // A null group returns false without touching the controller's directories.
            return false;
        }

        // 利用目录列表实例化一个目录结构体对象
        TextModelListDirectory directory = new TextModelListDirectory(modelList.groupId, mBook.getDisplayName(),
                -1L, mBook.getReadType(), modelList.groupTitle, modelList.locked);

        // 同样是一个目录的实例化对象
        TextModelListDirectory defaultDirectory = null;

        // 开始处理组装目录列表
        for (int i = 0; i < modelList.size(); i++) {

            // Null entries add nothing to either directory, so the size check after the loop can
            // then fail and the new directory is dropped.
            ChapterBase chapter = modelList.getChapter(i);

            // 侦错：当前章节的数据为空的情况下
            if (null == chapter) {
                continue;
            }

            BookInfo2 bookInfo = chapter.bookInfo;
            // The title defaults to chapterId and is replaced by bookInfo.bookTitle whenever
            // bookInfo exists, even if that title is empty.
            String title = chapter.chapterId;

            // 侦错：bookInfo 不为空的情况
            if (bookInfo != null) {
                title = bookInfo.bookTitle;
            }

            // 侦错：开启盗版网站阅读体验 = true
            if (mBook.getPiratedWebsiteReadExp()) {

                // 默认章节目录为空的情况下
                if (null == defaultDirectory) {

                    // 默认章节目录的实例化构造id、name复用正文的
                    defaultDirectory = new TextModelListDirectory(modelList.groupId, mBook.getDisplayName(), -1L,
                            mBook.getReadType(), modelList.groupTitle, modelList.locked);
                }

                // 给本地目录列表中增加章节
                directory.appendChapter(chapter, mBook.getReadType(), false);

                // 给默认的目录中增加章节
                defaultDirectory.appendChapter(chapter, mBook.getReadType(), true);

            }

            // 开启盗版网站阅读体验的状态为关闭的情况下且标题不为空的情况
            else if (!TextUtils.isEmpty(title)) {

                // 本地目录列表中增加章节
                directory.addChapter(chapter, mBook.getReadType());

            }

        }

        // 当修改的内容的章节数和本地目录的数据相匹配的情况下，才对目录进区进行真实的设定
        if (modelList.size() == directory.chapters.size()) {

            // 小说已打开时进行刷新
            if (ReaderManager.getInstance(null).isReaderOpen) {
                // The cached models are dropped before setBookDirectory below, while the previous
                // directory is still installed.
                readerController.clearCachedModels();
            }

            // 将目录列表更新到本地目录结构中
            directory.preloaded = true;

            // 更新到默认目录中
            if (null != defaultDirectory) {
                // defaultDirectory is created only in pirated-website mode when at least one
                // non-null chapter exists, so it can be null here.
                defaultDirectory.preloaded = true;
            }

            // 在更新完目录列表之后，结束加载状态
            readerController.dirty = false;

            // 这里正式将目录列表加载到缓存中
            readerController.setBookDirectory(directory);

            // 同时开启了盗版阅读体验的情况下，将目录列表设置到正文列表中
            if (mBook.getPiratedWebsiteReadExp() && null != defaultDirectory) {
                // The secondary directory is installed only in pirated-website mode, matching the
                // fallback lookups in loadPiratedChapter and processChapterResult.
                readerController.setSecondaryDirectory(defaultDirectory);
            }

            // 处理目录更新完成之后，需要判断当前小说的章节索引是否需要在本地缓存中进行更新
            if (modelList.size() <= mBook.getChapterIndex()) {
                // Example: with 10 chapters (indices 0 to 9), a saved index of 10 or 12 is past
                // the end, so the book is told to go to the last chapter.
                mBook.setGotoLast(true);
            }

            // 设置书籍跳转到的章节索引
            if (mBook.getChapterIndex() < 0) {

                // Runs only when the book has no index yet. chapterId and gotoLast come from the
                // book field, not from mBook; loadChapterList passes that same field, so the two
                // match there.
                mBook.setChapterIndex(
                        BookDataUtils.findChapterIndex(directory, book.getChapterId(), book.getGotoLast()));
            }

            // True means the directory was installed and the controller's dirty flag cleared.
            return true;
        }

        // On a size mismatch, the controller keeps its previous directories, cached models and
        // dirty flag.
        return false;
    }

    /**
     * 处理章节业务结果
     *
     * @param mBook
     * @param chapterIndex
     * @param readerController
     * @param cardData
     * @param activeExtra
     * @param callback
     */
    public final void processChapterResult(Book mBook, int chapterIndex, ChapterModelList readerController,
                                           ReaderCardData cardData, int activeExtra, final ResultCallback<ReaderCardData> callback) {

        // 0.侦错处理
        if (null == mBook || null == readerController || null == cardData) {

            // The callback must be non-null, because every failure below is reported through it.
            ReaderLog.debugWithTag("ReaderBookRepository", "processChapterResultData param is invalid");

            callback.onError(2, "processChapterResultData param is invalid");

            return;
        }

        // 1.对服务器返回的小说相关业务状态码进行解析处理
        int statusCode = BookDataUtils.getStatusCode(cardData);

        // 检查业务状态码是否正确
        if (statusCode == -1) {

            // Status -1 maps to error -102 and -2 to -101. Status -3 is checked only after the
            // model has been stored.
            ReaderLog.debugWithTag("ReaderBookRepository", "book unshelve");

            callback.onError(-102, "book unshelve");

            return;

        } else if (statusCode == -2) {

            ReaderLog.debugWithTag("ReaderBookRepository", "chapter unshelve");

            callback.onError(-101, "chapter unshelve");

            return;
        }

        // 2.获取cardData里的chapterId、chapterTitle、content字段
        String chapterId = cardData.chapterId;
        String chapterTitle = cardData.chapterTitle;
        // As in loadPiratedChapter, chapterUrl carries the chapter text, not a link.
        String chapterContent = cardData.chapterUrl;

        // 3.检验正文的几个字段数据是否为空的情况
        if (TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(chapterTitle) || TextUtils.isEmpty(chapterContent)) {

            ReaderLog.debugWithTag("ReaderBookRepository", "content|title|id is empty");

            callback.onError(-103, "content|title|id is empty");

            return;
        }

        TextModelListDirectory directory = readerController.bookDirectory;

        // 4.从directory利用章节索引回去对应章节目录信息
        ChapterInfo3 chapterInfo = directory.getChapter(chapterIndex);

        // 侦错 chapterInfo = null 且 开启盗版网站挽留的情况
        if (chapterInfo == null && mBook.getPiratedWebsiteReadExp()) {
            // Same fallback as in loadPiratedChapter; updates below still go to bookDirectory even
            // when the entry came from the secondary directory.
            chapterInfo = readerController.secondaryDirectory.getChapter(chapterIndex);
        }

        // 5.临时文件名
        String tempFileName = String.valueOf(System.currentTimeMillis());

        // 6.替换 chapterContent 符合规则的字符串
        String[][] rules = BookDataUtils.replaceRules;

        // Each rule is a regex pattern and replacement applied with replaceAll, in order. A rule
        // with an empty pattern or null replacement sets the content to null. Example: the rule
        // {"\\s+$", ""} on "   " gives "", which stops the loop and later fails with -104.
        if (rules != null && !TextUtils.isEmpty(chapterContent)) {

            for (String[] rule : rules) {

                // 替换规则
                String r0 = rule[0];
                // Each rule needs at least two elements.
                String r1 = rule[1];

                if (!TextUtils.isEmpty(chapterContent) && !TextUtils.isEmpty(r0) && r1 != null) {

                    chapterContent = chapterContent.replaceAll(r0, r1);

                } else {

                    chapterContent = null;

                }

                if (TextUtils.isEmpty(chapterContent)) {
                    break;
                }

            }

        }

        // 7.将标题与正文写入临时文件，0 成功，-1 参数为空，-2 写入失败
        int retFlag;

        // An empty title or content after the replacements skips writing and yields -1.
        if (!TextUtils.isEmpty(chapterTitle) && !TextUtils.isEmpty(chapterContent)) {

            String tempFilesDirPath = Paths.TempFilesDirectoryOption().getValue();

            String tempFileFullPath = BookDataUtils.getTempFilePath(tempFileName);

            File tempFilesDir = new File(tempFilesDirPath);

            if (!tempFilesDir.exists()) {
                // The result of mkdirs is not checked; if the directory still cannot be used,
                // opening the stream throws and the method yields -2.
                tempFilesDir.mkdirs();
            }

            File newFile = new File(tempFileFullPath);

            OutputStreamWriter osw = null;

            try {

                // The file is written as UTF-8: the title, a separator line, then the content.
                osw = new OutputStreamWriter(new FileOutputStream(newFile), "UTF-8");

                osw.write(chapterTitle.toCharArray());

                // 插入标题锁需要三个空格
                osw.write("   \n".toCharArray());

                osw.write(chapterContent.toCharArray());

                // Flushed before close in the finally block. An error on close is only logged, and
                // retFlag stays 0.
                osw.flush();

                retFlag = 0;

            } catch (IOException e) {

                ReaderLog.error("BookDataUtils", e);

                retFlag = -2;

            } finally {

                if (osw != null) {

                    try {
                        osw.close();
                    } catch (IOException e) {
                        ReaderLog.error("BookDataUtils", e);
                    }

                }

            }

        } else {

            retFlag = -1;

        }

        // 检查保存的状态
        if (retFlag < 0) {

            // Both -1 (empty data) and -2 (IO failure) are reported as error -104, and nothing is
            // added to the controller.
            callback.onError(-104, "write chapter content error");

            ReaderLog.debugWithTag("ReaderBookRepository", "write chapter content error");

            return;
        }

        ReaderLog.debugWithTag("ReaderBookRepository", "write content to file success!");

        // 通过MD5计算id，然后获取章节缓存key，需要用到小说ID，章节ID，
        String chapterCache = BookDataUtils.buildTempFileName(mBook.getReadType(), mBook.getNovelId(), chapterIndex,
                BookDataUtils.md5(chapterId));

        // 根据临时文件和chapterCache得到 Book 对象
        Book tempBook = new Book(ZLFile.createFileByPath(BookDataUtils.getTempFilePath(tempFileName)), chapterCache);

        ZLTextModel btextModel = null;

        // The temp Book is keyed by the cache name built from read type, novel id, index and the
        // MD5 of chapterId. A parse exception marks the range FAILED_NETWORK_DATA_ERROR and leaves
        // btextModel null, which leads to -105.
        try {

            // 解析书源数据生成层次结构图
            btextModel = new NativeBookModel(tempBook, true).getTextModel();

        } catch (Exception e) {

            readerController.addRange(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);

            ReaderLog.debugWithTag("ReaderBookRepository", "parse chapter content error:" + e.getMessage());

        } finally {

            // 删除 临时文件
            BookDataUtils.deleteTempFile(tempFileName);
        }

        if (btextModel != null) {

            // chapterInfo是从章节列表中获取的
            String extraInfo = cardData.extra;

            // Copies sourceUrl from the directory entry's extraInfo into the card's extra.
            // optString yields "" when the key is missing, and if either JSON fails to parse,
            // extraInfo stays as cardData.extra.
            if (null != chapterInfo && null != chapterInfo.extraInfo) {

                try {

                    JSONObject extra = new JSONObject(chapterInfo.extraInfo);
                    JSONObject newExtra = new JSONObject(cardData.extra);
                    newExtra.put("sourceUrl", extra.optString("sourceUrl"));
                    extraInfo = newExtra.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The directory entry is updated only when one was found: replaced in pirated-website
            // mode, merged otherwise.
            if (null != chapterInfo) {

                // 当前开启盗版
                if (mBook.getPiratedWebsiteReadExp()) {
                    directory.replaceChapter(chapterIndex, cardData, chapterTitle, extraInfo, -1L,
                            mBook.getReadType(), chapterInfo.computeEncryptType(), cardData.cardFlag);
                } else {
                    directory.mergeChapter(chapterIndex, cardData, chapterTitle, extraInfo, -1L,
                            mBook.getReadType(), chapterInfo.computeEncryptType(), cardData.cardFlag);
                }
            }

            // The model is stored and marked READY before the -3 check, so a chapter with status
            // -3 is still cached but reported as error -106.
            readerController.addModel(chapterIndex, 1, btextModel, mBook.getReadType(), chapterCache, null);

            readerController.addRange(chapterIndex, 1, LoadState.READY);

            if (statusCode == -3) {

                ReaderLog.debugWithTag("ReaderBookRepository", "chapter unshelve");

                callback.onError(-106, "chapter unshelve");

                return;
            }

            callback.onSuccess(cardData);

            ReaderLog.debugWithTag("ReaderBookRepository", "parse chapter content success");

        } else {

            ReaderLog.debugWithTag("ReaderBookRepository", "parse chapter content to bookmodel error");

            callback.onError(-105, "parse chapter content to bookmodel error");

        }

    }


    public void saveChapterProgress(Context context, int chapterIndex, String offset) {

        // 先根据参数进行侦错处理
        if (chapterIndex >= 0 && context != null) {

            // An empty offset is replaced by the key that ChapterCache.buildKey builds from three
            // zeros.
            if (TextUtils.isEmpty(offset)) {
                offset = ChapterCache.buildKey(0, 0, 0);
            }

            // readerController is taken from the shared instance, while book below is this
            // object's field; the two coincide when this is the shared instance.
            PiratedChapterLoader repository = PiratedChapterLoader.getInstance();

            ChapterModelList readerController = PiratedChapterLoader.getReaderController(repository);

            if (null != readerController) {

                TextModelListDirectory mDirectory = readerController.bookDirectory;

                // An out-of-range index or missing directory leaves progress unsaved, with no
                // error reported.
                if (mDirectory != null && chapterIndex >= 0 && chapterIndex < mDirectory.chapters.size()) {

                    // 1.计算章节进度 chapterProgress
                    float chapterProgress = readerController.getProgress(chapterIndex, offset);

                    // 2.从章节目录列表中获取章节信息
                    ChapterInfo3 chapterInfo = mDirectory.getChapter(chapterIndex);

                    // 3.设置基础变量信息
                    String chapterTitle = null;
                    // Without a directory entry, the title stays null and encryptType 0.
                    int encryptType = 0;

                    // 3.1 当章节信息不为空的情况，对对应的变量进行赋值处理
                    if (null != chapterInfo) {
                        chapterTitle = chapterInfo.chapterName;
                        encryptType = chapterInfo.computeEncryptType();
                    }

                    // 4.进行书籍信息的 bookInfo 对象的实例化初始化
                    BookInfo bookInfo = book.createBookInfo();

                    // 4.1 在新的 bookInfo 对象中初始化一些属性信息
                    bookInfo.chapterIndex = chapterIndex;
                    bookInfo.chapterOffset = offset;
                    bookInfo.progress = chapterProgress;
                    bookInfo.chapterTitle = chapterTitle;
                    bookInfo.encryptType = encryptType;

                    // 4.2 计算小说总体阅读进度，计算章节的chapterOrder
                    float totalProgress = bookInfo.readProgress = AppUtils2.getRemainingTime(chapterProgress, chapterIndex);
                    // chapterOrder is derived from the index alone, while readProgress combines
                    // the chapter progress with the index.
                    bookInfo.chapterOrder = AppUtils2.getChapterOrder(bookInfo.chapterIndex);

                    // 设置小说chapterIndex以及chapterOffset
                    book.setChapterIndex(chapterIndex);
                    // The book's position is updated even when no bridge is available to save
                    // bookInfo.
                    book.setChapterOffset(offset);

                    // 5.同步 bookInfo
                    ReaderViewBridge readerViewBridge = ReaderManager.getInstance(context).readerLauncher;
                    if (null != readerViewBridge) {
                        readerViewBridge.saveReadProgress(bookInfo);
                    }

                    // 这里处理下阅读进度是否正常的情况
                    LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
                    if (null != activity && null != activity.getBookInfo() && activity.getBookInfo().active) {
                        float oldProgress = activity.getBookInfo().progress;
                        // The page's progress never goes down: an old value of 0.4 and a new total
                        // of 0.3 keep 0.4.
                        activity.getBookInfo().progress = Math.max(totalProgress, oldProgress);
                    }

                    // 6.拼接缓存数据
                    ReaderUtils.chapterCacheKey = CacheTask.buildChapterKey(book.getReadType(), book.getNovelId(),
                            chapterIndex, CacheTask.md5(null != chapterInfo ? chapterInfo.chapterId : ""));

                }

            }

        }

    }

    /**
     * 获取章节列表额外信息
     *
     * @param callback
     */
    public void getChapterExtra(ResultCallback<ReaderPluginInfo> callback) {

        TimingLog.logFunctionStart("getPiratedChapterExtra");

        // With a null callback, a cached chapterExtra is skipped and the method may go on to start
        // a load.
        if (chapterExtra != null && callback != null) {

            callback.onSuccess(chapterExtra);
            return;

        }

        // Unlike loadPiratedChapter, each path here tolerates a null callback.
        if (null == book || null == readerController) {

            if (null != callback) {

                callback.onError(2, "mBook or modelList is null");

            }

            return;
        }

        PiratedCatalogLoader dataService = ReaderManager.getInstance(null).dataCache;

        if (null == dataService) {

            if (null != callback) {

                callback.onError(2, "no readerDataService");

            }

            return;
        }

        ReaderLog.debugWithTag("ReaderBookRepository", "getPiratedChapterExtra start:" + book.getNovelId());

        BookInfo bookInfo = book.createBookInfo();
        // Errors from here on go through this wrapper, which also receives this loader.
        PiratedDirectoryLoader managerCallback = new PiratedDirectoryLoader(this, callback);

        if (null == bookInfo || TextUtils.isEmpty(bookInfo.bookId)) {
            ReaderLog.debugWithTag("ReaderDataService", "loadPiratedChapterExtra: bookid is empty");
            managerCallback.onError(2, "bookid is empty");
            return;
        }

        long bookId = ReaderHelper.parseLongOrDefault(bookInfo.bookId);

        if (bookId < 0L) {
            ReaderLog.debugWithTag("ReaderDataService", "loadPiratedChapterExtra: bookid is invalid");
            managerCallback.onError(2, " bookid is invalid");
            return;
        }

        ReaderLog.debugWithTag("ReaderDataService", "loadPiratedChapterExtra:" + bookInfo.bookId);
        // The parsed bookId is passed along so the task does not parse it again; the task is
        // posted under the "loadPiratedChapterExtra" tag with argument 2.
        CursorCloser.postTask(new ChapterLoadTask(dataService, true, bookInfo, managerCallback, bookId),
                "loadPiratedChapterExtra", 2);

    }

    /**
     * repository must be non-null.
     */
    public static ChapterModelList getReaderController(PiratedChapterLoader repository) {
        return repository.readerController;
    }

    /* 应用/循环 初始化章节目录列表 */
    public boolean loadChapterList(final ReaderChapterGroup chapterGroup) {
        // A null or empty group returns false without calling fillChapterList, which otherwise
        // uses the current book and readerController fields, so book must be set.
        if (null != chapterGroup && chapterGroup.size() > 0) {
            return fillChapterList(book, readerController, chapterGroup);
        }
        return false;
    }

}
