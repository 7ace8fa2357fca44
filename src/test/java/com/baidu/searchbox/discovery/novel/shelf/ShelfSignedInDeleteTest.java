package com.baidu.searchbox.discovery.novel.shelf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.time.Duration;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.BookShelfManager;

/** A signed-in reader deletes a book in the shelf's edit screen: the next shelf load takes it off the cloud shelf too. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSignedInDeleteTest {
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
    public void deleteLeavesTheCloudShelf() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a signed-in reader (the shelf's account store) whose cloud shelf holds the book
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

        Intent intent = new Intent(host, NovelShelfEditActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("default_select_gid", 4105L);
        NovelShelfEditActivity edit = Robolectric.buildActivity(NovelShelfEditActivity.class, intent).setup().get();
        edit.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        end = System.currentTimeMillis() + 5000;
        while (shelf.isOnShelf(4105L) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(server.data.shelf("reader-9").has("4105"));

        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        Robolectric.buildActivity(NovelHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible();
        end = System.currentTimeMillis() + 8000;
        while (server.data.shelf("reader-9").has("4105") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertFalse(server.data.shelf("reader-9").has("4105"));
    }
}
