package com.velnevia.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velnevia.sdk.web.WebAppInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mini-app SDK set up from its route code (LaborQuickProcessor's OPEN_APPLET_EARN), read back by
 * its page through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppEntryTwbTest {

    @Test
    public void theRouteCodeSetsTheConfigThatThePageReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.lorreza.push.ui.activity.WzKtzActivity host = com.hz.wzsdk.labor.LaborEntry.home(app);
        com.hz.wzsdk.core.entity.MineInfo user = com.hz.wzsdk.labor.LaborEntry.prepare(host);
        com.hz.wzsdk.labor.LaborEntry.open(host, "OPEN_APPLET_EARN");
        // the bridge of the page the route code opened
        androidx.fragment.app.Fragment page = com.obrevel.sdk.TaskWallAObrevelRouteTest.find(host.getSupportFragmentManager(),
                com.hz.wzsdk.labor.miniapp.ui.MiniAppFragment.class);
        com.tencent.smtt.sdk.WebView web = page.getView().findViewById(com.hz.wzsdk.labor.R.id.web_view);
        WebAppInterface bridge = (WebAppInterface) org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.getView())
                .getJavascriptInterface("android");
        JSONObject config = new JSONObject(bridge.getWzConfig());
        assertEquals(user.getDevId(), config.getString("wzUserId"));
        assertEquals(com.hz.sdk.core.appid.TokenManager.getSdkAppId(), config.getString("wzAppId"));
        assertEquals(65.0, config.getDouble("userExt"), 0.0);
        assertEquals(false, config.has("reserve"));
    }
}
