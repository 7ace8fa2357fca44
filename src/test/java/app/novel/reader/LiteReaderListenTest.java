package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.reader.BookInfo;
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
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // the server's chapters carry a listening reward offer: a reward video watched a moment ago unlocked it
        RuntimeEnvironment.getApplication().getSharedPreferences("NOVEL_SP_READER", 0).edit()
                .putLong("key_legal_tts_reward_play_expire_time", System.currentTimeMillis() + 1800 * 1000L).commit();
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

        TextToSpeech engine = waitFor(ShadowTextToSpeech::getLastTextToSpeechInstance);
        assertNotNull(engine);
        assertEquals(Boolean.TRUE, waitFor(() -> ReaderState.getInstance().isPlaying()));
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        String spoken = shadowOf(engine).getLastSpokenText();
        assertNotNull(spoken);
        assertFalse(spoken.trim().isEmpty());
        String page = view.getPage(view.getCurrentPage()).getText().replaceAll("\\s", "");
        assertTrue(spoken, page.contains(spoken.replaceAll("\\s", "").substring(0, Math.min(10, spoken.replaceAll("\\s", "").length()))));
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
