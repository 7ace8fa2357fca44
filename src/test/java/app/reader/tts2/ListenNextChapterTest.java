package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.ads.AdsController;
import app.navigation.ReaderController;
import app.navigation.TtsPlaybackController;
import reader.playback.PlayState;
import reader.playback.ReaderState;

/** Listening goes on with the next chapter: the chapter engine loads it and hands its text to the speech. */
@RunWith(RobolectricTestRunner.class)
public class ListenNextChapterTest {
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
    public void theChapterEndLeadsToTheNextChaptersTextAndPreviousGoesBack() throws Exception {
        ListenStart s = ListenStart.startOnline("4101");
        // the words of a chapter are spoken without the spaces between them (the splitters keep words only)
        assertEquals("MoQinghewrotethestoryofTheLanternKeeper;inthischapter,\"TheNightMarket\",thetalemoveson.",
                shadowOf(s.engine).getLastSpokenText());
        // the next chapter is loaded ahead while the first is read; the player's next button is enabled
        assertTrue(ListenStart.waitFor(() -> ReaderController.getInstance().findItemByIndex(1) != null));
        assertTrue(ReaderState.getInstance().autoScroll);

        // the voice reaches the end of the chapter: the reader hands it the next one
        s.itemsDone(AdsController.getInstance().texts.size());
        assertEquals("MoQinghewrotethestoryofTheLanternKeeper;inthischapter,\"ABorrowedUmbrella\",thetalemoveson.",
                ListenStart.waitFor(() -> {
                    String last = shadowOf(s.engine).getLastSpokenText();
                    return last.contains("ABorrowedUmbrella") ? last : null;
                }));
        assertEquals(1, TtsPlaybackController.getInstance().position);

        // the player's previous button goes back to the chapter before
        assertTrue(ReaderState.getInstance().previousEnabled);
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class)).setup().get();
        Thread.sleep(1100); // the player and the next/previous step each drop a press within a second
        player.chapterCountInput.performClick();
        assertTrue(ListenStart.waitFor(() -> shadowOf(s.engine).getLastSpokenText().contains("TheNightMarket")));
        assertEquals(0, TtsPlaybackController.getInstance().position);
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().playState);
    }
}
