package danmaku.send.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.example.novelaarmerge.R;

import app.book.server.NovelApiHandler;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.danmu.input.DanmuInputDialog;
import app.reader.BookInfo;
import com.baidu.searchbox.story.ReaderLoginActivity;

/** Comments sent one after another from the reader: each goes to the server, and runs over the page, once. */
@RunWith(RobolectricTestRunner.class)
public class ListenDanmakuSendOnceTest {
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

    /**
     * The send bar's words tapped, the comment typed and 发送 tapped; the sign-in entry the reader
     * opens answers at once (the user is signed in), finishes and is gone as the reader comes back.
     */
    private static void send(ActivityController<FBReader> readerController, String words) throws Exception {
        FBReader reader = readerController.get();
        touch(reader.getWindow().getDecorView(), reader.getTailLayout().getChildAt(0).findViewById(R.id.rl_send_text_layout));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        DanmuInputDialog dialog = null;
        for (androidx.fragment.app.Fragment shown : reader.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DanmuInputDialog && ((DanmuInputDialog) shown).getDialog().isShowing()) {
                dialog = (DanmuInputDialog) shown;
            }
        }
        ((EditText) dialog.getView().findViewById(R.id.novel_comment_edit_text)).setText(words);
        idle();
        touch(dialog.getDialog().getWindow().getDecorView(), dialog.getView().findViewById(R.id.rl_send_layout));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        readerController.pause();
        Robolectric.buildActivity(ReaderLoginActivity.class, login).setup().pause().stop().destroy();
        readerController.resume();
        idle();
    }

    @Test
    public void eachCommentIsSentAndShownOnce() throws Exception {
        // a signed-in reader (the account the novel requests carry as BDUSS) opens book 4101 from the shelf
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("novel_account", 0).edit().putString("uid", "reader-1").commit();
        BookInfo book = new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        app.novel.reader.NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FBReader> readerController = Robolectric.buildActivity(FBReader.class, opened).setup();
        // the reader shows the page and places the send bar under it
        FBReader reader = readerController.get();
        long end = System.currentTimeMillis() + 10000;
        while (!(reader.getCurrentPage() != null && reader.getTailLayout().getChildCount() > 0
                && reader.getTailLayout().getChildAt(0).findViewById(R.id.rl_send_text_layout).getWidth() > 0) && System.currentTimeMillis() < end) {
            idle();
        }
        // the comments the server stores and the ones run over the page, in their order
        final List<String> stored = new CopyOnWriteArrayList<>();
        final NovelApiHandler store = server.handler("danmusend");
        server.register("danmusend", request -> {
            JSONObject reply = store.handle(request);
            stored.add(request.dataJson().optString("text"));
            return reply;
        });
        final List<String> shown = new ArrayList<>();
        ((FrameLayout) DanmakuSender.getInstance(reader).getDanmakuView()).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        send(readerController, "第一条");
        send(readerController, "第二条");
        send(readerController, "第三条");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        idle();
        List<String> each = Arrays.asList("第一条", "第二条", "第三条");
        assertEquals(each, stored);
        assertEquals(each, shown);
    }
}
