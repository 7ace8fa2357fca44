/*
 * On a result it casts to AdConfig2, marks the repository as not loading, preloads the config's
 * images via the shared instance and starts preloading again with the same retry flag and delay.
 */
package ad.fetch;

import ad.response.AdConfig2;

public class AdSuccessCallback implements ResultCallback {
    public final boolean retryEnabled;
    public final int retryDelay;
    public final int retryCount;

    public AdSuccessCallback(NovelAdRepository repository, boolean z, int i, int i2) {
        this.retryEnabled = z;
        this.retryDelay = i;
        this.retryCount = i2;
    }

    @Override
    public void onResult(Object o) {
        AdConfig2 result = (AdConfig2) o;
        NovelAdRepository.loading = false;
        NovelAdRepository instance = NovelAdRepository.INSTANCE;
        NovelAdRepository.preloadImages(instance, result);
        // The retry count drops by one on each call.
        NovelAdRepository.startPreload(instance, this.retryEnabled, this.retryDelay, this.retryCount - 1);
    }
}
