package app.ad.inner.base.layout;

/**
 * Hears the shelf layout's pull-to-refresh: the pull has begun (prepare), the refresh runs
 * (start), and it is over (end).
 */
public interface ShelfLayoutListener {
    void onRefreshPrepare();

    void onRefreshStart();

    void onRefreshEnd();
}
