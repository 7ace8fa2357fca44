/*
 * Forwards a loaded ad result, cast to AdResult, to the success handler in
 * VideoRewardState.callback.
 */
package app.reader.tts.listener;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public final class ToneEventHandler implements ResultCallback {

    @Override
    public void onResult(Object obj) {
        AdResult adResult = (AdResult) obj;

        VideoRewardState.callback.onSuccess(adResult);
    }
}
