package app.reader.tts2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The listening player's speed button: the speed tapped in its panel is the speech rate. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerSpeedTest extends VoicePlayerFlow {

    /** The rate the app last gave the system engine (TextToSpeech keeps it as percent under "rate"). */
    private int rate() {
        Bundle params = ReflectionHelpers.getField(engine, "mParams");
        return params.getInt("rate", 100);
    }

    @Test
    public void speedTappedIsTheSpeechRate() throws Exception {
        fromShelf(4101L);
        play();
        assertEquals(100, rate());

        tap(player.speedButton);
        tap(inPanel("1.5x"));
        assertEquals(Integer.valueOf(150), ListenStart.waitFor(() -> rate() == 150 ? 150 : null));
    }
}
