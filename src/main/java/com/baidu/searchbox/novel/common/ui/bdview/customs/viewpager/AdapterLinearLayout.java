/*
 * A LinearLayout that fills itself from an Adapter, adding one child per adapter item. Items are
 * spaced with trailing margins, a divider drawable is painted centred in each gap, and a highlight
 * drawable is painted under one child. rebuildViews is the central path: setAdapter,
 * setItemBackground, spacing changes and the data observer all call it, and it offers the old
 * children back to the adapter as convertViews. Touch input flows through dispatchTouchEvent
 * (cancelling a press on vertical movement), onTouchEvent (up/cancel) and the GestureDetector
 * (down and tap). These share downY, pressed and highlightIndex.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import textinput.ObjectPool;

public class AdapterLinearLayout extends LinearLayout {
    /**
     * Margin in pixels placed after each child, on the right when horizontal and at the bottom
     * when vertical; dispatchDraw centres the divider inside it.
     */
    public int itemSpacing = 0;
    // Divider实际产生的占位的宽度
    public int dividerSize = 0;
    /**
     * Child index that highlightDrawable is painted under; -1 means none, because getChildAt
     * returns null for an out-of-range index.
     */
    public int highlightIndex = -1;
    // Touch事件判断用
    public int touchSlop = 0;
    /**
     * Y of the last down event; move and up distances are measured from it, so only vertical
     * movement can cancel a press.
     */
    public int downY = 0;
    public int moveY = 0;

    /**
     * Adapter position whose view is marked selected; rebuildViews reapplies it, so the selection
     * survives data changes, and -1 selects nothing.
     */
    public int selectedPosition = -1;
    /**
     * True from a down on an item until the up, a cancelling move, or the delayed press runnable
     * firing; handleUp uses it to choose between a delayed and an immediate release.
     */
    public boolean pressed = false;


    // 对绘制区域进行缓存
    public final Rect drawRect = new Rect();
    // 缓存View的HitRect
    public final Rect hitRect = new Rect();

    public Drawable dividerDrawable = null;
    public Drawable highlightDrawable = null;

    public Adapter adapter = null;

    /**
     * Created lazily on the first down that hits an item and then reused; its position field is
     * overwritten on every such down.
     */
    public PressCheckRunnable pressRunnable = null;
    public Runnable releaseRunnable = null;

    public AdapterDataObserver dataObserver = new AdapterDataObserver();
    /**
     * Holds the previous children only during rebuildViews so the adapter can reuse them; it is
     * emptied at the start and end of each rebuild.
     */
    public ObjectPool<View> recycler = new ObjectPool<View>(100);
    public GestureDetector gestureDetector = null;

    public SelectionListener selectionListener = null;
    /**
     * When false, the last child gets no trailing margin and dispatchDraw draws one divider fewer
     * than there are children.
     */
    public boolean showLastDivider = false;

    // 用来处理Gesture事件
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // handleDown always returns true, so the detector claims the gesture and this view
            // keeps receiving the rest of the event stream.
            return handleDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return handleSingleTap(e);
        }
    };

    public AdapterLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The float-to-int cast truncates: at density 2.0 the divider and spacing are 2 px, while at
     * density 0.75 they become 0.
     */
    public final void init(Context context) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;

        this.gestureDetector = new GestureDetector(getContext(), gestureListener);
        // default is equal to 1 dip，使用拉伸DIP来缩放动态大小
        this.dividerSize = (int) (1.0F * density);
        this.itemSpacing = this.dividerSize;

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only toggles the selected flag on existing children; child i matches adapter position i
     * because rebuildViews adds the items in order. An out-of-range index deselects every child.
     */
    public void setSelectedPosition(int index) {
        this.selectedPosition = index;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                childView.setSelected((i == index));
            }
        }
    }

    /** The background every item gets (0: the items keep their own). */
    public int itemBackgroundRes;

    /**
     * Any non-zero resource is applied to every item view on the rebuild; 0 leaves each view's
     * background as the adapter returned it.
     */
    public void setItemBackground(int resId) {
        this.itemBackgroundRes = resId;
        rebuildViews();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public Adapter getAdapter() {
        return this.adapter;
    }

    /**
     * The old adapter is unregistered first so its later changes no longer rebuild this layout; a
     * null adapter leaves no children.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        rebuildViews();
    }

    /**
     * Spacing exists only as margins set during a build, so a real change needs a rebuild, and an
     * equal value skips it.
     */
    public void setItemSpacing(int space) {
        if (this.itemSpacing != space) {
            this.itemSpacing = space;
            rebuildViews();
        }
    }

    /**
     * Spacing is forced equal to the divider thickness, so the divider fills the gap. The
     * invalidate runs even when spacing was unchanged, since the drawn thickness may still differ.
     */
    public void setDividerSize(int size) {
        this.dividerSize = size;
        if (this.itemSpacing != size) {
            this.itemSpacing = size;
            rebuildViews();
        }
        invalidate();
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(11)
    public void setDividerDrawable(Drawable drawable) {
        this.dividerDrawable = drawable;
        // 将Drawable的大小作为分隔区域的大小
        if (drawable != null) {
            // Only a BitmapDrawable's size is adopted. For example, a vertical layout with a 3 px
            // tall bitmap gets dividerSize and itemSpacing of 3 and a rebuild. Other drawables
            // keep the current dividerSize.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = ((BitmapDrawable) drawable);
                int size = (getOrientation() == HORIZONTAL) ? bd.getIntrinsicWidth()
                        : bd.getIntrinsicHeight();
                setDividerSize(size);
            }
        }
        invalidate();
    }

    /**
     * Only stores the index; the highlight appears on the next draw, which the press runnable
     * forces with invalidate.
     */
    public void setHighlightIndex(int index) {
        if (this.highlightIndex != index) {
            this.highlightIndex = index;
        }
    }

    /**
     * Left empty so setPressed on this layout does not press every child; only the child under the
     * finger is pressed, in handleDown.
     */
    @Override
    public void dispatchSetPressed(boolean pressed) {
        // do nothing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Checked before children see the move, using only the vertical distance from downY.
        if (action == MotionEvent.ACTION_MOVE) {
            // 滑动超过一定范围，需要取消Press状态
            cancelPressOnMove((int) event.getY() - this.downY);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                handleUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleCancel(event);
                break;
        }
        // Up and cancel are handled first so the press state is cleared. The detector then sees
        // every event, and its result decides whether the event was consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int count = 0;
        if (this.getOrientation() == HORIZONTAL) {
            // With 4 children and showLastDivider false, 3 dividers are drawn, after children 0 to
            // 2.
            count = showLastDivider ? getChildCount() : (getChildCount() - 1);
            if (dividerDrawable != null && count > 0) {
                // 分隔线高度
                int height = dividerSize;

                // Offset of the divider inside the gap. With itemSpacing 6 and dividerSize 2, the
                // offset is 2, so the divider occupies pixels 2 to 4 past the child's edge. A
                // divider thicker than the spacing gives a negative offset and overlaps the child.
                int dividerTop = (itemSpacing - height) / 2;
                Rect drawRect = this.drawRect;
                drawRect.top = getPaddingTop();
                drawRect.bottom = getHeight() + drawRect.top - getPaddingBottom();
                for (int i = 0; i < count; i++) {
                    drawRect.left = getChildAt(i).getRight() + dividerTop;
                    drawRect.right = drawRect.left + height;
                    drawDivider(canvas, drawRect);
                }
            }
        } else {
            // Vertical
            count = showLastDivider ? getChildCount() : (getChildCount() - 1);
            if (dividerDrawable != null && count > 0) {
                // 分隔线高度
                int height = dividerSize;
                int dividerLeft = (itemSpacing - height) / 2;
                Rect drawRect = this.drawRect;
                drawRect.left = getPaddingLeft();
                drawRect.right = getWidth() + drawRect.left - getPaddingRight();
                for (int i = 0; i < count; i++) {
                    drawRect.top = getChildAt(i).getBottom() + dividerLeft;
                    drawRect.bottom = drawRect.top + height;
                    drawDivider(canvas, drawRect);
                }
            }
        }

        // 绘制高亮
        if (highlightDrawable != null) {
            // getChildAt returns null for -1 or any index past the last child, so no highlight is
            // drawn then.
            View child = getChildAt(highlightIndex);
            if (child != null) {
                Rect bound = this.drawRect;
                bound.set(child.getLeft(), child.getTop(), child.getRight(),
                        child.getBottom());
                highlightDrawable.setBounds(bound);
                highlightDrawable.draw(canvas);
            }
        }

        // Dividers and highlight are painted before the children, so the children draw on top of
        // them.
        super.dispatchDraw(canvas);
    }

    /**
     * The clip keeps the drawable inside the bound, and restore removes the clip before later
     * drawing.
     */
    public final void drawDivider(Canvas canvas, Rect bound) {
        Drawable divider = this.dividerDrawable;
        if (divider != null) {
            canvas.save();
            canvas.clipRect(bound);
            divider.setBounds(bound);
            divider.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 重新构建各个View
     */
    public void rebuildViews() {
        Adapter adapter = this.adapter;
        if (adapter == null) {
            removeAllViews();
            return;
        }
        // Emptied first so that only the current children are offered as convertViews.
        recycler.items.clear();
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            recycler.release(child);
        }
        removeAllViews();
        int count = adapter.getCount();
        int size = itemSpacing;

        for (int i = 0; i < count; i++) {
            View convertView = recycler.acquire();
            View view = adapter.getView(i, convertView, this);
            if (view == null) {
                // Children were already removed, so a null view leaves the layout holding only the
                // items added before it.
                throw new NullPointerException("The view can not be null.");
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = createDefaultLayoutParams();
            } else {
                // Margins are set by casting to LinearLayout.LayoutParams below, so any other
                // params type is rejected here.
                if (!(params instanceof LinearLayout.LayoutParams)) {
                    throw new IllegalArgumentException(
                            "The type of layout parameter must be LinearLayout.LayoutParams");
                }
            }
            // 设置各个View之间的间距，即item的分隔线,最后一个不显示
            if (!showLastDivider && i == count - 1) {
                // Only the last item can reach this, since i == count - 1 ends the loop.
                size = 0;
            }
            int orientation = getOrientation();
            if (orientation == LinearLayout.HORIZONTAL) {
                ((LinearLayout.LayoutParams) params).rightMargin = size;
            } else {
                ((LinearLayout.LayoutParams) params).bottomMargin = size;
            }
            if (itemBackgroundRes != 0) {
                view.setBackgroundResource(itemBackgroundRes);
            }
            // 设置选中状态
            view.setSelected((this.selectedPosition == i));
            this.addView(view, params);
        }
        // Drops any pooled views the adapter did not take, for example when the item count shrinks
        // from 5 to 3.
        recycler.items.clear();
    }

    /**
     * Horizontal items wrap their width and fill the height, and vertical items do the reverse;
     * ItemLayoutParams is a LinearLayout.LayoutParams, so the margin casts succeed.
     */
    private ViewGroup.LayoutParams createDefaultLayoutParams() {
        if (getOrientation() == HORIZONTAL) {
            return new ItemLayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
        } else {
            return new ItemLayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
    }

    public void onPositionChanged(int newPosition) {
    }

    /**
     * 找到当前x,y坐标对应的子View索引
     */
    public int findChildAt(int x, int y) {
        // Scans from the last child so the topmost of overlapping children wins; non-visible
        // children are skipped, and hitRect is reused to avoid allocation.
        Rect child = this.hitRect;
        // 遍历View，找到x，y点对应的Item
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                childView.getHitRect(child);
                if (child.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 处理触屏点击事件
     */
    public boolean handleDown(MotionEvent event) {
        // Recorded before the hit test, so a down that misses every item still anchors the move
        // distance.
        this.downY = (int) event.getY();
        int x = (int) event.getX(), y = (int) event.getY();
        int pos = findChildAt(x, y);
        // With no adapter, rebuildViews leaves no children, so pos is -1 and the adapter is never
        // read.
        if (pos >= 0 && pos < this.adapter.getCount()) {
            View child = getChildAt(pos);
            if (child != null) {
                // 超过指定时间，自动设定当前Item为Pressed状态
                if (this.pressRunnable == null) {
                    this.pressRunnable = new PressCheckRunnable() {

                        @Override
                        public void run() {
                            setPressed(true);
                            setHighlightIndex(this.position);
                            invalidate();
                            pressed = false;
                        }
                    };
                }
                child.setPressed(true);
                this.pressRunnable.position = pos;
                // If no move or up cancels it within the tap timeout, the runnable presses the
                // whole layout, highlights pos and clears pressed, so the later up releases at
                // once.
                postDelayed(this.pressRunnable,
                        ViewConfiguration.getTapTimeout());
                this.pressed = true;
            }
        }
        return true;
    }

    public void handleUp(MotionEvent event) {
        this.moveY = (int) event.getY();

        // 如果滑动距离超过阈值，需要取消Pressed事件
        int dy = this.moveY - this.downY;
        if (Math.abs(dy) > this.touchSlop) {
            cancelPressOnMove(dy);
        }

        if (this.releaseRunnable == null) {
            this.releaseRunnable = new ResetPressRunnable(this);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                childView.setPressed(false);
            }
        }
        // An up that arrives before the tap timeout still has pressed set, so the release is
        // posted after the same timeout to let the press show; otherwise it runs immediately.
        if (this.pressed) {
            postDelayed(this.releaseRunnable, ViewConfiguration.getTapTimeout());
        } else {
            this.releaseRunnable.run();
        }
        this.pressed = false;
    }

    public void handleCancel(MotionEvent event) {
        handleUp(event);
    }

    /**
     * Clears the press flag and highlight index of the given layout without invalidating it.
     */
    public static void resetPressed(AdapterLinearLayout layout) {
        layout.pressed = false;
        layout.setHighlightIndex(-1);
    }

    /**
     * With touchSlop 16, dy of -20 cancels the pending press and highlight, while dy of 10 changes
     * nothing.
     */
    public void cancelPressOnMove(int dy) {
        if (Math.abs(dy) > this.touchSlop) {
            removeCallbacks(this.pressRunnable);
            this.pressed = false;
            setHighlightIndex(-1);
        }
    }

    public boolean handleSingleTap(MotionEvent e) {
        int x = (int) e.getX(), y = (int) e.getY();
        int pos = findChildAt(x, y);
        // The click is posted after the pressed-state duration with the position and child
        // captured now, so it still refers to the tapped item even if the pressed state has
        // changed.
        if (pos >= 0 && pos < adapter.getCount()) {
            View child = getChildAt(pos);
            postDelayed(new ItemClickRunnable(this, pos, child),
                    ViewConfiguration.getPressedStateDuration());
        }
        return true;
    }

    private class AdapterDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            rebuildViews();
        }
    }

    /**
     * Carries the item position from handleDown to the delayed press check.
     */
    abstract class PressCheckRunnable implements Runnable {
        public int position = -1;

        public PressCheckRunnable() {
        }
    }

    /**
     * Stored through setSelectionListener and read through the static getSelectionListener.
     */
    public interface SelectionListener {
        void onItemSelected(AdapterLinearLayout parent, View view, int position);
    }

    public static class ItemLayoutParams extends LinearLayout.LayoutParams {

        public ItemLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public static SelectionListener getSelectionListener(AdapterLinearLayout layout) {
        return layout.selectionListener;
    }

    /**
     * Sets the pressed flag on the given layout and returns the value assigned.
     */
    public static boolean setPressedFlag(AdapterLinearLayout layout, boolean on) {
        return layout.pressed = on;
    }
}
