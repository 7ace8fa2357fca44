/*
 * Forwards a loaded ad result, cast to AdResult, to the success handler held in
 * EncourageVideoState.callback.
 */
package app.reader.tts.listener;

import app.novel.ad.video.AdResult;
import ad.fetch.ResultCallback;

public final class StatEventHandler implements ResultCallback {

    @Override
    public void onResult(Object obj) {
        AdResult adResult = (AdResult) obj;

        EncourageVideoState.callback.onSuccess(adResult);
    }
}
