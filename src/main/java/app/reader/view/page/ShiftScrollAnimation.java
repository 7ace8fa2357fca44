/*
 * Draws the vertical scroll page turn, with the next page's bitmap above a moving offset and the
 * current page below it. drawContent takes each bitmap from the page provider or from the canvas
 * ad controller, depending on the ad state, and stops auto-scroll if either is missing. In
 * auto-scroll it advances the static scrollOffset by AutoScroller's step, clamps it to the view
 * height and draws a shadow at the seam. Otherwise it draws the current page whole and copies
 * AutoScroller's offset. configure sets the view size that drawing depends on, so it must run
 * first.
 */
package app.reader.view.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import ad.inside.view.CanvasAdController;
import app.reader.callback.ReaderBridge;
import app.reader.core.manager.option.AnimationType;
import app.reader.view.core.model.PageDirection;
import app.reader.control.ReadController;
import app.reader.view.library.ReaderApp;

/**
 * 上下滚动翻页的动画，支持自动滚屏
 */
public class ShiftScrollAnimation extends ScrollAnimation {

    public final Paint paint = new Paint();
    public Rect nextPageSrcRect = new Rect();
    public Rect nextPageDstRect = new Rect();
    public Rect curPageSrcRect = new Rect();
    public Rect curPageDstRect = new Rect();
    public int bottomPadding = 0;
    public int topPadding = 0;
    /**
     * Static, so the offset is shared by every instance and carries over when switching between
     * manual and auto-scroll.
     */
    public static int scrollOffset;
    /**
     * Set on every manual draw, and in auto-scroll once the offset reaches the view height.
     */
    public boolean scrollFinished = false;

    public ShiftScrollAnimation(PageCache pageCache) {
        super(pageCache);
        ReadController rc = (ReadController) ReaderBridge.instance;
        // Each padding is an option height plus 15; for example, a header height of 40 gives a
        // bottomPadding of 55.
        bottomPadding = rc.headerHeightOption.getValue() + 15;
        topPadding = rc.footerHeightOption.getValue() + 15;
    }

    /**
     * @param animationType     动画类型
     * @param width             view宽度
     * @param height            view高度
     * @param startOffset       滚动起始偏移
     */
    @Override
    public void configure(AnimationType animationType, int width, int height, int startOffset) {
        this.animationType = animationType;
        viewWidth = width;
        viewHeight = height;
        pageStart = startOffset;
        animationStartTime = -1L;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // 滚动的底部：新章节（可能是广告）
        Bitmap bitmap;
        if (pageProvider == null) {
            bitmap = null;
        } else if (!CanvasAdController.getInstance().isAdShowing()) {
            bitmap = pageProvider.getBitmap(PageDirection.next);
            if (bitmap == null) {
                bitmap = pageProvider.getValidBitmap(PageDirection.next);
            }
        } else {
            bitmap = CanvasAdController.getInstance().getCanvasBitmap();
        }
        // 滚动的上方：当前章节（可能是广告）
        Bitmap topBitmap = null;
        if (pageProvider != null) {
            // The provider supplies the current page only while the ad controller is neither idle
            // nor loading. While loading, or while idle during auto-scroll, the ad canvas is used
            // instead. Idle outside auto-scroll leaves it null.
            if (!CanvasAdController.getInstance().isIdle()
                    && !CanvasAdController.getInstance().isAdLoading()) {
                topBitmap = pageProvider.getBitmap(PageDirection.current);
                if (topBitmap == null) {
                    topBitmap = pageProvider.getValidBitmap(PageDirection.current);
                }
            } else if (CanvasAdController.getInstance().isAdLoading()
                    || (AutoScroller.autoScrolling && CanvasAdController.getInstance().isIdle())) {
                topBitmap = CanvasAdController.getInstance().getCanvasBitmap();
            }
        }
        // Without both bitmaps nothing is drawn and auto-scroll is halted, so scrolling does not
        // carry on over missing content.
        if (bitmap == null || topBitmap == null) {
            AutoScroller.stopAutoScroll();
            return;
        }
        if (canvas != null && curPageSrcRect != null && curPageDstRect != null
                && nextPageSrcRect != null && nextPageDstRect != null) {
            if (!AutoScroller.autoScrolling) {
                // 非自动滚屏
                drawPages(topBitmap, bitmap, canvas, 0);
                //方便切换到自动滚屏时，scrollOffset可以立刻显示正确的位置
                scrollOffset = AutoScroller.scrollOffset;
                scrollFinished = true;
            } else {
                // For example, with viewHeight 1000, an offset of 990 plus a step of 20 gives
                // 1010. That is clamped to 1000, so the next page fills the view and
                // scrollFinished is set.
                scrollOffset += AutoScroller.nextScrollStep(scrollOffset);
                if (scrollOffset > viewHeight) {
                    scrollOffset = viewHeight;
                    scrollFinished = true;
                }
                drawPages(topBitmap, bitmap, canvas, scrollOffset);
                drawShadow(canvas, scrollOffset);
            }
        }
    }

    /**
     * 获取当前页的位图
     */
    @Override
    public Bitmap getCurrentBitmap() {
        if (pageProvider == null) {
            return null;
        }
        // 当前页（可能是广告）
        Bitmap topBitmap = null;
        // Uses the same choice as the top bitmap in drawContent, so this returns null when the ad
        // controller is idle and auto-scroll is off.
        if (!CanvasAdController.getInstance().isIdle()
                && !CanvasAdController.getInstance().isAdLoading()) {
            topBitmap = pageProvider.getBitmap(PageDirection.current);
            if (topBitmap == null) {
                topBitmap = pageProvider.getValidBitmap(PageDirection.current);
            }
        } else if (CanvasAdController.getInstance().isAdLoading()
                || (AutoScroller.autoScrolling && CanvasAdController.getInstance().isIdle())) {
            topBitmap = CanvasAdController.getInstance().getCanvasBitmap();
        }
        return topBitmap;
    }

    /**
     * 根据滚动的偏移量画所有页面
     *
     * @param scroll 当前滚动的偏移量 [0, viewHeight]
     */
    public void drawPages(Bitmap topBitmap, Bitmap bottomBitmap, Canvas canvas,
                           int scroll) {
        //当前页占据偏移量以下的区域
        curPageSrcRect.set(0, scroll, viewWidth, viewHeight );
        // Source and destination rects match, so each bitmap stays in place and only its visible
        // band moves. With scroll 300 on a 1000-high view, the current page shows rows 300 to 1000
        // and the next page rows 0 to 300.
        curPageDstRect.set(0, scroll, viewWidth, viewHeight);

        //新章节内容占据偏移量以上的区域
        nextPageSrcRect.set(0, 0, viewWidth,  scroll);
        nextPageDstRect.set(0, 0, viewWidth,  scroll);

        //顶部区域画新章节内容
        canvas.drawBitmap(bottomBitmap, nextPageSrcRect, nextPageDstRect, paint);
        //底部区域画当前页面
        canvas.drawBitmap(topBitmap, curPageSrcRect, curPageDstRect, paint);
    }

    /**
     * 画滚动条阴影
     */
    public void drawShadow(Canvas canvas, int scroll) {
        // Skipped at offset zero, where the next page has no visible band, and past the view
        // height.
        if (canvas == null || scroll > viewHeight || scroll <= 0) {
            return;

        }

        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if(app == null){
            return;
        }
        Drawable shadow = app.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
        if (shadow != null) {
            // A 5-pixel strip just below the offset marks the seam between the two pages.
            shadow.setBounds(0, scroll, viewWidth, scroll + 5);
            shadow.draw(canvas);
        }
    }

    public void setScrollOffset(int offset){
        // Writes the static field, so every instance sees the new offset.
        scrollOffset = offset;
    }

    @Override
    public Bitmap getScrollBitmap() {
        // 滚动的底部：新章节（可能是广告）
        if(pageProvider == null){
            return null;
        }
        // Uses the same selection as the lower bitmap in drawContent: next page with a
        // valid-bitmap fallback, or the ad canvas while an ad shows.
        if (!CanvasAdController.getInstance().isAdShowing()) {
            Bitmap bitmap = pageProvider.getBitmap(PageDirection.next);
            return bitmap == null ? pageProvider.getValidBitmap(PageDirection.next) : bitmap;
        }
        return CanvasAdController.getInstance().getCanvasBitmap();
    }
}
