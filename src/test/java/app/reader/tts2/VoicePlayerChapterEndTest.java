package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdsController;

/**
 * The end of a chapter goes on, with no tap, to the next chapter from its start: spoken, on the
 * reader's page and named by the player; next from there reads the chapter after.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerChapterEndTest extends VoicePlayerFlow {

    @Test
    public void theChaptersEndReadsTheNextChapterFromItsStart() throws Exception {
        fromShelf(4101L);
        play();
        assertNotNull(spoken("The Night Market"));

        // the engine reports each item of chapter 1 done, as a device does
        int said = shadowOf(engine).getSpokenTextList().size();
        for (int i = 0; i < AdsController.getInstance().texts.size(); i++) {
            items.onDone(String.valueOf(i));
        }
        assertNotNull(ListenStart.waitFor(10000, () -> spokenAfter(said, "A Borrowed Umbrella")));
        assertTrue(spokenAfter(said, "A Borrowed Umbrella").startsWith("ABorrowedUmbrellaChapter2:"));
        assertNotNull(page("A Borrowed Umbrella"));
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> "A Borrowed Umbrella".equals(player.buildNotification.getText().toString())));

        tap(player.nextButton);
        assertNotNull(spoken("Ink on the Lantern"));
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> "Ink on the Lantern".equals(player.buildNotification.getText().toString())));
    }

    /** The first words given to the engine, from the given count on, that hold these. */
    private String spokenAfter(int count, String words) {
        List<String> list = shadowOf(engine).getSpokenTextList();
        for (int i = count; i < list.size(); i++) {
            if (list.get(i).contains(words.replace(" ", ""))) {
                return list.get(i);
            }
        }
        return null;
    }
}
