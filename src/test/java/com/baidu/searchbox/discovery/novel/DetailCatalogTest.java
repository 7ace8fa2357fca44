package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.io.FileInputStream;
import java.time.Duration;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.js.NovelJsInterface;

/** The detail page's "open catalog" slides the book's chapters in over the page; the sort button turns their order; back slides them out. */
@RunWith(RobolectricTestRunner.class)
public class DetailCatalogTest {
    private static int port;
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        // each test's server takes the port of the first (the client keeps the address it first used)
        String host = server.start(port);
        port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        System.setProperty("novel.api.host", host);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void catalogListsTheChaptersAndSortsThem() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra(DiscoveryNovelDetailActivity.KEY_REQUEST_URL, System.getProperty("novel.api.host") + "/detail?action=novel&type=detail&gid=4101");
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().get();

        NovelJsInterface page = (NovelJsInterface) shadowOf(detail.webView).getJavascriptInterface("Bdbox_android_novel");
        assertTrue(page.openCatalog("{\"gid\":\"4101\",\"cpsrc\":\"\",\"name\":\"The Lantern Keeper\",\"author\":\"Mo Qinghe\","
                + "\"image\":\"\",\"newchapter\":\"Ink on the Lantern\"}"));
        long end = System.currentTimeMillis() + 8000;
        while (detail.chapterAdapter.getCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, detail.catalogPanel.getVisibility());
        assertEquals(3, detail.chapterAdapter.getCount());
        assertEquals("The Night Market", firstRow(detail));

        detail.sortTextView.performClick();
        assertEquals("Ink on the Lantern", firstRow(detail));

        // the bar's back slides the catalog out, once it has slid in; the page stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.novel_detail_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, detail.catalogPanel.getVisibility());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void aTapOnAChapterReadsItInTheReader() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra(DiscoveryNovelDetailActivity.KEY_REQUEST_URL, System.getProperty("novel.api.host") + "/detail?action=novel&type=detail&gid=4101");
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().visible().get();
        NovelJsInterface page = (NovelJsInterface) shadowOf(detail.webView).getJavascriptInterface("Bdbox_android_novel");
        assertTrue(page.openCatalog("{\"gid\":\"4101\",\"cpsrc\":\"\",\"name\":\"The Lantern Keeper\",\"author\":\"Mo Qinghe\","
                + "\"image\":\"\",\"newchapter\":\"Ink on the Lantern\"}"));
        long end = System.currentTimeMillis() + 8000;
        while (detail.catalogList.getChildCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // the second chapter's row, shown, is tapped
        View row = detail.catalogList.getChildAt(1);
        assertEquals("A Borrowed Umbrella", ((TextView) row.findViewById(R.id.chapter_name)).getText().toString());
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), next.getComponent().getClassName());
        FBReader reader = Robolectric.buildActivity(FBReader.class, next).setup().get();
        for (end = System.currentTimeMillis() + 10000; reader.getCurrentPage() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reader.getCurrentPage().getText().contains("Chapter 2: A Borrowed Umbrella"));
    }

    private static String firstRow(DiscoveryNovelDetailActivity detail) {
        View row = detail.chapterAdapter.getView(0, null, detail.catalogList);
        return ((TextView) row.findViewById(R.id.chapter_name)).getText().toString();
    }
}
