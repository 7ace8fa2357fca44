package readerlib.base.core.android.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.reader.view.page.PageCache;
import app.reader.view.page.ScrollAnimation;

/**
 * The flip page turn: the turning page follows the finger over the page below it, with a shadow
 * along its moving edge. Turning forward takes the current page off the next one; turning back
 * brings the previous page in over the current one.
 */
public class FlipPageAnimation extends ScrollAnimation {
    private static final int SHADOW_WIDTH = 24;

    public final Paint paint = new Paint();
    public final Paint shadowPaint = new Paint();

    public FlipPageAnimation(PageCache pageCache) {
        super(pageCache);
        shadowPaint.setColor(0x33000000);
    }

    @Override
    public void drawContent(Canvas canvas) {
        Bitmap current = getCurrentBitmap();
        Bitmap other = getScrollBitmap();
        // Nothing is drawn until both pages exist.
        if (current == null || other == null) {
            return;
        }
        boolean horizontal = animationType == null || animationType.horizontal;
        int size = horizontal ? viewWidth : viewHeight;
        int offset = horizontal ? currentX - downX : currentY - downY;
        Bitmap below;
        Bitmap moving;
        int edge;
        if (offset < 0) {
            // Forward: the current page moves off by the drag, uncovering the next page.
            below = other;
            moving = current;
            edge = size + offset;
        } else {
            // Back: the previous page comes in from its edge over the current page.
            below = current;
            moving = other;
            edge = offset;
        }
        int shift = edge - size;
        canvas.drawBitmap(below, 0, 0, paint);
        if (horizontal) {
            canvas.drawBitmap(moving, shift, 0, paint);
            canvas.drawRect(edge, 0, Math.min(viewWidth, edge + SHADOW_WIDTH), viewHeight, shadowPaint);
        } else {
            canvas.drawBitmap(moving, 0, shift, paint);
            canvas.drawRect(0, edge, viewWidth, Math.min(viewHeight, edge + SHADOW_WIDTH), shadowPaint);
        }
    }
}
