package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.js.NovelJsInterface;
import com.example.novelaarmerge.R;

/** A book never downloaded, opened from its detail page, is read online: no offline-read failure is told. */
@RunWith(RobolectricTestRunner.class)
public class DetailOpensReaderTest {

    @Test
    public void startReadingReadsTheBookOnline() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra(DiscoveryNovelDetailActivity.KEY_REQUEST_URL, System.getProperty("novel.api.host") + "/detail?action=novel&type=detail&gid=4102");
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().get();
        // the page's start-reading button
        NovelJsInterface page = (NovelJsInterface) shadowOf(detail.webView).getJavascriptInterface("Bdbox_android_novel");
        page.openReader("{\"gid\":\"4102\",\"name\":\"4102\",\"from\":\"novel_detail\"}");
        shadowOf(Looper.getMainLooper()).idle();
        FBReader reader = Robolectric.buildActivity(FBReader.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        for (long end = System.currentTimeMillis() + 10000; reader.getCurrentPage() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(reader.getCurrentPage());
        // the chapters after it are fetched too
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowToast.showedToast(reader.getString(R.string.novel_load_offline_file_error)));
        server.stop();
        System.clearProperty("novel.api.host");
    }
}
