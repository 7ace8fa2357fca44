package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import app.pullrefresh.internal.LayoutOnceListener;
import app.pullrefresh.internal.PullState;
import app.pullrefresh.internal.ScrollToTopRunnable;

/**
 * A vertical pull-to-refresh container: a header loading layout above the refreshable view T (in
 * a content frame) and an optional footer below. Pulling down while the view is at its top shows
 * the header; letting go past the header's height refreshes (the listener's onRefresh) until
 * onRefreshComplete scrolls the header away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Hears the refreshes of a pull-to-refresh view. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);

        void onRefreshComplete(PullToRefreshBase<V> refreshView);
    }

    /** A pull moves the content by this fraction of the finger's way. */
    public static final float OFFSET_RADIO = 2.5f;
    public static final int SCROLL_DURATION = 300;
    public static final int REFRESH_DELAY = 800;

    public T refreshableView;
    public final FrameLayout contentContainer;
    public LoadingLayout headerLayout;
    public LoadingLayout footerLayout;
    public PullState state = PullState.NONE;
    public OnRefreshListener<T> refreshListener;
    public boolean pullEnabled = true;
    public boolean loadEnabled = false;
    public boolean footerEnabled = false;
    public boolean showHeader = true;
    public boolean lockScrollWhileLoading = true;
    /** True while this view, not the refreshable view, handles the touch sequence. */
    public boolean touchHandled;
    public int headerHeight;
    public float lastMotionY = -1f;
    public final int touchSlop;
    public final Scroller scroller;
    public CharSequence lastUpdatedLabel;
    public boolean refreshResult;
    public String refreshResultMessage;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        headerLayout = new HeaderLoadingLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        if (refreshableView != null) {
            contentContainer.addView(refreshableView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(this));
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether a pull down may start: the refreshable view shows its top. */
    public abstract boolean isReadyForPullStart();

    /** Whether a pull up may start; pulling up loads nothing unless a subclass says so. */
    public boolean isReadyForPullEnd() {
        return false;
    }

    public boolean isLastItemVisible() {
        return false;
    }

    /** Hides the header above the top edge once its height is known. */
    public static void performInitialLayout(PullToRefreshBase<?> view) {
        view.headerHeight = view.headerLayout == null ? 0 : view.headerLayout.getHeight();
        view.setPadding(view.getPaddingLeft(), -view.headerHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public static LoadingLayout getHeaderLayout(PullToRefreshBase<?> view) {
        return view.headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public static LoadingLayout getFooterLayout(PullToRefreshBase<?> view) {
        return view.footerLayout;
    }

    /** The layout that shows loading: the footer while loading more is on, else the header. */
    public LoadingLayout getLoadingLayout() {
        return footerEnabled && footerLayout != null ? footerLayout : headerLayout;
    }

    public static OnRefreshListener getRefreshHandler(PullToRefreshBase<?> view) {
        return view.refreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        setPullEnabled(enabled);
    }

    public void setLoadEnabled(boolean enabled) {
        loadEnabled = enabled;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    /** Turns the footer (loading more) on or off; the list subclass adds it to its list. */
    public void setLoadingFooter(boolean enabled) {
        footerEnabled = enabled;
    }

    public void setLockScrollWhileLoading(boolean lock) {
        lockScrollWhileLoading = lock;
    }

    public void setShowHeader(boolean show) {
        showHeader = show;
        if (headerLayout != null) {
            headerLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** colorRes: a colour resource for the header's background. */
    public void setHeaderBackground(int colorRes) {
        if (headerLayout != null) {
            headerLayout.setLoadingBackgroundColorRes(colorRes);
        }
    }

    /** A view shown above the refreshable view, inside the content (it scrolls with the pull). */
    public void setHeaderView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() == contentContainer) {
            return;
        }
        contentContainer.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        if (headerLayout != null) {
            headerLayout.setPullLabel(label);
        }
    }

    /** How the last refresh went, shown in the header while it scrolls away. */
    public void setRefreshResult(boolean result, String message) {
        refreshResult = result;
        refreshResultMessage = message;
        if (headerLayout != null && message != null) {
            headerLayout.setRefreshingLabel(message);
        }
        if (isRefreshing()) {
            onRefreshComplete();
        }
    }

    public boolean isRefreshing() {
        return state == PullState.REFRESHING || state == PullState.MANUAL_REFRESHING;
    }

    public boolean isInRefreshState() {
        return isRefreshing();
    }

    /** Sets the view's state and that of the header (fromHeader) or the footer. */
    public void setState(PullState newState, boolean fromHeader) {
        state = newState;
        LoadingLayout layout = fromHeader ? headerLayout : footerLayout;
        if (layout != null) {
            layout.setState(newState);
        }
    }

    public int getScrollDuration() {
        return SCROLL_DURATION;
    }

    public int getRefreshDelay() {
        return REFRESH_DELAY;
    }

    /** Starts a refresh as a pull would: the header shows and the listener hears onRefresh. */
    public void refresh() {
        startRefreshing(true, 0);
    }

    /** Shows the header as refreshing (smoothly or at once) after delayMillis, then refreshes. */
    public void startRefreshing(boolean smooth, long delayMillis) {
        if (isRefreshing()) {
            return;
        }
        final boolean smoothScroll = smooth;
        postDelayed(new ScrollToTopRunnable(this, smoothScroll, null), delayMillis);
        setState(PullState.MANUAL_REFRESHING, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                performRefresh();
            }
        }, delayMillis + (smooth ? getScrollDuration() : 0));
    }

    /** Tells the listener to refresh. */
    public void performRefresh() {
        if (state != PullState.MANUAL_REFRESHING) {
            setState(PullState.REFRESHING, true);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** The refresh is over: the header scrolls away and the listener hears onRefreshComplete. */
    public void onRefreshComplete() {
        if (!isRefreshing()) {
            return;
        }
        setState(PullState.RESET, true);
        resetHeaderState(this, true);
        if (refreshListener != null) {
            refreshListener.onRefreshComplete(this);
        }
    }

    /** The refresh is over, and whether it brought anything. */
    public void onRefreshComplete(boolean result) {
        refreshResult = result;
        onRefreshComplete();
    }

    /** Scrolls the header out of sight. */
    public static void resetHeaderState(PullToRefreshBase<?> view, boolean smooth) {
        smoothScrollTo(view, 0, smooth ? view.getScrollDuration() : 0);
    }

    public void resetScrollState() {
        stopScroll();
        scrollTo(0, 0);
    }

    public void smoothScrollTo(int y) {
        smoothScrollTo(this, y, getScrollDuration());
    }

    public static void smoothScrollTo(PullToRefreshBase<?> view, int y, int duration) {
        view.stopScroll();
        int current = view.getScrollY();
        if (duration <= 0) {
            view.scrollTo(0, y);
            return;
        }
        view.scroller.startScroll(0, current, 0, y - current, duration);
        view.postInvalidateOnAnimation();
    }

    public void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullEnabled || (lockScrollWhileLoading && isRefreshing())) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                touchHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastMotionY;
                if (Math.abs(dy) > touchSlop && (getScrollY() < 0 || (dy > 0 && isReadyForPullStart()))) {
                    touchHandled = true;
                    lastMotionY = event.getY();
                }
                break;
            default:
                touchHandled = false;
                break;
        }
        return touchHandled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                pullHeader(dy / OFFSET_RADIO);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchHandled = false;
                if (state == PullState.RELEASE_TO_REFRESH) {
                    smoothScrollTo(-headerHeight);
                    performRefresh();
                } else if (!isRefreshing()) {
                    setState(PullState.RESET, true);
                    smoothScrollTo(0);
                } else {
                    smoothScrollTo(-headerHeight);
                }
                return true;
            default:
                return false;
        }
    }

    /** Moves the content by delta (down positive) and tells the header how far it is pulled. */
    public void pullHeader(float delta) {
        int newScroll = Math.min(0, getScrollY() - (int) delta);
        scrollTo(0, newScroll);
        if (isRefreshing() || headerLayout == null) {
            return;
        }
        int pulled = -newScroll;
        if (headerHeight > 0) {
            headerLayout.onPull(pulled / (float) headerHeight);
        }
        setState(pulled > headerHeight ? PullState.RELEASE_TO_REFRESH : PullState.PULL_TO_REFRESH, true);
    }
}
