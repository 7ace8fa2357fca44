package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import org.geometerplus.fbreader.book.Book;
import app.cache.ChapterInfo;
import app.cache.ChapterList;
import app.cache.LoadState;
import app.cache.ReadType;
import app.browser.kernel.ReaderUtils;
import app.book.store.session.ReaderSession;
import app.cache.task.CacheTask;
import app.book.sync.ChapterLoadTask;
import app.book.sync.StoreCacheApi;
import app.reader.VolumeInfo;
import app.reader.bridge.AppBridge;
import app.reader.download.DownloadPriority;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReloadPagePanel;
import app.reader.control.PageFooterDrawer;
import app.reader.control.PageFooterPainter;
import app.reader.control.ReadController;
import app.reader.control.ReaderTouchHandler;
import app.reader.model.ChapterCounter;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.tail.BookTailView;
import app.reader.view.page.ImageLoadCallback;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import app.reader.view.page.PageCanvas;
import app.reader.view.page.ReadModeCancelListener;
import app.reader.view.page.ScrollState;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.WidgetDispatchRunnable;
import app.reader.view.base.AnimationType;
import app.reader.view.base.PageDirection;
import app.reader.view.base.SurfaceHolderCallbackHost;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;

/**
 * Reader page surface. Manual scrolls go through PageAnimation, and pending draws are shared with
 * the DrawThread.
 */
public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost,
        View.OnLongClickListener, SurfaceHolder.Callback {

    public int drawState;
    public PageCache pageCache;
    public ShiftPageViewController mReaderModel;
    public PageAnimation animator;
    public ReloadPagePanel mPageOverlay;
    public DrawThread animationThread;

    // ---------------------- 滑动 ----------------------

    @Override
    public void onDrawRequested(int directionint, int dx, AnimationType type, boolean forward) {
        // Nothing happens unless there is a current ReaderSession whose ChapterCounter exists and
        // is ready.
        ReaderSession session = (ReaderSession) AppBridge.current;
        if (session == null) {
            return;
        }
        ChapterCounter counter = session.counter;
        if (counter == null) {
            return;
        }
        if (!counter.isReady()) {
            return;
        }

        // This runs for every accepted scroll step, including those that return early below.
        scheduleLongPress();
        // 隐藏尾页弹窗
        if (!forward) {
            BookTailView.getInstance().scheduleHideLayout();
        }
        // A finished counter only gets a redraw, and no scroll is started.
        if (isCounterFinished(counter)) {
            invalidateView();
            return;
        }
        // 重新加载状态下，相邻章节无数据时停止滑动
        if (mPageOverlay.showReload) {
            ChapterList chapterList = session.getChapterList();
            int curIndex = session.getPageId();
            if (forward) {
                // Forward checks the next chapter and backward the previous one. An EMPTY or
                // network-error state stops the animation, so the page with the reload panel stays
                // put.
                LoadState loadState = chapterList.getState(curIndex + 1);
                if (loadState == LoadState.EMPTY || loadState == LoadState.FAILED_NETWORK_DATA_ERROR) {
                    stopAnimation();
                    return;
                }
            } else {
                LoadState loadState = chapterList.getState(curIndex - 1);
                if (loadState == LoadState.EMPTY || loadState == LoadState.FAILED_NETWORK_DATA_ERROR) {
                    stopAnimation();
                    return;
                }
            }
        }

        PageAnimation animation = getAnimationProvider();
        if (animation == null) {
            return;
        }
        if (animationThread == null) {
            return;
        }

        // The scroll is prepared with the current direction before the draw thread is locked.
        animation.prepareScroll(animation.getDirection(), forward, 2);
        // Locking on the draw thread lets only one caller at a time read the pending task and mark
        // it finished.
        synchronized (animationThread) {
            if (animation.isScrolling() && animationThread != null) {
                ScrollState scrollState = animation.scrollState;
                PageDirection pageDirection = animation.getDirection();
                DrawTask oldDrawTask = animationThread.pendingTask;
                // 尚未处理的绘制任务只处理一次
                if (oldDrawTask != null && !oldDrawTask.finished) {
                    // The task is marked finished before it is handled, so a later request skips
                    // it.
                    oldDrawTask.finished = true;
                    // Any scroll state other than the one with ordinal 2 only resets the canvas
                    // ad. Ordinal 2 commits the direction to the cache and counter.
                    if (scrollState.ordinal() != 2) {
                        CanvasAdController.getInstance().reset();
                    } else {
                        PageCache cache = pageCache;
                        if (cache != null) {
                            // 先设置滚动方向，再刷新当前页
                            cache.setForward(pageDirection == PageDirection.next);
                            counter.setStatus(pageDirection);
                            refreshCurrentPages();
                        }
                    }
                    // If committing the page ended the counter, scrolling stops and no new scroll
                    // starts.
                    if (isCounterFinished(counter)) {
                        animation.stopScrolling();
                        invalidateView();
                        return;
                    }
                }
            }
        }

        // A result of 0 reserves the banner height, and 1 shows the ad after the scroll starts.
        // For example, a height of 1920 with a 150 banner gives 1770.
        int point = BannerAdController.getInstance().canNavigateToAd(PageDirection.current, forward);

        int viewHeight = getHeight();
        if (point == 0) {
            viewHeight -= ReaderHelper.getBannerHeight();
        }
        // The draw size is set before the manual scroll begins.
        animation.prepareDraw(type, getWidth(), viewHeight, 0);
        animation.startManualScroll(directionint, dx);

        if (point == 1) {
            BannerAdController.getInstance().showAd(3);
        }
    }

    // ---------------------- 翻页书本布局 ----------------------

    public void buildPageBitmaps(PageData pageData) {
        // Draws the top and bottom footer bitmaps for the current page and hands them to the
        // animation layer.
        ReaderSession session = (ReaderSession) AppBridge.current;
        if (session == null) {
            return;
        }
        ChapterCounter counter = session.counter;
        if (counter == null) {
            return;
        }
        Bitmap topBitmap = null, bottomBitmap = null;

        boolean topCreate = false;
        boolean bottomCreate = false;
        // This placeholder is used when pageData is null, has an empty title, or has a status
        // outside the four below.
        ChapterInfo chapterInfo = new ChapterInfo(null, -1, ChapterList.of(0, 0, 0));

        if (pageData != null && !pageData.chapterTitle.isEmpty()) {
            if (pageData.status == PageStatus.Ready || pageData.status == PageStatus.AD
                    || pageData.status == PageStatus.BOOK_TAIL_THANKS
                    || pageData.status == PageStatus.CHAPTER_END_COMMENT) {
                chapterInfo = new ChapterInfo(pageData.pageId, pageData.chapterIndex, pageData.chapters);
                chapterInfo.chapterTitle = pageData.chapterTitle;
            }
        }

        PageFooterPainter readFooter = counter.getFooterPainter();
        if (readFooter != null) { // 阅读顶部附属
            topBitmap = buildFooterBitmap(counter.getFooterPainter());
            if (topBitmap != null) {
                if (!topBitmap.isRecycled()) {
                    PageCanvas pageCanvas = new PageCanvas(new Canvas(topBitmap), getWidth(), topBitmap.getHeight(),
                            counter.hasScrollbar() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(),
                            0, 0, getContext());
                    readFooter.drawFooter(pageCanvas, chapterInfo);
                    topCreate = true;
                }
            }
        }

        ReaderTouchHandler readerHandler = (ReaderTouchHandler) counter;
        PageFooterDrawer popFooter = readerHandler.getFooterDrawer();
        // 底部减掉 Banner 高度
        int height = mReaderModel != null && mReaderModel.isAnimating() ? ReaderHelper.getBannerHeight() : 0;
        if (0 == height) {
            // Compact mode is on only while a banner height is being subtracted.
            popFooter.setCompactMode(false);
        } else {
            popFooter.setCompactMode(true);
        }
        if (popFooter != null) { // 阅读底部附属
            bottomBitmap = renderFooter(((ReaderTouchHandler) counter).getFooterDrawer());
            if (bottomBitmap != null) {
                if (!bottomBitmap.isRecycled()) {
                    // The bottom footer sits above the banner and the bottom inset. For example,
                    // 1920 - 150 - 40 - 60 = 1670.
                    int top = getHeight() - height - counter.getBottomInset() - bottomBitmap.getHeight();

                    PageCanvas pageCanvas = new PageCanvas(new Canvas(bottomBitmap), getWidth(), bottomBitmap.getHeight(),
                            counter.hasScrollbar() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(),
                            0, top, getContext());
                    popFooter.drawFooter(pageCanvas, chapterInfo, true);
                    bottomCreate = true;
                }
            }
        }

        // 提供给动画层的参数
        if (topCreate && bottomCreate) {
            if (mReaderModel != null) {
                mReaderModel.showPageBitmaps(topBitmap, bottomBitmap,
                        height != 0 ? bottomCreate : false, pageData);
            }
        }

        // The banner ad is shown only when no banner height was reserved.
        if (height == 0) {
            BannerAdController.getInstance().showAd(3);
        }
    }

    /**
     * 重置书本布局并重新加载当前章
     */
    public final void loadBookPage(VolumeInfo volumeInfo) {
        // Returns unchanged if any dependency is missing or the book is PLAIN_OFFLINE.
        ReadController readCallback = (ReadController) AppBridge.current;
        StoreCacheApi chapterCache = ReaderUtils.getVoiceDataCache(getContext());
        if (readCallback == null || chapterCache == null || volumeInfo == null) {
            return;
        }
        ReaderTouchHandler handler = readCallback.getTouchHandler();
        Book curBook = readCallback.curBook;
        if (handler == null || curBook == null) {
            return;
        }
        final ChapterList chapterList = handler.chapterStore;
        if (chapterList == null) {
            return;
        }

        if (curBook.getReadType() == ReadType.PLAIN_OFFLINE) {
            return;
        }

        // The chapter and volume fields are read before reset() runs.
        final int chapterIndex = handler.chapterInfo.chapterIndex;
        final String volumeId = volumeInfo.volumeId;
        final String volumeName = volumeInfo.volumeName;
        final String volumeUrl = volumeInfo.volumeUrl;

        ReadModeCancelListener onReadPageListener = new ReadModeCancelListener(this);
        post(new WidgetDispatchRunnable(this, onReadPageListener));
        scheduleLongPress();

        // The list is marked dirty before the layout is reset and redrawn.
        chapterList.dirty = true;

        reset();
        invalidateView();

        // 加载当前章
        final ChapterLoadTask chapterLoader = new ChapterLoadTask(getContext(),
                CacheTask.createKey(curBook.getNovelId(), chapterIndex, curBook.getReadType(), 4),
                curBook, chapterIndex, volumeId, volumeName, volumeUrl, chapterList,
                new ImageLoadCallback(this, chapterList, handler, chapterIndex));
        // The chapter reload is queued at immediate online priority.
        chapterCache.load(1, curBook.getNovelId(), DownloadPriority.ONLINEIMMEDIATELY, chapterLoader, false);
    }
}
