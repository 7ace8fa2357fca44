/*
 * Obtains a device id and then activates the user to get a token, through one shared singleton.
 * init reads a cached or file-stored id, optionally falling back to a ContentProvider.
 * startPolling then waits up to about five one-second ticks for the OAID and SmId readiness flags
 * before fetchDeviceIdAndActivate runs. That method asks the server to check the id, persists the
 * returned id, and calls activateUser, which stores the returned hzToken and reports to the
 * InitCallback held in callbackRef. registerUser is a separate path that requests a token directly
 * and reports to its own RegisterCallback.
 */
package DalreRia.stat.sdk.core.stat;

import stat.EventReporter.EventApi.request.AdTarget.DeviceCheckRequest;
import com.hz.sdk.core.http.UserActivityApi;

import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.DeviceIdUtils;
import com.hz.stat.bean.DeviceInfo;
import com.hz.stat.bean.UserRegisterInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceIdManager {

    /**
     * Lazily created in getInstance under the class lock; every field below is shared by all
     * callers of that one instance.
     */
    private static DeviceIdManager instance;
    /**
     * Set while a registerUser request is outstanding, so overlapping calls return without sending
     * a second request; every response branch and the catch clear it.
     */
    private boolean userRegistering;
    /**
     * Set when activateUser starts; only its failure paths clear it.
     */
    private boolean userActivating;
    /**
     * Weak, so the manager does not keep the caller's callback alive; activateUser reports only
     * through it, so if the caller drops its callback, activation results reach no one.
     */
    private WeakReference<InitCallback> callbackRef;
    /**
     * True unless init found a cached id; fetchDeviceIdAndActivate uses it to decide whether
     * activation waits for the server check.
     */
    private boolean needDeviceId = true;

    /**
     * Ticks run by the current polling task; reset by each startPolling.
     */
    private int retryCount;

    private DeviceIdManager(){}

    /**
     * Replaced by each startPolling and set to null when the polling task finishes.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /*
     * 开始轮询，每隔 1s 检查一次
     * */
    private void startPolling(final String deviceId, final InitCallback callback) {
        // Shutting down the previous scheduler stops an earlier init's periodic ticks, so repeated
        // init calls leave a single poller.
        retryCount = 0;
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // The task keeps its own executor so it can shut itself down even after a later
        // startPolling has swapped the field, and clears the field only while it still points to
        // it.
        final ScheduledExecutorService current = scheduler;
        // 启动定时任务
        scheduler.scheduleAtFixedRate(new Task() {
            @Override
            public void work(Object... params) {
                retryCount++;
                // 判断是否已达到最大尝试次数
                if (retryCount > 5) {
                    fetchDeviceIdAndActivate(deviceId, callback);
                    current.shutdown();
                    if (scheduler == current) {
                        scheduler = null;
                    }
                    return;
                }

                // 检查条件是否满足
                if (SdkCore.getInstance().isOaidReady()
                    && SdkCore.getInstance().isSmIdReady()) {
                    // Both identifiers are ready: fetch once and stop polling so later ticks do
                    // not fetch again.
                    fetchDeviceIdAndActivate(deviceId, callback);
                    current.shutdown();
                    if (scheduler == current) {
                        scheduler = null;
                    }
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void fetchDeviceId(String deviceId, DeviceIdCallback callback) {
        // The request is handed to the IO executor, so the polling tick returns right away.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceCheckRequest request = new DeviceCheckRequest(deviceId);
                    // Success needs a non-empty deviceId in the parsed DeviceInfo; that id is
                    // persisted before onSuccess fires, while an empty body or missing id goes to
                    // onFail.
                    request.requestDefault(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            LogUtils2.logInfo(getTag(), "init---请求设备id返回 ===> : " + response);
                            DeviceInfo deviceInfo = JsonUtils2.fromJsonObject(response, DeviceInfo.class);
                            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.deviceId)) {
                                DeviceIdUtils.persistDeviceId(deviceInfo.deviceId);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else if (callback != null) {
                                    callback.onFail("获取设备信息失败，请重试");
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Exceptions thrown while building or sending the request end up here; the
                    // reported text is the exception message, which can be null.
                    LogUtils2.logErrorWithThrowable(getTag(), "获取设备信息失败---", e);
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Evaluates to "<DeviceIdManager>, " and prefixes log lines from this class.
     */
    private static final String logPrefix = "<" + DeviceIdManager.class.getSimpleName() +">, ";

    static String getTag() {
        return logPrefix;
    }

    /**
     * Synchronized on the singleton, so it does not overlap with registerUser's request setup.
     */
    private synchronized void activateUser() {
        userActivating = true;
        try {
            LogUtils2.logInfo(logPrefix, "用户激活开始---");
            UserActivityApi request = new UserActivityApi();
            // Passes a 10000 timeout; a non-empty hzToken is either pushed with updateToken or
            // only stored locally, depending on SdkCore.tokenUpdateEnabled, and then
            // InitCallback.onSuccess fires.
            request.requestWithTimeout("YOUR_PRODUCT_ID", 10000, new SuccessCallback() {
                @Override
                public void onSuccess(String response) throws Throwable {
                    LogUtils2.debug2("[user] user response, success: " + response);
                    if (TextUtils.isEmpty(response)) {
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onFail("user activity response is null");
                        }
                        userActivating = false;
                        return;
                    }
                    UserRegisterInfo info = JsonUtils2.fromJsonObject(response, UserRegisterInfo.class);
                    if (info != null && !TextUtils.isEmpty(info.hzToken)) {
                        if (SdkCore.tokenUpdateEnabled) {
                            TokenManager.updateToken(info.hzToken);
                        } else {
                            TokenManager.storeTokenLocal(info.hzToken);
                        }
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onSuccess();
                        }
                    } else {
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onFail("user activity response has no hzToken");
                        }
                        userActivating = false;
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("[user] request user info fail", e);
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onFail(e.getMessage());
            }
            userActivating = false;
        }
    }

    /**
     * With a cached id (needDeviceId false), activation starts at once and the server check only
     * refreshes the stored id, its outcome ignored; without one, activation waits for the check
     * and a failed check is reported to the caller instead.
     */
    private void fetchDeviceIdAndActivate(String deviceId, final InitCallback callback) {
        fetchDeviceId(deviceId, new DeviceIdCallback() {
            @Override
            public void onSuccess() {
                // 仅当没有缓存deviceId时，才处理
                if (needDeviceId) {
                    activateUser();
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // 仅当没有缓存deviceId时，才处理
                if (needDeviceId) {
                    if (callback != null) {
                        callback.onFail(errorMessage);
                    }
                }
            }
        });

        // Runs right after the asynchronous fetch is queued, not after it completes.
        if (!needDeviceId) {
            activateUser();
        }
    }

    /**
     * The class-level lock makes concurrent first calls create a single instance.
     */
    public static synchronized DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }

        return instance;
    }

    /**
     * Unlike activateUser, it always calls updateToken and passes no explicit timeout.
     */
    public synchronized void registerUser(final RegisterCallback callback) {
        if (userRegistering) {
            return;
        }
        userRegistering = true;
        try {
            UserActivityApi request = new UserActivityApi();
            request.request("YOUR_PRODUCT_ID", new SuccessCallback() {
                @Override
                public void onSuccess(String response) throws Throwable {
                    LogUtils2.debug2("[user] user response, success: " + response);
                    if (TextUtils.isEmpty(response)) {
                        if (callback != null) {
                            callback.onFail("response is null");
                        }
                        userRegistering = false;
                        return;
                    }
                    UserRegisterInfo info = JsonUtils2.fromJsonObject(response, UserRegisterInfo.class);

                    // A token is required for success; a parsed object without a token and an
                    // unparseable body give different failure messages.
                    if (info != null && !TextUtils.isEmpty(info.hzToken)) {
                        TokenManager.updateToken(info.hzToken);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        userRegistering = false;
                    } else if (info != null && TextUtils.isEmpty(info.hzToken)) {
                        if (callback != null) {
                            callback.onFail("response success but hzToken is null!");
                        }
                        userRegistering = false;
                    } else {
                        if (callback != null) {
                            callback.onFail("unknow exception");
                        }
                        userRegistering = false;
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("[user] request user info fail", e);
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
            userRegistering = false;
        }
    }

    /*
     * 1、优先从缓存或文件中获取
     * 2、若无，则执行以下步骤
     *  2.1、若允许从ContentProvider同步，则从ContentProvider中获取
     *
     * @param syncFromProvider 是否从ContentProvider同步deviceId
     * @param persistEnabled 是否持久化deviceId
     * */
    public void init(boolean syncFromProvider, boolean persistEnabled, final InitCallback callback) {
        // Replaces any earlier callback, so only the latest init's caller hears activation
        // results.
        callbackRef = new WeakReference<>(callback);
        needDeviceId = true;
        DeviceIdUtils.persistEnabled = persistEnabled;
        String deviceId = DeviceIdUtils.getOrLoadDeviceId();
        LogUtils2.logInfo(logPrefix, "init---从缓存或文件中获取deviceId ===> : " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            // The provider is asked only when nothing is cached; an id found there still leaves
            // needDeviceId true, so activation waits for the server check.
            if (syncFromProvider) {
                deviceId = DeviceIdUtils.loadDeviceId(SdkCore.getContext());
                LogUtils2.logInfo(logPrefix, "init---同步其他产品ContentProvider中的deviceId ===> : " + deviceId);
            }
        } else {
            needDeviceId = false;
        }

        // An empty deviceId is still passed on and sent to the server check as it is.
        startPolling(deviceId, callback);
    }

    /**
     * Result of the server device-id check, consumed inside fetchDeviceIdAndActivate.
     */
    public interface DeviceIdCallback {
        /*
         * 获取设备信息成功
         * */
        void onSuccess();

        /*
         * 获取设备信息失败
         * */
        void onFail(String errorMessage);
    }

    /*
     * 设备id初始化回调
     * */
    public interface InitCallback {

        /*
         * 设备初始化成功，hzToken已获取
         * */
        void onSuccess();

        /*
         * 设备初始化失败
         * */
        void onFail(String errorMsg);
    }

    /**
     * Result of registerUser; onFail receives the message of whichever failure branch was taken.
     */
    public interface RegisterCallback {
        void onSuccess();

        void onFail(String errorMsg);
    }

}
