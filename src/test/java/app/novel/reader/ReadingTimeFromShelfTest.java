package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.book.db.SearchBoxDownloadDao;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.readflow.ReadFlowManager;
import ad.response.OnlineBookInfo;
import app.reader.BookInfo;

/** The reading time of a book the shelf opens in the reader, as the host counts it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTimeFromShelfTest {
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

    /**
     * An online book of the shelf read for a while: the reader starts the host's read flow for the
     * book when it comes to the front and ends it with the seconds read when it leaves; the host
     * keeps them in the book's record (the reading time its tasks and the time bar count).
     */
    @Test
    public void readingTimeOfAnOnlineBookIsCountedInItsRecord() throws Exception {
        // the book stands on the shelf
        OnlineBookInfo saved = new OnlineBookInfo();
        saved.gid = saved.bookId = 4101L;
        saved.novelName = "The Lantern Keeper";
        app.novel.detail.BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).openSavedBook(saved, true);
        long end = System.currentTimeMillis() + 5000;
        while (SearchBoxDownloadDao.getInstance().getOnlineItemById(4101L) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FBReader> controller = Robolectric.buildActivity(FBReader.class, opened).setup();
        end = System.currentTimeMillis() + 10000;
        while (controller.get().getCurrentPage() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(controller.get().getCurrentPage());
        assertTrue(ReadFlowManager.getInstance().flowStarted);
        assertEquals(4101L, ReadFlowManager.getInstance().flowTimeSec);
        Thread.sleep(2100);
        controller.pause();
        assertFalse(ReadFlowManager.getInstance().flowStarted);
        // the record is written on the book store's thread
        end = System.currentTimeMillis() + 5000;
        while (SearchBoxDownloadDao.getInstance().getOnlineItemById(4101L).autoBuy == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        JSONObject record = new JSONArray(SearchBoxDownloadDao.getInstance().getOnlineItemById(4101L).autoBuy).getJSONObject(0);
        assertTrue(record.getLong("new_duration") >= 2);
        // and the place read, as the shelf reopens it (ReadProgressReceiver)
        end = System.currentTimeMillis() + 5000;
        while (SearchBoxDownloadDao.getInstance().getOnlineItemById(4101L).viewPosition == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(controller.get().getBookInfo().readPosition,
                SearchBoxDownloadDao.getInstance().getOnlineItemById(4101L).viewPosition);
    }
}
