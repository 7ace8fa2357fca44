package com.hz.wzsdk.labor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.core.web.JsBridge;
import com.hz.wzsdk.labor.wxread.server.WxReadServer;
import com.hz.wzsdk.labor.wxread.ui.WxReadTipsDialog;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;
import com.lorreza.push.ui.activity.WzKtzActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The WeChat earn entries of the labor router, from their route codes, against the API server and reading service replacements. */
@RunWith(RobolectricTestRunner.class)
public class WxEarnEntryTest {
    private final WxReadServer reading = new WxReadServer();

    @After
    public void tearDown() {
        reading.stop();
        System.clearProperty(WxReadServer.BASE_URL_PROPERTY);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theReadingEntryShowsTheUsersReadingLinkToCopy() throws Exception {
        System.setProperty(WxReadServer.BASE_URL_PROPERTY, reading.start());
        LaborEntry.start("OPEN_WXREAD_SDK_NEW");
        await(() -> ShadowDialog.getLatestDialog() instanceof WxReadTipsDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        String link = ((TextView) tips.findViewById(R.id.tv_wxread_url)).getText().toString();
        assertTrue(link, link.startsWith(reading.baseUrl() + "/read/page?key="));
        tips.findViewById(R.id.tv_wxread_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(get(link).contains("微信阅读"));
    }

    @Test
    public void theMiniProgramPagePaysEachTaskOnceAndThenTheEntrySaysTodayIsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WzKtzActivity home = LaborEntry.home(app);
        MineInfo info = LaborEntry.prepare(home);
        LaborEntry.open(home, "OPEN_WECHAT_PROGRAM_EARN");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(WebViewActivityNew.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        assertTrue(url, url.startsWith(ApiServer.forTests().url() + "/wxprogram?") && url.endsWith("&userReward=300"));

        WebViewActivityNew page = Robolectric.buildActivity(WebViewActivityNew.class, open).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.web_view)).getView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(get(url).contains("android.requestApi(JSON.stringify({taskId: id}), '/app/api/wz/app/wx-program/finish'"));
        // what the page's script sends through the app's bridge: a tap on each task's 去完成, the first twice
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android");
        ServerState.User user = null;
        for (ServerState.Device d : ApiServer.forTests().state().devices()) {
            if (d.user.memberId.equals(info.getMemberId())) user = d.user;
        }
        ServerState.User paid = user;
        ApiServer server = ApiServer.forTests();
        for (String task : new String[]{"m1", "m1", "m2", "m3"}) {
            int before = server.calls().size();
            bridge.requestApi("{\"taskId\":\"" + task + "\"}", "/app/api/wz/app/wx-program/finish", "load", "failed");
            await(() -> server.calls().size() > before);
        }
        await(() -> paid.gold >= 900);
        Thread.sleep(200);
        assertEquals(900, paid.gold);

        LaborEntry.open(home, "OPEN_WECHAT_PROGRAM_EARN");
        await(() -> "今日任务已做完，请明日再来".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今日任务已做完，请明日再来", ShadowToast.getTextOfLatestToast());
    }
}
