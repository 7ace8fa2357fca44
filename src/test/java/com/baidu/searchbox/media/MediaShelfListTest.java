package com.baidu.searchbox.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.book.Book;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.db.cursor.NovelDbHelper;
import app.novel.reader.NovelBookInfo;

/**
 * The shelf as the host lists it (MediaApi "media_bookshelf"): a book the reader's guide put on the
 * shelf is listed, and again once the database is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaShelfListTest {

    @Test
    public void addedBookIsListedAndStays() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        NovelBookInfo book = new NovelBookInfo("4102", "River of Iron Bells", 1, null, null,
                null, null, null, "Lu Zhengwen", "", null, 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "add_to_shelf_dlg");
        intent.putExtra("bookinfo", book);
        intent.putExtra("is_book_inited", true);
        Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        List<Book> shelf = shelfList(1);
        assertEquals(1, shelf.size());
        assertEquals(4102L, shelf.get(0).getGid());
        assertEquals("River of Iron Bells", shelf.get(0).getName());

        // the app's next start opens the database file anew
        NovelDbHelper.instance.close();
        shelf = shelfList(1);
        assertEquals(1, shelf.size());
        assertEquals(4102L, shelf.get(0).getGid());
    }

    /** Asks for the shelf list until the background shelf writes have landed (count books). */
    public static List<Book> shelfList(int count) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            final Object[] got = {null, null};
            MediaApi.queryMediaList(RuntimeEnvironment.getApplication(), "media_bookshelf", new MediaApi.MediaListCallback() {
                @Override
                public void onMediaListLoaded(List<Book> mediaList) {
                    got[0] = Boolean.TRUE;
                    got[1] = mediaList;
                }
            }, 5);
            while (got[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            if ((got[1] != null && ((List<?>) got[1]).size() >= count) || System.currentTimeMillis() >= end) {
                assertNotNull("no shelf list", got[1]);
                return (List<Book>) got[1];
            }
        }
    }
}
