package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileInputStream;
import java.time.Duration;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.ads.AdsController;
import app.reader.BookInfo;
import reader.playback.PlayState;
import reader.playback.ReaderState;

/** Reading aloud: the listen item of the reader's menu has the open chapter's text spoken by Android's TextToSpeech. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudStartsTest {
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

    /** A finger's tap at the middle of the shown view, dispatched to the reader's window. */
    private static void touch(FBReader reader, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = reader.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void listenItemOfTheMenuSpeaksTheChapter() throws Exception {
        // the program's start: the home, after the app's SDK init (which runs the novel init)
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        app.novel.reader.NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        assertEquals(Boolean.TRUE, ListenStart.waitFor(10000, () -> reader.getCurrentPage() != null));

        // a tap on the page's middle shows the menu; its listen item reads the book aloud
        touch(reader, reader.getReaderRoot().getChildAt(0));
        View listen = ListenStart.find(reader.getReaderRoot(), "听书");
        assertNotNull(listen);
        assertTrue(listen.isShown() && listen.getWidth() > 0 && listen.getHeight() > 0);
        touch(reader, listen);

        // the server's chapters carry a listening reward offer: the player opens with it; a watched
        // video unlocks the listening time, and the player's play button starts the chapter
        NovelVoicePlayerActivity player = ListenStart.watchRewardVideo();
        ListenStart.holdItems();
        Thread.sleep(1100); // the player drops a press within a second of the last click anywhere
        player.playIconView.performClick();

        // the request is taken on the player's pool, which opens the speech engine
        TextToSpeech engine = ListenStart.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNotNull(engine);
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> ReaderState.getInstance().isPlaying()));
        // the system engine reports that it is ready: it speaks the chapter's text
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        StringBuilder chapter = new StringBuilder();
        for (int i = 0; i < reader.getTextModel().getParagraphsNumber(); i++) {
            chapter.append(reader.getTextModel().getParagraph(i));
        }
        // (the speech side reads the text with its spaces taken out)
        String text = chapter.toString().replaceAll("\\s", "");
        String spoken = ListenStart.waitFor(() -> {
            String last = shadowOf(engine).getLastSpokenText();
            return last != null && !last.trim().isEmpty() && text.contains(last.replaceAll("\\s", "")) ? last : null;
        });
        assertNotNull(shadowOf(engine).getLastSpokenText(), spoken);

        // the player shows it playing; its button pauses it: the voice stops
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> ReaderState.getInstance().playState == PlayState.PLAYING));
        Thread.sleep(1100);
        player.playIconView.performClick();
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);
        assertTrue(ListenStart.waitFor(() -> !AdsController.getInstance().playing && shadowOf(engine).isStopped()));
    }
}
