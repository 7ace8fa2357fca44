package com.baidu.searchbox.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.book.Book;

import java.io.FileInputStream;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.reader.NovelReaderManager;
import app.reader.BookInfo;
import ad.response.OnlineBookInfo;

/**
 * The host's lists of the novel: "media_recommend" gives the novel API's most read books, as many as asked for;
 * "media_history" (continue reading) gives the book last read in the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRecommendListTest {

    /** One server for the class: the novel tasks keep the API base they first read (a static of the process). */
    private static NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
            System.setProperty("novel.api.host", server.start(0));
        }
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void recommendListsTheMostReadBooks() throws Exception {
        List<Book> books = mediaList("media_recommend", 2);
        assertNotNull("no recommend list", books);
        assertEquals(2, books.size());
        assertEquals(4106L, books.get(0).getGid());
        assertEquals("Skyforge", books.get(0).getName());
        assertEquals(4102L, books.get(1).getGid());
    }

    @Test
    public void historyGivesTheBookLastRead() throws Exception {
        OnlineBookInfo saved = new OnlineBookInfo();
        saved.gid = saved.bookId = 4101L;
        saved.novelName = "The Lantern Keeper";
        app.novel.detail.BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).openSavedBook(saved, true);
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, opened).setup();
        long end = System.currentTimeMillis() + 10000;
        while (reader.get().getCurrentPage() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        reader.pause().stop();
        List<Book> books = null;
        end = System.currentTimeMillis() + 5000;
        while ((books == null || books.isEmpty() || books.get(0).getGid() != 4101L) && System.currentTimeMillis() < end) {
            books = mediaList("media_history", 1);
        }
        assertNotNull("no history", books);
        assertEquals(1, books.size());
        assertEquals(4101L, books.get(0).getGid());
        assertEquals("The Lantern Keeper", books.get(0).getName());
    }

    private static List<Book> mediaList(String key, int count) throws Exception {
        final Object[] got = {null, null};
        MediaApi.queryMediaList(RuntimeEnvironment.getApplication(), key, new MediaApi.MediaListCallback() {
            @Override
            public void onMediaListLoaded(List<Book> mediaList) {
                got[0] = Boolean.TRUE;
                got[1] = mediaList;
            }
        }, count);
        long end = System.currentTimeMillis() + 8000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (List<Book>) got[1];
    }
}
