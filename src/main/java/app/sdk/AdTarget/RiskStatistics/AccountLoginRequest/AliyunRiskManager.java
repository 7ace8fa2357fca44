/*
 * Uploads a device token from the security device SDK at most every 30 minutes and stores the
 * server's answer as risk parameters. startDeviceTokenTimer initialises the SDK and starts a
 * timer; once the stored last-success time is old enough, the timer reads a token and passes it to
 * startRequest. startRequest runs performRequest on an IO thread, and its callback handleResponse
 * stores the result and notifies RiskConfigManager. Failures go to scheduleRetry, which calls
 * startRequest again after 20 seconds.
 */
package app.sdk.AdTarget.RiskStatistics.AccountLoginRequest;

import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;

import ixradex.core.AdTarget.RiskStatistics.RiskRequest.DeviceTokenRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.MmkvStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

public class AliyunRiskManager {
    private static final String TAG = "<" + AliyunRiskManager.class.getSimpleName() + ">, ";
    private static AliyunRiskManager instance;
    /**
     * Counts consecutive failures; while it is nonzero, startDeviceTokenTimer returns without
     * doing anything.
     */
    private int retryCount = 0;
    /**
     * Set under the lock in startRequest but cleared in performRequest on the IO thread outside
     * it.
     */
    private volatile boolean requesting = false;
    private TimerTask timerTask = null;
    public static AliyunRiskManager getInstance() {
        synchronized (AliyunRiskManager.class) {
            if (instance == null) {
                instance = new AliyunRiskManager();
            }
            return instance;
        }
    }
    private void performRequest(Map<String, Object> params) {
        try {
            // Whether request() returns or throws, requesting is cleared afterwards; a throw also
            // counts as a failure for scheduleRetry.
            new DeviceTokenRequest(params).request("YOUR_APP_KEY", result -> handleResponse(params, result));

        } catch (Throwable tt) {
            try {
                LogUtils2.errorWithThrowable(TAG + "<AdPlace> request fail", tt);
                scheduleRetry(params);
            } finally {
                requesting = false;
            }
            return;
        }
        requesting = false;
    }
    private void handleResponse(Map<String, Object> params, String result) throws Throwable {
        LogUtils2.logDebug("risk_sdk","response："+result);
        if (TextUtils.isEmpty(result)) {
            scheduleRetry(params);
            return;
        }
        // The response must be a JSON array of strings; the raw string, not the parsed list, is
        // what gets stored.
        Type adListType = new TypeToken<ArrayList<String>>() {}.getType();//定义一个类型
        ArrayList<String> adList = JsonUtil.fromJson(result, adListType);
        if (adList != null && adList.size() > 0) {
            MmkvStore.getDefault().putString2("riskAliyunParam", result);
            LogUtils2.logInfo("risk_sdk","AliTokenManager updateCommonRiskConfig");
            RiskConfigManager.getInstance().updateCommonRisk();
        }
        // The timestamp is written even when the list is empty, so the timer waits another 30
        // minutes before uploading again; only an empty response string skips it.
        MmkvStore.getDefault().putLong("AliyunDeviceTime", System.currentTimeMillis());
        retryCount = 0;
    }
    private synchronized void startRequest(final Map<String, Object> params) {
        // Retries also pass this foreground check, so a retry that fires while the app is in the
        // background is dropped.
        if (requesting || !ActivityUtils.isAppForeground(XUtil.getContext())) {
            return;
        }
        requesting = true;
        com.hz.sdk.core.task.TaskExecutor.getInstance().runOnIo(() -> performRequest(params));
    }

    private void retryRequest(Map<String, Object> params) {
        startRequest(params);
    }
    private void scheduleRetry(Map<String, Object> params) {
        retryCount++;
        // Because the count goes up first, failures 1 and 2 schedule a retry 20 seconds later and
        // failure 3 resets the count, giving at most three attempts per token.
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> retryRequest(params), 20000L);
        } else {
            retryCount = 0;
        }
    }
    public void startDeviceTokenTimer(String deviceKey) {
        if (retryCount != 0 || requesting || timerTask != null){
            return;
        }
        LogUtils2.logDebug("risk_sdk","getAliParam");
        SecurityDevice.getInstance().init(SdkCore.context, deviceKey, null);
        timerTask=new TimerTask() {
            @Override
            public void run() {
                try {
                    long deviceTime = MmkvStore.getDefault().getLong("AliyunDeviceTime",0L);
                    //每30分钟上报一次
                    LogUtils2.logDebug("risk_sdk","timerTask");
                    // 30 * 60 * 1000 = 1,800,000 ms. The timer first ticks after 2 seconds and
                    // then every 10 seconds; with no stored time the default of 0 passes at the
                    // first tick.
                    if ((System.currentTimeMillis() - deviceTime) > (30 * 60 * 1000)) {
                        SecurityToken securityToken = SecurityDevice.getInstance().getDeviceToken();
                        if (!TextUtils.isEmpty(securityToken.token)) {
                            LogUtils2.logDebug("risk_sdk","aliyun token received");
                            Map<String, Object> testParam = new HashMap<>();
                            testParam.put("deviceToken", securityToken.token);
                            startRequest(testParam);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        Timer timer=new Timer();
        timer.schedule(timerTask,2000, 10000);
    }
}
