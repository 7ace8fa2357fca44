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

import java.io.FileInputStream;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.reader.NovelReaderManager;
import app.reader.BookInfo;

/** The change-source menu of a book read online, from the reader's main menu. */
@RunWith(RobolectricTestRunner.class)
public class ChangeSourceMenuTest {
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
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

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void changeSourceOfMainMenuListsTheChaptersSitesAndReloadsFromTheOneTaken() throws Exception {
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        waitFor(() -> reader.getCurrentPage() != null);

        View page = reader.getReaderRoot().getChildAt(0);
        float x = reader.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        find(reader.getReaderRoot(), "换源").performClick();
        ChangeSrcMenuView menu = reader.getMenuController().changeSrcMenu;
        assertNotNull(menu);
        waitFor(() -> find(menu, "The Night Market") != null && find(menu, "4101") != null);
        // the chapter read, and the one site that has it
        assertNotNull(find(menu, "The Night Market"));
        assertNotNull(find(menu, "4101"));
        assertTrue(menu.isShowing());
        assertEquals(1, reader.getMenuController().volumeInfoList.size());
        // a site taken closes the menu and loads the chapter read again from it, which the reader then shows
        java.util.List<String> asked = new java.util.ArrayList<>();
        app.book.server.NovelApiHandler content = server.handler("content");
        server.register("content", request -> {
            asked.add(request.dataJson().optString("gid") + "/" + request.dataJson().optString("cid"));
            return content.handle(request);
        });
        Object shown = reader.getTextModel();
        ((View) find(menu, "4101").getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        waitFor(() -> reader.getTextModel() != shown);
        assertEquals(java.util.Collections.singletonList("4101/4101001"), asked);
        assertTrue(reader.getTextModel() != shown);
        assertTrue(reader.getCurrentPage().getText().contains("The Night Market"));
    }
}
