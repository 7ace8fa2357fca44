package com.talbenia.kankanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.KanNewsStartListener;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsH5Activity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.server.KanNewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * The news-reward SDK entered from its route code (OPEN_TIANZAONEWS_EARN: LaborQuickProcessor.openKanNews)
 * or, for its rules, as openKanNews enters it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class KanNewsTwbTest {

    private final KanNewsServer server = new KanNewsServer();
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.start());
        server.addApp("key1", "看看赚", "金币", "c1");
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e31");
        // no account from an earlier test: init then sends no login of its own; the entry inits the SDK
        KanNewsSDK.app = app;
        KanNewsSDK.getInstance().logout();
        KanNewsSDK.app = null;
        // as on a new start, the SDK has no instance yet
        java.lang.reflect.Field instance = KanNewsSDK.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        KanNewsSDK.sdkTrackTime = 0;
        KanNewsSDK.sdkTrackBackTime = 0;
    }

    @After
    public void tearDown() {
        // KanNewsSDK installs a crash handler that ends the process; the test JVM keeps its own.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        server.stop();
        System.clearProperty(HttpClient.BASE_URL_PROPERTY);
    }

    @Test
    public void theRouteCodeShowsTheNews_andAnItemReadForItsTimeIsPaid() throws Exception {
        server.app(KanNewsServer.PROGRAM_APP_KEY).news.add(0, new KanNewsServer.News("q1", "快讯", "一则快讯。", 40, 1));
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // the app's key of this SDK, as the shipped content config gives it; the user is the app's own
        String user = com.hz.wzsdk.labor.LaborEntry.prepare(host).getChUuid();
        com.hz.wzsdk.labor.LaborEntry.open(host, "OPEN_TIANZAONEWS_EARN");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KanNewsH5Activity.class.getName(), next.getComponent().getClassName());

        KanNewsH5Activity page = Robolectric.buildActivity(KanNewsH5Activity.class, next).setup().get();
        String url = waitFor(() -> shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/news?userId=" + user + "&token="));
        assertEquals("金币", KanNewsSDK.unit);
        String html = get(url);
        assertTrue(html, html.contains("浏览赚") && html.contains(">0<") && html.contains(">快讯</a> +40金币"));

        // the user opens the first item (the page's link), reads it for its second; its page reports it read
        String link = html.substring(html.indexOf("<a href=\"") + 9, html.indexOf("\">快讯"));
        String item = get(server.baseUrl() + link);
        assertTrue(item, item.contains("一则快讯。") && item.contains("/sdk/v1/newsRead"));
        String report = "{\"appKey\":\"" + KanNewsServer.PROGRAM_APP_KEY + "\",\"userId\":\"" + user + "\",\"newsId\":\"q1\"}";
        String token = KanNewsSDK.getInstance().getToken();
        assertTrue(post("/sdk/v1/newsRead", token, report).contains("阅读时间不足"));
        Thread.sleep(1100);
        assertTrue(post("/sdk/v1/newsRead", token, report).contains("\"reward\":40"));
        assertTrue(post("/sdk/v1/newsRead", token, report).contains("已领取"));
        // the SDK's own count of the user's coins, and the news page, show the pay
        com.talbenia.kankanzhuan.entity.entry.UserTaskInfo[] info = {null};
        KanNewsSDK.getInstance().getUserTaskData(new com.talbenia.kankanzhuan.mvp.controller.CallBackUserTaskInfoListener() {
            @Override
            public void onSuccess(com.talbenia.kankanzhuan.entity.entry.UserTaskInfo userTaskInfo) {
                info[0] = userTaskInfo;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        assertEquals(40, waitFor(() -> info[0]).getCoin());
        assertTrue(get(url).contains(">快讯</a> 已读"));
    }

    private String post(String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("token", token);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void startWithListener_serverDropsTheLogin_reportsFailureAndCloses() throws Exception {
        // a server that holds every request unanswered until the page has sent its login, then drops them
        ServerSocket dropping = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        java.util.List<java.net.Socket> held = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        Thread dropper = new Thread(() -> {
            try {
                while (true) {
                    held.add(dropping.accept());
                }
            } catch (Exception closed) {
                // the test closed the server
            }
        });
        dropper.start();
        System.setProperty(HttpClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + dropping.getLocalPort());
        final int[] failedCode = {0};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KanNewsSDK.getInstance().startKanNewActivityWithListener(host, "u1", "key1", "浏览赚", false, false,
                new KanNewsStartListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        failedCode[0] = code;
                    }
                });
        KanNewsH5Activity page = Robolectric.buildActivity(KanNewsH5Activity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the app check and the channel request are both on their way: the server goes down
        dropping.close();
        synchronized (held) {
            for (java.net.Socket s : held) s.close();
        }
        waitFor(() -> page.isFinishing() ? Boolean.TRUE : null);
        assertEquals(-1, failedCode[0]);
    }

    @Test
    public void comingBackAfterFiveMinutes_reportsTheStayTime() throws Exception {
        KanNewsSDK.init(RuntimeEnvironment.getApplication());
        KanNewsSDK.sdkTrackTime = 420;
        KanNewsSDK.sdkTrackBackTime = 100;
        Robolectric.buildActivity(Activity.class).setup();
        JSONObject event = waitFor(() -> {
            for (JSONObject e : server.events()) {
                if ("sdkTaskStayTime".equals(e.getString("eventName"))) {
                    return e;
                }
            }
            return null;
        });
        assertEquals(100, event.getIntValue("ms"));
        assertEquals(0, KanNewsSDK.sdkTrackTime);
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

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertNotNull(connection);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
