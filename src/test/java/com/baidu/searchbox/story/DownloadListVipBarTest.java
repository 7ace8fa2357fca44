package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.download.NovelDownloadManager;
import app.scheme.dispatch.SchemeRouter;

/**
 * The download list of a paid book (4102) for a user without VIP: the checked chapters' buy info is asked for (a
 * price check, nothing bought), the bottom VIP bar shows, its check toggles the offer and "开通" opens the home's
 * VIP page.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListVipBarTest {

    @Test
    public void vipBarOffersVip() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"),
                new File(System.getProperty("java.io.tmpdir"), "novel-" + System.nanoTime() + ".json")));
        System.setProperty("novel.api.host", server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        NovelSDKConfig.attachBaseContext(app, "appsid", "");
        SchemeRouter.invoke(app, "readerapp://novel/openMultiDownload?param=%7B%22gid%22%3A%224102%22%7D");
        shadowOf(Looper.getMainLooper()).idle();
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        long end = System.currentTimeMillis() + 8000;
        while ((list.adapter.getItemCount() < 2 || list.buyInfo == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("no buy info came", list.buyInfo);
        assertFalse(NovelDownloadManager.isChapterFileExists("4102", "4102002"));

        View bar = list.findViewById(com.example.novelaarmerge.R.id.novel_download_list_vip_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        list.bottomBar.checkView.performClick();
        assertTrue(list.downloadData.present);
        Thread.sleep(600); // one tap in half a second
        list.bottomBar.openView.performClick();
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("param").contains(String.valueOf(NovelHomeActivity.Tab.VIP.code)));
        server.stop();
        System.clearProperty("novel.api.host");
    }
}
