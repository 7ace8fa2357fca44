package lib.base.concurrent.executor.pool;

/**
 * A pool that can be given new threads.
 */
public interface AdHolder {

    void refreshAds();
}
