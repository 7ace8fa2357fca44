package danmaku.send.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.FileInputStream;
import java.time.Duration;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;
import ad.inside.view.CanvasAdController;

/** In the opened online book, with no canvas ad showing, the page's comments may show and the bookmark entry is enabled. */
@RunWith(RobolectricTestRunner.class)
public class ListenDanmakuAdStateTest {
    private NovelApiServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void danmuAndBookmarkAreOnWhileNoCanvasAdShows() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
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

        // no canvas ad showing: the page's comments may show; a canvas ad showing (host state 0) keeps them off
        assertTrue(ReaderHelper.canShowDanmu());
        CanvasAdController.getInstance().setState(0);
        assertFalse(ReaderHelper.canShowDanmu());
        CanvasAdController.getInstance().setState(3);

        // the more menu's bookmark entry is enabled
        View page = reader.getReaderRoot().getChildAt(0);
        float x = (page.getWidth() > 0 ? page.getWidth() : reader.getResources().getDisplayMetrics().widthPixels) / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        find(reader.getReaderRoot(), "更多").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow moreMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the row's first entry (ReaderMarkMoreView.bookmarkView)
        View bookmark = find(moreMenu.getContentView(), "添加书签");
        assertTrue(bookmark.isEnabled());
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
