/*
 * Asks a remote service whether this install counts as natural and stores the answer under
 * "tracking_natural". Requests are only sent while the app is in the foreground. checkOnForeground
 * starts startRequest only if no answer is stored and no request or retry chain is running.
 * doRequest runs on the IO executor and its callback feeds handleResponse. An empty reply, "0", or
 * a parse error schedules another try 30 seconds later, up to four retries. "1" stores 1 and
 * triggers updateBehaviorRisk, and "2" stores 2.
 */
package app.sdk.AdTarget.RiskStatistics.AccountLoginRequest;

import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;

import ixradex.core.AdTarget.RiskStatistics.RiskRequest.TrackingNatureRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.MmkvStore;

import org.json.JSONException;
import org.json.JSONObject;

public class NaturalTrackingManager {
    private static final String logPrefix = "<" + NaturalTrackingManager.class.getSimpleName() + ">, ";
    private static NaturalTrackingManager instance;
    private boolean requesting = false;
    private int failCount = 0;

    public static NaturalTrackingManager getInstance() {
        synchronized (NaturalTrackingManager.class) {
            if (instance == null) instance = new NaturalTrackingManager();
            return instance;
        }
    }

    public void startRequest() {
        TaskExecutor.getInstance().runOnIo(this::doRequest);
    }

    public void checkOnForeground() {
        // 0 is the default, meaning no answer yet; once 1 or 2 is stored, this method never
        // requests again.
        int trackingNatural = MmkvStore.getDefault().getIntOrDefault("tracking_natural", 0);
        if(trackingNatural!=0){
            // 已有追踪结果，不再请求
           return;
        }
        // A nonzero failCount means a delayed retry is already pending, so a foreground event does
        // not start a second chain alongside it.
        if (failCount > 0 || requesting) return;
        startRequest();
    }

    private void doRequest() {
        if (requesting) return;
        try {
            // In the background the request is skipped without scheduling a retry, and the finally
            // block still clears requesting.
            if (!ActivityUtils.isAppForeground(XUtil.getContext())) return;
            requesting = true;

            new TrackingNatureRequest().request("YOUR_APP_KEY", result -> {
                handleResponse(result);
            });
        } catch (Throwable e) {
            Logger2.errorWithThrowable(logPrefix + "<AdPlace> request fail", e);
            scheduleRetry();
        } finally {
            requesting = false;
        }
    }

    private void handleResponse(String result) {
        try {
            Logger2.logInfo("risk_sdk", "response：" + result);
            if (TextUtils.isEmpty(result)) {
                scheduleRetry();
                return;
            }

            JSONObject json = JsonUtil.toJSONObject(result);
            // getString throws JSONException when "isNature" is absent, and that goes to the retry
            // path below.
            String isNature = json.getString("isNature");

            if (isNature.equals("0")) {
                scheduleRetry();
                return;
            }

            if (isNature.equals("1")) {
                failCount = 0;
                MmkvStore.getDefault().putInt("tracking_natural", 1);
                Logger2.logDebug("risk_sdk", "TrackingManager updateBehaviorRiskConfig");
                RiskConfigManager.getInstance().updateBehaviorRisk();
                return;
            }

            if(isNature.equals("2")){
                MmkvStore.getDefault().putInt("tracking_natural", 2);
            }
           // Any value other than "0" or "1", including "2", ends the chain without a retry.
           failCount = 0;
        } catch (JSONException e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }

    private void scheduleRetry() {
        failCount++;
        // Failures 1 to 4 each post another try 30 seconds later; the fifth resets the counter and
        // stops without notifying RiskConfigManager.
        if (failCount < 5) {
            new Handler(Looper.getMainLooper()).postDelayed(this::retryStart, 30_000L);
        } else {
            failCount = 0;
        }
    }

    private void retryStart() {
        startRequest();
    }
}
