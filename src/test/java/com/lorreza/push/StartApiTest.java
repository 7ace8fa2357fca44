package com.lorreza.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.api.ConfigApiService;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.BaseResultBean;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.lorreza.push.server.ApiServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The start's talk with the API server: the domain it picks from the config (a setting points it at
 * this machine), the encrypted request that the server reads as this device, the encrypted answer,
 * and a failed call reaching CommonObserver.onFail.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApiTest {

    interface UserApi {
        @POST("/user/api/wz/user/user-info")
        Observable<BaseResultBean> userInfo(@Body Map<String, Object> body);

        @POST("/no/such/route")
        Observable<BaseResultBean> missing(@Body Map<String, Object> body);
    }

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.forTests();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        TokenManager.setChannelId("10012");
        ContentConfig.init(app);
    }

    @Test
    public void picksTheConfiguredDomainAndTalksEncrypted() throws Exception {
        assertEquals(server.url(), ContentConfig.mBaseFinalBean.getUrlConstants().getApiUrl());
        ApiConfig.getInstance().init();
        long end = System.currentTimeMillis() + 5000;
        while ((!server.url().equals(ApiConfig.getInstance().getCurrentBaseUrl())
                || !server.calls().contains("/app/api/wz/connect/cfg")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(server.url(), ApiConfig.getInstance().getCurrentBaseUrl());
        assertTrue(server.calls().contains("/app/api/wz/connect/cfg"));

        Map<String, Object> params = HttpParamsUtils.buildDefaultParams();
        assertTrue("the business data travels encrypted", params.get("data") instanceof String);
        BaseResultBean result = HttpClient.INSTANCE.getService(UserApi.class).userInfo(params).blockingFirst();
        assertFalse(result.getError());
        assertTrue(result.getSecurity());
        Map<?, ?> user = result.getJavaBean(Map.class);
        assertNotNull(user);
        assertEquals(server.state().device(TokenManager.getDeviceUid()).user.memberId, user.get("memberId"));
    }

    @Test
    public void aFailedCallReachesOnFail() throws Exception {
        final String[] failure = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(UserApi.class).missing(HttpParamsUtils.buildDefaultParams()),
                new CommonObserver<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean bean) {
                        done.countDown();
                    }

                    @Override
                    public void onFail(String msg) {
                        failure[0] = msg;
                        done.countDown();
                    }
                });
        // the answer comes on the main thread
        long end = System.currentTimeMillis() + 10000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, done.getCount());
        assertNotNull(failure[0]);
        assertTrue(failure[0].contains("404"));
    }
}
