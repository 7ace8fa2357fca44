/*
 * Passes ad load failures on to VideoRewardState.callback; the constructor ignores its listener.
 */
package app.reader.tts.listener;

import ad.fetch.AdLoadListener2;

public class TtsPlayerAdapter implements AdLoadListener2 {

    @Override
    public void onFailed() {
        VideoRewardState.callback.onFailure();
    }

    public TtsPlayerAdapter(EncourageVideoListener loader) {}
}
