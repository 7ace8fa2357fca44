/*
 * Draws page-turn frames from two page bitmaps. In horizontal modes one bitmap is clipped and the
 * other shifted by the horizontal drag; in vertical mode the page body scrolls between fixed
 * header and footer bands. The vertical offset is scrollOffset plus the current drag, and
 * scrollDistance, the body height between the paddings, is the threshold at which onReset shifts
 * pages and switches chapter. configure must run before drawing or manual scrolling, since it sets
 * the view size and scrollDistance and clears the cache of ARGB_8888 copies.
 */
package app.reader.view.page;

import app.reader.callback.ReaderBridge;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import ad.inside.view.CanvasAdController;
import app.reader.control.ReadController;
import app.reader.core.manager.option.AnimationType;
import app.reader.view.core.model.PageDirection;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageInfo;
import app.reader.view.library.ReaderApp;

public class PageSlideView extends ScrollAnimation {
    public final Paint paint = new Paint();
    /**
     * Source and destination rectangles for the two bitmaps; they are rewritten on every draw.
     */
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Rect srcRect2 = new Rect();
    public Rect dstRect2 = new Rect();

    /**
     * Offset carried over from earlier drags; startManualScroll keeps it within one scrollDistance
     * of zero.
     */
    public int scrollOffset = 0;
    public int topPadding = 0;
    public int bottomPadding = 0;
    /**
     * Height of the scrolling body between the header and footer bands, set in configure.
     */
    public int scrollDistance = 0;
    /**
     * Soft references let the converted copies be reclaimed under memory pressure; toArgb8888
     * recreates any that were.
     */
    public Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    public long startTime;

    public PageSlideView(PageCache pageCache) {
        super(pageCache);
        final ReadController controller = (ReadController) ReaderBridge.instance;
        // Each band is the configured header or footer height plus 15.
        topPadding = controller.headerHeight.getValue() + 15;
        bottomPadding = controller.footerHeight.getValue() + 15;
    }

    @Override
    public void onReset() {
        // Total displacement is the carried offset plus the current drag; only beyond one body
        // height do pages shift and the chapter move, next for a negative value and previous
        // otherwise.
        final int dis = scrollOffset + currentY - downY;
        if (Math.abs(dis) > scrollDistance) {
            pageProvider.shiftPages(dis < 0);
            final ReadController controller = (ReadController) ReaderBridge.instance;
            final ReaderApp readerApplication = (ReaderApp) ZLibrary.Instance();
            if (readerApplication == null) {
                return;
            }
            if (readerApplication.getReader() == null) {
                return;
            }
            if (controller != null) {
                final PageInfo chapterCounter = (PageInfo) controller.modelHost;
                if (chapterCounter != null) {
                    chapterCounter.switchChapter(dis < 0 ? PageDirection.next : PageDirection.previous);
                }
            }
        } else {
            // At or below the threshold no page shift happens; only the ad controller is reset.
            CanvasAdController.getInstance().resetAd(false);
        }
        stopScrolling();
    }

    @Override
    public void startManualScroll(int x, int y) {
        // Folds the previous drag into the offset; Java's remainder keeps the sign, so distance
        // 1000, offset 300 and drag -1500 give -1200 % 1000 = -200. scrollDistance must be nonzero
        // here.
        scrollOffset = (scrollOffset + currentY - downY) % scrollDistance;
        scrollState = ScrollState.ManualScrolling;
        // Down and current points both move to the new touch, so the new drag starts at zero.
        currentX = downX = x;
        currentY = downY = y;
        ReaderHelper.sendTurnPageForward();
    }

    @Override
    public void configure(AnimationType animationType, int width, int height, int scrollStartOffset) {
        this.animationType = animationType;
        viewWidth = width;
        viewHeight = height;
        pageStart = scrollStartOffset;
        animationStartTime = -1;
        // Example: height 1920 with paddings 135 and 115 gives a body of 1670.
        scrollDistance = viewHeight - topPadding - bottomPadding;
        // A new startTime changes every cache key, and the clear drops copies made for the
        // previous configuration.
        startTime = System.currentTimeMillis();
        bitmapCache.clear();
    }

    @Override
    public void drawContent(Canvas canvas) {
        Bitmap bitmap2 = getScrollBitmap();
        Bitmap bitmap1 = getCurrentBitmap();
        // Nothing is drawn until both bitmaps are available.
        if (bitmap2 == null || bitmap1 == null) {
            return;
        }
        // Below API 26 both bitmaps are replaced by ARGB_8888 copies; the second null check covers
        // a copy that failed.
        if (Build.VERSION.SDK_INT < 26) {
            bitmap2 = toArgb8888(bitmap2);
            bitmap1 = toArgb8888(bitmap1);
        }
        if (bitmap2 == null || bitmap1 == null) {
            return;
        }
        // A null animation type also takes the horizontal path. With width 1080 and dis 300,
        // bitmap2's columns 0 to 300 stay in place and bitmap1's columns 0 to 780 are drawn at 300
        // to 1080.
        if (animationType == null || animationType.horizontal) {
            final int dis = downX - currentX;
            srcRect.set(dis > 0 ? 0 : viewWidth + dis, 0, dis > 0 ? dis : viewWidth, viewHeight);
            dstRect.set(dis > 0 ? 0 : viewWidth + dis, 0, dis > 0 ? dis : viewWidth, viewHeight);
            srcRect2.set(dis > 0 ? 0 : -dis, 0, dis > 0 ? viewWidth - dis : viewWidth, viewHeight);
            dstRect2.set(dis > 0 ? dis : 0, 0, dis > 0 ? viewWidth : viewWidth + dis, viewHeight);
            canvas.drawBitmap(bitmap2, srcRect, dstRect, paint);
            canvas.drawBitmap(bitmap1, srcRect2, dstRect2, paint);
        } else {
            // Within one body height the two bitmaps are passed directly; beyond it, the remainder
            // is drawn against the provider's page two steps away, more_next for a negative
            // remainder. Example: distance 1000 and offset -1300 give -300 with more_next.
            final int off = scrollOffset + currentY - downY;
            if (Math.abs(off) <= scrollDistance) {
                drawScrolledPages(off, bitmap1, bitmap2, canvas);
                return;
            }
            final int off2 = off % scrollDistance;
            if (off2 < 0) {
                drawScrolledPages(off2, bitmap2, this.pageProvider == null ? null : this.pageProvider.getBitmap(PageDirection.more_next), canvas);
            } else {
                drawScrolledPages(off2, bitmap2, this.pageProvider == null ? null : this.pageProvider.getBitmap(PageDirection.more_previous), canvas);
            }
        }
    }

    @Override
    public PageDirection getDirectionAt(int x, int y) {
        // Uses the same offset sum as drawing for vertical mode; equal positions and other
        // animation types yield current.
        if (animationType == null) {
            return PageDirection.current;
        }
        if (animationType == AnimationType.rightToLeft) {
            if (downX > x) {
                return PageDirection.next;
            }
            if (downX < x) {
                return PageDirection.previous;
            }
        } else if (animationType == AnimationType.up) {
            final int offset = scrollOffset + y - downY;
            if (offset < 0) {
                return PageDirection.next;
            }
            if (offset > 0) {
                return PageDirection.previous;
            }
        }
        return PageDirection.current;
    }

    public final void drawScrolledPages(int dis, Bitmap bitmap1, Bitmap bitmap2, Canvas canvas) {
        /*
         *  -------------------------- <-- 0
         *  |                        |
         *  |                        |
         *  -------------------------- <-- topPadding
         *  -------------------------- <-- viewHeight-bottomPadding
         *  -------------------------- <-- viewHeight
         *
         * -------------------------- <-- 0
         *  |                        |
         * -------------------------- <-- topPadding
         *  -------------------------- <-- viewHeight-bottomPadding
         *  |                        |
         */

        srcRect.set(0, dis > 0 ? viewHeight - bottomPadding - dis : topPadding, //left-top
                viewWidth, dis > 0 ? viewHeight - bottomPadding : topPadding - dis);//right-bottom
        // For dis > 0 bitmap2's last dis body rows fill the top dis body rows; otherwise its first
        // -dis body rows fill the bottom ones. Example: height 1100, paddings 100, dis 200:
        // bitmap2 rows 800 to 1000 go to 100 to 300.
        dstRect.set(0, dis > 0 ? topPadding : viewHeight - bottomPadding + dis,//left-top
                viewWidth, dis > 0 ? topPadding + dis : viewHeight - bottomPadding);//right-bottom

        // bitmap1's body shifts by dis; in the same example its rows 100 to 800 are drawn at 300
        // to 1000.
        srcRect2.set(0, dis <= 0 ? topPadding - dis : topPadding,//left-top
                viewWidth, dis > 0 ? viewHeight - bottomPadding - dis : viewHeight - bottomPadding);//right-bottom
        dstRect2.set(0, dis > 0 ? topPadding + dis : topPadding,//left-top
                viewWidth, dis > 0 ? viewHeight - bottomPadding : viewHeight - bottomPadding + dis);//right-bottom
        canvas.drawBitmap(bitmap2, srcRect, dstRect, paint);
        canvas.drawBitmap(bitmap1, srcRect2, dstRect2, paint);

        //draw header and footer
        final Rect srcHeader = new Rect(0, 0, viewWidth, topPadding);
        final Rect srcFooter = new Rect(0, viewHeight - bottomPadding, viewWidth, viewHeight);

        // Header and footer are copied from bitmap1 at their own positions, so the bands never
        // move with the scroll.
        canvas.drawBitmap(bitmap1, srcHeader, srcHeader, paint);
        canvas.drawBitmap(bitmap1, srcFooter, srcFooter, paint);
    }

    public final Bitmap toArgb8888(Bitmap bitmap) {
        // Keys combine the configure timestamp with the bitmap's toString.
        String hashKey = new StringBuilder().append(startTime).append(bitmap.toString()).toString();
        SoftReference<Bitmap> ref = this.bitmapCache.get(hashKey);
        Bitmap argb8888Bitmap;

        // A missing entry and a cleared soft reference both lead to a fresh mutable ARGB_8888 copy
        // that replaces the entry.
        if (ref == null) {
            argb8888Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            ref = new SoftReference<Bitmap>(argb8888Bitmap);
            bitmapCache.put(hashKey, ref);
        } else {
            argb8888Bitmap = ref.get();
            if (argb8888Bitmap == null) {
                argb8888Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmapCache.put(hashKey, new SoftReference<Bitmap>(argb8888Bitmap));
            }
        }
        return argb8888Bitmap;
    }
}
