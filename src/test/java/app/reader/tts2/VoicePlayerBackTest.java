package app.reader.tts2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The listening player's back button closes the player, back to the reader. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerBackTest extends VoicePlayerFlow {

    @Test
    public void backClosesThePlayer() throws Exception {
        fromShelf(4101L);
        tap(player.hasBooks);
        assertTrue(player.isFinishing());
        assertFalse(reader.isFinishing());
    }
}
