/*
 * Draws one bar under a row of equal-width tab slots and keeps it in step with a bound ViewPager.
 * The pager calls onPageScrolled, onPageSelected and onPageScrollStateChanged; each call updates
 * currentPage, positionOffset or scrollState and passes the event on to the optional
 * pageChangeListener. onDraw divides the padded width by the adapter count and places the drawable
 * according to indicatorMode. The three placements are a fixed-ratio colour bar, a bar sized to
 * the current tab's text, or a bar whose length blends the cached text widths of the current and
 * next tabs. Touches on the view itself either select the tapped slot or fake-drag the pager.
 * setViewPager must run before setCurrentItem, which throws when no pager is bound.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.novelaarmerge.R;




public class NovelDrawablePageIndicator extends View implements PageIndicator {

    /**
     * onDraw compares indicatorMode against these three values; any other value skips the bounds
     * update but still draws the drawable.
     */
    public static int MODE_COLOR = 1;
    public static int MODE_TEXT = 0;
    public static int MODE_TEXT_CACHED = 2;
    public int currentPage;
    public int indicatorMode = MODE_TEXT;
    /**
     * Thickness of the bar, measured up from the bottom padding line; only MODE_COLOR and
     * MODE_TEXT_CACHED use it, while MODE_TEXT spans from the top padding.
     */
    public float indicatorHeight;

    public Drawable indicatorDrawable;

    /**
     * -1 matches the value getPointerX returns when a pointer is missing, so it also reads as "no
     * position".
     */
    public float lastMotionX = -1;
    public int activePointerId = -1;
    public boolean isDragging;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public float positionOffset;
    public int scrollState;


    /**
     * Its first child is cast to AdapterLinearLayout, and the children of that layout are the tab
     * views whose label widths are measured; when it is null every width is 0.
     */
    public NovelBdPagerTabBar pagerTabBar;

    public OnTabClickListener tabClickListener;
    /**
     * Created on first use in MODE_TEXT_CACHED, with one entry per tab index holding the label
     * width truncated to int.
     */
    public SparseIntArray tabWidthCache = null;
    public int touchSlop;
    /**
     * Both shadow widths push the bar's bounds outward in MODE_COLOR and MODE_TEXT;
     * MODE_TEXT_CACHED ignores them.
     */
    public float shadowLeft; // 左侧阴影宽度
    public float shadowRight; // 右侧阴影宽度
    public ViewPager viewPager;
    /**
     * Fraction of a slot's width taken by the colour bar; setIndicatorColor keeps it within 0 to
     * 1.
     */
    public float widthRatio;
    public NovelDrawablePageIndicator(Context context) {
        this(context, null);
    }
    public NovelDrawablePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiDrawablePageIndicatorStyle);
    }
    public NovelDrawablePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no attributes are read, so indicatorDrawable stays null; onDraw
        // returns early there because no pager is bound.
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawablePageIndicator, defStyle, 0);
        Drawable background = a.getDrawable(R.styleable.DrawablePageIndicator_android_background);
        if (background != null) {
            setBackgroundDrawable(background);
        }
        this.shadowLeft = a.getDimension(R.styleable.DrawablePageIndicator_novel_shadow_left, 0.0F);
        this.shadowRight = a.getDimension(R.styleable.DrawablePageIndicator_novel_shadow_right, 0.0F);
        this.indicatorDrawable = a.getDrawable(R.styleable.DrawablePageIndicator_android_src);
        // -1 is the ARGB int 0xFFFFFFFF, so the fallback is an opaque white bar.
        if (this.indicatorDrawable == null) {
            this.indicatorDrawable = new ColorDrawable(-1);
        }
        a.recycle();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Measures the label of the tab at index with that tab's own paint, as one unwrapped line. It
     * handles a plain TextView and a PagerNewTipsTabBarItem wrapper; any other child, or a missing
     * one, gives 0.
     */
    public float getTabTextWidth(int index) {
        if (this.pagerTabBar == null) {
            return 0.0f;
        }
        AdapterLinearLayout barLayout = (AdapterLinearLayout) this.pagerTabBar.getChildAt(0);
        if (barLayout != null) {
            View child = barLayout.getChildAt(index);
            if (child != null && (child instanceof TextView)) {
                TextPaint paint = ((TextView) child).getPaint();
                return paint.measureText(((TextView) child).getText().toString());
            } else if (child instanceof NovelBdPagerTabBar.PagerNewTipsTabBarItem) {
                NovelBdPagerTabBar.PagerTabBarItem item = ((NovelBdPagerTabBar.PagerNewTipsTabBarItem) child).getTabItem();
                TextPaint paint = item.getPaint();
                return paint.measureText(item.getText().toString());
            } else {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    /**
     * Switches to colour mode. A ratio outside 0 to 1 falls back to 1, so 1.5 becomes a full-slot
     * bar while 0.5 stays half width.
     */
    public void setIndicatorColor(int pageColor, float widthRatio2, float indicatorHeight2) {
        this.indicatorMode = MODE_COLOR;
        this.indicatorDrawable = new ColorDrawable(pageColor);
        if (widthRatio2 < 0.0f || widthRatio2 > 1.0f) {
            widthRatio2 = 1.0f;
        }
        this.widthRatio = widthRatio2;
        this.indicatorHeight = indicatorHeight2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset2, int positionOffsetPixels) {
        // While scrolling, position is the page on the left and positionOffset runs from 0 to 1
        // toward the next page; onDraw uses both.
        this.currentPage = position;
        this.positionOffset = positionOffset2;
        invalidate();
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset2, positionOffsetPixels);
        }
    }

    /** Moves the bar to a page and fraction without telling the page listener. */
    public void updateIndicatorPosition(int position, float positionOffset, float offsetPixels) {
        this.currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /**
     * setViewPager goes first because setCurrentItem throws when no pager is bound.
     */
    public void bindViewPager(ViewPager pager, int currentItem) {
        setViewPager(pager);
        setCurrentItem(currentItem);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Snaps only when the pager is idle (state 0); mid-scroll the bar is already moved by
        // onPageScrolled, so snapping here would make it jump.
        if (this.scrollState == 0) {
            this.currentPage = position;
            this.positionOffset = 0.0f;
            invalidate();
        }
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Unlike getTabTextWidth, this measures only a plain TextView at currentPage; a tips-wrapped
     * tab gives 0, so MODE_TEXT then covers the whole slot.
     */
    public float getTextWidth() {
        if (this.pagerTabBar == null) {
            return 0.0f;
        }
        AdapterLinearLayout barLayout = (AdapterLinearLayout) this.pagerTabBar.getChildAt(0);
        if (barLayout == null) {
            return 0.0f;
        }
        View child = barLayout.getChildAt(this.currentPage);
        if (child == null || !(child instanceof TextView)) {
            return 0.0f;
        }
        TextPaint paint = ((TextView) child).getPaint();
        return paint.measureText(((TextView) child).getText().toString());
    }

    @Override
    public void onDraw(Canvas canvas) {
        float top;
        float left;
        super.onDraw(canvas);
        if (this.viewPager == null) {
            return;
        }
        // The adapter is assumed non-null here because setViewPager refuses a pager without one.
        int count = this.viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // After the adapter shrinks, this moves to the last page and skips the frame;
        // setCurrentItem invalidates, so the next frame draws with a valid page.
        if (this.currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        int paddingLeft = getPaddingLeft();
        float pageOffset = (float) paddingLeft;
        float pageWidth = ((float) ((getWidth() - paddingLeft) - getPaddingRight())) / (((float) count) * 1.0f);
        float top2 = (float) getPaddingTop();
        // pageWidth2 holds the bottom y of the content area, which is the lower edge of every bar.
        float pageWidth2 = (float) (getHeight() - getPaddingBottom());
        if (this.indicatorMode == MODE_COLOR) {
            // top holds the side margin of the centred colour bar. With pageWidth 120 and ratio
            // 0.5 the margin is 30 and the length 60, so page 1 at offset 0.5 spans 210 to 270.
            top = (pageWidth - (this.widthRatio * pageWidth)) / 2.0f;
            left = pageOffset + ((((float) this.currentPage) + this.positionOffset) * pageWidth) + top;
            float pageWidth3 = pageWidth * this.widthRatio;
            float indicatorY = pageWidth2 - this.indicatorHeight;
            this.indicatorDrawable.setBounds((int) (left - this.shadowLeft), (int) indicatorY, (int) ((left + pageWidth3) + this.shadowRight), (int) pageWidth2);
        } else if (this.indicatorMode == MODE_TEXT_CACHED) {
            int currentTabIndex = this.currentPage;
            if (this.tabWidthCache == null) {
                this.tabWidthCache = new SparseIntArray(count);
            }
            // SparseIntArray.get returns 0 for a missing key, so any width of 0 or less is
            // measured again.
            int currentTabWidth = this.tabWidthCache.get(currentTabIndex);
            if (currentTabWidth <= 0) {
                currentTabWidth = (int) getTabTextWidth(currentTabIndex);
                this.tabWidthCache.put(currentTabIndex, currentTabWidth);
            }
            int nextTabWidth = this.tabWidthCache.get(currentTabIndex + 1);
            // Past the last tab, nextTabWidth stays 0; it adds nothing while positionOffset is 0.
            if (nextTabWidth <= 0 && (currentTabIndex + 1) < count) {
                nextTabWidth = (int) getTabTextWidth(currentTabIndex + 1);
                this.tabWidthCache.put(currentTabIndex + 1, nextTabWidth);
            }
            // Blends the two label widths by scroll progress: current 80, next 100 and offset 0.25
            // give 85.
            float targetlength = ((float) currentTabWidth) + (((float) (nextTabWidth - currentTabWidth)) * this.positionOffset);
            // Centres the bar on the moving slot centre, counted from the left padding. For example,
            // no padding, page 1, offset 0, pageWidth 120 and length 90 give a centre of 180 and a
            // left edge of 135.
            float currentXpos = pageOffset + (((((float) this.currentPage) + 0.5f) + this.positionOffset) * pageWidth) + ((-targetlength) / 2.0f);
            float indicatorY2 = pageWidth2 - this.indicatorHeight;
            this.indicatorDrawable.setBounds((int) currentXpos, (int) indicatorY2, (int) (targetlength + currentXpos), (int) pageWidth2);
        } else if (this.indicatorMode == MODE_TEXT) {
            // Left edge of the current slot including scroll progress; nextXpos is its right edge.
            float currentXpos2 = pageOffset + (((float) this.currentPage) * pageWidth) + (this.positionOffset * pageWidth);
            float nextXpos = currentXpos2 + pageWidth;
            float textWidth = getTextWidth();
            if (textWidth != 0.0f) {
                // pageWidth is reused as the bar's left edge, inset by half the unused space. A
                // slot from 0 to 120 with text 80 gives a bar from 20 to 100, before shadows.
                pageWidth = ((pageWidth - textWidth) / 2.0f) + currentXpos2;
                this.indicatorDrawable.setBounds((int) (pageWidth - this.shadowLeft), (int) top2, (int) ((nextXpos - (pageWidth - currentXpos2)) + this.shadowRight), (int) pageWidth2);
            } else {
                // With no measurable text the bar covers the whole slot plus shadows.
                this.indicatorDrawable.setBounds((int) (currentXpos2 - this.shadowLeft), (int) top2, (int) (nextXpos + this.shadowRight), (int) pageWidth2);
            }
        }
        this.indicatorDrawable.draw(canvas);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only currentPage is restored; scroll offset and drag state start fresh.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState2 = new SavedState(super.onSaveInstanceState());
        savedState2.currentPage = this.currentPage;
        return savedState2;
    }

    /**
     * Moves the pager first and then the bar. It throws IllegalStateException when no pager is
     * bound.
     */
    public void setCurrentItem(int position) {
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(position);
            this.currentPage = position;
            invalidate();
            return;
        }
        throw new IllegalStateException("ViewPager has not been bound.");
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable2) {
        this.indicatorDrawable = indicatorDrawable2;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setPagerTabBar(NovelBdPagerTabBar tabBar) {
        this.pagerTabBar = tabBar;
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Binding the same pager again does nothing. The old pager's listener is cleared before the
     * new pager's adapter is checked; a pager without an adapter throws IllegalStateException.
     */
    public void setViewPager(ViewPager view) {
        if (this.viewPager != view) {
            if (this.viewPager != null) {
                this.viewPager.setOnPageChangeListener(null);
            }
            if (view.getAdapter() != null) {
                this.viewPager = view;
                this.viewPager.setOnPageChangeListener(this);
                invalidate();
                return;
            }
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
    }

    /**
     * Returns -1 when the event does not carry that pointer id; callers treat -1 as "no pointer".
     */
    public final float getPointerX(MotionEvent event, int activePointerId) {
        int index = event.findPointerIndex(activePointerId);
        if (index < 0) {
            return -1.0f;
        }
        return event.getX(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int curItem;
        if (super.onTouchEvent(ev)) {
            return true;
        }
        if (this.viewPager == null || this.viewPager.getAdapter().getCount() == 0) {
            return false;
        }
        // The low byte is the masked action: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6
        // pointer up.
        int action = ev.getAction() & 255;
        switch (action) {
            case 0:
                this.activePointerId = ev.getPointerId(0);
                this.lastMotionX = ev.getX();
                break;
            case 1:
            case 3:
                // A tap (not a drag or cancel) selects the tab under the touch point
                if (!this.isDragging && action != 3) {
                    int count = this.viewPager.getAdapter().getCount();
                    // Uses the padded width, as onDraw does. For example, width 360 with no padding
                    // and 3 tabs give 120, so a tap at x 250 picks tab 2.
                    float tabWidth = ((float) ((getWidth() - getPaddingLeft()) - getPaddingRight())) / count;
                    int touchedItem = Math.max(0, Math.min(count - 1, (int) ((ev.getX() - getPaddingLeft()) / tabWidth)));
                    // Tapping the slot that is already current falls through to the reset below.
                    if (touchedItem != this.currentPage) {
                        this.viewPager.setCurrentItem(touchedItem);
                        if (this.tabClickListener != null) {
                            this.tabClickListener.onTabClick(touchedItem);
                        }
                        return true;
                    }
                }
                // Clears drag state on every up or cancel that reaches here and ends any fake drag
                // so the pager can settle.
                this.isDragging = false;
                this.activePointerId = -1;
                if (this.viewPager.isFakeDragging()) {
                    this.viewPager.endFakeDrag();
                }
                break;
            case 2:
                float x = getPointerX(ev, this.activePointerId);
                if (x == -1.0f) {
                    return false;
                }
                float dx = x - this.lastMotionX;
                // lastMotionX is not updated before the slop is passed, so dx grows from the down
                // point; the first fake drag then moves by the whole distance.
                if (!this.isDragging && Math.abs(dx) > ((float) this.touchSlop)) {
                    this.isDragging = true;
                }
                if (this.isDragging) {
                    this.lastMotionX = x;
                    // A fake drag starts only if the pager allows it; if beginFakeDrag returns
                    // false the move is consumed without scrolling.
                    if (this.viewPager.isFakeDragging() || this.viewPager.beginFakeDrag()) {
                        try {
                            this.viewPager.fakeDragBy(dx);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            case 5:
                // The pointer that just went down becomes the active one.
                int indexp = ev.getActionIndex();
                this.lastMotionX = getPointerX(ev, ev.getPointerId(indexp));
                if (this.lastMotionX == -1.0f) {
                    return false;
                }
                this.activePointerId = ev.getPointerId(indexp);
                return true;
            case 6:
                int pointerIndex = ev.getActionIndex();
                // When the active pointer lifts, tracking moves to pointer index 1 if index 0
                // lifted, otherwise to index 0.
                if (ev.getPointerId(pointerIndex) == this.activePointerId) {
                    if (pointerIndex == 0) {
                        curItem = 1;
                    } else {
                        curItem = 0;
                    }
                    this.activePointerId = ev.getPointerId(curItem);
                }
                this.lastMotionX = getPointerX(ev, this.activePointerId);
                return this.lastMotionX != -1.0f;
        }
        return true;
    }

    /**
     * Called after a tap selects a different tab, once the pager has been told to move.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Stores currentPage after the superclass state; the Parcel constructor reads in the same
     * order as writeToParcel writes.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.currentPage);
        }
    }
}
