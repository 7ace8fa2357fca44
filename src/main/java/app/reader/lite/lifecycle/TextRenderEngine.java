/*
 * Paginates plain-text chapters and keeps the pages in a map keyed by chapter index.
 * buildChapterTextPages answers from that map when it holds the chapter; otherwise it posts a
 * ChapterLoadTask, which calls buildPages. buildPages checks the reader controller and the chapter
 * store, finds the chapter's start cursor and hands it to buildPageList. buildPageList then lays
 * out pages one after another, each starting where the previous one ended, until the end of the
 * chapter. getInstance creates the shared instance lazily, and clearCache empties the map.
 */
package app.reader.lite.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.ChapterCache;
import app.cache.ChapterInfo;
import app.cache.ChapterModelList;
import app.reader.piracy.PiratedChapterLoader;
import app.cache.LoadState;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.book.util.ThreadUtils;
import app.reader.litereader.adapter.TimingLog;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.model.PageStatus;
import app.reader.tail.ReaderLog;
import app.reader.text.chapter.ChapterRef;

/**
 * TextRenderEngine 文本渲染引擎
 * 纯文本章节的排版、分页引擎。
 */
public class TextRenderEngine {
    private static final String TAG = "TextRenderEngine";
    public static TextRenderEngine instance;
    
    /** The style slot StyleManager reads and writes: 0 the default slot, otherwise the current one. */
    public int mode = 1;
    /**
     * Maps each chapter index to its built pages; it is null until the first buildChapterTextPages
     * call creates it, and ChapterLoadTask writes to it.
     */
    public ConcurrentHashMap<Integer, List<PageData>> pageCache;

    public static TextRenderEngine getInstance() {
        if (null == instance) {
            instance = new TextRenderEngine();
        }
        return instance;
    }

    /**
     * build An required chapter to pages
     */
    public final List<PageData> buildPages(ChapterRef chapter,  int currentChapterIndex) {
        // Every failed check, and any Exception, returns null, which ChapterLoadTask reports as an
        // error.
        try {
            if(currentChapterIndex < 0) {
                ReaderLog.debugWithTag(TAG, "currentChapterIndex is invalid");
                return null;
            }
            final ReadController fbReaderApp = (ReadController) ReaderBridge.instance;
            if (fbReaderApp == null) {
                ReaderLog.debugWithTag(TAG,"fbReaderApp is invalid");
                return null;
            }

            final ChapterModelList chapterStore = PiratedChapterLoader.getInstance().readerController;
            if ( chapterStore == null || chapterStore.chapterList.size() == 0) {
                ReaderLog.debugWithTag(TAG,"chapter content is empty");
                return null;
            }
            // A chapter whose load state is FAILED_NETWORK_DATA_ERROR is not paginated; any other
            // state goes on.
            if(chapterStore.getLoadState(currentChapterIndex)== LoadState.FAILED_NETWORK_DATA_ERROR) {
                ReaderLog.debugWithTag(TAG,"ChapterState is error");
                return null;
            }
            // The first page starts at the cursor the store finds for position (0, 0, 0) of the
            // chapter.
            JsonCursor currentPageStartCursor  =  chapterStore.findCursor(currentChapterIndex, ChapterModelList.formatCursor(0, 0, 0));
            if (currentPageStartCursor == null) {
                ReaderLog.debugWithTag(TAG,"currentPageStartCursor is null");
                return null;
            }
            PageData pageData = new PageData();
            pageData.chapterIndex = currentChapterIndex;
            return buildPageList(chapter, ((PageInfo) fbReaderApp.modelHost), currentChapterIndex, pageData,  currentPageStartCursor);
        } catch (Exception e) {
            ReaderLog.errorWithTag(TAG,e.getMessage());
            return null;
        }
    }

    /**
     * 检查某章节的分页数据是否已准备好
     */
    public boolean isPageReady(ChapterRef chapter, PageData pageData) {
        try{
            ReadController controller = (ReadController) ReaderBridge.instance;
            if (controller == null) return false;

            PageInfo chapterCounter = ((PageInfo) controller.modelHost);
            if (chapterCounter == null) return false;

            if (pageData == null)
                return false;

            ChapterInfo info = chapterCounter.findChapterInfo(chapter, pageData);

            // 找不到章节信息且结束游标为空时，使用占位章节信息
            if (info == null && pageData.endCursor.isEmpty()) {
                info = new ChapterInfo(null, -1, ChapterCache.buildKey(0, 0, 0));
            }

            // Only a null lookup with a non-empty end cursor, or a thrown error, gives false.
            return info != null;
        }catch (Exception exception){
            // Both Exception and OutOfMemoryError request a collection and report the page as not
            // ready.
            System.gc();
            return false;
        }catch (OutOfMemoryError oom){
            System.gc();
            return false;
        }

    }

    public final List<PageData> buildPageList(ChapterRef chapterRef,PageInfo pageManager, int chapterIndex, PageData firstPageData, JsonCursor currentPageStartCursor ){
        if(pageManager ==  null || chapterRef == null || firstPageData ==  null || currentPageStartCursor == null ) {
            return null;
        }
        // The page manager is prepared for this chapter before any page is added or read.
        pageManager.prepare(chapterRef);

        List<PageData> pageList = new ArrayList<>();

        firstPageData.startCursor.copyFrom(currentPageStartCursor);
        // Each page is registered with addPage before readPage fills in its end cursor.
        pageManager.addPage(firstPageData);
        // lay out the page between its start and end cursors
        pageManager.readPage(firstPageData, firstPageData.startCursor, firstPageData.endCursor);
        final ChapterModelList mChapterStore  = PiratedChapterLoader.getInstance().readerController;
        if(!firstPageData.startCursor.isEmpty() && mChapterStore != null) {
            // Page text is fetched only when the start cursor is set and the store exists;
            // otherwise pageText keeps its default.
            firstPageData.pageText = mChapterStore.getPageText(firstPageData.chapterIndex, firstPageData.startCursor);
        }
        firstPageData.status = PageStatus.Ready;
        pageList.add(firstPageData);
        PageData oldPageData = firstPageData;

        // Loops until readPage leaves an end cursor at the end of the chapter, so a chapter that
        // fits on one page yields a single-page list. For example, pages ending at cursors A, B
        // and the chapter end start at the first cursor, A and B.
        while(!oldPageData.endCursor.isAtEnd()) {
            PageData newPageData = new PageData();
            newPageData.chapterIndex = chapterIndex;
            // Each page starts exactly where the previous one ended, so consecutive pages are
            // contiguous.
            newPageData.startCursor.copyFrom(oldPageData.endCursor);
            pageManager.addPage(newPageData);
            pageManager.readPage(newPageData, newPageData.startCursor, newPageData.endCursor);
            if(!oldPageData.startCursor.isEmpty() && mChapterStore != null) {
                newPageData.pageText = mChapterStore.getPageText(chapterIndex, newPageData.startCursor);
            }

            newPageData.status = PageStatus.Ready;
            pageList.add(newPageData);
            oldPageData = newPageData;
        }


        return pageList;
    }


    /**
     * build the text pages of a chapter, served from the cache when available
     * @param gotoIndex chapter index
     */
    public void buildChapterTextPages(final ChapterRef chapter, final int gotoIndex, final ChapterPagesCallback callback) {
        TimingLog.logFunctionStart("buildChapterTextPages");
        ReaderLog.debugWithTag(TAG, "buildChapterTextPages:" +gotoIndex);

        List<PageData> pageList = null;
        // A null map is created here on first use; that call always counts as a miss.
        if(this.pageCache != null) {
            pageList = this.pageCache.get(gotoIndex);
        } else {
            this.pageCache =  new ConcurrentHashMap<>();
        }
        // A cached list is handed back directly only when a callback is given; with no callback, a
        // task builds the chapter again.
        if( pageList != null && callback != null ) {
            ReaderLog.debugWithTag(TAG, "match chapter pages cache, chapterindex:" +gotoIndex);
            callback.onPagesLoaded(pageList);
        } else {
            if(this.pageCache  == null) {
                this.pageCache =  new ConcurrentHashMap<>();
            }
            Runnable runnable = new ChapterLoadTask(this,  chapter, gotoIndex, callback);
            // Posted with zero delay through ThreadUtils; the task answers the callback, not this
            // call.
            ThreadUtils.postDelayed2(runnable, 0L);
        }
    }

    /** Lays out the pages of the chapter of the index (the page's size is the reader's), from the cache when it holds them. */
    public void layoutPage(com.baidu.searchbox.reader.litereader.view.TextPageView pageView, int chapterIndex, ChapterPagesCallback callback) {
        // pageView is not used; the request goes through buildChapterTextPages without a chapter
        // reference.
        buildChapterTextPages(null, chapterIndex, callback);
    }

    /**
     * Every chapter is re-laid out on its next request; mode is left unchanged.
     */
    public void clearCache() {
        if(this.pageCache != null) {
            this.pageCache.clear();
        }
    }

}
