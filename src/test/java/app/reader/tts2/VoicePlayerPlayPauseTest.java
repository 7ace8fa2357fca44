package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdsController;
import reader.playback.PlayState;
import reader.playback.ReaderState;

/** The listening player's play button reads the chapter on the reader's page aloud; tapped again, it pauses. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerPlayPauseTest extends VoicePlayerFlow {

    @Test
    public void playReadsThePagesChapterAndPauses() throws Exception {
        fromShelf(4101L);
        play();
        assertNotNull(spoken("The Night Market"));
        assertNotNull(page("The Night Market"));
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> ReaderState.getInstance().playState == PlayState.PLAYING));

        tap(player.playIconView);
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> !AdsController.getInstance().playing && shadowOf(engine).isStopped()));
    }
}
