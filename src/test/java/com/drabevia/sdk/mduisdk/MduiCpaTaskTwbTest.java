package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import com.drabevia.sdk.mduisdk.server.MduiTaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A CPA task started from the easy-earn SDK's task list (route code OPEN_CHEERFUL_EARN): its app is
 * downloaded from the server replacement and the download is reported for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MduiCpaTaskTwbTest {

    private final MduiTaskServer server = new MduiTaskServer();

    @Before
    public void setUp() throws Exception {
        System.setProperty(QkW1eKu100QkW1eKu54du100.BASE_URL_PROPERTY, server.start());
        server.addChannel("c1", "k1");
        server.addTask("c1", "试玩三分钟");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(QkW1eKu100QkW1eKu54du100.BASE_URL_PROPERTY);
    }

    @Test
    public void aCpaTaskFromTheList_downloadsItsApp_andReportsTheDownload() throws Exception {
        Activity home = com.hz.wzsdk.labor.LaborEntry.start("OPEN_CHEERFUL_EARN",
                "{\"cheerfulearn\":{\"cid\":\"c1\",\"key\":\"k1\"}}");
        TaskPageActivity page = Robolectric.buildActivity(TaskPageActivity.class,
                waitFor(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView list = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview)).getView();
        // the user taps the task's start link in the list page
        final String link = "mdtec://capItemClick?type=apk&id=c9&name=trial&package_name=com.example.trial&duration=180&download_link="
                + URLEncoder.encode(server.baseUrl() + "/files/trial.apk", "UTF-8");
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        String reported = waitFor(() -> server.downloadsReported("c1").isEmpty() ? null : server.downloadsReported("c1").get(0));
        assertTrue(reported, reported.endsWith("/c9/com.example.trial"));
    }

    private static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
