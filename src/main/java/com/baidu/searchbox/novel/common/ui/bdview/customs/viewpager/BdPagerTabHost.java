/*
 * A frame layout that inflates a tab bar, a view pager and a drawable page indicator, then wires
 * them so that tab taps move the pager and page changes reach the indicator's
 * HostPageChangeListener. Every constructor ends in init, which reads scrollable, showIndicator
 * and observeLayout to pick the layout, the touch handling and later the observer registration.
 * The tab bar touch handler keeps downX, downY and dragStarted across one gesture to tell a tap
 * from a drag. Attaching and detaching add and remove a night mode observer. The blockTouch and
 * consumeMove flags let callers swallow indicator touches or move events.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import com.hz.wzsdk.common.widget.NoScrollViewPager;

import app.browser.kernel.ReaderUtils;
import app.ui.widget.setting.preference.display.NovelUtils;

import com.example.novelaarmerge.R;


import app.novel.widget.pager.BasePagerAdapter;
import app.novel.shelf.tab.TabItemData;

public class BdPagerTabHost extends FrameLayout {
    public TabChangeListener tabChangeListener;
    public NovelBdPagerTabBar tabBar;
    public ViewPager viewPager;
    public NovelDrawablePageIndicator indicator;
    public FrameLayout tabBarContainer;
    public RelativeLayout settingLayout;
    public View tabDivider;
    /**
     * Position of the last ACTION_DOWN on the tab bar, in the tab bar's coordinates; ACTION_MOVE
     * measures the drag from here.
     */
    public int downX;
    public int downY;
    /**
     * Set once a move is mostly horizontal and longer than the touch slop. ACTION_UP clears it, so
     * each gesture starts fresh.
     */
    public boolean dragStarted;

    /**
     * Field initialisers run before the constructor body, so every constructor but the
     * four-argument one reaches init with true and inflates the scrolling layout.
     */
    public boolean scrollable = true;
    /**
     * Gates both the observer registration in onAttachedToWindow and its removal in
     * onDetachedFromWindow. Changing it while attached can leave an observer registered or skip a
     * removal.
     */
    public boolean observeLayout = true;

    /**
     * When false, init hides the indicator and installs the tab bar touch handler that turns taps
     * into page changes.
     */
    public boolean showIndicator = true;
    /**
     * Read by the indicator's touch listener on every event.
     */
    public boolean blockTouch = false;
    /**
     * When true, dispatchTouchEvent swallows ACTION_MOVE events before any child sees them.
     */
    public boolean consumeMove = false;

    public interface TabChangeListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    public interface TabClickListener {
        void onTabClick(int position);
    }

    public TabClickListener tabClickListener;

    public BdPagerTabHost(Context context) {
        super(context);
        init(context);
    }

    /**
     * The flags are assigned before init because init reads them to choose the layout and touch
     * handling.
     */
    public BdPagerTabHost(Context context, boolean scrollable, boolean showIndicator,
                          boolean needObserve) {
        super(context);
        this.scrollable = scrollable;
        this.showIndicator = showIndicator;
        this.observeLayout = needObserve;
        init(context);
    }

    public BdPagerTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BdPagerTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        context.getApplicationContext();
        // The no-scroll layout is used when scrollable is false.
        int layoutId = scrollable ? R.layout.novel_pager_tab_root : R.layout.novel_pager_tab_root_no_scroll;
        View container = LayoutInflater.from(context).inflate(layoutId, this);

        tabBar = (NovelBdPagerTabBar) container.findViewById(R.id.pager_tab_bar);
        // The layout editor gets no tab listener.
        if (!isInEditMode()) {
            tabBar.setTabListener(new NovelBdPagerTabBar.TabSelectListener() {
                @Override
                public void onTabSelected(NovelBdPagerTabBar bar, int index) {
                    // A tap on the shown tab is a reselect; another tab moves the pager, whose
                    // page listener reports the selection.
                    if (viewPager != null && viewPager.getCurrentItem() == index) {
                        if (tabChangeListener != null) {
                            tabChangeListener.onTabReselected(index);
                        }
                    } else if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
        }

        viewPager = (ViewPager) container.findViewById(R.id.viewpager);
        tabDivider = container.findViewById(R.id.tabhost_divider);
        // Keeps three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        indicator = (NovelDrawablePageIndicator) container.findViewById(R.id.indicator);
        if (!showIndicator) {
            indicator.setVisibility(View.GONE);
        }

        indicator.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // consume all touches while blocked
                if (blockTouch) {
                    return true;
                }
                // Each press reinstalls a click listener that reads tabClickListener when the
                // click fires, so a listener set later is still used. Returning false lets the
                // indicator handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    indicator.setTabClickListener(new NovelDrawablePageIndicator.OnTabClickListener() {
                        @Override
                        public void onTabClick(int position) {
                            if (tabClickListener != null) {
                                tabClickListener.onTabClick(position);
                            }
                        }
                    });
                }
                return false;
            }

        });
        if (!showIndicator) {
            tabBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            downX = (int) event.getX();
                            downY = (int) event.getY();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // A move counts as a drag only if its horizontal offset beats the
                            // vertical one and exceeds the platform touch slop.
                            int viewConfiguration = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                            int offsetX = (int) (event.getX() - downX);
                            int offsetY = (int) (event.getY() - downY);
                            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                                if (Math.abs(offsetX) > viewConfiguration) {
                                    dragStarted = true;
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            if (!dragStarted) {
                                // The host width is split evenly among the pages. For a width of
                                // 1080 with 3 pages, moveX is 360, so a release at x=700 gives
                                // position 1.
                                int itemSize = viewPager.getAdapter().getCount();
                                int moveX = getWidth() / itemSize;
                                int position = (int) (event.getX() / moveX);
                                if (position != viewPager.getCurrentItem()) {
                                    viewPager.setCurrentItem(position);
                                    // Returning true consumes the release, so the tab bar's own
                                    // touch handling does not also act on it.
                                    return true;
                                }
                            }
                            // Reached after a drag or a tap on the current page, so the next
                            // gesture starts undragged.
                            dragStarted = false;
                            break;
                        }
                    }
                    return false;
                }
            });
        }
        // The listener is given this host, so it can call back into methods such as
        // onPageScrolled.
        indicator.setOnPageChangeListener(new HostPageChangeListener(this));
        tabBarContainer = (FrameLayout) container
                .findViewById(R.id.pager_tab_bar_container);
        settingLayout = (RelativeLayout) container.findViewById(R.id.setting_layout);
        ImageView settingImage = (ImageView) container.findViewById(R.id.setting_image);

        // Selected tabs use NC1 and all others GC4. The empty state set matches every state, so it
        // must come last.
        int[] colors = {NovelUtils.getColor(R.color.NC1),
                NovelUtils.getColor(R.color.GC4)};
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        setTabTextColors(colorList);
        // The dimension is truncated to whole pixels.
        setTabTextSize((int) (getResources().getDimension(R.dimen.pager_tab_item_textsize)));
        applyColors();
    }


    /**
     * The pager gets the adapter and the indicator is bound to it only when a pager exists. The
     * second argument goes to bindViewPager and is then used by setCurrentTab as the index of the
     * tab to select.
     */
    public void setAdapter(BasePagerAdapter adapter, int marginRight) {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            indicator.bindViewPager(viewPager, marginRight);
            indicator.setPagerTabBar(tabBar);
        }
        setCurrentTab(marginRight);
    }

    /**
     * Set tab options.
     */
    public BdPagerTabHost setTabOptions(TabItemData options) {
        // Returns this host so that calls can be chained.
        tabBar.addTab(options);
        return this;
    }

    /**
     * Paints the pager background and the divider with fixed colours from NovelUtils. init runs
     * this once.
     */
    public void applyColors() {
        if (viewPager != null) {
            viewPager.setBackgroundColor(NovelUtils
                    .getColor(R.color.novel_white));
        }

        if (tabDivider != null) {
            tabDivider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
        }
    }

    /**
     * Hands the pager's scroll progress to the indicator so it can redraw its position.
     */
    public void onPageScrolled(int position, float positionOffset, float marginRight) {
        if (indicator != null) {
            indicator.updateIndicatorPosition(position, positionOffset, marginRight);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(observeLayout) {
            // The callback wraps this host. onDetachedFromWindow removes it by the same host key.
            ReaderUtils.addObserver(this, new TabHostNightModeCallback(this));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(observeLayout) {
            ReaderUtils.removeObserver(this);
        }
    }

    /**
     * Moves both the tab bar and the pager. If tabBar is null, the pager is not moved either.
     */
    public void setCurrentPage(int currentPage) {
        if (tabBar != null) {
            tabBar.selectTab(currentPage);
            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    public int getSelectedTab() {
        return tabBar.getSelectedTab();
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
        if (indicator != null) {
            // The method reference adapts to the indicator's own listener type, and null clears
            // it.
            indicator.setTabClickListener(tabClickListener == null ? null : tabClickListener::onTabClick);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_MOVE is intercepted. Returning true without calling super keeps the move
        // from children, while down and up still pass through.
        if (!consumeMove || MotionEvent.ACTION_MOVE != motionEvent.getAction()) {
            return super.dispatchTouchEvent(motionEvent);
        }
        return true;
    }

    /**
     * Selects the tab only and leaves the pager on its current page.
     */
    public void setCurrentTab(int currentPage) {
        if (tabBar != null) {
            tabBar.selectTab(currentPage);
        }
    }

    public void setTabClickable(boolean clickable) {
        if (tabBar != null) {
            tabBar.setTabClickable(clickable);
        }
    }

    public void setDividerHeight(int height) {
        if (tabDivider != null) {
            // Expects the divider to already have layout params.
            ViewGroup.LayoutParams params = tabDivider.getLayoutParams();
            params.height = height;
            tabDivider.setLayoutParams(params);
        }
    }

    public void setDividerVisible(boolean isVisible) {
        if (tabDivider != null) {
            tabDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setDividerColor(int color) {
        if (tabDivider != null) {
            tabDivider.setBackgroundColor(color);
        }
    }

    public void setTabTextColors(ColorStateList colors) {
        if (tabBar != null) {
            tabBar.setTabTextColors(colors);
        }
    }

    public void setTabTextSize(int size) {
        if (tabBar != null) {
            tabBar.setTabTextSize(size);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        if (indicator != null) {
            // The colour is wrapped in a ColorDrawable.
            indicator.setIndicatorDrawable(new android.graphics.drawable.ColorDrawable(indicatorColor));
        }
    }

    /** The indicator's colour, its width as a share of the tab's text, and its height. */
    public void setIndicatorColor(int color, float widthRatio, float height) {
        if (indicator != null) {
            indicator.setIndicatorColor(color, widthRatio, height);
        }
    }

    /**
     * Unlike most setters here, this one has no null check.
     */
    public void setOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void refreshTabs() {
        tabBar.refreshTabs();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public NovelBdPagerTabBar getTabBar() {
        return tabBar;
    }

    public void setTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void setTabBarBackgroundResId(int resId) {
        if (tabBar != null) {
            tabBar.setBackground(getResources().getDrawable(resId));
        }
    }

    public void setTabBarBackgroundColor(int color) {
        if (tabBar != null) {
            tabBar.setBackgroundColor(color);
        }
    }

    /**
     * Reads the page from the pager, not from the tab bar's selection.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public void setTabBarBackgroundRes(int resId) {
        if (tabBar != null) {
            tabBar.setBackground(getResources().getDrawable(resId));
        }
    }

    public FrameLayout getTabBarContainer() {
        if (tabBarContainer != null) {
            return tabBarContainer;
        }
        return null;
    }

    public void setPagingEnabled(boolean enabled) {
        // Only a NoScrollViewPager can be locked, and its flag is the inverse of enabled.
        if (viewPager != null && viewPager instanceof NoScrollViewPager) {
            ((NoScrollViewPager) viewPager).setNoScroll(!enabled);
        }
    }

    public void setTabBarBackground(Drawable drawable) {
        if (tabBar != null) {
            tabBar.setBackground(drawable);
        }
    }

    public void setTabBarContainerHeight(int height) {
        // Looks the container up by id, not through tabBarContainer. requestLayout makes the new
        // height take effect.
        View v = findViewById(R.id.pager_tab_bar_container);
        if (v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                params.height = height;
                v.setLayoutParams(params);
                requestLayout();
            }
        }
    }

    public RelativeLayout getSettingLayout() {
        if (settingLayout != null)
            return settingLayout;
        return null;
    }

    /**
     * Affects only touches on the indicator, not on the tab bar or the pager.
     */
    public void setTouchBlocked(boolean blocked) {
        blockTouch = blocked;
    }

}
