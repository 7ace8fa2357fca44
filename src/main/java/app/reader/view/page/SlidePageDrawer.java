/*
 * Draws one frame of a slide page turn. The current page keeps the strip the drag has not yet
 * covered, and the scroll bitmap is drawn shifted by the drag offset. The axis comes from
 * animationType, and the three rects are reused on every frame. Nothing is drawn unless both
 * bitmaps exist.
 */
package app.reader.view.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * ScrollMode for Slide.
 * 滑动模式绘制器
 */
public class SlidePageDrawer extends ScrollAnimation {
    /** 绘制画笔 */
    public final Paint paint = new Paint();
    /** 页面矩形 */
    public Rect pageRect = new Rect();
    /** 源矩形 */
    public Rect sourceRect = new Rect();
    /** 目标矩形 */
    public Rect targetRect = new Rect();

    /**
     * 构造函数
     * @param cache 页面缓存
     */
    public SlidePageDrawer(PageCache cache) {
        super(cache);
    }

    /**
     * 绘制画布内容
     * @param canvas 画布实例
     */
    @Override
    public void drawContent(Canvas canvas) {
        Bitmap currentBitmap = getCurrentBitmap();
        Bitmap nextBitmap = getScrollBitmap();
        
        if (currentBitmap != null && nextBitmap != null) {
            // A null animationType falls back to the horizontal split.
            if (animationType == null || animationType.horizontal) {
                // 沿水平方向偏移
                int offset = currentX - downX;
                int startY = 0;
                int endY = viewHeight;
                
                // Example with viewWidth 1000 and offset +300: columns 0–300 of the current page
                // stay in place. Columns 0–700 of the next page go to 300–1000. With offset −300,
                // columns 700–1000 stay and columns 300–1000 of the next page go to 0–700.
                pageRect.set(
                    offset > 0 ? 0 : viewWidth + offset,
                    startY,
                    offset > 0 ? offset : viewWidth,
                    endY
                );
                sourceRect.set(
                    offset > 0 ? 0 : -offset,
                    0,
                    offset > 0 ? viewWidth - offset : viewWidth,
                    viewHeight
                );
                targetRect.set(
                    offset > 0 ? offset : 0,
                    0,
                    offset > 0 ? viewWidth : viewWidth + offset,
                    viewHeight
                );
            } else {
                // 沿垂直方向偏移
                int offset = currentY - downY;
                // The same split as the other branch, along the height, with the offset taken from
                // the vertical drag (currentY minus downY).
                int startY = offset > 0 ? 0 : viewHeight + offset;
                int endY = offset > 0 ? offset : viewHeight;
                
                // Example with viewHeight 2000 and offset −500: current rows 1500–2000 stay in
                // place. Next rows 500–2000 are drawn at 0–1500.
                pageRect.set(0, startY, viewWidth, endY);
                sourceRect.set(0, offset > 0 ? 0 : -offset, viewWidth, offset > 0 ? viewHeight - offset : viewHeight);
                targetRect.set(0, offset > 0 ? offset : 0, viewWidth, offset > 0 ? viewHeight : viewHeight + offset);
            }
            
            // Source and destination are the same rect, and the next page's two rects are the same
            // size, so neither bitmap is scaled. The two regions also do not overlap.
            canvas.drawBitmap(currentBitmap, pageRect, pageRect, paint);
            canvas.drawBitmap(nextBitmap, sourceRect, targetRect, paint);
        }
    }
}
