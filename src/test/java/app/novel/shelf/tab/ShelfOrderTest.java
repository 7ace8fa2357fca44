package app.novel.shelf.tab;

import static org.junit.Assert.assertEquals;

import com.baidu.searchbox.discovery.novel.book.Book;
import com.baidu.searchbox.media.MediaShelfListTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ad.response.OnlineBookInfo;

/** The shelf lists the book touched last first: added last, or opened last. */
@RunWith(RobolectricTestRunner.class)
public class ShelfOrderTest {

    @Test
    public void lastTouchedBookComesFirst() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        app.novel.detail.BookShelfManager shelf = app.novel.detail.BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        shelf.openSavedBook(book(4101L, "The Lantern Keeper"), true);
        Thread.sleep(20);
        shelf.openSavedBook(book(4104L, "Last Train to Qingshan"), true);
        List<Book> list = MediaShelfListTest.shelfList(2);
        assertEquals(4104L, list.get(0).getGid());
        assertEquals(4101L, list.get(1).getGid());

        Thread.sleep(20);
        shelf.refreshBook(RuntimeEnvironment.getApplication(), 4101L);
        list = MediaShelfListTest.shelfList(2);
        assertEquals(4101L, list.get(0).getGid());
        assertEquals(4104L, list.get(1).getGid());
    }

    static OnlineBookInfo book(long gid, String name) {
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = gid;
        book.novelName = name;
        return book;
    }
}
