package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import ad.response.OnlineBookInfo;
import app.animation.json.BlurUtil;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import reader.playback.ReaderState;

/** The shelf's listen entry of a book opens the reader on it, which reads it aloud. */
@RunWith(RobolectricTestRunner.class)
public class ListenFromShelfEntryTest {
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
    public void listenEntryOpensTheReaderReadingAloud() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // the shelf's record of the book (BookShelfDataCallback hands it on)
        OnlineBookInfo record = new OnlineBookInfo();
        record.bookId = 4101;
        record.title = "The Lantern Keeper";
        BlurUtil.openVoiceEntry(record);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), opened.getComponent().getClassName());
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        assertEquals(Boolean.TRUE, ListenStart.waitFor(10000, () -> reader.getCurrentPage() != null));
        // the chapter's listening offer: a watched reward video unlocks the time; the player plays
        com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity player = ListenStart.watchRewardVideo();
        ListenStart.holdItems();
        Thread.sleep(1100); // the player drops a press within a second of the last click anywhere
        player.playIconView.performClick();
        assertNotNull(ListenStart.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance()));
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> ReaderState.getInstance().isPlaying()));
    }
}
