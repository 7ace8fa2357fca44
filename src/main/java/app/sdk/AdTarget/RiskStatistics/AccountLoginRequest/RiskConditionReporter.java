/*
 * Reports to a remote stat service that a risk condition was triggered, sending its key, sub-id
 * and place, and tells the caller whether the report went through. report moves the work onto the
 * IO executor. When the request's callback fires, the key is recorded with RiskConfigManager and
 * true goes to the callback. A throwable while building or sending the request goes to
 * scheduleRetry, which reposts report after three seconds and gives up with false on the third
 * failure.
 */
package app.sdk.AdTarget.RiskStatistics.AccountLoginRequest;

import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;

import ixradex.core.AdTarget.RiskStatistics.RiskRequest.RiskStatRequest;

import android.os.Handler;
import android.os.Looper;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.Logger2;

import java.util.HashMap;
import java.util.Map;

public class RiskConditionReporter {

    private static final String logPrefix = "<" + RiskConditionReporter.class.getSimpleName() + ">, ";
    private static RiskConditionReporter instance;
    /**
     * A single counter for all reports, whatever the condition, so failures of different
     * conditions add up; it is reset only when retries give up, not on success.
     */
    private int failCount = 0;

    public static RiskConditionReporter getInstance() {
        synchronized (RiskConditionReporter.class) {
            if (instance == null) instance = new RiskConditionReporter();
            return instance;
        }
    }

    /**
     * Callers may pass null; both the success and give-up paths check for it.
     */
    public interface ReportCallback {
        void onResult(boolean success);
    }

    public void report(final String place, final String conditionKey, final int conditionSubId, final ReportCallback callback) {
        TaskExecutor.getInstance().runOnIo(() -> doRequest(conditionKey, conditionSubId, place, callback));
    }

    private void doRequest(final String conditionKey, final int conditionSubId, final String place, final ReportCallback callback) {
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("riskConditionKey", conditionKey);
            param.put("riskSubId", conditionSubId);

            // The reply string is not examined, so any callback from the request counts as
            // success.
            new RiskStatRequest(param, place).request("YOUR_APP_KEY", result -> {
                RiskConfigManager.getInstance().addRiskCondition(conditionKey);
                if (callback != null) callback.onResult(true);
            });
        } catch (Throwable e) {
            Logger2.errorWithThrowable(logPrefix + "<AdPlace> request fail", e);
            scheduleRetry(place, conditionKey, conditionSubId, callback);
        }
    }

    /**
     * Synchronized so failures arriving from several IO threads increment and reset failCount
     * consistently.
     */
    private synchronized void scheduleRetry(final String place, final String conditionKey, final int conditionSubId, final ReportCallback callback) {
        failCount++;
        if (failCount < 3) {
            // The first and second failures each post a retry after three seconds; the third
            // resets the counter and reports false.
            new Handler(Looper.getMainLooper()).postDelayed(() -> retryRequest(place, conditionKey, conditionSubId, callback), 3000L);
        } else {
            failCount = 0;
            if (callback != null) callback.onResult(false);
        }
    }

    private void retryRequest(final String place, final String conditionKey, final int conditionSubId, final ReportCallback callback) {
        report(place, conditionKey, conditionSubId, callback);
    }
}
