package com.baidu.searchbox.discovery.novel.shelf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ad.response.OnlineBookInfo;
import app.novel.detail.BookShelfManager;

/** A guest deletes a book in the shelf's edit screen (opened as the shelf's long press opens it): it leaves the shelf. */
@RunWith(RobolectricTestRunner.class)
public class ShelfGuestDeleteTest {

    @Test
    public void guestDeleteTakesTheBookOffTheShelf() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4105L;
        book.novelName = "The Tea House Ledger";
        BookShelfManager shelf = BookShelfManager.getInstance(host);
        shelf.openSavedBook(book, true);
        waitFor(shelf, true);

        Intent intent = new Intent(host, NovelShelfEditActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("default_select_gid", 4105L);
        NovelShelfEditActivity edit = Robolectric.buildActivity(NovelShelfEditActivity.class, intent).setup().get();
        edit.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(shelf, false);
        assertFalse(shelf.isOnShelf(4105L));
    }

    private static void waitFor(BookShelfManager shelf, boolean onShelf) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (shelf.isOnShelf(4105L) != onShelf && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shelf.isOnShelf(4105L) == onShelf);
    }
}
