package com.lorreza.push.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.lorreza.push.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The start's key exchange (WZSDK's init: ApiConfig.refreshPublicKey): the app opens the session
 * key and iv that the server sealed with its private key, and its requests from then on travel and
 * are answered in that key (skType 2).
 */
@RunWith(RobolectricTestRunner.class)
public class StartKeyExchangeTest {

    @Test
    public void theStartTakesTheServersSessionKeyForItsRequests() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        HomeRouterProcessorsTest.initSdk(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 5000;
        while (ApiConfig.getInstance().getRequestUrl3() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the start opened the session key", ApiConfig.getInstance().getRequestUrl2());
        assertNotNull(ApiConfig.getInstance().getRequestUrl3());

        Map<String, Object> business = new HashMap<>();
        business.put("mobile", "13800000000");
        Map<String, Object> params = HttpParamsUtils.buildSignedParams(business);
        assertEquals(2, params.get("skType"));
        ResultBean sent = HttpClient.INSTANCE.getService(WzApi.class).sendCode(params).blockingFirst();
        assertFalse("the server read the number from the data", sent.getError());
        assertNotNull(server.state().get("login.sms.13800000000"));

        ResultBean result = HttpClient.INSTANCE.getService(WzApi.class).fetchUserInfo(HttpParamsUtils.buildDefaultParams()).blockingFirst();
        assertFalse(result.getError());
        Map<?, ?> user = result.getJavaBean(Map.class);
        assertNotNull("the answer opens with the session key", user);
        assertEquals(server.state().device(TokenManager.getDeviceUid()).user.memberId, user.get("memberId"));
    }
}
