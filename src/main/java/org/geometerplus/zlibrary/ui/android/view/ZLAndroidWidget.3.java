package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.ExecutorService;

import org.geometerplus.fbreader.book.Book;

import app.reader.callback.ReaderBridge;
import ad.inside.view.BannerAdController;
import app.novel.reader.ui.ads.ReaderPanelHolder;
import app.reader.menu.LoadingView2;
import app.reader.menu.ReaderHelper;
import app.novel.reader.ui.menu.ReaderMenuHost;
import app.novel.reader.ui.menu.ReaderModel;
import app.reader.tail.BookTailView;
import base.reader.data.bookmark.BookmarkList;
import app.bookmark.BookmarkManager;
import app.bookmark.PageRecord;
import app.reader.control.ReadController;
import app.cache.ChapterInfo;
import base.reader.text.model.chapter.ChapterStore;
import app.cache.LoadState;
import app.reader.model.ChapterCounter;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import base.reader.text.model.view.TextPosition;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import base.reader.text.render.page.anim.PageCanvasParams;
import app.reader.view.page.PageLoaderThread;
import base.reader.text.render.page.anim.PagePreloader;
import app.reader.view.page.ScrollState;
import app.reader.view.page.ShiftPageAdapter;
import base.reader.text.widget.api.AnimationType;
import base.reader.text.widget.api.PageDirection;
import base.reader.text.widget.api.SurfaceHolderCallbackHost;
import engine.reader.app.base.control.BaseReadController;

/**
 * Reader page surface. Page bitmaps come from pageCache and preloader, and turn animations are
 * drawn by tasks queued on animationThread.
 */
public class ZLAndroidWidget extends SurfaceView
        implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {
    public Bitmap bitmapCache;
    public int lastTouchY;
    public SurfaceHolder surfaceHolder;
    public Bitmap pageBitmap;
    public int pageHeight;
    public PageCache pageCache;
    public LoadingView2 loadingView;
    public PagePreloader preloader;
    public PageAnimation animator;
    public ReaderModel mReaderModel;
    public DrawThread animationThread;
    public Bitmap scrollBitmap;
    public ReaderMenuHost controller;
    public Handler handler = new ClientBridge(this);
    public boolean drawing = false;

    private enum LaunchMode {
        Normal,
        SingleTop
    }

    /**
     * Can be called more than once, because each step checks for null and pageCache is cleared to
     * null at the end. Afterwards turnPage skips its cache checks, since they need pageCache.
     */
    public void recycle() {
        PageCache cache = pageCache;
        if (cache != null) {
            // The released flag makes cancelling and interrupting the loader happen at most once
            // per cache, even if clear() runs again.
            if (!cache.released) {
                PageLoaderThread loaderThread = cache.loaderThread;
                if (loaderThread != null) {
                    loaderThread.cancel();
                    cache.loaderThread.interrupt();
                    cache.loaderThread = null;
                }
                cache.released = true;
            }
            pageCache.clear();
            pageCache = null;
        }

        PagePreloader preloader = this.preloader;
        if (preloader != null) {
            ShiftPageAdapter adapter = preloader.adapter;
            if (adapter != null) {
                adapter.release();
            }
            ExecutorService executor = preloader.executor;
            if (executor != null) {
                // shutdown() accepts no new tasks but lets queued ones finish. Setting the field
                // to null keeps later code from submitting to a stopped executor.
                executor.shutdown();
                preloader.executor = null;
            }
        }
        if (pageBitmap != null) {
            pageBitmap = null;
        }
        if (bitmapCache != null) {
            bitmapCache = null;
        }
        if (scrollBitmap != null) {
            scrollBitmap = null;
        }
        PageAnimation animation = getAnimationProvider();
        if (animation != null && animation.cachedFrame != null) {
            animation.cachedFrame = null;
        }
    }

    public boolean isLoadingVisible() {
        return loadingView != null && loadingView.visible;
    }

    /**
     * Lays out the page for the given request on a canvas over {@code bitmap}.
     *
     * @return {@code false} if there is no bitmap, controller, text view or page to show
     */
    public boolean renderPage(Bitmap bitmap, PageData request) {
        if (bitmap == null) {
            return false;
        }
        BaseReadController readController = (BaseReadController) ReaderBridge.Holder.instance;
        if (readController == null) {
            return false;
        }
        ChapterCounter bookTextView = readController.textView;
        if (bookTextView == null) {
            return false;
        }
        // The same size pair is passed twice. Scrollbar width is reserved only when the text view
        // reports a scrollbar.
        PageCanvasParams ctx = new PageCanvasParams(
                new Canvas(bitmap),
                getMinDimension(),
                getHeight2(),
                bookTextView.hasScrollbar() ? getVerticalScrollbarWidth() : 0,
                getMinDimension(),
                getHeight2(),
                0,
                0,
                getContext()
        );

        ChapterInfo r = bookTextView.computeChapterInfo(ctx, request);
        // When no chapter info is found but the state allows the legal banner, a placeholder with
        // no text, index -1 and a cursor at 0,0,0 is used, so a page is still laid out.
        if (r == null && request.state.canShowLegalBanner()) {
            r = new ChapterInfo(null, -1, ChapterStore.createCursor(0, 0, 0));
        }
        if (r == null) {
            return false;
        }

        // Look the page up among the stored bookmark records; the result is true either way.
        TextPosition start = r.startPosition;
        if (start != null && bookTextView instanceof PageInfo && readController instanceof ReadController) {
            ChapterStore chapterStore = ((PageInfo) bookTextView).chapterStore;
            if (chapterStore != null) {
                int paragraphIndex = start.getParagraphIndex();
                int offset = r.startPosition.getOffset();
                int chapterIndex = chapterStore.findChapterIndex(r.startPosition.getChapterKey(), offset,
                        paragraphIndex);
                String text = r.text;
                int endParagraphIndex = r.endPosition.getParagraphIndex();
                TextPosition end = r.endPosition;
                // For example, an end at paragraph 12, element 3, char 0 gives "12:3:0", which is
                // compared with each record's position key.
                String positionKey = endParagraphIndex + ":" + end.elementIndex + ":" + end.charIndex;
                BookmarkManager bookmarkManager = ((ReadController) readController).bookmarkManager;
                if (bookmarkManager != null) {
                    BookmarkList bookmarkList = bookmarkManager.getBookmarkList();
                    if (bookmarkList != null) {
                        int size = bookmarkList.items.size();
                        for (int i = 0; i < size; i++) {
                            PageRecord record = bookmarkList.get(i);
                            if (record != null) {
                                int recordChapterIndex = record.chapterIndex;
                                String recordKey = record.getPositionKey();
                                if (recordChapterIndex == chapterIndex
                                        && matchesBookmark(text, positionKey, recordKey)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void turnPage(
            PageDirection direction,
            Integer touchX,
            Integer touchY,
            AnimationType animationType,
            int speed
    ) {
        // Without a cached catalog page there is nothing to turn, so the request is dropped.
        PageInfo pageInfo = ReaderHelper.peekCatalogCache();
        if (pageInfo == null) {
            return;
        }
        if (!tryScrollDirection(direction)) {
            return;
        }
        // While loading, a turn toward a neighbour page that is EMPTY or failed with a network
        // data error stops the animation rather than starting a turn.
        if (mReaderModel.loadingFlag) {
            BaseReadController rc = (BaseReadController) ReaderBridge.Holder.instance;
            if (rc != null) {
                ChapterStore chapterStore = rc.getCurrentChapter();
                if (direction == PageDirection.next) {
                    LoadState state = chapterStore.getLoadState(rc.getCurrentPageIndex() + 1);
                    if (state == LoadState.EMPTY || state == LoadState.FAILED_NETWORK_DATA_ERROR) {
                        stopAnimation();
                        return;
                    }
                } else if (direction == PageDirection.previous) {
                    LoadState state = chapterStore.getLoadState(rc.getCurrentPageIndex() - 1);
                    if (state == LoadState.EMPTY || state == LoadState.FAILED_NETWORK_DATA_ERROR) {
                        stopAnimation();
                        return;
                    }
                }
            }
        }

        PageAnimation animation = getAnimationProvider();
        if (animation != null && animationThread != null) {

            animation.prepareScroll(direction, direction == PageDirection.next, 3);

            if (pageCache != null) {
                // If a scroll is already running in the same direction, the page two steps ahead
                // must be available. Otherwise only the direct neighbour is checked. A turn
                // against a running scroll passes this check.
                synchronized (animationThread) {
                    if (animation.isScrolling()) {
                        PageDirection originalDir = animation.getDirection();
                        if (originalDir == direction) {
                            if (direction == PageDirection.next && !pageCache.canTurn(PageDirection.more_next)) {
                                return;
                            }
                            if (direction == PageDirection.previous && !pageCache.canTurn(PageDirection.more_previous)) {
                                return;
                            }
                        }
                    } else if (!pageCache.canTurn(direction)) {
                        return;
                    }
                }
            }

            // A turn that arrives mid-scroll stops that scroll and marks its draw task finished,
            // so the draw thread drops it.
            synchronized (animationThread) {
                if (animation.isScrolling() && animationThread != null) {
                    PageDirection originalDir = animation.getDirection();
                    ScrollState originalState = animation.scrollState;
                    animation.stopScrolling();
                    DrawTask currentTask = animationThread.currentTask;
                    if (currentTask != null && !currentTask.finished) {
                        currentTask.finished = true;
                        // This depends on ScrollState declaration order, so reordering that enum
                        // changes which branch runs. Only the state at ordinal 2 trims the cache
                        // toward the old direction and refreshes pages. Every other state
                        // refreshes the ad instead.
                        if (originalState.ordinal() != 2) {
                            ReaderPanelHolder.getInstance().refreshAd();
                        } else {
                            if (pageCache != null) {
                                pageCache.setTrimmed(originalDir == PageDirection.next);
                                pageInfo.setDirection(originalDir);
                                refreshCurrentPages();
                            }
                        }
                        if (needsReload(pageInfo)) {
                            invalidateView();
                            return;
                        }
                    }

                    if (pageInfo.canTurn(direction)) {
                        // The new turn is re-posted to run after this call returns, once the
                        // interrupted scroll has been cleared.
                        post(new TurnPageRunnable(direction, touchX, touchY, animationType, speed));
                    } else {
                        cancelTurn(direction);
                        invalidateView();
                    }
                    return;
                }
            }

            // True with no touch, or with a touch in the right third. For example, a minimum
            // dimension of 1080 gives a threshold of 720.
            boolean shouldOnlyAnimateHead = touchX == null || touchX >= getMinDimension() * 2 / 3;
            int adSwitchResult = BannerAdController.getInstance().canNavigateToAd(PageDirection.current, shouldOnlyAnimateHead);

            int bottom = getHeight();

            // A result of 0 shortens the scroll area by the banner height. A result of 1 shows the
            // ad once the turn has started.
            if (adSwitchResult == 0) {
                bottom -= ReaderHelper.getBannerHeight();
            }

            animation.initScroll(animationType, getWidth(), bottom, 0);
            animation.startPageTurn(direction, touchX, touchY, speed);

            if (adSwitchResult == 1) {
                BannerAdController.getInstance().showAd(3);
            }

            BookTailView.getInstance().scheduleHideLayout();

            // The repeating draw task is queued only while the scroll is active. SingleTop is its
            // launch mode. More pages are then requested in the turn direction, so the cache fills
            // ahead of the animation.
            if (animation.scrollState.active && animationThread != null) {
                DrawTask task = new RepeatDrawTask(animationThread, surfaceHolder);
                task.launchMode = LaunchMode.SingleTop;
                animationThread.enqueue(task);
                if (pageCache != null) {
                    if (direction == PageDirection.next) {
                        pageCache.requestMore(PageDirection.more_next);
                    }
                    if (direction == PageDirection.previous) {
                        pageCache.requestMore(PageDirection.more_previous);
                    }
                }
            }
            return;
        }

        // Reached only when there is no animation or draw thread. During voice playback this
        // always advances to the next page, whatever direction was asked.
        ReadController readController = (ReadController) ReaderBridge.Holder.instance;
        if (readController != null && readController.isVoiceInProgress()) {
            ChapterCounter chapterView = readController.textView;
            if (pageCache != null && chapterView != null) {
                pageCache.setTrimmed(true);
                chapterView.setDirection(PageDirection.next);
                refreshCurrentPages();
                startPageLoad(chapterView);
            }
        }
    }

    /**
     * The menu is hidden first, even when the method then returns early because the controller,
     * book, page info or chapter store is missing.
     */
    public void reopenCurrentBook() {
        ReaderMenuHost myController = this.controller;
        if (myController != null) {
            myController.hideMenu();
        }
        ReadController readController = (ReadController) ReaderBridge.Holder.instance;
        if (readController == null) {
            return;
        }
        PageInfo pageInfo = readController.buildPageInfo();
        if (readController.book == null || pageInfo == null || pageInfo.chapterStore == null) {
            return;
        }
        scheduleBitmapUpdate();
        scheduleLongPress();
        // reloadRequired is cleared before reset(), and the book is downloaded again into the same
        // chapter store after the view is invalidated.
        pageInfo.chapterStore.reloadRequired = false;
        reset();
        invalidateView();
        readController.downloadBook(getContext(), readController.book.getNovelId(), readController.book, pageInfo.chapterStore);
    }
}
