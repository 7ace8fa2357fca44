package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;
import java.time.Duration;

import ad.response.OnlineBookInfo;
import app.ad.inner.widget.reader.ui.EconomicTipsDialog;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

/** Signed in, after the membership tip closed with its ×, the novel home shown again syncs a book added meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSignedInReturnTest {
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

    private static OnlineBookInfo book(long gid, String name) {
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = gid;
        book.novelName = name;
        return book;
    }

    @Test
    public void returnAfterTheTipSyncsTheShelf() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a signed-in reader (the shelf's account store) with a book of paid chapters
        host.getSharedPreferences("novel_account", 0).edit().putString("uid", "reader-7").commit();
        app.novel.detail.BookShelfManager.getInstance(host).openSavedBook(book(4106L, "Skyforge"), true);
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        ActivityController<NovelHomeActivity> home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        EconomicTipsDialog tips = null;
        long end = System.currentTimeMillis() + 8000;
        while (tips == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            tips = (EconomicTipsDialog) home.get().getFragmentManager().findFragmentByTag("");
        }
        assertNotNull("no economic tips", tips);
        tips.closeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // (the home shown again syncs when its last sync is more than a second old)
        Thread.sleep(1100);
        home.pause().stop();

        // away from the home a book goes on the shelf; back on the home, its sync sends it up
        app.novel.detail.BookShelfManager.getInstance(host).openSavedBook(book(4105L, "The Tea House Ledger"), true);
        home.restart().resume();
        end = System.currentTimeMillis() + 8000;
        while (!server.data.shelf("reader-7").has("4105") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(server.data.shelf("reader-7").has("4105"));
    }
}
