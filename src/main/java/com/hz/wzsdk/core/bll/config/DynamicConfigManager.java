/*
 * Keeps one shared dynamic configuration for the process. It first loads a cached server response,
 * or the bundled asset file when nothing is cached, and then refreshes the configuration from the
 * server in a repeating loop. Each fetch reports to a callback. On success the callback restarts
 * the timer ads, and in every case it schedules the next fetch after the configured interval. A
 * successful fetch overwrites the cache, replaces the in-memory config and posts it on the default
 * EventBus. The getters read that shared field and fall back to defaults when parts of it are
 * missing.
 */
package com.hz.wzsdk.core.bll.config;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdManager;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class DynamicConfigManager {
    private static final String CONFIG_CACHE_KEY = "new_dynamic_config";
    /**
     * 默认配置表
     */
    private static final String DEFAULT_CONFIG_FILE = "wz_dynamic_config.json";

    private static String TAG = "QkW1eK\u0100QkW1eK\u054d\u0100";

    private boolean initialized = false;

    private RxTimerUtils timer;

    /**
     * Shared by init and by every rescheduled fetch, so each result schedules one more fetch. The
     * delay defaults to 60 * 1000 = 60000 ms and is replaced only by a positive base interval: an
     * interval of 0 keeps 60000, while 30000 gives 30000.
     */
    private DynamicConfigCallback configCallback = new DynamicConfigCallback() {
        @Override
        public void onResult(boolean isSuccess) {
            if (isSuccess) {
                InnerAdManager.getInstance().restartTimerAd();
            }
            long time = 60 * 1000;
            if (config != null && config.getBase() != null && config.getBase().getIntervalTime() > 0) {
                time = config.getBase().getIntervalTime();
            }

            // 到时后重新拉取配置
            RxTimerUtils.get().timer(time, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    // Passing configCallback itself again is what keeps the polling loop going
                    // after each timer fires.
                    fetchConfig(configCallback);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    };

    public static DynamicConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NewDynamicConfig config;

    /**
     * Prefers the stored server response to the bundled asset, and only an empty or missing stored
     * string falls through to the asset.
     */
    public void loadConfig() {
        String localConfig = SPUtils.getString(CONFIG_CACHE_KEY, "");
        if (TextUtils.isEmpty(localConfig)) {
            localConfig = ResourceUtils.getFileFromAssets(DEFAULT_CONFIG_FILE);
        }

        config = JsonUtil.fromJson(localConfig, NewDynamicConfig.class);
    }

    /**
     * 同一 itemtype 的间隔，默认 5
     */
    public int getItemIntervalNum() {
        // Non-positive values also fall back, so a configured 0 or -1 still returns 5.
        if (config != null && config.getAppIn() != null && config.getAppIn().getItemIntervalNum() > 0) {
            return config.getAppIn().getItemIntervalNum();
        }
        return 5;
    }

    /**
     * 获取广告，误触展示的
     */
    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf() {
        // Returns null when the config or its appIn section is absent, so callers must handle
        // null.
        if (config != null && config.getAppIn() != null) {
            return config.getAppIn().getMistakeTouchConf();
        }
        return null;
    }

    public NewDynamicConfig getConfig() {
        return config;
    }

    private DynamicConfigManager() {
    }

    /**
     * Each call starts its own fetch, and each fetch schedules another through configCallback. The
     * local copy is loaded only while no config is held.
     */
    public synchronized void init() {
        initialized = true;
        if (config == null) {
            loadConfig();
        }
        LogUtils2.logInfo(TAG, "动态配置===>初始化");
        fetchConfig(configCallback);
    }

    public boolean isPageCloseEnabled() {
        // True only when every level is present and isPageclose equals exactly 1.
        return config != null && config.getAppIn() != null && config.getAppIn().getCplvideo() != null
                && config.getAppIn().getCplvideo().getIsPageclose() == 1;
    }

    /**
     * The request is issued on an IO task. Every branch of onSuccess and onFail reports to the
     * given callback, passing true only when a config was parsed and installed.
     */
    public void fetchConfig(final DynamicConfigCallback callback) {
        LogUtils2.logInfo(TAG, "动态配置===>拉取动态配置 ----  " + this);
        final long start = System.currentTimeMillis();
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()) {
                    // The decrypted data is cached before parsing, so a response that fails to
                    // parse is still what loadConfig reads on the next start.
                    SPUtils.put(CONFIG_CACHE_KEY, t.getDecryptData());
                    NewDynamicConfig newDynamicConfig = t.getJavaBean(NewDynamicConfig.class);
                    if (newDynamicConfig != null) {
                        LogUtils2.logInfo(TAG, "动态配置===>拉取成功-" + (System.currentTimeMillis() - start) + "ms");
                        config = newDynamicConfig;
                        // Subscribers receive the new NewDynamicConfig instance itself.
                        EventBus.getDefault().post(config);
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            public void onFail(String Message) {
                super.onFail(Message);
                callback.onResult(false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Task() {
            @Override
            public void work(Object... args) {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApi.class).fetchAppV3Config(HttpParamsUtils.buildRequestParams(null)), observer);
            }
        });
    }

    /**
     * The holder class is initialised only on first use, which the JVM performs once, so
     * getInstance creates the manager lazily and only once.
     */
    private static class InstanceHolder {
        private static final DynamicConfigManager INSTANCE = new DynamicConfigManager();
    }

    public interface DynamicConfigCallback {
        void onResult(boolean isSuccess);
    }
}
