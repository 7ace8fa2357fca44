package sdk.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.lorreza.push.AppActivity;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.routes.AdStatRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The stats SDK's recorded events: the start records its splash event (DelayPutStatHelper), the
 * stored list is sent by the timed flush (EventTracker, EventStatUploader) to the server's
 * /user/api/wz/event/record, and a sent list leaves the store empty.
 */
@RunWith(RobolectricTestRunner.class)
public class EventRecordUploadTest {

    @Test
    public void theStartSendsItsRecordedEvents() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        com.hz.wzsdk.core.api.WZSDK.setHasInit(false);
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
        shadowOf(app).grantPermissions(PermissionUtils.getAllPermission(app));
        Robolectric.buildActivity(AppActivity.class).setup();
        String sent = null;
        long end = System.currentTimeMillis() + 20000;
        while (sent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            List<?> events = (List<?>) server.state().get(AdStatRoutes.EVENTS);
            for (Object e : events == null ? List.of() : List.copyOf(events)) {
                Object record = ((Map<?, ?>) e).get("events");
                if (record != null) {
                    sent = String.valueOf(record);
                }
            }
        }
        assertTrue("the recorded events reach the server: " + sent, sent != null && sent.contains("start_page_first"));
        end = System.currentTimeMillis() + 20000;
        while (!"[]".equals(MmkvStore.getDefault().getStringOrDefault("eventList", "")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("[]", MmkvStore.getDefault().getStringOrDefault("eventList", ""));
    }
}
