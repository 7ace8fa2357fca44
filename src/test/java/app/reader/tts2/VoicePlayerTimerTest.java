package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdsController;
import reader.playback.PlayState;
import reader.playback.ReaderState;

/** The listening player's timer: 15 minutes tapped in its panel count down on the player and then stop the voice. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerTimerTest extends VoicePlayerFlow {

    @Test
    public void fifteenMinutesStopTheVoice() throws Exception {
        fromShelf(4101L);
        play();

        tap(player.timerButton);
        tap(inPanel("15分钟"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(player.timerText.getText().toString(), player.timerText.getText().toString().startsWith("13:"));
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().playState);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> !AdsController.getInstance().playing && shadowOf(engine).isStopped()));
        assertEquals("定时", player.timerText.getText().toString());
    }
}
