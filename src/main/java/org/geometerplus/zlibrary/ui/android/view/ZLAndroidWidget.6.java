package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.baidu.searchbox.reader.view.PageToast;
import app.reader.callback.ReaderBridge;
import app.reader.view.page.ShiftPageViewController;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.novel.reader.core.menu.ReaderUtils;
import app.novel.reader.core.model.AnimationType;
import host.reader.session.app.main.ReaderApplication;
import app.reader.control.PageFooterDrawer;
import app.reader.control.ReaderTouchHandler;
import app.reader.view.page.AutoScroller;
import readerlib.base.core.android.ui.animation.DrawArgs;
import readerlib.base.core.android.ui.animation.FlipPageAnimation;
import app.reader.view.page.PageAnimation;
import readerlib.base.core.android.ui.animation.PageAnimationState;
import app.reader.view.page.PageCache;
import readerlib.base.core.android.ui.animation.PageRenderer;
import app.reader.view.page.PageSlideView;
import app.reader.view.page.ScrollPageAnimation;
import app.reader.view.page.SlidePageDrawer;
import app.cache.ChapterInfo;
import app.reader.model.ChapterCounter;
import app.reader.model.PageInfo;
import readerlib.base.core.text.view.PageStatus;
import readerlib.base.core.ui.view.Direction;
import readerlib.base.core.ui.view.PageDirection;
import readerlib.base.core.ui.view.SurfaceHolderCallbackHost;

/**
 * Surface-backed reader page view. It picks the page-turn animation, turns pages through the
 * current ChapterCounter, draws the footer strip and drives auto-scroll on a DrawThread.
 */
public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {
    public final Paint paint = new Paint();

    public int lastTouchX;

    public ReaderMenuController controller;

    public boolean isDrawing;

    public PageCache pageCache;

    public Bitmap pageBitmap;

    public AnimationType animationType;

    public SurfaceHolder surfaceHolder;

    public PageAnimation animator;

    public PageAnimationState animationState;

    public DrawThread animationThread;

    public int pageHeight;

    private enum DrawThreadLaunchMode {
        Normal,
        SingleTop
    }

    public PageAnimation getAnimationProvider() {
        // Without a bridge or a current ChapterCounter, a ScrollPageAnimation is built fresh on
        // every call and the type is reported as none.
        final ReaderApplication readerBridge = (ReaderApplication) ReaderBridge.Holder.instance;
        if (readerBridge == null) {
            final ScrollPageAnimation animator = new ScrollPageAnimation(this.pageCache);
            this.animator = animator;
            this.animationType = AnimationType.none;
            return animator;
        }
        final ChapterCounter finished = readerBridge.finished;
        if (finished == null) {
            final ScrollPageAnimation animator2 = new ScrollPageAnimation(this.pageCache);
            this.animator = animator2;
            this.animationType = AnimationType.none;
            return animator2;
        }
        final AnimationType type = ((ReaderTouchHandler) finished).reader.readerMenu.animationMode.getType();
        // The provider is only recreated when the configured animation type changes.
        if (this.animator == null || this.animationType != type) {
            this.animationType = type;
            PageAnimation animator3;
            // Ordinals 1 and 4 share FlipPageAnimation. Any other ordinal keeps the previous
            // animator, which may still be null.
            switch (type.ordinal()) {
                case 0:
                    animator3 = new ScrollPageAnimation(this.pageCache);
                    break;
                case 1:
                case 4:
                    animator3 = new FlipPageAnimation(this.pageCache);
                    break;
                case 2:
                    animator3 = new SlidePageDrawer(this.pageCache);
                    break;
                case 3:
                    animator3 = new PageSlideView(this.pageCache);
                    break;
                default:
                    return this.animator;
            }
            this.animator = animator3;
        }
        return this.animator;
    }

    /**
     * Returns true only when the counter accepts the turn and the direction is not current. Every
     * refusal returns false.
     */
    public final boolean tryScrollDirection(final PageDirection pageDirection) {
        final ReaderApplication readerBridge = (ReaderApplication) ReaderBridge.Holder.instance;
        if (readerBridge == null) {
            return false;
        }
        final ChapterCounter finished = readerBridge.finished;
        if (finished == null) {
            return false;
        }
        if (!finished.isReady()) {
            return false;
        }
        // This runs before the blocked-chapter check, so a blocked chapter is still prepared and
        // then only redrawn.
        prepareForTurn();
        if (isChapterBlocked(finished)) {
            invalidateView();
            return false;
        }
        final int turnMode = ReaderHelper.turnMode;
        // In turn modes 2 and 3, reaching a chapter end or the last page shows the cached last
        // page and returns without resetting or redrawing.
        final boolean b = turnMode == 2 || turnMode == 3;
        if (!finished.tryTurnPage(pageDirection)) {
            if (finished instanceof PageInfo) {
                final PageInfo pageInfo = (PageInfo) finished;
                if (pageInfo.isChapterEnd() || pageInfo.isLastPage()) {
                    if (b) {
                        ReaderUtils.LastPageUtils.showLastPageIfCached();
                        return false;
                    }
                    this.reset();
                } else {
                    this.fallbackPageTurn(pageDirection);
                }
            } else {
                this.fallbackPageTurn(pageDirection);
            }
            invalidateView();
            return false;
        }
        PageToast.dismiss();
        return pageDirection != PageDirection.current;
    }

    /**
     * Draws the footer into its own bitmap, then copies that bitmap onto the page canvas above the
     * banner. Nothing is drawn while the page is Preparing, Failed_Login or Failed_Pay.
     */
    public final void drawFooter(final ChapterCounter chapterCounter, final ChapterInfo chapterInfo, final DrawArgs drawArgs) {
        if (chapterCounter == null) {
            return;
        }
        if (drawArgs == null) {
            return;
        }
        final PageFooterDrawer footerDrawer = ((ReaderTouchHandler) chapterCounter).getFooterDrawer();
        if (footerDrawer == null) {
            return;
        }
        final Bitmap footerBitmap = this.getFooterBitmap(footerDrawer);
        if (footerBitmap == null) {
            return;
        }
        if (footerBitmap.isRecycled()) {
            return;
        }
        int bannerHeight;
        // The banner height is reserved only when chapterInfo is enabled, and compact mode follows
        // the same flag.
        if (chapterInfo.enabled) {
            bannerHeight = ReaderHelper.getBannerHeight();
        } else {
            bannerHeight = 0;
        }
        if (chapterInfo.enabled) {
            footerDrawer.setCompactMode(true);
        } else {
            footerDrawer.setCompactMode(false);
        }
        if (chapterInfo.status != PageStatus.Preparing && chapterInfo.status != PageStatus.Failed_Login) {
            if (chapterInfo.status == PageStatus.Failed_Pay) {
                return;
            }
            DrawArgs drawArgs2;
            drawArgs2 = new DrawArgs(new Canvas(footerBitmap), this.getWidth(), footerDrawer.getFooterPadding(), chapterCounter.isVerticalScrollEnabled() ? this.getVerticalScrollbarWidth() : 0, this.getWidth(), this.getHeight(), 0, this.getHeight() - bannerHeight - chapterCounter.getTopOffset() - footerDrawer.getFooterPadding(), this.getContext());
            footerDrawer.drawFooter(drawArgs2, chapterInfo, true);
            final Canvas canvas = drawArgs.canvas;
            if (canvas != null) {
                try {
                    // The footer's top edge is height minus banner minus top offset minus footer
                    // padding. For example, 1920 - 150 - 40 - 60 = 1670.
                    canvas.drawBitmap(footerBitmap, 0.0f, this.getHeight() - bannerHeight - chapterCounter.getTopOffset() - footerDrawer.getFooterPadding(), this.paint);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Turns to the next page and starts auto-scroll on the draw thread. The flag only controls
     * whether the start message is shown.
     */
    public void scrollToNext(final boolean b) {
        final PageDirection next = PageDirection.next;
        if (!tryScrollDirection(next)) {
            return;
        }
        final PageCache pageCache = this.pageCache;
        final PageAnimation mode = AutoScroller.scrollMode;
        // The shared auto-scroll renderer is rebuilt when it is missing or has lost its page
        // provider.
        if (mode == null || mode.pageProvider == null) {
            AutoScroller.scrollMode = new PageRenderer(pageCache);
        }
        final PageRenderer renderer = AutoScroller.scrollMode;
        if (renderer != null) {
            final DrawThread animationThread = this.animationThread;
            if (animationThread != null) {
                if (this.pageCache != null) {
                    // Readiness is checked under the draw thread's monitor. If the next page is
                    // not cached yet, nothing is scheduled.
                    synchronized (animationThread) {
                        if (!this.pageCache.isReady(next)) {
                            return;
                        }
                    }
                }
                final int key = ShiftPageViewController.getInstance().showPage(PageDirection.current, true);
                final int height = this.getHeight();
                // When showPage returns 0, the banner height is excluded. For example, 1920 - 150
                // = 1770 px of scroll area.
                final int viewHeight = key == 0 ? height - ReaderHelper.getBannerHeight() : height;
                final Direction rightToLeft = Direction.rightToLeft;
                final int width = this.getWidth();
                renderer.animType = rightToLeft;
                renderer.viewWidth = width;
                renderer.viewHeight = viewHeight;
                renderer.startX = 0;
                renderer.animationStartTime = -1L;
                final int endX = renderer.endX;
                final int endY = renderer.endY;
                renderer.prepareFrame(next, 0, 0, 0);
                if (key == 1) {
                    ShiftPageViewController.getInstance().setPageMode(3);
                }
                if (renderer.scrollState.active && this.animationThread != null) {
                    renderer.visible = false;
                    // A call made while an animation is running stops auto-scroll instead of
                    // queueing another draw task.
                    if (this.isAnimating()) {
                        AutoScroller.stopAutoScroll();
                        return;
                    }
                    if (b) {
                        AutoScroller.showStartMessage();
                    }
                    final DrawTask drawTask = new AdTarget(this.animationThread, this.surfaceHolder);
                    // The task is enqueued in SingleTop mode.
                    drawTask.mode = DrawThreadLaunchMode.SingleTop;
                    this.animationThread.enqueue(drawTask);
                    final PageCache currentCache = this.pageCache;
                    if (currentCache != null) {
                        currentCache.updatePageDirection(PageDirection.more_next);
                    }
                }
                return;
            }
        }
        // This is reached only when there is no renderer or no draw thread. In that case
        // auto-scroll is exited and the page is reset and redrawn.
        AutoScroller.exitAutoScroll();
        this.reset();
        this.invalidateView();
    }

    @Override
    public boolean onLongClick(final View view) {
        final int lastTouchX = this.lastTouchX;
        final int pageHeight = this.pageHeight;
        final ReaderApplication readerBridge = (ReaderApplication) ReaderBridge.Holder.instance;
        if (readerBridge != null) {
            final ChapterCounter finished = readerBridge.finished;
            if (finished != null) {
                final ReaderMenuController controller = this.controller;
                // The long press goes to the counter only when there is no menu controller or its
                // menu is showing. Returning false leaves the event unconsumed.
                if (controller == null || controller.isShowing()) {
                    finished.onLongPressAt(lastTouchX, pageHeight);
                }
            }
        }
        return false;
    }

    @Override
    public void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        // Any running scroll is stopped on resize. A page that was mid-draw is reloaded for the
        // new size.
        this.getAnimationProvider().stopScrolling();
        if (this.isDrawing) {
            this.isDrawing = false;
            final ReaderApplication readerBridge = (ReaderApplication) ReaderBridge.Holder.instance;
            if (readerBridge != null) {
                this.reloadPage(readerBridge.finished);
            }
        }
    }
}
