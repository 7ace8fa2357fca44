/*
 * Retries a preload after an ad fetch fails: it clears the repository's shared loading flag, then
 * calls startPreload again with one fewer retry.
 */
package ad.fetch;

public class DelayedRetryTask implements AdLoadListener2 {

    public final boolean resetFlag;

    public final int adType;

    public final int retryCount;

    public DelayedRetryTask(NovelAdRepository repository, boolean resetFlag, int adType, int retryCount) {
        this.resetFlag = resetFlag;
        this.adType = adType;
        this.retryCount = retryCount;
    }

    @Override
    public void onFailed() {
        // Reset before the restart so the shared flag does not stay set from the failed attempt.
        NovelAdRepository.loading = false;
        NovelAdRepository.startPreload(NovelAdRepository.INSTANCE, this.resetFlag, this.adType, this.retryCount - 1);
    }
}
