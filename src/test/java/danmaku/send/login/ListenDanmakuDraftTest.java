package danmaku.send.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.novelaarmerge.R;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.danmu.input.DanmuInputDialog;
import app.reader.BookInfo;

/** Words typed into the reader's comment input keep their spaces, and stand again when the input opens after back was pressed. */
@RunWith(RobolectricTestRunner.class)
public class ListenDanmakuDraftTest {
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

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A finger's tap at the middle of the shown view, dispatched to the window that shows it. */
    private static void touch(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps the send view's bar: the input dialog opens, and its input is returned. */
    private static EditText tapSendBar(FBReader reader) throws InterruptedException {
        View bar = reader.getTailLayout().getChildAt(0).findViewById(R.id.rl_send_text_layout);
        long end = System.currentTimeMillis() + 5000;
        while (!(bar.isShown() && bar.getWidth() > 0) && System.currentTimeMillis() < end) {
            idle();
        }
        touch(reader.getWindow().getDecorView(), bar);
        idle();
        DanmuInputDialog dialog = (DanmuInputDialog) reader.getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return dialog.getView().findViewById(R.id.novel_comment_edit_text);
    }

    @Test
    public void typedWordsKeepTheirSpaceAndStayAsTheDraft() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        app.novel.reader.NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            idle();
        }
        EditText input = tapSendBar(reader);
        // the keyboard commits a word, a space and a word
        InputConnection keyboard = input.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("好", 1);
        keyboard.commitText(" ", 1);
        keyboard.commitText("看", 1);
        assertEquals("好 看", input.getText().toString());
        // a lone space in the empty input is still refused
        keyboard.deleteSurroundingText(3, 0);
        assertEquals("", input.getText().toString());
        keyboard.commitText(" ", 1);
        assertEquals("", input.getText().toString());
        keyboard.commitText("好 看", 1);
        // the back key closes the input; the bar opens it again with the words
        View window = input.getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(0, reader.getSupportFragmentManager().getFragments().size());
        assertEquals("好 看", tapSendBar(reader).getText().toString());
    }
}
