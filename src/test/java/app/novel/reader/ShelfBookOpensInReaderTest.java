package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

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

/** An online book of the shelf opens in the reader, which shows its first chapter fetched from the novel API. */
@RunWith(RobolectricTestRunner.class)
public class ShelfBookOpensInReaderTest {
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
    public void shelfBookShowsItsChapterText() throws Exception {
        // the program's start: the home, after the app's SDK init (which runs the novel init)
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // as the shelf tab opens an online book of its list (no local file)
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(FBReader.class.getName(), opened.getComponent().getClassName());
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();

        // the catalog and the chapter come from the server on the reader's loader threads
        long end = System.currentTimeMillis() + 10000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(reader.getCurrentPage());
        assertTrue(reader.getCurrentPage().getText().contains("Chapter 1: The Night Market."));

        // another book of the shelf opened meanwhile: the reader of this one is told to close
        BookInfo other = new BookInfo("4102", "", 1, null, -1, "", 0f, null, "{}");
        other.bookId = "4102";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), other, false);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void shelfBookShowsItsChapterTextInTheLiteReader() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), book, false);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiteReaderActivity.class.getName(), opened.getComponent().getClassName());
        LiteReaderView view = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup().get().getReaderView();
        long end = System.currentTimeMillis() + 10000;
        while (!view.isReaderReady() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(view.isReaderReady());
        assertTrue(view.getPage(0).getText().contains("Chapter 1: The Night Market."));

        // the list's end loads the next chapter from the server
        assertTrue(view.loadMore());
        end = System.currentTimeMillis() + 10000;
        while (view.getPageCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(view.getPage(view.getPageCount() - 1).getText().contains("A Borrowed Umbrella"));
    }
}
