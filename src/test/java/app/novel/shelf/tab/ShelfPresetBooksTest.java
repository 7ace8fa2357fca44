package app.novel.shelf.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.book.Book;
import com.baidu.searchbox.media.MediaShelfListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.util.List;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

/** A new guest's empty shelf is given the preset books on the novel home's first sync, names and all. */
@RunWith(RobolectricTestRunner.class)
public class ShelfPresetBooksTest {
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
    public void emptyShelfGetsThePresetBooksWithTheirNames() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        Intent next = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(NovelHomeActivity.class, next).setup().visible();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }

        List<Book> shelf = MediaShelfListTest.shelfList(2);
        assertEquals(2, shelf.size());
        java.util.Set<String> names = new java.util.HashSet<>();
        for (Book book : shelf) {
            names.add(book.getName());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("The Lantern Keeper", "River of Iron Bells")), names);
    }
}
