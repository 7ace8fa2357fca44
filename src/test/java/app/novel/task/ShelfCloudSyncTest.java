package app.novel.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;

import app.book.db.SearchBoxDownloadDao;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import ad.response.OnlineBookInfo;

/** The shelf's pull-to-refresh syncs the guest's shelf with the novel API: the shelf's books go up. */
@RunWith(RobolectricTestRunner.class)
public class ShelfCloudSyncTest {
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
    public void pullRefreshUploadsTheShelf() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4103L;
        book.novelName = "Star Orchard";
        app.novel.detail.BookShelfManager.getInstance(host).openSavedBook(book, true);

        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        Intent next = shadowOf(host).getNextStartedActivity();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, next).setup().get();
        home.shelfFragment.bookShelfTab.onRefresh();

        long end = System.currentTimeMillis() + 8000;
        while (!server.data.shelf("guest").has("4103") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(server.data.shelf("guest").has("4103"));
    }
}
