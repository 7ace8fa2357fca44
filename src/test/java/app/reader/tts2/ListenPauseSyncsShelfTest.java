package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.FileInputStream;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import reader.playback.PlayState;
import reader.playback.ReaderState;

/** Pausing the listening of a shelf book stores its place and sends the book's shelf record up to the shelf server. */
@RunWith(RobolectricTestRunner.class)
public class ListenPauseSyncsShelfTest {
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void pauseSendsTheListenedShelfBookUp() throws Exception {
        ListenStart.startOnline("4101");
        // the listened book is on the shelf
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4101L;
        book.novelName = "The Lantern Keeper";
        app.novel.detail.BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).openSavedBook(book, true);
        assertFalse(server.data.shelf("guest").has("4101"));

        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class)).setup().get();
        Thread.sleep(1100); // the player drops a press within a second of the last click anywhere
        player.playIconView.performClick();
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);
        assertTrue(ListenStart.waitFor(8000, this::onServerShelf));
    }

    private boolean onServerShelf() {
        try {
            return server.data.shelf("guest").has("4101");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
