/*
 * Load listener that, on failure, clears the repository's static loading flag and restarts
 * preloading on the shared instance with the same retry flag and delay and a count one lower.
 */
package ad.fetch;

public class AdRetryTask implements AdLoadListener2 {
    public final boolean retryEnabled;
    public final int retryDelay;
    public final int retryCount;

    public AdRetryTask(NovelAdRepository repository, boolean z, int i, int i2) {
        this.retryEnabled = z;
        this.retryDelay = i;
        this.retryCount = i2;
    }

    @Override
    public void onFailed() {
        NovelAdRepository.loading = false;
        NovelAdRepository.startPreload(NovelAdRepository.INSTANCE, this.retryEnabled, this.retryDelay, this.retryCount - 1);
    }
}
