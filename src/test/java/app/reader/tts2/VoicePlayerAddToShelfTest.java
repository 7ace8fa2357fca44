package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The listening player's 加入书架 puts the book read on the home's shelf (and the shelf server's); the button then leads to the shelf. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerAddToShelfTest extends VoicePlayerFlow {

    @Test
    public void addsTheBookToTheShelf() throws Exception {
        fromDetail("4103");
        assertEquals("加入书架", player.bookshelfTextView.getText().toString());

        tap(player.bookshelfLayout);
        assertEquals("去书架", player.bookshelfTextView.getText().toString());
        // the novel home's shelf lists it, and the home's sync sends it up
        assertNotNull(shelfRow(home(), 4103L));
        assertTrue(ListenStart.waitFor(8000, this::onServerShelf));
    }

    /** The shelf server's guest shelf holds the book (the home's sync runs a second after it opens). */
    private boolean onServerShelf() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            return server.data.shelf("guest").has("4103");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
