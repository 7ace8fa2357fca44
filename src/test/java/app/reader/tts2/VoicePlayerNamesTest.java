package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The listening player of the shelf's book shows the chapter read and the book's name. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerNamesTest extends VoicePlayerFlow {

    @Test
    public void showsTheChapterAndTheBook() throws Exception {
        fromShelf(4101L);
        assertEquals("The Night Market", ListenStart.waitFor(() -> {
            String name = player.buildNotification.getText().toString();
            return name.isEmpty() ? null : name;
        }));
        assertTrue(player.buildNotification.isShown() && player.buildNotification.getWidth() > 0);
        String book = player.bookNameText.getText().toString();
        assertTrue(book, book.startsWith("《The Lantern Keeper》"));
        assertTrue(player.bookNameText.isShown() && player.bookNameText.getWidth() > 0);
    }
}
