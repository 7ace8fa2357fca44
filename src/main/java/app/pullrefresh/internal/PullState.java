package app.pullrefresh.internal;

/**
 * The states of a pull-to-refresh view and its loading layouts. LoadingLayout.onStateChanged
 * switches on the ordinal, so the order is fixed.
 */
public enum PullState {
    NONE,
    RESET,
    PULL_TO_REFRESH,
    OVER_SCROLL,
    RELEASE_TO_REFRESH,
    SCROLLING_BACK,
    REFRESHING,
    MANUAL_REFRESHING,
    NO_MORE_DATA
}
