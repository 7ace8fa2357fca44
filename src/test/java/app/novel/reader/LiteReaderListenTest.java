package app.novel.reader;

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
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.function.Supplier;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.ads.AdsController;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.reader.tts2.ListenStart;
import app.scheme.dispatch.SchemeRouter;
import reader.playback.PlayState;
import reader.playback.ReaderState;

/** In the lite reader, the menu's listen item has the chapter read spoken by Android's TextToSpeech. */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderListenTest {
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
    public void listenItemOfTheMenuSpeaksTheChapter() throws Exception {
        android.app.Activity home = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a feed page's book opens the lite reader (the page's "openreader" command, from a feed)
        SchemeRouter.invoke(home, "baiduboxapp://novel/openReader?param=" + android.net.Uri.encode(
                "{\"gid\":\"4101\",\"bookname\":\"The Lantern Keeper\",\"fromswan\":1}"));
        Intent opened = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LiteReaderActivity.class.getName(), opened.getComponent().getClassName());
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup().get();
        LiteReaderView view = activity.getReaderView();
        assertEquals(Boolean.TRUE, waitFor(view::isReaderReady));

        // a tap on the page's middle shows the menu; its listen item reads the chapter aloud
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        NADefaultMenuView menu = LiteReaderActivity.getMenuBar(activity);
        assertEquals(Boolean.TRUE, waitFor(() -> menu.getState() == com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView.MenuState.OnShow));
        View listen = find(menu, "听书");
        assertNotNull(listen);
        assertTrue(listen.isShown() && listen.getWidth() > 0 && listen.getHeight() > 0);
        assertTrue(listen.performClick());

        // the server's chapters carry a listening reward offer: the player opens with it; a watched
        // video unlocks the listening time, and the player's play button starts the chapter
        NovelVoicePlayerActivity player = ListenStart.watchRewardVideo();
        ListenStart.holdItems();
        Thread.sleep(1100); // the player drops a press within a second of the last click anywhere
        player.playIconView.performClick();

        TextToSpeech engine = waitFor(ShadowTextToSpeech::getLastTextToSpeechInstance);
        assertNotNull(engine);
        assertEquals(Boolean.TRUE, waitFor(() -> ReaderState.getInstance().isPlaying()));
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        String page = view.getPage(view.getCurrentPage()).getText().replaceAll("\\s", "");
        String spoken = waitFor(() -> {
            String last = shadowOf(engine).getLastSpokenText();
            String said = last == null ? "" : last.replaceAll("\\s", "");
            return !said.isEmpty() && page.contains(said.substring(0, Math.min(10, said.length()))) ? last : null;
        });
        assertNotNull(shadowOf(engine).getLastSpokenText(), spoken);
        // the player shows it playing; its button pauses it: the voice stops
        assertEquals(Boolean.TRUE, waitFor(() -> ReaderState.getInstance().playState == PlayState.PLAYING));
        Thread.sleep(1100);
        player.playIconView.performClick();
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);
        assertEquals(Boolean.TRUE, waitFor(() -> !AdsController.getInstance().playing && shadowOf(engine).isStopped()));
        // the menu went with the tap
        assertEquals(Boolean.TRUE, waitFor(() -> !menu.isShowing()));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T value = what.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = what.get();
        }
        return value;
    }
}
