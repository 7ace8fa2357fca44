package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.offline.store.NovelCacheManager;
import reader.playback.ReaderState;

/** The listening player's 加入书架 puts the book read on the shelf; the button then leads to the shelf. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerAddToShelfTest extends VoicePlayerFlow {

    @Test
    public void addsTheBookToTheShelf() throws Exception {
        fromDetail("4103");
        assertEquals("加入书架", player.bookshelfTextView.getText().toString());
        assertFalse(NovelCacheManager.getInstance().isOnShelf(ReaderState.getInstance().currentBook));

        tap(player.bookshelfLayout);
        assertTrue(NovelCacheManager.getInstance().isOnShelf(ReaderState.getInstance().currentBook));
        assertEquals("去书架", player.bookshelfTextView.getText().toString());
    }
}
