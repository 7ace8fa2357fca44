/*
 * Casts a loaded ad to AdResult and passes it to VideoRewardState.callback's onSuccess. A null
 * result therefore reaches that callback's toast branch.
 */
package app.reader.tts.listener;

import ad.fetch.ResultCallback;
import app.novel.ad.video.AdResult;

public class VideoRewardDispatcher implements ResultCallback {
    @Override
    public void onResult(Object adResult) {
        VideoRewardState.callback.onSuccess((AdResult) adResult);
    }

    public VideoRewardDispatcher(EncourageVideoListener listener) {
    }
}
