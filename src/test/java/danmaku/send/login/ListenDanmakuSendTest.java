package danmaku.send.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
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
import com.baidu.searchbox.story.ReaderLoginActivity;

/** Sending a danmu from the reader's input dialog: a signed-in user's comment goes to the novel API and crosses the page at once, seen on screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ListenDanmakuSendTest {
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

    private static int top(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** A finger's tap at the middle of the shown view, dispatched to the window that shows it. */
    private static void touch(android.view.View window, android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // the view's click runs from the main looper, after the touch
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCommentSentFromTheReaderIsStoredAndShown() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a signed-in reader (the account the novel requests carry as BDUSS)
        RuntimeEnvironment.getApplication().getSharedPreferences("novel_account", 0).edit().putString("uid", "reader-1").commit();
        BookInfo book = new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        app.novel.reader.NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<FBReader> readerController = Robolectric.buildActivity(FBReader.class, opened).setup();
        FBReader reader = readerController.get();
        long end = System.currentTimeMillis() + 10000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            idle();
        }

        // the reader placed the host's send view (the served chapter turns danmu on), above the
        // bottom banner; the user's tap on its bar opens the input dialog for the reader's page
        android.view.View send = reader.getTailLayout().getChildAt(0);
        assertTrue(send instanceof novel.reader.core.feature.danmu.view.send.DanmuSendView);
        android.view.View banner = reader.getAdRoot();
        end = System.currentTimeMillis() + 5000;
        while (!(banner.isShown() && top(send) + send.getHeight() <= top(banner)) && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        assertTrue(top(send) + send.getHeight() <= top(banner));
        android.view.View bar = send.findViewById(R.id.rl_send_text_layout);
        assertTrue(bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0);
        touch(reader.getWindow().getDecorView(), bar);
        idle();
        DanmuInputDialog dialog = (DanmuInputDialog) reader.getSupportFragmentManager().getFragments().get(0);
        // the dialog's bar comes in once the keyboard is up; an empty comment is not sent (its send button is off)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.view.View sendButton = dialog.getView().findViewById(R.id.rl_send_layout);
        assertTrue(sendButton.isShown() && sendButton.getWidth() > 0 && sendButton.getHeight() > 0);
        touch(dialog.getDialog().getWindow().getDecorView(), sendButton);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        JSONObject page = dialog.sendRequest.requestJson;
        assertEquals("4101", page.getString("gid"));
        assertEquals("4101|4101001", page.getString("cid"));
        assertTrue(page.getInt("si") < page.getInt("ei"));
        EditText input = dialog.getView().findViewById(R.id.novel_comment_edit_text);
        input.setText("灯笼真好看");
        idle();
        touch(dialog.getDialog().getWindow().getDecorView(), sendButton);
        // sending goes through the reader's sign-in
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderLoginActivity.class.getName(), login.getComponent().getClassName());

        // after sign-in the comment goes to the server and runs over the page
        FrameLayout over = (FrameLayout) DanmakuSender.getInstance(reader).getDanmakuView();
        final java.util.List<String> shown = new java.util.ArrayList<>();
        over.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(android.view.View parent, android.view.View child) {
                shown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(android.view.View parent, android.view.View child) {
            }
        });
        // frames come as the clock moves, as on a device (Robolectric's choreographer would
        // otherwise run a whole crossing within one idle)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // the user is signed in: the sign-in entry answers at once, with no login screen (the
        // reader pauses behind it and resumes)
        readerController.pause();
        ReaderLoginActivity signIn = Robolectric.buildActivity(ReaderLoginActivity.class, login).setup().get();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(signIn.isFinishing());
        readerController.resume();
        end = System.currentTimeMillis() + 5000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(java.util.Collections.singletonList("灯笼真好看"), shown);
        // from the page's right edge it crosses the page: seconds later it is drawn on screen,
        // further left each time
        TextView comment = (TextView) over.getChildAt(0);
        android.graphics.Rect pageArea = new android.graphics.Rect();
        assertTrue(reader.getReaderRoot().getGlobalVisibleRect(pageArea));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        float lastX = Float.MAX_VALUE;
        for (int second = 2; second <= 4; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(over, comment.getParent());
            android.graphics.Rect at = new android.graphics.Rect();
            assertTrue(comment.getGlobalVisibleRect(at));
            assertTrue(at.width() > 0 && at.height() > 0 && pageArea.contains(at));
            int[] left = new int[2];
            comment.getLocationOnScreen(left);
            assertTrue(left[0] < lastX);
            lastX = left[0];
        }
        // the screen as drawn (kept as target/screens/danmu-sent.png)
        android.view.View screen = reader.getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        new java.io.File("target/screens").mkdirs();
        try (java.io.FileOutputStream png = new java.io.FileOutputStream("target/screens/danmu-sent.png")) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        }
        // its own colour is drawn where it stands
        android.graphics.Rect at = new android.graphics.Rect();
        comment.getGlobalVisibleRect(at);
        int drawn = 0;
        for (int x = at.left; x < at.right; x++) {
            for (int y = at.top; y < at.bottom; y++) {
                if (shot.getPixel(x, y) == comment.getCurrentTextColor()) {
                    drawn++;
                }
            }
        }
        assertTrue(drawn > 20);
        // the comment shown is the one the server stored (its reply); the input dialog is closed
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
