package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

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

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.navigation.ReaderController;
import app.reader.BookInfo;

/**
 * In the lite reader's menu, the catalog lists the book's chapters; a tapped chapter is shown, the title bar over
 * the pages names it and the menu closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderCatalogTest {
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

    private LiteReaderActivity openBook() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup().get();
        waitFor(activity.getReaderView()::isReaderReady);
        return activity;
    }

    @Test
    public void catalogChapterTapMovesThere() throws Exception {
        LiteReaderActivity activity = openBook();
        LiteReaderView view = activity.getReaderView();
        assertEquals(0, view.getCurrentChapterIndex());

        NADefaultMenuView menu = LiteReaderActivity.getMenuBar(activity);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        waitFor(() -> menu.getState() == NADefaultMenuView.MenuState.OnShow);

        assertTrue(NADefaultMenuView.getCatalogButton(menu).performClick());
        ListView catalog = NADefaultMenuView.getCatalogList(menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, catalog.getVisibility());
        assertEquals(view.getChapterCount(), catalog.getCount());

        catalog.performItemClick(catalog.getChildAt(1), 1, 1);
        TextView title = LiteReaderView.getTitleView(view);
        String second = ReaderController.getInstance().directory.chapters.get(1).chapterName;
        waitFor(() -> view.getCurrentChapterIndex() == 1 && menu.getVisibility() == View.GONE
                && second.equals(title.getText().toString()));
        assertEquals(1, view.getCurrentChapterIndex());
        assertEquals(second, title.getText().toString());
        assertFalse(menu.isShowing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
