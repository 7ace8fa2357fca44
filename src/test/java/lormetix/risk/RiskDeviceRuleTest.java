package lormetix.risk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.routes.AdStatRoutes;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;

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
 * The risk SDK's device checks (DeviceRisk): a served rule whose condition is a state of the
 * device matches a device in that state, sets its codes and is reported to the risk server.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskDeviceRuleTest {

    /** A rule on the device's state (DeviceRisk's checks: here USB debugging switched on) matches and is reported. */
    @Test
    public void aDeviceRuleMatchesADeviceWithUsbDebuggingOnAndIsReported() throws Exception {
        ApiServer server = ApiServer.forTests();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        android.provider.Settings.Global.putInt(app.getContentResolver(), android.provider.Settings.Global.ADB_ENABLED, 1);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adItem", Arrays.asList("nobanner"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ad", ad);
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("riskSubId", 9);
        rule.put("riskCondition", java.util.Collections.singletonMap("device", Arrays.asList("adb")));
        rule.put("riskItem", item);
        synchronized (server.state()) {
            server.state().put(AdStatRoutes.RISK_CONFIG, new ArrayList<>(Arrays.asList(rule)));
        }

        RiskAdManager.initSdk(app, "standin-risk-app", null);
        long end = System.currentTimeMillis() + 10000;
        while (!RiskAdManager.getRiskCodes().contains("nobanner") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue("the device rule matched: " + RiskAdManager.getRiskCodes(), RiskAdManager.getRiskCodes().contains("nobanner"));
        List<?> reports = null;
        end = System.currentTimeMillis() + 5000;
        while (!String.valueOf(reports).contains("device adb") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            synchronized (server.state()) {
                reports = (List<?>) server.state().get(AdStatRoutes.RISK_REPORTS);
            }
        }
        assertTrue(String.valueOf(reports), String.valueOf(reports).contains("device adb"));
    }
}
