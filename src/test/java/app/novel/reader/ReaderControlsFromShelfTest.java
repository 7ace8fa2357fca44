package app.novel.reader;

import static org.junit.Assert.assertEquals;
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

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.AppContext;
import reader.playback.PlayState;
import reader.playback.ReaderPresenter;

/**
 * The reader's controls (the keyed actions of app.reader.control) as they run in the paged reader
 * that the shelf opens for a local TXT book.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderControlsFromShelfTest {
    private File txt;

    @Before
    public void start() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        AppContext.appContext = null;
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= 2; c++) {
            sb.append("第").append(c).append("章 河边\n");
            for (int p = 0; p < 30; p++) {
                sb.append("第").append(c).append("章第").append(p).append("段，河水静静流过石桥下。\n");
            }
        }
        txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "controls-book.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private FBReader openFromShelf() {
        FileOpener.openFile(txt.getPath(), 4);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        return Robolectric.buildActivity(FBReader.class, opened).setup().get();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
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

    private static void showMenu(FBReader reader) {
        View page = reader.getReaderRoot().getChildAt(0);
        float x = (page.getWidth() > 0 ? page.getWidth() : reader.getResources().getDisplayMetrics().widthPixels) / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        settle();
        assertTrue(reader.isMenuShown());
    }

    /** The reader in front tells the host (ReaderNotifyTask): the host's player keeps it as the reader shown. */
    @Test
    public void resumedReaderIsTheHostsShownActivity() {
        FBReader reader = openFromShelf();
        settle();
        ReaderPresenter presenter = ReaderPresenter.getInstance();
        assertTrue(presenter.activityVisible);
        assertEquals(reader, presenter.activityRef.get());
    }

    /** The main menu's back key runs the reader's "exit" action: the read-aloud stops, the reader closes. */
    @Test
    public void backOfMainMenuLeavesReaderAndStopsReadAloud() {
        FBReader reader = openFromShelf();
        showMenu(reader);
        // a read-aloud started from another screen still plays
        reader.getController().voicePlayManager.setState(PlayState.PLAYING);
        View back = find(reader.getReaderRoot(), "返回");
        assertNotNull(back);
        back.performClick();
        settle();
        assertEquals(PlayState.STOP, reader.getController().voicePlayManager.getState());
        assertTrue(reader.isFinishing());
    }
}
