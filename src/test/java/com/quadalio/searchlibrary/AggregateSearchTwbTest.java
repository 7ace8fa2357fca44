package com.quadalio.searchlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.quadalio.searchlibrary.search.AggregateSearchActivity;
import com.quadalio.searchlibrary.search.SearchFeedbackActivity;
import com.quadalio.searchlibrary.search.SearchWebViewActivity;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.ui.main.SearchMiddleActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.server.KanNewsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import app.search.guide.SearchJsManager;
import app.search.guide.ServerUrls;
import app.search.guide.StatsConfig;

/**
 * The aggregate search as KanNewsSDK.startSearchActivity enters it: the search banner's task opens
 * the hot-words page, the page opens a result page, the result page opens the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregateSearchTwbTest {

    private static final KanNewsServer server = new KanNewsServer();

    @BeforeClass
    public static void startServer() throws Exception {
        String base = server.start();
        System.setProperty(HttpClient.BASE_URL_PROPERTY, base);
        System.setProperty(ServerUrls.BASE_URL_PROPERTY, base);
        KanNewsServer.App app = server.addApp("key1", "看看赚", "金币", "c1");
        JSONObject banner = new JSONObject();
        banner.put("type", 4);
        banner.put("bannerId", "b4");
        banner.put("onLineSum", 1);
        app.banners.add(banner);
        app.bannerTasks.put("b4", java.util.Collections.singletonList("p42"));
        server.hotWords.add("天气");
        JSONObject several = new JSONObject();
        several.put("type", 4);
        several.put("bannerId", "b5");
        several.put("onLineSum", 2);
        several.put("h5Link", server.baseUrl() + "/h5/news");
        KanNewsServer.App two = server.addApp("key2", "看看赚", "金币", "c2");
        two.banners.add(several);
        two.bannerTasks.put("b5", java.util.Collections.singletonList("p43"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HttpClient.BASE_URL_PROPERTY);
        System.clearProperty(ServerUrls.BASE_URL_PROPERTY);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e31");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // no account from an earlier test: init then sends no login of its own
        KanNewsSDK.app = app;
        KanNewsSDK.getInstance().logout();
        KanNewsSDK.init(app);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void searchBanner_opensHotWords_thenResult_thenFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KanNewsSDK.getInstance().startSearchActivity(host, "key1", "u1");
        Intent search = waitFor(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("aggregatesearch://keyword?pid=p42&uid=u1", search.getDataString());

        search.setClass(app, AggregateSearchActivity.class);
        AggregateSearchActivity hotWords = Robolectric.buildActivity(AggregateSearchActivity.class, search).setup().get();
        assertEquals(ServerUrls.hotWordsUrl(), shadowOf(hotWords.webView).getLastLoadedUrl());
        assertEquals("p42", StatsConfig.getPid());
        assertEquals("u1", hotWords.mJSInterface.getUID());

        // what the hot-words page's link does
        String resultUrl = server.baseUrl() + "/search?keyword=%E5%A4%A9%E6%B0%94";
        hotWords.mJSInterface.startSearchResultActivity(resultUrl,
                "{\"keyword\":\"天气\",\"trace_id\":\"t1\",\"enable_report_abuse\":true}");
        Intent resultIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<SearchWebViewActivity> resultController =
                Robolectric.buildActivity(SearchWebViewActivity.class, resultIntent).setup();
        SearchWebViewActivity result = resultController.get();
        assertEquals(resultUrl, shadowOf(result.mWebView).getLastLoadedUrl());

        result.mCurrentUrl = resultUrl;
        result.mSearchFeedbackButton.performClick();
        Intent feedbackIntent = shadowOf(result).getNextStartedActivityForResult().intent;
        SearchFeedbackActivity feedback = Robolectric.buildActivity(SearchFeedbackActivity.class, feedbackIntent).setup().get();
        String feedbackUrl = shadowOf(feedback.webView).getLastLoadedUrl();
        assertTrue(feedbackUrl, feedbackUrl.startsWith(server.baseUrl() + "/frontend/feedback/index.html?url="));
        assertTrue(feedbackUrl, feedbackUrl.endsWith("&keyword=%E5%A4%A9%E6%B0%94&traceId=t1"));

        // the form's "done" closes it with action 11, which closes the result page too
        feedback.jsApiListener.finishFeedback();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
        shadowOf(result).receiveResult(feedbackIntent, Activity.RESULT_OK, shadowOf(feedback).getResultIntent());
        assertTrue(result.isFinishing());
    }

    /** A search banner with more than one online entry opens the middle page with its H5 link, not the search. */
    @Test
    public void searchBannerWithSeveralEntries_opensTheMiddlePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KanNewsSDK.getInstance().startSearchActivity(host, "key2", "u2");
        Intent middle = waitFor(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(SearchMiddleActivity.class.getName(), middle.getComponent().getClassName());
        SearchMiddleActivity page = Robolectric.buildActivity(SearchMiddleActivity.class, middle).setup().get();
        assertEquals(server.baseUrl() + "/h5/news", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void leavingTheHotWordsPage_reportsTheExitToTheServer() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEARCH, android.net.Uri.parse("aggregatesearch://keyword?pid=p7&uid=u7"));
        intent.setClass(RuntimeEnvironment.getApplication(), AggregateSearchActivity.class);
        AggregateSearchActivity page = Robolectric.buildActivity(AggregateSearchActivity.class, intent).setup().get();
        page.currentUrl = ServerUrls.hotWordsUrl();
        page.backButton.performClick();
        assertTrue(page.isFinishing());
        JSONObject exit = waitFor(() -> {
            for (JSONObject e : server.events()) {
                if ("search_exit".equals(e.getString("event")) && "p7".equals(e.getString("pid"))) {
                    return e;
                }
            }
            return null;
        });
        assertEquals("u7", exit.getString("uid"));
    }

    @Test
    public void newerSearchSdkJs_isDownloadedAndUsed() throws Exception {
        server.jsVersion = 3;
        server.jsText = "window.__ags_sdk = 3;";
        SearchJsManager manager = SearchJsManager.getInstance();
        String answer = manager.requestUpdate(RuntimeEnvironment.getApplication(), manager.getTypeParam());
        assertTrue(answer, answer.contains("\"version\":3"));
        assertEquals(3, manager.getLocalVersion(RuntimeEnvironment.getApplication()));
        assertEquals("window.__ags_sdk = 3;", manager.getJs(RuntimeEnvironment.getApplication()));
    }

    /** A result page whose guide has no simple guide still takes the rest of it: its targets and "no exit prompt". */
    @Test
    public void guideWithoutASimpleGuide_keepsTheRestOfTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_SEARCH, android.net.Uri.parse("aggregatesearch://keyword?pid=p8&uid=u8"));
        intent.setClass(app, AggregateSearchActivity.class);
        AggregateSearchActivity hotWords = Robolectric.buildActivity(AggregateSearchActivity.class, intent).setup().get();
        hotWords.mJSInterface.startSearchResultActivity(server.baseUrl() + "/search?keyword=%E5%A4%A9%E6%B0%94",
                "{\"keyword\":\"天气\",\"trace_id\":\"t8\",\"disable_unfinish_notice\":true,"
                        + "\"target_times\":2,\"target_times_total\":3}");
        SearchWebViewActivity result = Robolectric.buildActivity(SearchWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(2, result.mPageReadLimit);
        assertTrue(result.mIsDisableUnFinishNotice);
    }

    /** A search-sdk.js of several lines keeps its lines, so a line comment ends where its line does. */
    @Test
    public void searchSdkJsOfSeveralLines_keepsItsLines() throws Exception {
        server.jsVersion = 5;
        server.jsText = "// the search sdk\nwindow.__ags_sdk = 5;";
        SearchJsManager manager = SearchJsManager.getInstance();
        manager.requestUpdate(RuntimeEnvironment.getApplication(), manager.getTypeParam());
        assertEquals("// the search sdk\nwindow.__ags_sdk = 5;", manager.getJs(RuntimeEnvironment.getApplication()));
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
