package com.baidu.searchbox.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.searchbox.discovery.novel.book.Book;

import java.io.FileInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

/** The host's recommend list (MediaApi "media_recommend"): the novel API's most read books, as many as asked for. */
@RunWith(RobolectricTestRunner.class)
public class MediaRecommendListTest {

    @Test
    public void recommendListsTheMostReadBooks() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        final Object[] got = {null, null};
        MediaApi.queryMediaList(RuntimeEnvironment.getApplication(), "media_recommend", new MediaApi.MediaListCallback() {
            @Override
            public void onMediaListLoaded(List<Book> mediaList) {
                got[0] = Boolean.TRUE;
                got[1] = mediaList;
            }
        }, 2);
        long end = System.currentTimeMillis() + 8000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
        System.clearProperty("novel.api.host");
        List<Book> books = (List<Book>) got[1];
        assertNotNull("no recommend list", books);
        assertEquals(2, books.size());
        assertEquals(4106L, books.get(0).getGid());
        assertEquals("Skyforge", books.get(0).getName());
        assertEquals(4102L, books.get(1).getGid());
    }
}
