package com.baidu.searchbox.reading.init;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.ubc.LocalUBCManager;
import com.baidu.ubc.UBCManager;

import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.anim.layer.support.AdTarget;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.chapter.tailad.tracker.EncourageVideoPresenter;
import app.core.novel.feature.task.base.NovelBaseTask;
import base.app.activity.util.ActivityStack;

/** The novel init registers the stats service, so a reward ad request ends its stats flow with the request time. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestStatsTest {
    private NovelApiServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void aRewardAdRequestReportsItsRequestTime() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        // the novel tasks keep the host they saw first (NovelBaseTask.baseUrlWithType)
        Matcher used = Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(NovelBaseTask.baseUrlWithType);
        if (used.find() && !System.getProperty("novel.api.host").endsWith(":" + used.group(1))) {
            server.stop();
            System.setProperty("novel.api.host", server.start(Integer.parseInt(used.group(1))));
        }
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        LocalUBCManager ubc = (LocalUBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE);
        ubc.events.clear();

        AdTarget.lastDebounceTime = 0;
        new EncourageVideoPresenter(false, null, "").onEncourageClick();
        boolean reported = false;
        long end = System.currentTimeMillis() + 8000;
        while (!reported && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (String[] event : ubc.events) {
                reported |= "932".equals(event[0]) && event[1].contains("adrequesttime");
            }
        }
        assertTrue(reported);
    }
}
