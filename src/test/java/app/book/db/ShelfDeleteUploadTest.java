package app.book.db;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.BookShelfManager;

/** The shelf's delete that uploads at once takes a signed-in reader's book off the cloud shelf. */
@RunWith(RobolectricTestRunner.class)
public class ShelfDeleteUploadTest {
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
    public void uploadedDeleteLeavesTheCloudShelf() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        host.getSharedPreferences("novel_account", 0).edit().putString("uid", "reader-9").commit();
        server.data.putOnShelf("reader-9", "4105", null, null, System.currentTimeMillis());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4105L;
        book.novelName = "The Tea House Ledger";
        BookShelfManager shelf = BookShelfManager.getInstance(host);
        shelf.openSavedBook(book, true);
        long end = System.currentTimeMillis() + 5000;
        while (!shelf.isOnShelf(4105L) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        List<Long> gids = new ArrayList<Long>();
        gids.add(4105L);
        SearchBoxDownloadDao.getInstance().deleteBooks(gids, false, true);
        end = System.currentTimeMillis() + 5000;
        while (server.data.shelf("reader-9").has("4105") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(server.data.shelf("reader-9").has("4105"));
    }
}
