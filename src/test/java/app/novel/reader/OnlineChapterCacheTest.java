package app.novel.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;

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
import app.reader.BookInfo;

/** A chapter of an online book read before is kept in the reader's text cache and opens again without the server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineChapterCacheTest {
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
    public void aChapterReadBeforeOpensAgainWithoutTheServer() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        waitForText(reader, "Chapter 1: The Night Market.");
        reader.gotoChapter(1);
        waitForText(reader, "A Borrowed Umbrella");
        reader.gotoChapter(2);
        waitForText(reader, "Ink on the Lantern");

        // the network is gone: the second chapter comes back from the cache its first load wrote
        server.stop();
        reader.gotoChapter(1);
        waitForText(reader, "A Borrowed Umbrella");
    }

    private static void waitForText(FBReader reader, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((reader.getCurrentPage() == null || !reader.getCurrentPage().getText().contains(text))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(reader.getCurrentPage().getText().contains(text));
    }
}
