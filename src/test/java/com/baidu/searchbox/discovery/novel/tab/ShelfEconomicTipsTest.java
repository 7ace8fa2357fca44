package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.io.FileInputStream;
import java.time.Duration;

import ad.response.OnlineBookInfo;
import app.ad.inner.widget.reader.ui.EconomicTipsDialog;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

/** A shelf holding a book with paid chapters gets the membership tip over the shelf tab when the novel home opens. */
@RunWith(RobolectricTestRunner.class)
public class ShelfEconomicTipsTest {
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
    public void shelfShowsTheEconomicTips() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // a signed-in reader (the shelf's account store)
        host.getSharedPreferences("novel_account", 0).edit().putString("uid", "reader-7").commit();
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4106L;
        book.novelName = "Skyforge";
        app.novel.detail.BookShelfManager.getInstance(host).openSavedBook(book, true);

        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        Intent next = shadowOf(host).getNextStartedActivity();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, next).setup().visible().get();
        EconomicTipsDialog tips = null;
        long end = System.currentTimeMillis() + 8000;
        while (tips == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            tips = (EconomicTipsDialog) home.getFragmentManager().findFragmentByTag("");
        }
        assertNotNull("no economic tips", tips);
        assertEquals(1, tips.economicData.count);
        assertEquals("开通会员", tips.actionButton.getText().toString());
    }
}
