/*
 * Fetches an app-category record from the server, caches it as an AppCategoryBean and passes it to
 * RiskConfigManager. loadCategory forwards the cached bean at once or starts a request on the IO
 * executor, and onCategoryResponse parses the reply, caches it and forwards it. Empty replies,
 * parse errors and thrown requests go to handleRequestFailure, which retries after a delay and,
 * after repeated failure, calls checkRiskFinish instead. refresh runs a separate request that only
 * replaces the cache.
 */
package app.sdk.AdTarget.RiskStatistics.AccountLoginRequest;

import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hzapp.risk.sdk.entity.AppCategoryBean;

import ixradex.core.AdTarget.RiskStatistics.RiskRequest.AppCategoryRequest;

/**
 * App 分类信息管理类
 */
public class AppCategoryManager {

    private static final String LOG_PREFIX = "<" + AppCategoryManager.class.getSimpleName() + ">, ";
    private static AppCategoryManager sInstance;
    /**
     * Set by both response callbacks; once non-null, loadCategory forwards it without a network
     * call.
     */
    private AppCategoryBean appCategory;
    /**
     * Read and written only under the instance lock; true while a guarded refresh owns the
     * request.
     */
    private boolean requesting = false;
    /**
     * Counts consecutive failures on the loadCategory path; reset to 0 on a parsed reply or after
     * the last failure.
     */
    private int retryCount = 0;

    public static AppCategoryManager getInstance() {
        synchronized (AppCategoryManager.class) {
            if (sInstance == null) {
                synchronized (AppCategoryManager.class) {
                    sInstance = new AppCategoryManager();
                }
            }
            return sInstance;
        }
    }

    public void loadCategory() {
        if (appCategory != null) {
            RiskConfigManager.getInstance().updateTaskDeviceRisk(appCategory);
        } else {
            TaskExecutor.getInstance().runOnIo(this::requestAppCategory);
        }
    }

    public void refresh(){
        TaskExecutor.getInstance().runOnIo(this::requestCategoryGuarded);
    }

    /**
     * Any throwable from building or sending the request counts as a failure and enters the retry
     * path.
     */
    private void requestAppCategory() {
        try {
            LogUtils2.logInfo("risk_sdk", "isAppForeground：" + ActivityUtils.isAppForeground(XUtil.getContext()));
            new AppCategoryRequest().request("YOUR_SECRET_KEY", this::onCategoryResponse);
        } catch (Throwable throwable) {
            LogUtils2.errorWithThrowable(LOG_PREFIX + "<AppCategoryRequest> request fail", throwable);
            handleRequestFailure();
        }
    }

    /**
     * Unlike requestAppCategory, failures here are only logged: no retry, no forwarding and no
     * checkRiskFinish.
     */
    private void requestCategoryGuarded() {
        boolean owner = false;
        try {
            LogUtils2.logInfo("risk_sdk", "isAppForeground：" + ActivityUtils.isAppForeground(XUtil.getContext()));
            // Skips a refresh that starts while another is inside this method; the call that set
            // the flag clears it in finally whether the request returns or throws.
            synchronized (this) {
                owner = !requesting;
                requesting = true;
            }
            if (owner) {
                new AppCategoryRequest().request("YOUR_SECRET_KEY", this::storeCategoryResponse);
            }
        } catch (Throwable throwable) {
            LogUtils2.errorWithThrowable(LOG_PREFIX + "<AppCategoryRequest> request fail", throwable);
        } finally {
            if (owner) {
                synchronized (this) {
                    requesting = false;
                }
            }
        }
    }

    private void onCategoryResponse(String result) throws Throwable {
        // result : string
        try {
            LogUtils2.logInfo("risk_sdk", "AppCategoryRequest response：" + result);
            if (TextUtils.isEmpty(result)) {
                handleRequestFailure();
                return;
            }
            appCategory = JsonUtil.fromJson(result, AppCategoryBean.class);
            retryCount = 0;

            RiskConfigManager.getInstance().updateTaskDeviceRisk(appCategory);
        } catch (Exception e) {
            e.printStackTrace();
            // 重试
            handleRequestFailure();
        }
    }

    /**
     * An empty reply keeps the previous cached bean, and parse errors are printed and leave it as
     * it was.
     */
    private void storeCategoryResponse(String result) throws Throwable {
        try {
            LogUtils2.logInfo("risk_sdk", "AppCategoryRequest response：" + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            appCategory = JsonUtil.fromJson(result, AppCategoryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleRequestFailure() {
        // Counts 1 and 2 post a retry, and the third failure reaches 3, so the first try plus two
        // retries is the limit before checkRiskFinish.
        if (++retryCount < 3) {
            // Waits 5000 ms on the main looper; retryRequest then goes through loadCategory, which
            // moves the request back to the IO thread.
            new Handler(Looper.getMainLooper()).postDelayed(this::retryRequest, 1000 * 5);
        } else {
            retryCount = 0;
            LogUtils2.logInfo("risk_sdk", "AppCategoryManager requestFail checkRiskFinish");
            RiskConfigManager.getInstance().checkRiskFinish();
        }
    }

    /**
     * Because this goes through loadCategory, a bean cached by a refresh in the meantime is
     * forwarded instead of being requested again.
     */
    private void retryRequest() {
        loadCategory();
    }
}
