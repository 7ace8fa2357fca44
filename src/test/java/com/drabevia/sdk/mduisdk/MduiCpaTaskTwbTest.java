package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.widget.ListView;

import com.drabevia.sdk.mduisdk.permission.AppListActivity;

import com.drabevia.sdk.mduisdk.server.MduiTaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A CPA task started from its row's link on the easy-earn SDK's H5 task page (route code OPEN_HAPPY_EARN_NEWS): without usage
 * access the usage-access settings open with the guide over them, which closes itself; with it the
 * task's app is downloaded from the server replacement, the download is reported for the device and
 * the app handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class MduiCpaTaskTwbTest {

    private final MduiTaskServer server = new MduiTaskServer();

    @Before
    public void setUp() throws Exception {
        System.setProperty(MduiSdk.BASE_URL_PROPERTY, server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(MduiSdk.BASE_URL_PROPERTY);
    }

    @Test
    public void aCpaTaskFromTheList_firstAsksForUsageAccess_thenDownloadsItsApp_andReportsTheDownload() throws Exception {
        MduiTaskServer.Task task = server.addCpaTask(MduiTaskServer.PROGRAM_CID, "试玩三分钟", "com.example.trial");
        Activity home = com.hz.wzsdk.labor.LaborEntry.start("OPEN_HAPPY_EARN_NEWS");
        TaskPageActivity page = Robolectric.buildActivity(TaskPageActivity.class,
                waitFor(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView list = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview)).getView();
        String url = shadowOf(list).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/news?type=9&"));
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // the user taps the task's 下载试玩, the link its row carries
        Matcher row = Pattern.compile("试玩三分钟 [^<]*<a href=\"(mdtec://capItemClick\\?[^\"]*)\">下载试玩</a>").matcher(html);
        assertTrue(html, row.find());
        final String link = row.group(1).replace("&amp;", "&");
        WebResourceRequest tap = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // the device has a usage-access settings page, and the user has not given the access yet
        android.content.pm.ResolveInfo settingsPage = new android.content.pm.ResolveInfo();
        settingsPage.activityInfo = new android.content.pm.ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "UsageAccessSettings";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settingsPage);
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, tap);
        // the guide, started last, over the settings page
        Intent guideIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        AppListActivity guide = Robolectric.buildActivity(AppListActivity.class, guideIntent).setup().get();
        // eighteen other apps and this one
        assertEquals(19, ((ListView) guide.findViewById(R.id.recyclerview)).getAdapter().getCount());
        assertFalse(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(guide.isFinishing());
        assertTrue(server.downloadsReported(MduiTaskServer.PROGRAM_CID).isEmpty());

        // the access given, the same tap starts the task
        UsageStatsManager usage = (UsageStatsManager) page.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        ShadowUsageStatsManager shadowUsage = org.robolectric.shadow.api.Shadow.extract(usage);
        shadowUsage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(page.getPackageName()).setFirstTimeStamp(1L).setLastTimeStamp(System.currentTimeMillis() - 1000L).build());
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, tap);
        String reported = waitFor(() -> server.downloadsReported(MduiTaskServer.PROGRAM_CID).isEmpty() ? null : server.downloadsReported(MduiTaskServer.PROGRAM_CID).get(0));
        assertTrue(reported, reported.endsWith("/" + task.id + "/com.example.trial"));
        // the downloaded app is handed to the installer
        Intent install = waitFor(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            return next == null || Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(page.getPackageName() + ".tbsfileprovider", install.getData().getAuthority());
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
