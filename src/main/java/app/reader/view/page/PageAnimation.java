/*
 * Base class for page-turn animations that keeps touch coordinates, scroll state, direction and
 * timing for subclasses implementing drawContent, getDirectionAt and scrollToTarget. A drag runs
 * startManualScroll, then setManualPosition, then releaseScroll, which picks a forward or backward
 * animation by a distance threshold; beginScroll starts a turn without a drag. animationStartTime
 * is -1 when idle and 0 when armed. The first startAnimation call records the real start and
 * duration, and getScrollProgress turns elapsed time into pixels. The bitmap getters run pages
 * through chapter-tail, thanks and banner post-processing, or return the ad canvas bitmap instead.
 */
package app.reader.view.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.tail.BookTailView;
import engine.core.model.util.text.ArgbColor;
import app.reader.core.manager.option.AnimationType;
import app.reader.view.core.model.PageDirection;
import ad.inside.view.AdShowGuard;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;
import ad.inside.view.ChapterTailAd;

public abstract class PageAnimation {
    /**
     * 翻页控制接口
     */
    public PageCache pageProvider;
    /** The last frame the animation kept; dropped when the widget recycles its bitmaps. */
    public Bitmap cachedFrame;

    public PageAnimation(PageCache provider) {
        pageProvider = provider;
    }

    /** 鼠标按下x、y坐标 */
    public int downX;
    public int downY;
    /** 当前x、y坐标 */
    public int currentX;
    public int currentY;
    /**
     * Both hold the current coordinates captured in startAnimation. prevDownX stores currentX
     * despite its name, and both are used only to size the duration.
     */
    public int prevCurrentY;
    public int prevDownX;
    /** 启动动画时间值 */
    public long animationStartTime;
    /** 滚动状态 */
    public ScrollState scrollState;
    // 滚动方向
    public int scrollDirection;
    // 是否正向
    public boolean isForward;

    /** 当前的动画类型 */
    public AnimationType animationType;
    /** 视图宽高 */
    public int viewWidth;
    public int viewHeight;

    // 动画持续时间
    public long animationDuration;
    // 动画周期
    public long animationPeriod = 250;
    // 页面开始位置
    public int pageStart;

    {
        // A new animation starts idle and forward, so prepareScroll's type-4 branch compares
        // against forward until the first non-type-4 call.
        scrollState = ScrollState.NoScrolling;
        isForward = true;
    }

    // 设置页面
    public void configure(AnimationType anim, int width, int height, int start) {
        animationType = anim;
        viewWidth = width;
        viewHeight = height;
        pageStart = start;
        // Setting -1 disarms the animation. startAnimation only starts from 0, and
        // getScrollProgress yields 0 for any value ≤ 0.
        animationStartTime = -1;
    }

    // 准备滚动效果
    public void prepareScroll(PageDirection direction, boolean isForward, int type) {
        PageInfo catalogCache = ReaderHelper.getCatalogCache();
        if (catalogCache == null) {
            return;
        }

        // The page is looked up before the ad bookkeeping, but the null check on it comes after
        // that bookkeeping, so the counters advance even without a page.
        PageData page = catalogCache.getPage(PageDirection.next);
        if (!isForward)
            page = catalogCache.getPage(PageDirection.previous);

        // Type 4 comes from releaseScroll. It advances the ad counter only when the direction
        // flips, and it leaves the stored isForward unchanged.
        if (type != 4) {
            this.isForward = isForward;
            CanvasAdController.getInstance().advanceCounter(isForward);
            AdShowGuard.onAdVisibilityChanged(isForward);
        } else {
            if (this.isForward ^ isForward) {
                CanvasAdController.getInstance().advanceCounter(isForward);
                AdShowGuard.onAdVisibilityChanged(isForward);
            }
        }

        if (page == null) {
            return;
        }

        // Only a type-4 call with a flipped direction can return here, because other types have
        // just stored the same value.
        if (this.isForward ^ isForward) {
            return;
        }

        if (!ShiftPageViewController.isReaderActive()) {
            ReaderHelper.tryShowDanmuAtPage(page.pageIndex,
                    CanvasAdController.getInstance().currentStep(),
                    true);
        }

        String pageParam = String.valueOf(page.pageIndex);
        ReaderHelper.callDanmuFunc("checkAd", pageParam);
    }

    public void beginScroll(PageDirection direction, Integer touchStartX, Integer touchStartY, int duration) {
        // A start time of 0 arms startAnimation for the next frame. The state is always forward
        // here, so the full remaining distance is animated.
        animationStartTime = 0;
        scrollState = ScrollState.AnimatedScrollingForward;

        // 按动画类型序号决定滚动方向
        switch (animationType.ordinal()) {
            case 0:
            case 3:
                scrollDirection = direction == PageDirection.next ? 1 : -1;
                scrollToTarget(touchStartX, touchStartY);
                break;
            case 1:
            case 2:
                scrollDirection = direction == PageDirection.next ? -1 : 1;
                scrollToTarget(touchStartX, touchStartY);
                break;
            default:
                scrollToTarget(touchStartX, touchStartY);
                break;
        }
    }

    /**
     * 释放滚动，跳到最终目标
     */
    public void releaseScroll(int targetX, int targetY, int skipNext) {
        // Only a drag begun with startManualScroll can be released. Releasing on the current page
        // leaves the manual state in place.
        if (scrollState != ScrollState.ManualScrolling) {
            return;
        }

        PageDirection direction = getDirectionAt(targetX, targetY);
        if (direction == PageDirection.current) {
            return;
        }

        animationStartTime = 0;     // 重置开始事件值

        // 更新滚动状态，设置相对坐标，换屏方向两个方向
        int delta = getScrollDelta(targetX, targetY, skipNext);
        int dpi = 0;
        ZLibrary zLibrary = ZLibrary.Instance();
        if (zLibrary == null) {
            dpi = 160;
        } else {
            dpi = zLibrary.getDisplayDPI();
        }

        // In portrait a quarter of the width is used, in landscape a third of the height, and the
        // smaller of that and half the DPI wins. For example, at 1080×1920 and 480 dpi the
        // threshold is min(270, 240) = 240, so a 300 px drag animates forward.
        int threshold =
                viewWidth > viewHeight ? viewHeight / 3 : viewWidth / 4;
        boolean b1 = (Math.abs(delta) > Math.min(threshold, dpi / 2));
        scrollState = b1 ? ScrollState.AnimatedScrollingForward : ScrollState.AnimatedScrollingBackward;

        // b2 is true when exactly one of "heading to previous" and "passed threshold" holds. A
        // next-page drag past the threshold gives b2 true and scrollDirection -1, while a
        // previous-page drag past it gives false and 1.
        boolean b2 = (getDirection() == PageDirection.previous) ^ b1;
        scrollDirection = b2 ? -1 : 1;

        prepareScroll(getDirection(), b2, 4);

        ReaderHelper.sendTurnPageForward();
    }

    // 开始滚动
    public void startManualScroll(int x, int y) {
        scrollState = ScrollState.ManualScrolling;
        currentX = downX = x;
        currentY = downY = y;

        ReaderHelper.sendTurnPageForward();
    }

    public void setScrollState(ScrollState state) {
        scrollState = state;
    }

    // 停止滚动
    public synchronized void stopScrolling() {
        scrollState = ScrollState.NoScrolling;
        scrollDirection = 0;
        animationStartTime = -1;
    }

    // 设置
    public void setManualPosition(int x, int y) {
        // Moves made outside a manual drag are ignored, so coordinates stay frozen during an
        // animation.
        if (scrollState == ScrollState.ManualScrolling) {
            currentX = x;
            currentY = y;
        }
    }

    public Bitmap getCurrentBitmap() {
        // The provider's page is used only while no ad is showing or ready. The order of the
        // post-processors decides which overlay is drawn last.
        if (pageProvider != null
                && !CanvasAdController.getInstance().isAdShowing()
                && !CanvasAdController.getInstance().isAdReady()) {
            Bitmap pageBitmap = pageProvider.getBitmap(PageDirection.current);
            pageBitmap = ChapterTailAd.getInstance().applyTailToBitmap(pageBitmap, PageDirection.current);
            pageBitmap = BookTailView.getInstance().drawThanksForPage(pageBitmap, PageDirection.current);
            pageBitmap = BannerAdController.getInstance().postProcessBitmap(pageBitmap, PageDirection.current);

            if (ChapterTailAd.getInstance().isAdShowing()) {
                ChapterTailAd.getInstance().showAd(2);
            }

            if (BookTailView.getInstance().isReaderLayoutVisible()) {
                BookTailView.getInstance().scheduleHideLayout();
            }

            return pageBitmap;
        }

        // The ad is shown only when showing and not frozen. In every case the ad canvas bitmap is
        // returned in place of a page.
        if (CanvasAdController.getInstance().isAdShowing() && !ReaderHelper.isFreezeState()) {
            Log.d("adInside", "s4 : getBitmapFrom，show ad -> fromBitmap ");
            CanvasAdController.getInstance().showAd(2);
        }
        return CanvasAdController.getInstance().getCanvasBitmap();
    }

    public Bitmap getScrollBitmap() {
        if (pageProvider == null || CanvasAdController.getInstance().isAdLoading()) {
            return CanvasAdController.getInstance().getCanvasBitmap();
        }

        PageDirection pageDirection;
        // When moving backward with an ad ready, the current page is shown instead of the previous
        // one.
        if (getDirection() == PageDirection.previous && CanvasAdController.getInstance().isAdReady()) {
            pageDirection = PageDirection.current;
        } else {
            pageDirection = getDirection();
        }
        Bitmap pageBitmap = pageProvider.getBitmap(pageDirection);
        pageBitmap = ChapterTailAd.getInstance().applyTailToBitmap(pageBitmap, pageDirection);
        pageBitmap = BookTailView.getInstance().drawThanksForPage(pageBitmap, pageDirection);
        pageBitmap = BannerAdController.getInstance().postProcessBitmap(pageBitmap, pageDirection);
        return pageBitmap;
    }

    // 绘制动画
    public final synchronized void draw(Canvas canvas) {
        // The background is filled before subclass drawing. A null canvas is still passed on to
        // drawContent.
        if (canvas != null) {
            ReadController readController = ReaderHelper.getReaderHost();
            if (readController != null) {
                ArgbColor backgroundColor = readController.getColorProfile().background.getColor();
                if (backgroundColor != null) {
                    canvas.drawColor(Color.argb(backgroundColor.alpha, backgroundColor.red,
                            backgroundColor.green, backgroundColor.blue));
                }
            }
        }
        drawContent(canvas);
    }

    public abstract void drawContent(Canvas canvas);

    public void onReset() {
    }

    public abstract PageDirection getDirectionAt(int x, int y);

    // 获取换屏方向
    public final PageDirection getDirection() {
        return getDirectionAt(currentX, currentY);
    }

    // 获取滚动距离
    public int getScrollDelta(int targetX, int targetY, int skipNext) {
        // A null animation type counts as horizontal, so the X delta is used.
        if (animationType != null && !animationType.horizontal) {
            return targetY - downY;
        } else {
            return targetX - downX;
        }
    }

    public abstract void scrollToTarget(Integer targetX, Integer targetY);

    public boolean isScrolling() {
        return scrollState != ScrollState.NoScrolling;
    }

    // 获取动画刷新
    public int getScrollProgress(long time) {
        int ret = 0;
        if (animationStartTime <= 0) {
            return ret;
        }

        if (animationType != null && !animationType.horizontal) {
            // Progress grows by one full view size per animationPeriod and jumps to size + 1 once
            // elapsed time passes animationDuration. For example, with period 250 and width 1080,
            // an elapsed time of 125 gives 540.
            ret = time - animationStartTime > animationDuration ? viewHeight + 1
                    : (int) ((double) (time - animationStartTime) / animationPeriod * viewHeight);
        } else {
            ret = time - animationStartTime > animationDuration ?
                    viewWidth + 1 : (int) ((double) (time - animationStartTime) / animationPeriod * viewWidth);
        }

        return ret;
    }

    /**
     * 开始动画
     */
    public void startAnimation(long time) {
        // Only the first call after arming records the start, so later frames keep the same
        // duration.
        if (animationStartTime == 0) {
            animationStartTime = time;
            prevDownX = currentX;
            prevCurrentY = currentY;

            if (animationType != null && !animationType.horizontal) {
                // Forward animates the rest of the view and backward animates what was dragged.
                // For example, at width 1080 with 270 dragged forward, 810/1080 × 250 gives a
                // duration of 187.
                int distance = Math.abs(prevCurrentY - downY);
                if (scrollState == ScrollState.AnimatedScrollingForward) {
                    distance = viewHeight - distance;
                }

                animationDuration = (long) ((double) distance / viewHeight * animationPeriod);
                return;
            }

            int distance = Math.abs(prevDownX - downX);
            if (scrollState == ScrollState.AnimatedScrollingForward) {
                distance = viewWidth - distance;
            }

            animationDuration = (long) ((double) distance / viewWidth * animationPeriod);
        }
    }
}
