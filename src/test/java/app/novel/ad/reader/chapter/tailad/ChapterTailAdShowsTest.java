package app.novel.ad.reader.chapter.tailad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ad.inner.view.SmallInnerAdView;
import com.example.novelaarmerge.R;

import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.reader.NovelReaderManager;
import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import sdk.novel.ad.host.reader.AdEnv;

/** The chapter tail ad of an open book: the reader asks its host for the tail ad view, which shows the served ad. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTailAdShowsTest {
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

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the reader's chapter tail task asks for the tail ad view of a page. */
    private static View tailAdView(ReaderViewBridge bridge, String dataId) throws Exception {
        JSONObject params = new JSONObject();
        params.put("onlyShowJiliText", false);
        params.put("params", ReaderHelper.buildCurrentPageJson());
        params.put("dataId", dataId);
        return bridge.createPluginView("GET_CHAPTER_TAIL_AD_VIEW", params);
    }

    @Test
    public void theTailAdShowsTheServedAd() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            idle();
        }
        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
        assertNotNull(bridge);

        // the first page's tail has no ad yet; its host fetches one ahead for the next tail
        View first = tailAdView(bridge, "1");
        assertNotNull(first);
        end = System.currentTimeMillis() + 5000;
        while (AdEnv.getInstance().adConfigStack.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        assertFalse(AdEnv.getInstance().adConfigStack.isEmpty());

        View next = tailAdView(bridge, "2");
        idle();
        ViewGroup container = (ViewGroup) next.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof SmallInnerAdView);
        SmallInnerAdView ad = (SmallInnerAdView) container.getChildAt(0);
        assertEquals("Placeholder ad", ad.titleView.getText().toString());
    }
}
