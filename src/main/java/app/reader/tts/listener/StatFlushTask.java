/*
 * Passes an ad load failure on to EncourageVideoState.callback.
 */
package app.reader.tts.listener;

import ad.fetch.AdLoadListener2;

public final class StatFlushTask implements AdLoadListener2 {


    @Override
    public void onFailed() {
        EncourageVideoState.callback.onFailure();
    }
}
