package app.reader.tts2;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The listening player's catalog: the chapter tapped is the one read, and the one the reader shows. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerCatalogTest extends VoicePlayerFlow {

    @Test
    public void chapterTappedIsRead() throws Exception {
        fromShelf(4101L);
        play();
        assertNotNull(spoken("The Night Market"));

        tap(player.catalogButton);
        tap(inPanel("Ink on the Lantern"));
        assertNotNull(spoken("Ink on the Lantern"));
        assertNotNull(page("Ink on the Lantern"));
    }
}
