package lormetix.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.routes.AdStatRoutes;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;
import sdk.risk.device.utils.DeviceRiskChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The risk SDK: a rule served by the risk config that matches this device hands its ad caps and
 * risk codes to the app; shown ads' eCPMs are recorded for the eCPM limits; a first launch clears
 * what an earlier install left.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskLimitsTest {

    @Test
    public void aMatchingRuleSetsTheAdCapsAndCodesAndEcpmsAreRecorded() throws Exception {
        ApiServer server = ApiServer.forTests();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);

        // a rule for this device's sub-channel: daily caps of 3 reward videos and 500 eCPM, and
        // the codes "norewardvideo" and "nobanner"
        Map<String, Object> ecpm = new LinkedHashMap<>();
        ecpm.put("oneProductDayEcpm", 500);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("oneProductDayVideo", 3);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adItem", Arrays.asList("norewardvideo", "nobanner"));
        ad.put("ecpmLimit", ecpm);
        ad.put("oneProductDayLimit", day);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ad", ad);
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("cidRisk", Arrays.asList(TokenManager.getDeviceUid()));
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("riskSubId", 7);
        rule.put("riskCondition", condition);
        rule.put("riskItem", item);
        List<Object> rules = new ArrayList<>();
        rules.add(rule);
        synchronized (server.state()) {
            server.state().put(AdStatRoutes.RISK_CONFIG, rules);
        }

        assertNull(RiskAdManager.getCurrentAdConfig());
        RiskAdManager.initSdk(app, "standin-risk-app", null);
        long end = System.currentTimeMillis() + 10000;
        while ((RiskAdManager.getRiskItem() == null || RiskAdManager.getRiskCodes().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        RiskItemBean hit = RiskAdManager.getCurrentAdConfig();
        assertNotNull("the rule matched", hit);
        assertEquals(500.0, hit.getAd().getEcpmLimit().getOneProductDayEcpm(), 0.0);
        assertEquals(3, hit.getAd().getOneProductDayLimit().getOneProductDayVideo());
        assertTrue(RiskAdManager.getRiskCodes().toString(), RiskAdManager.getRiskCodes().contains("norewardvideo"));
        assertTrue(RiskAdManager.getRiskCodes().contains("nobanner"));

        // shown ads' eCPMs are kept for the eCPM caps
        int before = DeviceRiskChecker.getAdEcpmCount();
        RiskAdManager.setRiskThreshold(120.5);
        RiskAdManager.setRiskThreshold(80.0);
        assertEquals(before + 2, DeviceRiskChecker.getAdEcpmCount());

        // a first launch clears the codes and the limited-firm state an earlier install left
        RiskAdManager.resetOnFirstLaunch();
        assertTrue(RiskAdManager.getRiskCodes().isEmpty());
        assertNull(RiskAdManager.getLimitAdFirmBean());
    }
}
