/*
 * Forwards a loaded ad result to EncourageVideoState.callback; the constructor does not keep the
 * listener it receives.
 */
package app.reader.tts.listener;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public class StatEventRelay implements ResultCallback {

    @Override
    public void onResult(Object obj) {
        AdResult adResult = (AdResult) obj;

        EncourageVideoState.callback.onSuccess(adResult);
    }

    public StatEventRelay(EncourageVideoRewardListener loader) {}
}
