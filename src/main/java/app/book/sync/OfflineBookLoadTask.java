/*
 * Loads an offline book into the shared chapter-model list, either from cached chapter models or
 * by parsing the book file. process checks its inputs, tries the cached chapter list and directory
 * (protobuf first, then a fallback format), and finds the book file from the Book itself or from
 * the shared TokenWaiter loader. Without a usable cache it parses through NativeBookModel, copies
 * the chapter entries into a TextModelListDirectory, stores the models with storeChapters and
 * marks chapter ranges READY with completeLoad. cancelLoad sets flags that process checks after
 * each parse round. Listener code 1 marks bad input, 3 a cancel and 4 an exception or failed save.
 */
package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.cache.task.TokenWaiter;

import app.cache.BookDirectory;
import app.cache.ChapterModelList;
import app.cache.ChapterInfo2;
import app.cache.LoadState;
import app.cache.ReadType;
import app.cache.TextModelListDirectory;
import app.reader.view.library.ReaderApp;

import app.browser.kernel.ReaderUtils;
import app.reader.BookInfo;
import app.reader.ReaderPageListener;
import app.reader.download.DownloadPriority;

public class OfflineBookLoadTask extends CacheTask {
    public Book         readBook;
    public ChapterModelList controller;
    public NativeBookModel bookModel;
    public boolean      skipCache;
    /**
     * One static value for every instance, 200 by default; each full parse in process overwrites
     * it.
     */
    public static int analyzeChapterThreshold = 200;

    public OfflineBookLoadTask(Context ctx, String sign, Book book, ChapterModelList controller,
                               boolean skipCache, TaskListener listener) {
        super(ctx, sign, listener);
        this.readBook = book;
        this.controller = controller;
        this.skipCache = skipCache;
    }

    @Override
    public void process() {
        CacheTask.ensureDirectories();
        CatalogLoadManager catalogCache = ReaderUtils.getVoiceDataCache(appContext);
        if (catalogCache == null) {
            controller.failed = true;
            notifyListener(1);
            return;
        }
        TokenWaiter loader = catalogCache.loader;
        if (loader == null) {
            controller.failed = true;
            notifyListener(1);
            return;
        }

        // The novel id keys every cache read and save below, so a missing id fails with code 1
        // before any work.
        if (readBook == null || TextUtils.isEmpty(readBook.getNovelId())) {
            controller.failed = true;
            notifyListener(1);
            return;
        }

        final ReadType readType = ReadType.PLAIN_OFFLINE;

        boolean cacheExists = false;
        // The protobuf cache is tried before the model-list format. With skipCache both reads are
        // bypassed, so cacheExists stays false and only a full parse can follow.
        if (!skipCache) {
            cacheExists = controller.loadFromPb(readBook.getNovelId(), readType);
            if (!cacheExists) {
                cacheExists = controller.loadModelList(readBook.getNovelId(), readType);
            }
        }

        TextModelListDirectory cachedSitesInfo = null;
        // A cached chapter list alone is not enough: the directory must load too. Otherwise
        // cachedSitesInfo is null and cacheExists turns false, which forces a reparse.
        if (cacheExists) {
            cachedSitesInfo = new TextModelListDirectory();
            cacheExists = cachedSitesInfo.loadFromPbFile(readBook.getNovelId(), readType);
            if (!cacheExists) {
                cacheExists = cachedSitesInfo.loadFromFile(readBook.getNovelId(), readType);
            }
            if (!cacheExists) {
                cachedSitesInfo = null;
            }
        }

        String novelId = readBook.getNovelId();
        String filePath = null;
        ZLFile fileByIdFast = null;
        if (readBook.File != null) {
            filePath = readBook.File.getPath();
            fileByIdFast = readBook.File;
        } else {
            // With no file on the Book, the path comes through the loader: begin yields a token,
            // the listener gets onPageHide with it, then the listener is cleared. A nonzero
            // resultCode fails the task; if results[0] is not a String, filePath stays null.
            BookInfo bookInfo = readBook.createBookInfo();
            if (loader.listener != null) {
                long token = loader.begin();
                ReaderPageListener listener = loader.listener;
                if (listener != null) {
                    listener.onPageHide(token, bookInfo);
                }
                loader.clearListener();
            }
            if (loader.resultCode != 0) {
                controller.failed = true;
                notifyListener(1);
                return;
            }
            Object[] params = loader.results;
            if (params != null && params.length > 0 && params[0] instanceof String) {
                filePath = (String) params[0];
            }
            fileByIdFast = ZLFile.createFileByPath(filePath);
        }

        if (fileByIdFast == null) {
            controller.failed = true;
            notifyListener(1);
            return;
        }

        // A fresh Book wraps the resolved file and carries the old read position over to the model
        // built from it.
        Book book = new Book(fileByIdFast, novelId);
        book.setOldReadPosition(readBook.getOldReadPositionType(), readBook.getOldReadPosition());

        bookModel = new NativeBookModel(book, false);

        // First load with caching allowed: if the model is already initialised, its chapter
        // directory is copied in one pass and stored from chapter index 0. mInit is passed on, so
        // storeChapters also saves. A null model directory falls through to the branches below.
        if (!cacheExists && !skipCache && bookModel.mInit) {
            TextModelListDirectory sitesInfo = new TextModelListDirectory(readBook.getNovelId(),
                    bookModel.getBookName(), -1, readType, null, true);
            controller.setBookDirectory(sitesInfo);

            ZLTextModel textModel = bookModel.getTextModel();

            BookDirectory modelDirectory = textModel.getBookDirectory();
            if (modelDirectory != null) {
                for (int j = 0; j < modelDirectory.getChapterCount(); j++) {
                    sitesInfo.addChapterEntry("", modelDirectory.getChapterEntry(j), filePath, -1L, readType);
                }
                if (!storeChapters(sitesInfo, textModel, readType, filePath, novelId, 0, bookModel.mInit)) {
                    return;
                } else {
                    completeLoad(sitesInfo, true);
                    return;
                }
            }
        }

        // Each cached chapter's modelSite serves as the novel id to rebuild its model, and the
        // lengths are summed; three chapters of 1000, 2500 and 400 give totalLength 3900. A null
        // chapter or an uninitialised model drops to a full parse, and chapters handled before it
        // keep their new models.
        if (cacheExists && !skipCache) {
            int textLength = 0;
            for (int i = 0; i < controller.chapterList.size(); i++) {
                ChapterInfo2 cInfo = controller.getChapterAt(i);
                if (cInfo == null) {
                    cacheExists = false;
                    break;
                }
                book.setNovelId(cInfo.modelSite);
                bookModel = new NativeBookModel(book, false);
                ZLTextModel textModel = bookModel.getTextModel();

                if (!bookModel.mInit || textModel == null) {
                    cacheExists = false;
                    break;
                }
                textLength += textModel.getTextLength(textModel.getParagraphsNumber());
                cInfo.model = textModel;
            }
            if (cacheExists) {
                controller.totalLength = textLength;
                controller.setBookDirectory(cachedSitesInfo);
                completeLoad(cachedSitesInfo, true);
                return;
            }
        }

        try {
            // The MD5 of the aux info becomes part of every round's chapter key.
            String MD5Key = CacheTask.md5(readBook.getAuxInfo());
            TextModelListDirectory sitesInfo = new TextModelListDirectory(readBook.getNovelId(),
                    bookModel.getBookName(), -1, readType, null, true);
            controller.setBookDirectory(sitesInfo);

            int analyzeChapterThreshold;
            // Position types 0 and 1, or OFFLINE priority, give threshold 0. Otherwise it is 200,
            // unless the type is -1, the offset matches digits:digits:digits and the chapter index
            // exceeds 200; index 350 with offset "3:12:40" then gives 550, while index 150 stays
            // at 200.
            if (readBook.getOldReadPositionType() != 1
                    && readBook.getOldReadPositionType() != 0
                    && this.priority != DownloadPriority.OFFLINE) {
                boolean enableAnalyzeChapterThreshold = false;
                String chapterOffset;
                if (readBook != null && readBook.getOldReadPositionType() == -1
                        && !TextUtils.isEmpty(chapterOffset = readBook.getChapterOffset())) {
                    Pattern pageNumRe = Pattern.compile("\\d+:\\d+:\\d+");
                    Matcher m = pageNumRe.matcher(chapterOffset);
                    if (m.matches() && readBook.getChapterIndex() > 200) {
                        enableAnalyzeChapterThreshold = true;
                    }
                }
                if (enableAnalyzeChapterThreshold) {
                    analyzeChapterThreshold = readBook.getChapterIndex() + 200;
                } else {
                    analyzeChapterThreshold = 200;
                }
            } else {
                analyzeChapterThreshold = 0;
            }
            // The static copy is written before the model gets the same value.
            OfflineBookLoadTask.analyzeChapterThreshold = analyzeChapterThreshold;
            bookModel.setAnalyzeChapterThreshold(analyzeChapterThreshold);

            // loaded stays false during the rounds; the finally block sets it back to true on
            // every exit, early returns included.
            controller.loaded = false;
            // Parse in rounds until the model reports that it is fully initialised.
            do {
                // versions is the chapter count before this round. It is the start index for
                // storeChapters and part of the model key, and it is 0 only in the first round, so
                // completeLoad marks the load only then.
                int versions = sitesInfo.chapters.size();
                String modelKey = CacheTask.buildChapterKey(readBook.getReadType(), readBook.getNovelId(), sitesInfo.chapters.size(), MD5Key);
                book.setNovelId(modelKey);

                bookModel = BookParser.parseBook(bookModel);

                // active is set by cancelLoad. Checking it right after each parse stops the loop
                // and reports code 3.
                if (active) {
                    notifyListener(3);
                    return;
                }

                ZLTextModel textModel = bookModel.getTextModel();

                for (int i = 0; i < textModel.getBookDirectory().getChapterCount(); i++) {
                    sitesInfo.addChapterEntry("", textModel.getBookDirectory().getChapterEntry(i), filePath, -1L, readType);
                }
                // mInit is passed as the last argument, so controller and directory are written to
                // protobuf only in the round where the model reports itself complete.
                if (!storeChapters(sitesInfo, textModel, readType, filePath, modelKey, versions, bookModel.mInit)) {
                    return;
                } else {
                    if (completeLoad(sitesInfo, versions == 0) == false)
                        return;
                }

                // Rounds after the first always use threshold 200.
                bookModel.setAnalyzeChapterThreshold(200);

            } while (!bookModel.mInit);


        } catch (Exception e) {
            // Any exception marks failure with code 4; the finally block still runs.
            controller.failed = true;
            notifyListener(4);
        } finally {
            controller.loaded = true;
            // The controller saves under its own modelId and readType, not the novel id used
            // elsewhere.
            if (controller.cached) {
                controller.saveToPb(controller.modelId, controller.readType);
            }
        }
    }

    @Override
    public void cancelLoad() {
        // A local copy keeps the null check and the write on the same model, even if process
        // replaces bookModel meanwhile.
        NativeBookModel model = bookModel;
        if (model != null) {
            model.mCancel = true;
        }

        active = true;

        // The loader is found through the app-wide ZLibrary instance, and cancelWait is called on
        // it when one exists.
        ReaderApp reader = (ReaderApp) ZLibrary.Instance();
        if (reader != null && reader.getContext() != null) {
            CatalogLoadManager cache = ReaderUtils.getVoiceDataCache(reader.getContext());
            if (cache != null) {
                TokenWaiter loader = cache.loader;
                if (loader != null) {
                    loader.cancelWait();
                }
            }
        }

    }

    /**
     * A null directory fails with code 1 and returns false. Otherwise the range from 0 to the
     * chapter count is marked READY, and an empty directory counts as 1, so 0 chapters yields
     * addRange(0, 1). The listener gets code 0 with markLoad.
     */
    public final boolean completeLoad(TextModelListDirectory sitesInfo, boolean markLoad) {
        if (sitesInfo == null) {
            controller.failed = true;
            notifyListener(1);
            return false;
        }

        sitesInfo.preloaded = true;
        controller.failed = false;

        int total = sitesInfo.chapters.size();
        total = total == 0 ? 1 : total;

        controller.addRange(0, total, LoadState.READY);
        notifyListener(0, markLoad);

        return true;
    }

    /**
     * Adds one model that covers chapterCount chapters from chapterIndex, then marks every
     * directory chapter READY. A chapterless model at index 0 counts as 1 so the book still gets
     * an entry, while later rounds keep 0. When cancelAfterNotify is true, controller and
     * directory are saved to protobuf, and either save failing returns false with code 4.
     */
    public final boolean storeChapters(TextModelListDirectory sitesInfo, ZLTextModel textModel,
                                  ReadType readType, String sitePath, String site, int chapterIndex, boolean cancelAfterNotify) {
        if (textModel == null || sitesInfo == null || textModel.getBookDirectory() == null) {
            controller.failed = true;
            notifyListener(1);
            return false;
        } else {
            int chapterCount = textModel.getBookDirectory().getChapterCount();
            chapterCount = chapterCount == 0 && chapterIndex == 0 ? 1 : chapterCount;
            controller.addModel(chapterIndex, chapterCount, textModel, readType, site, sitePath);
            controller.addRange(0, sitesInfo.chapters.size(), LoadState.READY);

            boolean saved;
            if (cancelAfterNotify) {
                saved = controller.saveToPb(readBook.getNovelId(), readType);
                if (!saved) {
                    controller.failed = true;
                    notifyListener(4);
                    return false;
                }
                saved = sitesInfo.saveToPbFile(readBook.getNovelId(), readType);
                if (!saved) {
                    controller.failed = true;
                    notifyListener(4);
                    return false;
                }
            }
            return true;
        }
    }
}
