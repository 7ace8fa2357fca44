/*
 * Runnable that turns the reader's page forward when it runs; it does not keep the voice
 * controller it is given.
 */
package app.tts.control;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

public class TtsStarter implements Runnable {

    public final FBReader fbReader;

    public TtsStarter(VoiceBookControllerImpl v, FBReader f) {
        this.fbReader = f;
    }

    @Override
    public void run() {
        fbReader.turnPageForward();
    }
}
