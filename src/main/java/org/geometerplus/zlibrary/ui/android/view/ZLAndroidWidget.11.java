package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;
import app.reader.engine.core.AdManager;
import app.reader.engine.core.view.LoadingView;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.PageRemovalTask;
import app.reader.engine.core.menu.ErrorPageView;
import app.reader.menu.ViewAnimationHolder;
import app.reader.menu.ReaderMarker;
import app.reader.control.ImageDefaults;
import app.reader.control.PageFooterPainter;
import app.reader.model.PageInfo;
import lib.reader.text.model.page.PageItem;
import app.reader.view.page.AutoScroller;
import lib.reader.text.view.page.scroll.PageRenderer;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import app.reader.view.page.ScrollState;
import lib.reader.text.view.widget.AnimationType;
import lib.reader.text.view.widget.PageDirection;
import lib.reader.text.view.widget.SurfaceHolderCallbackHost;

public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {

    public static boolean sActive;

    public ViewAnimationHolder animationType;
    public Bitmap cachedBitmap;
    public DrawThread animationThread;
    public volatile boolean isRunning;
    public ErrorPageView mPageOverlay;
    public PageCache pageCache;
    public ShiftPageViewController mReaderModel;
    public ReaderMarker readerMarker;
    public LoadingView loadingView;

    public ReaderMenuController controller;
    public String lastOrientation;

    /**
     * Stops the draw thread and forgets it.
     */
    public final void stopAnimationThread() {
        // The field is cleared after stopping, so a repeated call does nothing.
        DrawThread thread = animationThread;
        if (thread != null) {
            thread.terminate();
            animationThread.interrupt();
            animationThread = null;
        }
    }

    public void setPageOverlay(ErrorPageView pageOverlay) {
        mPageOverlay = pageOverlay;
    }

    @Override
    public void reset() {
        PageCache cache = pageCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public void stopAnimation() {
        getAnimationProvider().abort();
    }

    public void rebuildPageDefault() {
        rebuildPage(2);
    }

    /**
     * Creates a bitmap as wide as this view and as high as the painter's area,
     * or returns null when the size is empty or the allocation fails.
     */
    public final Bitmap createFooterBitmap(PageFooterPainter painter) {
        Bitmap bitmap = null;
        if (painter != null) {
            try {
                int width = getWidth();
                int height = painter.getHeight();
                // Bitmap.createBitmap throws for zero or negative sizes, so an unlaid-out view or
                // an empty footer yields null.
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, ImageDefaults.BITMAP_CONFIG);
                }
            } catch (Exception | OutOfMemoryError ignored) {}
        }
        return bitmap;
    }

    /**
     * A page can be shown unless it is page info that is neither loaded nor loading.
     */
    public final boolean canShowPage(PageItem page) {
        // Pages that are not PageInfo, and null, are always showable.
        if (page != null && page instanceof PageInfo) {
            PageInfo info = (PageInfo) page;
            if (!info.isLoaded() && !info.isLoading()) {
                return false;
            }
        }
        return true;
    }

    public int getDefaultPadding() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
    }

    /**
     * Asks the page cache to trim itself.
     */
    public void trimCache() {
        if (pageCache != null) {
            pageCache.trimIfLarge();
        }
    }

    /**
     * Draws auto-scroll frames onto the surface and moves on to the next page
     * when a scroll step has finished.
     */
    private class RedrawTask extends DrawTask {
        public ScrollState remainingFrames = null;

        public RedrawTask(DrawThread thread, SurfaceHolder holder) {
            super(thread, holder);
        }

        @Override
        public RepeatMode getRepeatMode() {
            return RepeatMode.Repeat;
        }

        @Override
        public void drawFrame() {
            final PageCache pageCache = getPageCache(ZLAndroidWidget.this);
            final PageAnimation scrollMode = AutoScroller.scrollMode;
            // The shared renderer is recreated when it is missing or has lost its page provider.
            if (scrollMode == null || scrollMode.pageProvider == null) {
                AutoScroller.scrollMode = new PageRenderer(pageCache);
            }
            final PageRenderer renderer = AutoScroller.scrollMode;
            final PageCache pageViews = ZLAndroidWidget.getPageCache(ZLAndroidWidget.this);
            // Any missing piece, or auto-scrolling being switched off, ends this repeating task.
            if (renderer == null || thread == null || pageViews == null || !AutoScroller.autoScrolling) {
                finished = true;
                return;
            }
            // The scroll state is captured once, on the first frame that gets this far.
            if (remainingFrames == null) {
                remainingFrames = renderer.scrollState;
            }

            // A frame is drawn only when both the current page and the page in the renderer's next
            // direction are ready; otherwise this frame is skipped and the repeating task tries
            // again.
            if (pageViews.isReady(PageDirection.current)) {
                if (pageViews.isReady(renderer.getNextDirection())) {
                    drawOnSurface(new CanvasDrawer() {
                        @Override
                        public void draw(Canvas canvas) {
                            final PageInfo info = ReaderHelper.getCatalogCache();
                            if (info != null) {
                                ZLAndroidWidget.this.reportPageInfo(info);
                            }
                            // The thread is checked again here because the canvas callback runs
                            // after the earlier check.
                            if (thread == null || canvas == null) {
                                return;
                            }

                            AdManager.BannerAdController.getInstance().requestBannerIfNeeded();

                            renderer.renderTo(canvas);
                            final PageDirection dir = PageDirection.next;
                            // The pending check and its reset run under the thread's lock, so a
                            // scroll step is consumed at most once.
                            synchronized (thread) {
                                if (renderer.pending) {
                                    // A finished task still invalidates below but starts no
                                    // further step.
                                    if (!finished) {
                                        if (info != null) {
                                            // The removal task is given the index after the
                                            // current chapter.
                                            final int chapterIndex = info.chapter.index + 1;
                                            final FBReader fbReader = ReaderHelper.getFBReader();
                                            if (fbReader != null) {
                                                fbReader.postEvent(new PageRemovalTask(chapterIndex));
                                            }
                                        }
                                        if (info != null && AutoScroller.autoScrolling) {
                                            // With no ad showing or loading, the page cache is
                                            // locked whether or not a ready ad is shown first. If
                                            // an ad is already showing or loading, the cache stays
                                            // unlocked and showAd(2) is called instead.
                                            if (!AdManager.CanvasAdController.getInstance().isAdShowing() &&
                                                    !AdManager.CanvasAdController.getInstance().isAdLoading()) {
                                                PageCache p;
                                                if (!AdManager.CanvasAdController.getInstance().isAdReady() &&
                                                        !AdManager.CanvasAdController.getInstance().isAdShowing()) {
                                                    p = pageViews;
                                                } else {
                                                    AdManager.CanvasAdController.getInstance().showAd(3);
                                                    AdManager.CanvasAdController.getInstance().resetAd(false);
                                                    p = pageViews;
                                                }
                                                p.setLocked(true);
                                            } else {
                                                AdManager.CanvasAdController.getInstance().showAd(2);
                                            }
                                            info.setPageDirection(dir);
                                            // The next step is re-armed with a fresh scroller
                                            // before pending is cleared, so the following frames
                                            // animate that step.
                                            renderer.prepareScroll(dir, true, 1);
                                            PageRenderer.scroller = AutoScroller.createScroller();
                                            renderer.pending = false;

                                            applyDirection(ZLAndroidWidget.this, dir);

                                            // Auto-scrolling stops and the task ends when the
                                            // neighbouring pages are blank; the page is still
                                            // marked read.
                                            if (checkBlankNeighbours(ZLAndroidWidget.this)) {
                                                AutoScroller.stopAutoScroll();
                                                finished = true;
                                            }
                                            ReaderHelper.markPageRead();
                                        }
                                    }
                                    invalidateView();
                                } else {
                                    if (AdManager.CanvasAdController.getInstance().isAdLoading()) {
                                        AdManager.CanvasAdController.getInstance().showAd(0);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets up a page-turn animation and queues a repeating draw task for it.
     */
    private class TurnPageTask implements Runnable {
        public PageDirection direction;
        public Integer x;
        public Integer y;
        public AnimationType animationType;
        public int pageIndex;

        public TurnPageTask(PageDirection dir, Integer x, Integer y, AnimationType animationType, int pageIndex) {
            this.direction = dir;
            this.x = x;
            this.y = y;
            this.animationType = animationType;
            this.pageIndex = pageIndex;
        }

        @Override
        public void run() {
            PageAnimation animation = getAnimationProvider();
            // When a banner is shown for this direction, its height is taken off the animation
            // area.
            int height = AdManager.BannerAdController.getInstance().shouldShowBanner(direction)
                    ? getHeight() - ReaderHelper.getBannerHeight()
                    : getHeight();
            animation.setAnimationSize(animationType, getWidth(), height, 0);

            animation.setTurnPosition(direction, x, y, pageIndex);
            // The draw task is queued only when the animation actually started and a draw thread
            // exists. SingleTop is set on the queued task.
            if (animation.status.started && getPendingTask(ZLAndroidWidget.this) != null) {
                final DrawTask task = new RepeatDrawTask(getPendingTask(ZLAndroidWidget.this), getSurfaceHolder(ZLAndroidWidget.this));
                task.launchMode = LaunchMode.SingleTop;
                getPendingTask(ZLAndroidWidget.this).enqueue(task);
                if (getPageCache(ZLAndroidWidget.this) != null) {
                    // After queuing a turn, the cache is told to prepare pages further along the
                    // turn direction.
                    if (direction == PageDirection.next) {
                        getPageCache(ZLAndroidWidget.this).onPageAction(PageDirection.more_next);
                    }
                    if (direction == PageDirection.previous) {
                        getPageCache(ZLAndroidWidget.this).onPageAction(PageDirection.more_previous);
                    }
                }
            }

        }
    }

    /**
     * Interface for objects that can draw on a Canvas.
     */
    private interface CanvasDrawer {
        void draw(Canvas canvas);
    }

    /**
     * Counts {@link ReaderHelper#readCount} down once a second on message 1,
     * refreshing the view meanwhile and rebuilding the page when it runs out.
     */
    private static class ClientBridge extends Handler {
        public WeakReference<ZLAndroidWidget> widgetRef;

        public ClientBridge(ZLAndroidWidget view) {
            widgetRef = new WeakReference<ZLAndroidWidget>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The widget is held weakly so queued messages do not keep a detached view alive;
            // messages arriving after it is collected are dropped.
            if (widgetRef == null) return;
            final ZLAndroidWidget widget = widgetRef.get();
            if (widget == null) return;

            // The default label sits before case 1, but Java still routes message 1 to its case.
            switch (msg.what) {
                default:
                    super.handleMessage(msg);
                    break;
                case 1:
                    // The count is read before the decrement. With readCount 2: refresh, readCount
                    // 1; one second later refresh, readCount 0; one second later rebuild,
                    // readCount -1, and no further tick is scheduled.
                    int count = ReaderHelper.readCount;
                    // Clearing pending ticks first keeps a single countdown chain, even if message
                    // 1 arrives from more than one sender.
                    getHandler(widget).removeMessages(1);
                    if (count > 0) {
                        getHandler(widget).sendEmptyMessageDelayed(1, 1000L);
                        widget.refreshView(true);
                    } else {
                        ZLAndroidWidget.setInitialized(widget, false);
                        widget.rebuildPageDefault();
                    }
                    ReaderHelper.readCount = count - 1;
                    break;
            }
        }
    }

    private enum LaunchMode {
        Normal,
        SingleTop,
    }

    private enum RepeatMode {
        Once,
        Repeat
    }
}
