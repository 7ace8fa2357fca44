package app.reader.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.AppContext;
import app.novel.reader.FileOpener;
import app.reader.tail.TtsConfigStore;
import reader.playback.PlayState;

/**
 * The speech menu of the paged reader (a middle tap while the book is read aloud), opened as the
 * shelf opens a local book: its timed stop ends the read-aloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechMenuTimerTest {
    private File txt;

    @Before
    public void start() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        AppContext.appContext = null;
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < 40; p++) {
            sb.append("第1章第").append(p).append("段，风吹过田野。\n");
        }
        txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "speech-book.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(("第1章 田野\n" + sb).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shelf opens the book, it is read aloud, a middle tap shows the speech menu. */
    private FBReader openReadingAloud() {
        FileOpener.openFile(txt.getPath(), 4);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        reader.getController().voicePlayManager.setState(PlayState.PLAYING);

        View page = reader.getReaderRoot().getChildAt(0);
        float x = reader.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        idle(600);
        return reader;
    }

    @Test
    public void fifteenMinuteTimerOfSpeechMenuStopsReadAloud() {
        FBReader reader = openReadingAloud();
        // while read aloud, the menu shown is the speech menu
        SpeechControlMenuView speech = (SpeechControlMenuView) reader.getMenuController().currentMenu;
        assertTrue(speech.isShowing());

        find(speech, "定时").performClick();
        find(speech, "15分钟").performClick();
        assertEquals(1, TtsConfigStore.cachedType);
        assertNotNull(find(speech, "15:00"));
        idle(61_000);
        assertNotNull(find(speech, "14:00"));
        assertEquals(PlayState.PLAYING, reader.getController().voicePlayManager.getState());

        idle(14 * 60_000);
        assertEquals(PlayState.STOP, reader.getController().voicePlayManager.getState());
        assertFalse(speech.isShowing());
        assertEquals(0, TtsConfigStore.cachedType);
    }

    /** "Off" drops a running countdown: the read-aloud goes on past its end. */
    @Test
    public void offOptionCancelsTheCountdown() {
        FBReader reader = openReadingAloud();
        SpeechControlMenuView speech = (SpeechControlMenuView) reader.getMenuController().currentMenu;
        find(speech, "定时").performClick();
        find(speech, "30分钟").performClick();
        find(speech, "定时").performClick();
        find(speech, "关闭").performClick();
        assertEquals(0, TtsConfigStore.cachedType);
        idle(31 * 60_000);
        assertEquals(PlayState.PLAYING, reader.getController().voicePlayManager.getState());
        assertTrue(speech.isShowing());
    }

    /** "Exit listening" ends the read-aloud and closes the speech menu. */
    @Test
    public void exitButtonStopsReadAloud() {
        FBReader reader = openReadingAloud();
        SpeechControlMenuView speech = (SpeechControlMenuView) reader.getMenuController().currentMenu;
        find(speech, "退出听书").performClick();
        idle(600);
        assertFalse(speech.isShowing());
        assertEquals(PlayState.STOP, reader.getController().voicePlayManager.getState());
    }

    /** "Offline voice" plays the chapter on from the offline voice, and that source is kept. */
    @Test
    public void offlineVoiceButtonPlaysOnFromTheOfflineSource() {
        FBReader reader = openReadingAloud();
        SpeechControlMenuView speech = (SpeechControlMenuView) reader.getMenuController().currentMenu;
        find(speech, "离线语音").performClick();
        idle(100);
        assertEquals(PlayState.PLAYING, reader.getController().voicePlayManager.getState());
        assertEquals("offline", reader.getController().voicePlayManager.getString("play_mode", ""));
        assertTrue(speech.isShowing());
    }
}
