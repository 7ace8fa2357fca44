package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.baidu.searchbox.story.NovelPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.novel.detail.js.NovelJsInterface;

/** A recharge opened from a second page and closed again: back on the second page, the page's callback is told true. */
@RunWith(RobolectricTestRunner.class)
public class SecondPageRechargeCallbackTest {

    @Test
    public void closedRechargeTellsTheSecondPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.hz.wzsdk.labor.LaborEntry.home(app);
        Intent intent = new Intent(app, DiscoveryNovelSecondActivity.class);
        intent.putExtra(DiscoveryNovelDetailActivity.KEY_REQUEST_URL, System.getProperty("wz.api.url") + "/searchbox?action=novel&type=detail&gid=4101");
        ActivityController<DiscoveryNovelSecondActivity> controller = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, intent).setup();
        DiscoveryNovelSecondActivity second = controller.get();

        NovelJsInterface page = (NovelJsInterface) shadowOf(second.webView).getJavascriptInterface("Bdbox_android_novel");
        page.openBeanRechargePage("{\"url\":\"" + System.getProperty("wz.api.url") + "/recharge?gid=4101\",\"callback\":\"onRecharged\"}");
        controller.pause();
        Intent next = shadowOf(app).getNextStartedActivity();
        NovelPayActivity pay = Robolectric.buildActivity(NovelPayActivity.class, next).setup().get();
        ((NovelJsInterface) shadowOf(pay.webView).getJavascriptInterface(LightBrowserActivity.JS_INTERFACE_NAME))
                .closeBeanRechargePage("{\"from\":\"second\",\"result\":\"1\",\"caller\":\"\"}");

        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onRecharged(true);", shadowOf(second.webView).getLastEvaluatedJavascript());
    }
}
