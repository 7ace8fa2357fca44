/*
 * Draws a screen-sized overlay that is dimmed by a nine-patch or left clear, cuts rounded,
 * outlined holes in it, paints anchored bitmaps on top, and routes taps to registered rectangles.
 * Callers first set the mode, padding and radius, then add holes, badges and areas. onDraw
 * rebuilds the mask bitmap from those lists on each pass and copies it to the view at (0,0).
 * dispatchTouchEvent records the press position on ACTION_DOWN and matches both the touch area and
 * the click areas against it. reset empties the lists and restores the defaults so the view can be
 * reused.
 */
package com.obrevel.sdk.customer_view;

import app.common.task.AppUtils2;
import app.common.task.ScreenMetrics;
import app2.sdk.core.env.SdkUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class PartTransparentLayout extends View {
    public Paint strokePaint;
    public int backgroundMode;
    public int cornerRadius;
    public int leftPadding, topPadding,rightPadding, bottomPadding;
    /**
     * Canvas bound to maskBitmap; both are created together in ensureMaskBitmap and kept for the
     * life of the view.
     */
    public Canvas maskCanvas;
    /**
     * Hole rectangles in view pixels, already grown by the padding that was in effect when each
     * was added.
     */
    public List<RectF> holes = new ArrayList<>();
    public Bitmap maskBitmap;
    public List<AnchoredBitmap> badges = new ArrayList<>();
    public TouchArea touchArea;
    public List<ClickArea> clickAreas = new ArrayList<>();
    public float downX, downY;

    /**
     * Creates the mask only once, sized to the full screen at 4 bytes per pixel: for example, 1080
     * x 2340 needs about 10.1 MB. Returns false when creation throws, and onDraw then skips
     * drawing.
     */
    public final synchronized boolean ensureMaskBitmap() {
        if (maskBitmap == null) {
            try {
                maskBitmap = Bitmap.createBitmap(ScreenMetrics.getInstance().getScreenWidth(), ScreenMetrics.getInstance().getScreenHeight(), Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);
                // This runs only on first creation, so a radius set through setCornerRadius before
                // the first draw is replaced by 5dp.
                cornerRadius = ScreenMetrics.getInstance().dpToPx(5.0F);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /** The nine-patch drawn over the screen in background mode 0. */
    public int maskResource = R.drawable.guide_pop_bg;

    /**
     * Read on every onDraw in mode 0, so the change shows at the next redraw; this setter does not
     * call invalidate.
     */
    public void setMaskResource(int resId) {
        maskResource = resId;
    }

    public void setBackgroundMode(int bgMode) {
        this.backgroundMode = bgMode;
    }

    /**
     * Converts dp to pixels. The padding is applied only when a hole is added, so it must be set
     * before addHole or addViewHole.
     */
    public void setMaskPadding(int left, int top, int right, int bottom) {
        leftPadding = ScreenMetrics.getInstance().dpToPx(left);
        topPadding = ScreenMetrics.getInstance().dpToPx(top);
        rightPadding = ScreenMetrics.getInstance().dpToPx(right);
        bottomPadding = ScreenMetrics.getInstance().dpToPx(bottom);
    }

    public void setCornerRadius(int adaptiveCornerRadius) {
        cornerRadius = ScreenMetrics.getInstance().dpToPx(adaptiveCornerRadius);
    }

    /**
     * Grows the given rectangle in place by the current padding and stores that same object. For
     * example, (100,100,200,150) with 4px of padding on every side becomes (96,96,204,154).
     */
    public RectF addHole(RectF rect) {
        rect.left = rect.left - leftPadding;
        rect.top = rect.top - topPadding;
        rect.right = rect.right + rightPadding;
        rect.bottom = rect.bottom + bottomPadding;
        holes.add(rect);
        return rect;
    }

    /**
     * A null view gives an empty rectangle that is not added. Otherwise the view's window position
     * is used, moved up by the status bar height unless SdkUtils reports a special channel or
     * correction is off.
     */
    public RectF addViewHole(View v, boolean isAutoCorrection) {
        if (null == v) {
            return new RectF();
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        if (!SdkUtils.isSpecialChannel() && isAutoCorrection) {
            location[1] -= AppUtils2.getStatusBarHeight();
        }
        RectF rect = new RectF(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
        addHole(rect);
        return rect;
    }

    public void addBadge(AnchoredBitmap anchoredBitmap) {
        this.badges.add(anchoredBitmap);
    }

    public void addClickArea(ClickArea clickArea) {
        this.clickAreas.add(clickArea);
    }

    /**
     * The defaults here match those of a new view, apart from the mask resource, which is kept.
     */
    public void reset() {
        badges.clear();
        clickAreas.clear();
        touchArea = null;
        holes.clear();
        backgroundMode = 0;
        setCornerRadius(5);
        setMaskPadding(0, 0, 0, 0);

    }

    public PartTransparentLayout(Context context) {
        super(context);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PartTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    public PartTransparentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Every event returns true except a matched press whose touch-area listener returns false, so
     * views behind this overlay get no touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 响应按住触摸区域
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            if (touchArea != null) {
                // 匹配触摸区域
                boolean isMatched = downX > touchArea.left && downX < touchArea.right && downY > touchArea.top && downY < touchArea.bottom;
                if (isMatched) {
                    // The listener gets a null view. Returning here means click areas are not
                    // checked for this press.
                    return touchArea.listener.onTouch(null, event);
                }
            }
        }

        // 匹配指定区域点击
        if (action == MotionEvent.ACTION_UP && clickAreas != null) {
            float upX = event.getX();
            float upY = event.getY();
            float detX = Math.abs(upX - downX);
            float detY = Math.abs(upY - downY);
            // A release counts as a click only if the finger moved less than 20px on both axes.
            // For example, a press at (100,100) and a release at (115,90) give 15 and 10, which is
            // a click.
            boolean isClick = !(detX >= 20 || detY >= 20);
            if (isClick) {
                for (ClickArea clickArea : clickAreas) {
                    // 匹配指定区域，只响应第一个命中的区域
                    boolean isTouched = downX > clickArea.left && downX < clickArea.right && downY > clickArea.top && downY < clickArea.bottom;
                    if (isTouched) {
                        clickArea.clickListener.onClick(null);
                        return true;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!ensureMaskBitmap()) {
            return;
        }

        // Clears the bitmap reused from the last pass, so holes or badges removed since then do
        // not remain.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // In any other mode the mask stays transparent except for the hole outlines and the
        // badges.
        if (backgroundMode == 0) {
            Bitmap mask = BitmapFactory.decodeResource(getContext().getResources(), maskResource);
            NinePatch patch = new NinePatch(mask, mask.getNinePatchChunk(), null);
            patch.draw(maskCanvas, new Rect(0, 0, ScreenMetrics.getInstance().getScreenWidth(),
                    ScreenMetrics.getInstance().getScreenHeight()));
        }

        // 绘制镂空
        for (RectF hole : holes) {
            maskCanvas.save();
            Path path = new Path();
            path.addRoundRect(hole, cornerRadius, cornerRadius, Path.Direction.CW);
            // The clip limits the clear and the stroke to the rounded hole, so only the inner half
            // of the 10px outline (5px) is visible.
            maskCanvas.clipPath(path);
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(10);
            strokePaint.setColor(Color.parseColor("#767676"));
            maskCanvas.drawPath(path, strokePaint);
            maskCanvas.restore();
        }

        // 绘制锚定图片
        if (badges != null) {
            for (AnchoredBitmap badge : badges) {
                int relX = badge.offsetX;
                int relY = badge.offsetY;
                if (badge.anchorRect != null) {
                    // Uses the same placement as getLeft and getTop. For example, an anchor at
                    // (100,200,300,260) with gapX 40 and zero offsets in TOP mode draws at
                    // (60,200).
                    switch (badge.anchorMode) {
                        case AnchoredBitmap.TOP:
                            relY += badge.anchorRect.top;
                            relX += badge.anchorRect.left - badge.gapX;
                            break;
                        case AnchoredBitmap.LEFT:
                            relX += badge.anchorRect.left;
                            relY += badge.anchorRect.top - badge.gapY;
                            break;
                        case AnchoredBitmap.RIGHT:
                            relX += badge.anchorRect.right;
                            relY += badge.anchorRect.top;
                            break;
                        case AnchoredBitmap.BOTTOM:
                            relX += badge.anchorRect.left;
                            relY += badge.anchorRect.top + badge.anchorRect.height();
                            break;
                    }
                }
                maskCanvas.drawBitmap(badge.bitmap, relX, relY, null);
            }
        }

        // 渲染至画布
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }


    /**
     * Bitmap placed relative to a view's rectangle. anchorMode defaults to 0, which is TOP. gapX
     * and gapY both shift the position and set the bounds' width and height.
     */
    public static class AnchoredBitmap {
        private static final int TOP = 0;
        private static final int LEFT = 1;
        private static final int RIGHT = 2;
        private static final int BOTTOM = 3;

        public int offsetX;
        public int offsetY;
        public Bitmap bitmap;

        public RectF anchorRect;
        public int anchorMode;
        public int gapX;
        public int gapY;

        public AnchoredBitmap(Bitmap bitmap, int gapX, int gapY) {
            this.bitmap = bitmap;
            this.gapX = gapX;
            this.gapY = gapY;
        }


        /**
         * Uses the same window-position and status-bar rule as addViewHole, but stores the
         * rectangle as the anchor instead of adding a hole. A null view returns null and keeps the
         * previous anchor.
         */
        public RectF bindAnchor(View v, boolean isAutoCorrection) {
            if (null == v) {
                return null;
            }
            int[] location = new int[2];
            v.getLocationInWindow(location);
            if (!SdkUtils.isSpecialChannel() && isAutoCorrection) {
                location[1] -= AppUtils2.getStatusBarHeight();
            }
            anchorRect = new RectF(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
            return anchorRect;
        }

        /**
         * The result is truncated to an int before being returned as a float, matching the integer
         * position used in onDraw. Without an anchor it is just offsetX.
         */
        public float getLeft() {
            int left = offsetX;
            if (anchorRect != null) {
                switch (anchorMode) {
                    case TOP:
                        left = (int) (anchorRect.left - gapX + offsetX);
                        break;
                    case LEFT:
                        left = (int) (offsetX + anchorRect.left);
                        break;
                    case RIGHT:
                        left = (int) (offsetX + anchorRect.right);
                        break;
                    case BOTTOM:
                        left = (int) (offsetX + anchorRect.left);
                        break;
                }
            }
            return left;
        }

        /**
         * In BOTTOM mode the badge starts at the anchor's bottom edge (top plus height). In LEFT
         * mode it is raised by gapY.
         */
        public float getTop() {
            int top = offsetY;
            if (anchorRect != null) {
                switch (anchorMode) {
                    case TOP:
                        top = (int) (offsetY + anchorRect.top);
                        break;
                    case LEFT:
                        top = (int) (anchorRect.top - gapY + offsetY);
                        break;
                    case RIGHT:
                        top = (int) (offsetY + anchorRect.top);
                        break;
                    case BOTTOM:
                        top = (int) (anchorRect.top + anchorRect.height() + offsetY);
                        break;
                }
            }
            return top;
        }

        /**
         * Treats gapX as the badge width: for a TOP badge at x=60 with gapX 40, the right edge is
         * 100.
         */
        public float getRight() {
            return getLeft() + gapX;
        }

        /**
         * Treats gapY as the badge height, giving the bottom edge in the same way as getRight.
         */
        public float getBottom() {
            return getTop() + gapY;
        }

    }

    public static class ClickArea {
        public View.OnClickListener clickListener;
        public int top, left, right, bottom;
        public boolean enabled = true;

        /**
         * Coordinates are truncated to whole pixels, so 10.9 becomes 10.
         */
        public ClickArea(float left, float top, float right, float bottom, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.top = (int) top;
            this.left = (int) left;
            this.right = (int) right;
            this.bottom = (int) bottom;
        }
    }

    /**
     * Rectangle whose listener receives every press that falls strictly inside it. onTouch only
     * passes the call on to that listener.
     */
    public static class TouchArea implements View.OnTouchListener {
        public int top, left, right, bottom;
        public View.OnTouchListener listener;

        public TouchArea(int left, int top, int right, int bottom, View.OnTouchListener listener) {
            this.listener = listener;
            this.top = top;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return listener.onTouch(v, event);
        }
    }

}
