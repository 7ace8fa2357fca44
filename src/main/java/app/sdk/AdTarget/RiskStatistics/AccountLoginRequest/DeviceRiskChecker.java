/*
 * Sends a device ID and this app's package name to a remote risk service, then records whether the
 * device is flagged as cheating. checkRisk moves the work onto the IO executor. requestRisk builds
 * the request, and its callback hands the raw reply to handleResponse. Any failure goes to
 * scheduleRetry, which posts checkRisk again after five seconds. On the third failure in a row it
 * gives up and tells RiskConfigManager the check is finished. failCount and requesting live on the
 * single shared instance.
 */
package app.sdk.AdTarget.RiskStatistics.AccountLoginRequest;

import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;

import ixradex.core.AdTarget.RiskStatistics.RiskRequest.SmRiskRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.MmkvStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备风险检测器，负责向服务端上报设备ID并获取设备是否存在风险的结果。
 */
public class DeviceRiskChecker {
    private static final String logPrefix = "<" + DeviceRiskChecker.class.getSimpleName() + ">, ";
    private static DeviceRiskChecker instance;
    /**
     * Counts failures in a row across retries; it is reset to zero after a reply with err 0 or
     * when retries give up.
     */
    private int failCount = 0;
    private boolean requesting = false;

    /**
     * Lazily creates the shared instance under the class lock, so callers racing on first use get
     * the same object.
     */
    public static DeviceRiskChecker getInstance() {
        synchronized (DeviceRiskChecker.class) {
            if (instance == null) instance = new DeviceRiskChecker();
            return instance;
        }
    }

    public void checkRisk(final String deviceId) {
        TaskExecutor.getInstance().runOnIo(() -> requestRisk(deviceId));
    }

    private void requestRisk(final String deviceId) {
        // Drops a call that arrives while requesting is set; the finally block clears the flag
        // when the call that set it returns.
        if (requesting) return;
        try {
            Logger2.logInfo("risk_sdk", "isAppForeground：" + ActivityUtils.isAppForeground(XUtil.getContext()));
            requesting = true;

            Map<String, Object> param = new HashMap<>();
            param.put("did", deviceId);
            param.put("pkg", ActivityUtils.getPackageName(XUtil.getContext()));
            // The callback passes the raw reply string, and handleResponse treats an empty or null
            // reply as a failure.
            new SmRiskRequest(param).request("YOUR_APP_KEY", result -> {
                handleResponse(deviceId, result);
            });
        } catch (Throwable e) {
            Logger2.errorWithThrowable(logPrefix + "<SmRiskRequest> request fail", e);
            scheduleRetry(deviceId);
        } finally {
            requesting = false;
        }
    }

    private void handleResponse(String deviceId, String result) {
        try {
            Logger2.logInfo("risk_sdk", "SmRiskRequest response：" + result);
            if (TextUtils.isEmpty(result)) {
                scheduleRetry(deviceId);
                return;
            }

            JSONObject json = JsonUtil.toJSONObject(result);
            // A missing "err" field defaults to -2, so a reply without it is retried like any
            // other error.
            int err = json.optInt("err", -2);

            if (err != 0) {
                scheduleRetry(deviceId);
                return;
            }
            failCount = 0;

            int deviceType = json.optInt("deviceType", 0);

            // Only deviceType 1 stores cheatName, or an empty string if that field is absent; any
            // other value overwrites the key with an empty string, so an earlier flag does not
            // linger.
            if (deviceType == 1) {
                String cheatName = json.optString("cheatName", "");
                MmkvStore.getDefault().putString2("device_cheat_type", cheatName);
            } else {
                MmkvStore.getDefault().putString2("device_cheat_type", "");
            }

            RiskConfigManager.getInstance().updateSmRisk();
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRetry(deviceId);
        }
    }

    private void scheduleRetry(final String deviceId) {
        failCount++;
        // For example, the first failure sets failCount to 1 and the second to 2, and each
        // schedules a retry; the third reaches 3, resets the counter and reports the check
        // finished, so a run of failures gets at most two retries.
        if (failCount < 3) {
            // The main-looper Handler only supplies the delay, because checkRisk moves the actual
            // request back onto the IO executor.
            new Handler(Looper.getMainLooper()).postDelayed(() -> retryCheck(deviceId), 5000L);
        } else {
            failCount = 0;
            Logger2.logInfo("risk_sdk", "SmRiskManager requestFail checkRiskFinish");
            RiskConfigManager.getInstance().checkRiskFinish();
        }
    }

    private void retryCheck(final String deviceId) {
        checkRisk(deviceId);
    }
}
