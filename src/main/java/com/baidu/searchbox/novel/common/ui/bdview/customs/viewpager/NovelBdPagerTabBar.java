/*
 * A horizontally scrolling tab strip: an AdapterLinearLayout created in initView holds one view
 * per TabItemData, and those views come from TabAdapter (plain text tabs) or NewTipsTabAdapter
 * (text plus a badge or a new-dot). Bar-level style fields (colors, text size, bold, background)
 * reach the items only when refreshTabs copies them onto every TabItemData. The same call
 * recomputes tab widths from the bar's current width and notifies the adapter. Callers add tabs
 * with addTab, then call refresh, either now or posted, to apply style and widths. Taps reach
 * TabSelectListener through the layout's selection listener, and with edge fade on, dispatchDraw
 * overlays gradients on any side that has content scrolled off.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.browser.kernel.ReaderUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.novel.shelf.tab.TabItemData;

public class NovelBdPagerTabBar extends HorizontalScrollView {
    /**
     * Receives tab selections; setTabListener stores it and also installs the layout's selection
     * listener that forwards to it.
     */
    public TabSelectListener tabListener;
    /**
     * Row of tab views that this scroll view wraps; initView creates it during construction,
     * though setters still null-check it.
     */
    public AdapterLinearLayout tabLayout;
    public Drawable leftEdgeDrawable;
    public Drawable rightEdgeDrawable;
    /**
     * When true, dispatchDraw paints the edge gradients; the constructor turns it off.
     */
    public boolean edgeFadeEnabled;
    /**
     * Lower bound on tab width in pixels, 50dp by default; it is passed to TabAdapter.updateWidths
     * only when refreshTabs runs.
     */
    public int tabMinWidth;
    /**
     * Here and in selectedTextColor, -1 means unset; PagerTabBarItem applies fixed colors only
     * when both are set.
     */
    public int normalColor;
    public int selectedTextColor;
    public boolean boldWhenSelect;
    /**
     * Adapter last given to setAdapter; getTabCount and getTabItem read this field, while
     * getAdapter asks tabLayout.
     */
    public Adapter adapter;
    public int tabBackgroundRes;
    public int tabTextSize;
    public ColorStateList textColorList;
    /**
     * Edge gradient stops: one semi-opaque grey then two fully transparent stops, so each shadow
     * fades away from its edge.
     */
    public static final int[] gradientColors = {0x99999999, 0x00AAAAAA, 0x00AAAAAA};

    public NovelBdPagerTabBar(Context context) {
        this(context, null, 0);
    }

    public NovelBdPagerTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelBdPagerTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        edgeFadeEnabled = false;
        tabLayout = null;
        leftEdgeDrawable = null;
        rightEdgeDrawable = null;
        tabListener = null;
        adapter = null;
        normalColor = -1;
        selectedTextColor = -1;
        textColorList = null;
        tabTextSize = -1;
        tabBackgroundRes = 0;
        tabMinWidth = ScreenUtils2.dipToPx(50);
        // Must run after the field resets, because initView creates tabLayout and setAdapter
        // dereferences it.
        initView(context);
    }

    /**
     * Static accessors that give outside code, such as a posted refresh task, access to the bar's
     * listener, refresh and layout.
     */
    public static TabSelectListener getTabListener(NovelBdPagerTabBar bar) {
        return bar.tabListener;
    }

    public static void refreshBar(NovelBdPagerTabBar bar) {
        bar.refreshTabs();
    }

    public static AdapterLinearLayout getTabLayout(NovelBdPagerTabBar bar) {
        return bar.tabLayout;
    }

    /**
     * Layout params type for tab views; getView sets weight on it, so a width of 0 with weight 1
     * splits the row evenly.
     */
    public static class TabLayoutParams extends AdapterLinearLayout.ItemLayoutParams {
        public TabLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public void setBoldWhenSelect(boolean boldWhenSelect) {
        this.boldWhenSelect = boldWhenSelect;
    }

    /**
     * Single-line tab label, centered and ellipsized at the end; its color and typeface follow
     * selection in setSelected.
     */
    public static class PagerTabBarItem extends AppCompatTextView {
        public int normalColor;
        public int selectedColor;
        public boolean boldWhenSelect;

        public PagerTabBarItem(Context context) {
            super(context, null, android.R.attr.textViewStyle);
            normalColor = -1;
            selectedColor = -1;
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.END);
        }

        public PagerTabBarItem(Context context, int minWidth, int maxWidth) {
            super(context, null, android.R.attr.textViewStyle);
            normalColor = -1;
            selectedColor = -1;
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.END);
            this.setMinWidth(minWidth);
            this.setMaxWidth(maxWidth);
        }

        public void setBoldWhenSelect(boolean boldWhenSelect) {
            this.boldWhenSelect = boldWhenSelect;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // Fixed colors apply only when both are set; otherwise the text keeps the
            // ColorStateList or color applied earlier.
            if (-1 != selectedColor && -1 != normalColor) {
                setTextColor(selected ? this.selectedColor : normalColor);
            }
            // Typeface toggles only when boldWhenSelect is set, so plain tabs keep their font
            // across selection changes.
            if (boldWhenSelect) {
                setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            }
            invalidate();
        }

        /**
         * Copies one TabItemData onto the label; textSize is in pixels, and a ColorStateList
         * resets the fixed colors to -1 so setSelected will not override the list.
         */
        public void setBdPagerTab(TabItemData data) {
            setText(data.title);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, data.textSize);
            setBoldWhenSelect(data.boldWhenSelect);
            int normal = -1;
            int selected = -1;
            if (data.textColorList != null) {
                setTextColor(data.textColorList);
            } else {
                normal = data.normalColor;
                selected = data.selectedColor;
            }
            normalColor = normal;
            selectedColor = selected;
        }
    }

    /**
     * Wraps a PagerTabBarItem centered in a RelativeLayout, with a dot and a text badge placed
     * above and to the right of the label.
     */
    public static class PagerNewTipsTabBarItem extends RelativeLayout {

        public PagerTabBarItem tabItem;

        public ImageView newDotView;

        public TextView badgeView;

        public PagerNewTipsTabBarItem(Context context) {
            super(context);
            initChildViews(context);
        }

        public PagerNewTipsTabBarItem(Context context, int minWidth, int maxWidth) {
            super(context);
            initChildViews(context);
            tabItem.setMinWidth(minWidth);
            tabItem.setMaxWidth(maxWidth);
        }

        public PagerTabBarItem getTabItem() {
            return tabItem;
        }

        public void setTabWidthRange(int minWidth, int maxWidth) {
            tabItem.setMinWidth(minWidth);
            tabItem.setMaxWidth(maxWidth);
        }

        public void setTabData(TabItemData data) {
            tabItem.setBdPagerTab(data);

            // handle badge
            if (!TextUtils.isEmpty(data.badgeText)) {
                badgeView.setVisibility(View.VISIBLE);
                int resId =  R.drawable.novel_common_badge_default_bg;
                badgeView.setBackground(getResources().getDrawable(resId));
                badgeView.setTextColor(NovelUtils.getColor(R.color.badge_text_color));
                newDotView.setVisibility(View.GONE);
                badgeView.setText(data.badgeText);
            } else if (data.showNewDot) {
                badgeView.setVisibility(View.GONE);
                newDotView.setVisibility(View.VISIBLE);
                newDotView.setImageDrawable(getResources().getDrawable(R.drawable.novel_customs_new_dot));
            } else {
                badgeView.setVisibility(View.GONE);
                newDotView.setVisibility(View.GONE);
            }

        }

        /**
         * Declared final because the constructors call it; the dot and badge are positioned by
         * rules on tabItem's id, so the label must get its id first.
         */
        public final void initChildViews(Context context) {

            tabItem = new PagerTabBarItem(context);
            // This id is what the RIGHT_OF and ABOVE rules below refer to.
            tabItem.setId(ReaderUtils.getMsgTabTitleId("R.id.msg_center_tab_title_id"));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(tabItem, params);

            Resources resources = context.getResources();
            newDotView = new ImageView(context);
            int size = resources.getDimensionPixelSize(R.dimen.novel_dimens_7dp);
            params = new LayoutParams(size, size);
            params.addRule(RelativeLayout.RIGHT_OF, tabItem.getId());
            params.addRule(RelativeLayout.ABOVE, tabItem.getId());
            params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.novel_dimens_10dp);
            params.bottomMargin = (int) resources.getDimension(R.dimen.novel_dimens_4dp);
            newDotView.setVisibility(View.GONE);
            newDotView.setImageResource(R.drawable.novel_customs_new_dot);
            addView(newDotView, params);

            badgeView = new TextView(context);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, tabItem.getId());
            params.addRule(RelativeLayout.ABOVE, tabItem.getId());
            params.leftMargin = (int) resources.getDimension(R.dimen.novel_dimens_10dp);
            params.bottomMargin = (int) resources.getDimension(R.dimen.novel_dimens_negative_10dp);
            badgeView.setVisibility(View.GONE);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setIncludeFontPadding(false);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            int resId =  R.drawable.novel_common_badge_default_bg;
            badgeView.setBackground(getResources().getDrawable(resId));
            badgeView.setTextColor(NovelUtils.getColor(R.color.badge_text_color));
            // Padding scales with text size: half of it on each side and 7% at the bottom, e.g.
            // 9dp at density 2 is 18px, giving 9px sides and 1px bottom.
            double paddingX = badgeView.getTextSize() * 0.5;
            double paddingY = badgeView.getTextSize() * 0.07;
            badgeView.setPadding((int) paddingX, 0, (int) paddingX, (int) paddingY);
            addView(badgeView, params);
        }
    }

    /**
     * Backs the tab row with a list of TabItemData; updateWidths must run before views are created
     * so new views get current width limits.
     */
    public static class TabAdapter extends BaseAdapter {

        public ArrayList<TabItemData> items;
        public Context context;
        /**
         * 0 means weighted (the tab shares leftover space); otherwise a fixed width in pixels.
         */
        public int itemWidth;
        public int tabMinWidth;

        public int tabMaxWidth;

        public TabAdapter(Context context) {
            items = new ArrayList<TabItemData>();
            this.context = context;
        }

        /**
         * Example: width 1080 with 4 tabs gives 270, at least a min of 150, so tabs are weighted
         * with max 270; with 30 tabs, 36 < 150 gives a fixed 150 and the row scrolls. Width 0
         * forces weighting; zero tabs leaves widths unchanged.
         */
        public void updateWidths(int tabMinWidth, int packinWidth) {
            this.tabMinWidth = tabMinWidth;
            if (packinWidth == 0) {
                itemWidth = 0;
                return;
            }
            int tabCount = getCount();
            if (0 == tabCount) {
                return;
            }
            int newWidth = packinWidth / tabCount;
            if (newWidth < tabMinWidth) {
                itemWidth = tabMinWidth;
                tabMaxWidth = tabMinWidth;
            } else {
                itemWidth = 0;
                tabMaxWidth = newWidth;
            }
        }

        public void addItem(TabItemData item) {
            items.add(item);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TabItemData item = items.get(position);
            // New views get fresh params, and recycled views only get their width updated; in both
            // paths weight 1 is set when itemWidth is 0.
            if (null == convertView) {
                TabLayoutParams layoutParams = new TabLayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                if (0 == itemWidth) {
                    layoutParams.weight = 1f;
                }
                convertView = createView(context, parent);
                convertView.setLayoutParams(layoutParams);
                // A backgroundRes of 0 leaves the view's current background untouched.
                if (0 != item.backgroundRes) {
                    convertView.setBackgroundResource(item.backgroundRes);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.width = itemWidth;
                    if (0 == itemWidth && layoutParams instanceof TabLayoutParams) {
                        ((TabLayoutParams) layoutParams).weight = 1f;
                    }
                }
                if (0 != item.backgroundRes) {
                    convertView.setBackgroundResource(item.backgroundRes);
                }
            }
            bindView(context, position, convertView);
            return convertView;
        }

        public void bindView(Context context, int position, View view) {
            TabItemData tabItemData = items.get(position);
            // The cast needs the view built by createView, so a subclass that changes createView
            // must also override bindView, as NewTipsTabAdapter does.
            PagerTabBarItem itemView = (PagerTabBarItem) view;
            itemView.setMinWidth(tabMinWidth);
            itemView.setMaxWidth(tabMaxWidth);
            itemView.setBdPagerTab(tabItemData);
        }

        public View createView(Context context, ViewGroup parent) {
            return new PagerTabBarItem(context, tabMinWidth, tabMaxWidth);
        }
    }

    /**
     * Same width logic as TabAdapter, but each tab is a PagerNewTipsTabBarItem, so badge and
     * new-dot fields of TabItemData are honored.
     */
    public static class NewTipsTabAdapter extends TabAdapter {

        public NewTipsTabAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(Context context, int position, View view) {
            TabItemData tabItemData = items.get(position);
            PagerNewTipsTabBarItem itemView = (PagerNewTipsTabBarItem) view;
            itemView.setTabWidthRange(tabMinWidth, tabMaxWidth);
            itemView.setTabData(tabItemData);
        }

        @Override
        public View createView(Context context, ViewGroup parent) {
            return new PagerNewTipsTabBarItem(context, tabMinWidth, tabMaxWidth);
        }

    }

    public void setTabSpacing(int leftSpacing) {
        if (null != tabLayout) {
            tabLayout.setItemSpacing(leftSpacing);
        }
    }

    public void setTabTextSize(int size) {
        tabTextSize = size;
    }

    public void setTextColorList(ColorStateList list){
        this.textColorList = list;
    }

    public void setTabBackground(int resid) {
        if (null != tabLayout) {
            tabLayout.setItemBackground(resid);
        }
    }

    /**
     * Out-of-range indexes give null rather than throwing; the count and item both come from the
     * adapter field.
     */
    public TabItemData getTabItem(int idx) {
        int count = getTabCount();
        if (idx < 0 || idx >= count) {
            return null;
        }
        return null != adapter? (TabItemData) adapter.getItem(idx): null;
    }

    /**
     * Final because the constructor calls it; it installs a default TabAdapter, so a
     * NewTipsTabAdapter must be passed to setAdapter afterwards.
     */
    public final void initView(Context context) {
        tabLayout = new AdapterLinearLayout(context);
        tabLayout.setGravity(Gravity.CENTER);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        setAdapter(new TabAdapter(getContext()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(tabLayout, layoutParams);
        leftEdgeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        rightEdgeDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors);
        // Stretches the row to the bar's width so weighted tabs fill it when they do not overflow.
        setFillViewport(true);

        // Only stored here; items receive this size on the next refreshTabs.
        setTabTextSize((int) getResources().getDimension(R.dimen.pager_tab_item_textsize));
    }

    /**
     * The layout callback forwards the bar and position; it checks tabListener at call time, so a
     * later null listener just silences it.
     */
    public void setTabListener(TabSelectListener listener) {
        tabListener = listener;
        tabLayout.setSelectionListener(new AdapterLinearLayout.SelectionListener() {
            @Override
            public void onItemSelected(AdapterLinearLayout parent, View view, int position) {
                if (tabListener != null) {
                    tabListener.onTabSelected(NovelBdPagerTabBar.this, position);
                }
            }
        });
    }

    /** Marks a tab as the selected one (its item draws selected). */
    public void selectTab(int index) {
        if (tabLayout != null) {
            tabLayout.setSelectedPosition(index);
        }
    }

    /**
     * -1 when there is no layout.
     */
    public int getSelectedTab() {
        return tabLayout != null ? tabLayout.getSelectedPosition() : -1;
    }

    /** A bar that is not clickable ignores taps on its tabs. */
    public void setTabClickable(boolean clickable) {
        if (tabLayout != null) {
            tabLayout.setEnabled(clickable);
        }
    }

    /**
     * Unlike setTextColorList, this rebinds the tabs right away.
     */
    public void setTabTextColors(ColorStateList colors) {
        setTextColorList(colors);
        refreshTabs();
    }

    /**
     * Takes effect on the next refreshTabs.
     */
    public void setTabMinWidth(int width) {
        this.tabMinWidth = width;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setDividerDrawable(Drawable drawable) {
        if (null != tabLayout) {
            tabLayout.setDividerDrawable(drawable);
        }
    }

    public void setDividerPadding(int padding) {
        if (null != tabLayout) {
            tabLayout.setDividerPadding(padding);
        }
    }

    public interface TabSelectListener {
        void onTabSelected(NovelBdPagerTabBar bar, int index);
    }

    public void setTabBackgroundRes(int res) {
        this.tabBackgroundRes = res;
    }

    /**
     * Overwrites each item's style with the bar's fields, so per-item values set before addTab are
     * replaced. It does nothing unless the adapter is a TabAdapter. Before layout getWidth() is 0,
     * which makes every tab weighted.
     */
    public final void refreshTabs() {
        Adapter adapter = getAdapter();
        if(adapter instanceof TabAdapter) {
            TabAdapter tabAdapter = (TabAdapter)adapter;
            ArrayList<TabItemData> tabs = tabAdapter.items;
            if(null != tabs) {
                for (TabItemData item : tabs) {
                    // refresh text colors
                    item.textColorList = textColorList;
                    item.normalColor = normalColor;
                    item.selectedColor = selectedTextColor;
                    // refresh text size
                    item.textSize = tabTextSize;
                    // refresh boldWhenSelect
                    item.boldWhenSelect = boldWhenSelect;
                    // refresh tab bg res
                    item.backgroundRes = tabBackgroundRes;
                }
            }
            tabAdapter.updateWidths(tabMinWidth, getWidth());
            ((TabAdapter)adapter).notifyDataSetChanged();
        }
    }

    /**
     * Null is ignored; addItem does not notify the adapter, so the tab appears once refresh runs.
     */
    public void addTab(TabItemData item) {
        if (null != item) {
            item.textSize = (int) getResources().getDimension(R.dimen.pager_tab_item_textsize);
            Adapter adapter = getAdapter();
            if (adapter instanceof TabAdapter) {
                ((TabAdapter) adapter).addItem(item);
            }
        }
    }

    /**
     * With later set, refreshTabs is posted to the view's message queue instead of running
     * immediately.
     */
    public void refresh(boolean later) {
        if(later) {
            TabRefreshTask task = new TabRefreshTask(this);
            post(task);
        } else {
            refreshTabs();
        }
    }

    public void refresh() {
        refresh(false);
    }

    /**
     * Example: width 400 and content 1000: at scrollX 0 only the right fade draws; at scrollX 600,
     * 400+600 is not below 1000, so only the left fade draws.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (edgeFadeEnabled && 0 != getChildCount()) {
            int w = getWidth();
            int scrollX = getScrollX();
            int l = tabLayout.getMeasuredWidth();
            boolean needLeft = scrollX > 0;
            boolean needRight = l > w && w + scrollX < l;
            if (needLeft || needRight) {
                canvas.save();
                // The drawables' bounds are in visible coordinates 0..w, while the canvas here is
                // in scrolled content coordinates, so it is shifted by scrollX.
                canvas.translate(scrollX, 0);
                if (needLeft) {
                    leftEdgeDrawable.draw(canvas);
                }
                if (needRight) {
                    rightEdgeDrawable.draw(canvas);
                }
                canvas.restore();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fade width is 45dp: at density 3 that is 135px, so the right fade spans w-135 to w.
        final float density = getResources().getDisplayMetrics().density;
        final int fadeWidth = (int) (density * 45);
        leftEdgeDrawable.setBounds(0, 0, fadeWidth, h);
        rightEdgeDrawable.setBounds(w - fadeWidth, 0, w, h);
    }

    public void setEdgeFadeEnabled(boolean enabled) {
        edgeFadeEnabled = enabled;
    }

    /**
     * Stores the adapter in the field and hands it to the layout; getAdapter reads it back from
     * the layout.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        tabLayout.setAdapter(this.adapter);
    }

    public Adapter getAdapter() {
        return tabLayout.getAdapter();
    }

    public int getSelectedPosition() {
        return tabLayout.getSelectedPosition();
    }

    public int getTabCount() {
        return null != adapter? adapter.getCount(): 0;
    }
}
