package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The listening player's next and previous buttons read the chapter after and before; the reader's
 * page and the player's chapter line go with the voice.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerNextPreviousTest extends VoicePlayerFlow {

    @Test
    public void nextAndPreviousChangeTheChapterReadAndShown() throws Exception {
        fromShelf(4101L);
        play();
        assertNotNull(spoken("The Night Market"));
        // the next chapter, loaded ahead, enables the next button
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> player.nextButton.isClickable()));

        tap(player.nextButton);
        assertNotNull(spoken("A Borrowed Umbrella"));
        assertNotNull(page("A Borrowed Umbrella"));
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> "A Borrowed Umbrella".equals(player.buildNotification.getText().toString())));

        tap(player.chapterCountInput);
        assertNotNull(spoken("The Night Market"));
        assertNotNull(page("The Night Market"));
    }
}
