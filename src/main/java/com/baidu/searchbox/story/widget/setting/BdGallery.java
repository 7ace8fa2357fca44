package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * A vertical strip of three items with the chosen one in the middle; a drag or a tap above or
 * below it moves the choice. With scroll cycle on, the first item follows the last.
 */
public class BdGallery extends BdAdapterView<SpinnerAdapter> {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public SpinnerAdapter adapter;
    public int selection;
    public boolean scrollCycle;
    public boolean wheelEnabled = true;
    public int itemHeight;
    public float downY;

    public BdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        selection = 0;
        requestLayout();
    }

    public void setScrollCycle(boolean scrollCycle) {
        this.scrollCycle = scrollCycle;
    }

    @Override
    public View getSelectedView() {
        return getChildCount() == 0 ? null : getChildAt(scrollCycle || selection > 0 ? 1 : 0);
    }

    @Override
    public void setSelection(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        selection = scrollCycle ? ((position % count) + count) % count : Math.max(0, Math.min(count - 1, position));
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        requestLayout();
        invalidate();
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(this, getSelectedView(), selection, adapter.getItemId(selection));
        }
    }

    private int positionAt(int offset) {
        int count = adapter.getCount();
        int position = selection + offset;
        if (scrollCycle) {
            return ((position % count) + count) % count;
        }
        return position < 0 || position >= count ? -1 : position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        itemHeight = 0;
        if (adapter != null && adapter.getCount() > 0) {
            View item = adapter.getView(selection, null, this);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            int lpWidth = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
            int lpHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            item.measure(getChildMeasureSpec(widthMeasureSpec, 0, lpWidth),
                    lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = item.getMeasuredWidth();
            itemHeight = item.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * 3, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int width = right - left;
        for (int offset = -1; offset <= 1; offset++) {
            int position = positionAt(offset);
            if (position < 0) {
                continue;
            }
            View item = adapter.getView(position, null, this);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            addViewInLayout(item, -1, lp != null ? lp : new LayoutParams(width, itemHeight), true);
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            int y = (offset + 1) * itemHeight;
            item.layout(0, y, width, y + itemHeight);
            item.setAlpha(offset == 0 ? 1f : 0.4f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!wheelEnabled || adapter == null || itemHeight == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int steps = -Math.round((event.getY() - downY) / itemHeight);
            if (steps == 0) {
                // a tap on the item above or below the middle one chooses it
                steps = (int) (event.getY() / itemHeight) - 1;
            }
            if (steps != 0) {
                setSelection(selection + steps);
            }
        }
        return true;
    }
}
