package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.reader.BookInfo;

/**
 * The paged reader's catalog of an online book of the shelf: the book's chapters, one taken there loaded and shown,
 * and the book opened again at that chapter; a bookmark opens its own chapter; a jump taken while the opening
 * chapter loads opens the book at the chapter taken.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfBookCatalogTest {
    /** One server for the class: the novel tasks keep the API base they first read (a static of the process). */
    private static NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
            System.setProperty("novel.api.host", server.start(0));
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void catalogOfAShelfBookOpensAChapterWhereTheBookReopens() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FBReader> shown = Robolectric.buildActivity(FBReader.class, opened).setup();
        FBReader reader = shown.get();
        waitFor(reader, "Chapter 1: The Night Market.");
        assertTrue(reader.addBookmark());

        // the main menu's catalog item: the list holds the book's three chapters
        reader.showMenu();
        settle();
        find(reader.getReaderRoot(), "目录").performClick();
        settle();
        ListView list = (ListView) find(reader.getMenuController().chapterMenu, "The Night Market").getParent().getParent();
        assertEquals(3, list.getAdapter().getCount());
        list.getChildAt(2).performClick();
        waitFor(reader, "Chapter 3: Ink on the Lantern.");
        assertEquals(2, reader.getCatalogIndex());
        // a bookmark is of its chapter: the same place in another is marked apart
        assertTrue(reader.addBookmark());

        // the main menu's progress bar spans the catalog and stands at the chapter read
        reader.showMenu();
        settle();
        SeekBar bar = ((MainMenuView) reader.getMenuController().mainMenuView).progressView.getSeekBar();
        assertEquals(2, bar.getMax());
        assertEquals(2, bar.getProgress());

        // left and opened again from the shelf: the reader stands at that chapter
        shown.pause().stop().destroy();
        BookInfo again = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        again.bookId = "4101";
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch held = server.hold(r -> "content".equals(r.type) && "4101003".equals(r.dataJson().optString("cid")), release);
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), again, false);
        FBReader reopened = Robolectric.buildActivity(FBReader.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        awaitHeld(held);
        // the first chapter's bookmark, opened while that chapter loads, opens the book there
        reopened.openBookmark(0);
        release.countDown();
        waitFor(reopened, "Chapter 1: The Night Market.");
        assertEquals(0, reopened.getCatalogIndex());
    }

    @Test
    public void catalogJumpWhileTheOpeningChapterLoadsOpensTheBookThere() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // the opening chapter's replies (the catalog's prefetch and the reader's own request) are held
        CountDownLatch held = server.hold(r -> "content".equals(r.type) && "4101001".equals(r.dataJson().optString("cid")), release);
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        FBReader reader = Robolectric.buildActivity(FBReader.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        awaitHeld(held);
        // the first chapter's reply is held: the catalog's third chapter is taken meanwhile
        reader.showMenu();
        settle();
        find(reader.getReaderRoot(), "目录").performClick();
        settle();
        ListView list = (ListView) find(reader.getMenuController().chapterMenu, "The Night Market").getParent().getParent();
        list.getChildAt(2).performClick();
        waitFor(reader, "Chapter 3: Ink on the Lantern.");
        // the first chapter's reply, coming after, leaves the jumped chapter shown
        release.countDown();
        Thread.sleep(300);
        settle();
        waitFor(reader, "Chapter 3: Ink on the Lantern.");
        assertEquals(2, reader.getCatalogIndex());
    }

    private static void awaitHeld(CountDownLatch held) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !held.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, held.getCount());
    }

    private static void waitFor(FBReader reader, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((reader.getCurrentPage() == null || !reader.getCurrentPage().getText().contains(text))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(reader.getCurrentPage().getText().contains(text));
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
}
