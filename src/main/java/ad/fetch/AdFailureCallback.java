/*
 * Takes an AdConfig2, clears the repository's static loading flag, preloads the config's images on
 * the shared instance, then restarts preloading with the stored retry flag and delay.
 */
package ad.fetch;

import ad.response.AdConfig2;

public class AdFailureCallback implements ResultCallback {
    public final boolean retryEnabled;
    public final int retryDelay;
    public final int retryCount;

    public AdFailureCallback(NovelAdRepository repository, boolean z, int i, int i2) {
        this.retryEnabled = z;
        this.retryDelay = i;
        this.retryCount = i2;
    }

    @Override
    public void onResult(Object o) {
        AdConfig2 config = (AdConfig2) o;
        NovelAdRepository.loading = false;
        NovelAdRepository instance = NovelAdRepository.INSTANCE;
        NovelAdRepository.preloadImages(instance, config);
        // A stored count of 3 is passed on as 2.
        NovelAdRepository.startPreload(instance, this.retryEnabled, this.retryDelay, this.retryCount - 1);
    }
}
