package com.baidu.searchbox.discovery.novel.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.time.Duration;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.BookShelfManager;

/** A guest long-presses a book on the novel home's shelf; the edit screen opens with it checked and deletes it: it leaves the shelf. */
@RunWith(RobolectricTestRunner.class)
public class ShelfGuestDeleteTest {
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
    public void guestDeleteTakesTheBookOffTheShelf() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4105L;
        book.novelName = "The Tea House Ledger";
        BookShelfManager shelf = BookShelfManager.getInstance(host);
        shelf.openSavedBook(book, true);
        waitFor(shelf, true);

        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        ActivityController<NovelHomeActivity> homeScreen = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        NovelHomeActivity home = homeScreen.get();
        NovelBookShelfTab tab = home.shelfFragment.bookShelfTab;
        long end = System.currentTimeMillis() + 8000;
        while ((tab.adapter == null || tab.adapter.getItems() == null || tab.adapter.getItems().isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(4105L, tab.adapter.getItems().get(0).mGid);

        // the long press opens the edit screen with the book checked
        tab.onShelfItemLongClick(null, tab.adapter.getItems().get(0));
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // as the system does: the home pauses and its window stops (is no longer laid out) under the edit screen
        homeScreen.pause();
        windowStopped(home, true);
        ActivityController<NovelShelfEditActivity> editScreen = Robolectric.buildActivity(NovelShelfEditActivity.class, next).setup();
        homeScreen.stop();
        NovelShelfEditActivity edit = editScreen.get();
        edit.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(shelf, false);
        assertFalse(shelf.isOnShelf(4105L));
        edit.findViewById(R.id.novel_shelf_edit_done).performClick();
        editScreen.pause();
        windowStopped(home, false);
        homeScreen.restart().start().resume();
        editScreen.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.adapter.getItems().isEmpty());
    }

    private static void windowStopped(Activity activity, boolean stopped) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "setWindowStopped",
                ReflectionHelpers.ClassParameter.from(boolean.class, stopped));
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
