package app.cache;

/**
 * Where a chapter's loading stands: waiting, ready, empty, or why it failed.
 */
public enum LoadState {
    PREPARING,
    READY,
    EMPTY,
    FAILED_NETWORK_DATA_ERROR,
    FAILED_NETWORK_SITE_ERROR,
    FAILED_INTRODUCE_ERROR,
    // the listening engine's chapter card reads ordinal 6 as sign-in and 7 as purchase
    FAILED_LOGIN_ERROR,
    FAILED_PAY_ERROR
}
