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
 * The mini-app SDK as LaborQuickProcessor's OPEN_APPLET_EARN sets it up, read back by its page
 * through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppEntryTwbTest {

    @Test
    public void configSetByTheHost_isWhatThePageReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        fT3KRSu101fT3KRSu257u101.QkW1eKĀQkW1eKՍĀ(app).fT3KRSāfT3KRSɗā("dev1", "m1", "小明", "Push", "uid-1", "sdk-9", 65.0F, "ext-1", null);
        JSONObject config = new JSONObject(new WebAppInterface(app).getWzConfig());
        assertEquals("dev1", config.getString("wzUserId"));
        assertEquals("sdk-9", config.getString("wzAppId"));
        assertEquals(65.0, config.getDouble("userExt"), 0.0);
        assertEquals(false, config.has("reserve"));
    }
}
