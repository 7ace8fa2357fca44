package com.baidu.searchbox.discovery.novel.tab;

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

import java.io.FileInputStream;
import java.time.Duration;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.NovelBookShelfItemInfo;

/** A book a signed-in reader put on the cloud shelf on another device is listed once the shelf's sync has run. */
@RunWith(RobolectricTestRunner.class)
public class ShelfCloudReloadTest {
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
    public void bookAddedOnAnotherDeviceIsListedAfterTheSync() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        host.getSharedPreferences("novel_account", 0).edit().putString("uid", "reader-7").commit();
        server.data.putOnShelf("reader-7", "4104", null, null, System.currentTimeMillis());

        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        NovelBookShelfTab tab = home.shelfFragment.bookShelfTab;
        long end = System.currentTimeMillis() + 10000;
        while (!listed(tab, 4104L) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("the cloud book is not on the shelf", listed(tab, 4104L));
    }

    private static boolean listed(NovelBookShelfTab tab, long gid) {
        if (tab.adapter == null || tab.adapter.getItems() == null) {
            return false;
        }
        for (NovelBookShelfItemInfo item : tab.adapter.getItems()) {
            if (item.mGid == gid) {
                return true;
            }
        }
        return false;
    }
}
