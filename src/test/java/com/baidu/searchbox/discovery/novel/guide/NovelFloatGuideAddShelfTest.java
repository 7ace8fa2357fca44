package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.novel.detail.BookShelfManager;
import app.novel.reader.NovelBookInfo;

/** The float guide's add-to-shelf question: its yes puts the book on the shelf and closes the guide. */
@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideAddShelfTest {

    @Test
    public void yesAddsTheBookToTheShelf() throws Exception {
        // the program's start: the home, after the app's SDK init (which runs the novel init)
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(shelf.isOnShelf(4101L));

        NovelBookInfo book = new NovelBookInfo("4101", "The Lantern Keeper", 1, null, null,
                null, null, null, "Mo Qinghe", "", null, 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "add_to_shelf_dlg");
        intent.putExtra("bookinfo", book);
        intent.putExtra("is_book_inited", true);
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup().get();

        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(guide.isFinishing());

        // the shelf write runs on the novel task pool, then on the database's own queue
        long end = System.currentTimeMillis() + 5000;
        while (!shelf.isOnShelf(4101L) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shelf.isOnShelf(4101L));
    }
}
