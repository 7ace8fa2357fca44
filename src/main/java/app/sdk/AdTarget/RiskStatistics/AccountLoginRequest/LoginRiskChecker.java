/*
 * Fetches how many accounts this device has logged into and how many devices this account has
 * used, then tells RiskConfigManager whether behavior risk settings need updating. startCheck runs
 * requestStatus on an IO thread, and its callback onStatusResponse reads the two counts. Empty or
 * malformed responses and thrown requests go to scheduleRetry, which calls startCheck again after
 * 5 seconds. checkRiskFinish is called when both counts are zero or after the third consecutive
 * failure.
 */
package app.sdk.AdTarget.RiskStatistics.AccountLoginRequest;

import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;

import ixradex.core.AdTarget.RiskStatistics.RiskRequest.LoginNumRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.MmkvStore;

import org.json.JSONObject;

public class LoginRiskChecker {
    private static final String TAG = "<" + LoginRiskChecker.class.getSimpleName() + ">, ";
    /**
     * Blocks overlapping requests; cleared once request() returns or throws.
     */
    private boolean requesting = false;
    private int retryCount = 0;
    private static LoginRiskChecker instance;
    public static LoginRiskChecker getInstance() {
        synchronized (LoginRiskChecker.class) {
            if (instance == null) {
                instance = new LoginRiskChecker();
            }
            return instance;
        }
    }

    private void retryCheck() {
        startCheck();
    }
    private void scheduleRetry() {
        retryCount++;
        // Failures 1 and 2 retry after 5 seconds; the third resets the count and still calls
        // checkRiskFinish, so the check ends even when the server never answers.
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> retryCheck(), 5000L);
        } else {
            retryCount = 0;
            LogUtils2.logDebug("risk_sdk","LoginStatusManager requestFail checkRiskFinish");
            RiskConfigManager.getInstance().checkRiskFinish();
        }
    }

    private void onStatusResponse(String responseStr) throws Throwable {
        try {
            if (TextUtils.isEmpty(responseStr)) {
                scheduleRetry();
                return;
            }
            // getInt throws when either field is missing or not numeric, and the catch below turns
            // that into a retry.
            JSONObject jsonObject = JsonUtil.toJSONObject(responseStr);
            //设备登录不同账号数
            int deviceLoginAccount = jsonObject.getInt("deviceLoginMultipleAccounts");
            //账号登录不同设备数
            int accountLoginDevice = jsonObject.getInt("accountLoginMultipleDevices");
            retryCount =0;
            // The counts are stored only when at least one is nonzero: 0 and 2 stores both and
            // calls updateBehaviorRisk, while 0 and 0 writes nothing.
            if (deviceLoginAccount == 0 && accountLoginDevice == 0) {
                LogUtils2.logDebug("risk_sdk","LoginStatusManager response double 0 checkRiskFinish");
                RiskConfigManager.getInstance().checkRiskFinish();
            } else {
                MmkvStore.getDefault().putInt("deviceLoginAccount", deviceLoginAccount);
                MmkvStore.getDefault().putInt("accountLoginDevice", accountLoginDevice);

                LogUtils2.logInfo("risk_sdk","LoginStatusManager updateBehaviorRiskConfig");
                RiskConfigManager.getInstance().updateBehaviorRisk();
            }
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }

    // 执行登录状态请求
    private void requestStatus() {
        try {
            // Foreground state is only logged here; it does not stop the request.
            LogUtils2.logDebug("risk_sdk","isAppForeground："+ActivityUtils.isAppForeground(XUtil.getContext()));
            if (requesting) {
                return;
            }
            requesting = true;
            new LoginNumRequest().request("YOUR_APP_KEY", result -> onStatusResponse(result));
        } catch (Throwable throwable) {
            try {
                LogUtils2.errorWithThrowable(TAG + "<AccountLoginStatus> request fail", throwable);
                throwable.printStackTrace();
                scheduleRetry();
            } finally {
                requesting = false;
            }
            return;
        }
        requesting = false;
    }

    public void startCheck() {
        com.hz.sdk.core.task.TaskExecutor.getInstance().runOnIo(this::requestStatus);
    }
}
