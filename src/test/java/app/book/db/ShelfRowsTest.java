package app.book.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.cursor.NovelDbHelper;
import app.novel.detail.BookShelfManager;
import app.novel.offline.store.NovelCacheManager;

/**
 * The DAO's shelf rows: a book is on the shelf when its row is an online one of this user or of the
 * guest ("anonymous") and not taken off (book type 1; 2 is taken off); another account's rows and
 * downloaded-file rows are not.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfRowsTest {

    @Test
    public void onlyThisUsersOnlineRowsAreOnTheShelf() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = NovelDbHelper.getInstance(RuntimeEnvironment.getApplication(), "SearchBoxNovel.db", 1).getWritableDatabase();
        db.insert("searchboxdownload", null, row(4101L, 1, "anonymous"));
        db.insert("searchboxdownload", null, row(4102L, 2, "anonymous"));
        db.insert("searchboxdownload", null, row(4103L, 1, "someone-else"));
        db.insert("searchboxdownload", null, row(4104L, 0, "anonymous"));

        assertTrue(shelf.isOnShelf(4101L));
        assertFalse(shelf.isOnShelf(4102L));
        assertTrue(NovelCacheManager.getInstance().isLocalBook(4101L));
        assertFalse(NovelCacheManager.getInstance().isLocalBook(4102L));
        assertFalse(shelf.isOnShelf(4103L));
        assertFalse(shelf.isOnShelf(4104L));
    }

    static ContentValues row(long gid, int bookType, String uid) {
        ContentValues values = new ContentValues();
        values.put("gid", gid);
        values.put("booktype", bookType);
        values.put("uid", uid);
        return values;
    }
}
