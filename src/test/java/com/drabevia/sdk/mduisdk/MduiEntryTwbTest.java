package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drabevia.sdk.mduisdk.server.MduiTaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The easy-earn SDK entered from its route code (OPEN_CHEERFUL_EARN: LaborQuickProcessor.startCheerfulEarn):
 * its task page (TaskPageActivity with CommonTaskFragment) shows the channel's task list, and an
 * outside task its row hands to the page's bridge (OutsideTaskFragment) is read for its time and paid; or, for a
 * refused key, as startCheerfulEarn enters it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MduiEntryTwbTest {

    private final MduiTaskServer server = new MduiTaskServer();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        System.setProperty(MduiSdk.BASE_URL_PROPERTY, server.start());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(MduiSdk.BASE_URL_PROPERTY);
    }

    private String init(String key) throws Exception {
        final String[] result = new String[1];
        MduiSdk.getInstance(host).init(host, MduiTaskServer.PROGRAM_CID, "u1", key, "dev-1",
                "{\"brand\":\"x\"}", new InitCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // as LaborQuickProcessor does for type 1
                        MduiSdk.getInstance(host).openTaskList(host, 1);
                        MduiSdk.getInstance(host).setTitle("轻松赚");
                        result[0] = "ok";
                    }

                    @Override
                    public void onFailure(String s) {
                        result[0] = "fail:" + s;
                    }
                });
        return waitFor(() -> result[0]);
    }

    @Test
    public void theRouteCodeShowsTheChannelsTaskList_whoseOutsideTaskIsReadForItsTimeAndPaid() throws Exception {
        MduiTaskServer.Task task = server.addTask(MduiTaskServer.PROGRAM_CID, "读一篇");
        task.seconds = 2;
        // the app's channel of this SDK, as the shipped content config gives it
        Activity home = com.hz.wzsdk.labor.LaborEntry.start("OPEN_CHEERFUL_EARN");
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        // the SDK's task page shows the device's task list (its address from the init answer)
        TaskPageActivity page = Robolectric.buildActivity(TaskPageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.tencent.smtt.sdk.WebView webView = page.findViewById(R.id.webview);
        String url = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/tasks?type=1&cid=" + MduiTaskServer.PROGRAM_CID + "&cuid="));
        assertTrue(url, url.endsWith("&isFragment=1"));
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // the user taps the task's 去完成: its row hands the task it carries to the page's bridge
        Matcher row = Pattern.compile("读一篇 [^<]*<a [^>]*data-task='([^']*)' onclick=\"midong\\.openOutsideTask\\(this\\.getAttribute\\('data-task'\\)\\)\">").matcher(html);
        assertTrue(html, row.find());
        ((com.drabevia.sdk.mduisdk.task.JsBridge) shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("midong"))
                .openOutsideTask(row.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        AsoWebViewActivity taskPage = Robolectric.buildActivity(AsoWebViewActivity.class,
                waitFor(() -> shadowOf(page).getNextStartedActivity())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView article = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) taskPage.findViewById(R.id.webview)).getView();
        assertTrue(shadowOf(article).getLastLoadedUrl().startsWith(server.baseUrl() + "/h5/article"));
        // the article has loaded; the task counts its 2 seconds and reports itself done
        shadowOf(article).getWebChromeClient().onProgressChanged(article, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        String paid = waitFor(() -> server.outsideTasksDone(MduiTaskServer.PROGRAM_CID).isEmpty() ? null : server.outsideTasksDone(MduiTaskServer.PROGRAM_CID).get(0));
        assertTrue(paid, paid.endsWith("/" + task.id));
    }

    @Test
    public void theTaskPage_madeAnewWhenTheDeviceTurns_showsTheTaskListAndLeavesOnBack() throws Exception {
        server.addTask(MduiTaskServer.PROGRAM_CID, "读一篇");
        Activity home = com.hz.wzsdk.labor.LaborEntry.start("OPEN_CHEERFUL_EARN");
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        org.robolectric.android.controller.ActivityController<TaskPageActivity> controller =
                Robolectric.buildActivity(TaskPageActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String list = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) controller.get().findViewById(R.id.webview)).getView()).getLastLoadedUrl();
        // the user turns the device: the page is made anew from its saved state
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TaskPageActivity page = controller.get();
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.drabevia.sdk.mduisdk.outsidetask.CommonTaskFragment).count());
        com.tencent.smtt.sdk.WebView webView = page.findViewById(R.id.webview);
        assertEquals(list, shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
        // the list has nothing to go back to: the back key leaves the page
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void initWithAWrongKey_fails_andOpensNothing() throws Exception {
        assertEquals("fail:cid或key错误", init("wrong"));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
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
