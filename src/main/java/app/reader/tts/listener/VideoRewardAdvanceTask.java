/*
 * Sends a failed multi-role ad load to EncourageVideoState.callback's onFailure, which by default
 * retries or shows a toast.
 */
package app.reader.tts.listener;

import ad.fetch.AdLoadListener2;

public class VideoRewardAdvanceTask implements AdLoadListener2 {

    @Override
    public void onFailed() {
        EncourageVideoState.callback.onFailure();
    }

    public VideoRewardAdvanceTask(EncourageVideoRewardListener listener) {
    }
}
