/*
 * Sends a failed TTS reward-ad load to VideoRewardState.callback, which by default retries or
 * shows a toast.
 */
package app.reader.tts.listener;

import ad.fetch.AdLoadListener2;

public final class VideoRewardRetryTask implements AdLoadListener2 {

    @Override
    public void onFailed() {
        VideoRewardState.callback.onFailure();
    }
}
