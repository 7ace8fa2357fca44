package app.reader.tts2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The listening player's 书城 closes the reader, back to the novel home the book came from; the player stays. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerBookCityTest extends VoicePlayerFlow {

    @Test
    public void bookCityClosesTheReader() throws Exception {
        fromShelf(4101L);
        tap(player.bookCityButton);
        assertTrue(reader.isFinishing());
        assertFalse(player.isFinishing());
    }
}
