package app.pullrefresh.internal;

/**
 * A pull-to-refresh loading layout (header or footer) as the refresh view drives it: its height,
 * the hooks of its states, its labels and colours.
 */
public interface RefreshMarker {
    int getTriggerHeight();

    void onReleaseToRefresh();

    void onRefreshing();

    void onManualRefresh();

    void onReset();

    void runAction(boolean isDeleting, String label, Runnable action);

    void onStateChanged(PullState newState, PullState oldState);

    void onLayoutHeightChanged(int height);

    void setLoadingLabel(CharSequence label);

    void setTextColorRes(int resId);

    void setLoadingBackgroundColor(int color);

    void setLoadingBackgroundColorRes(int resId);
}
