/*
 * Chooses which API domain the SDK talks to and loads request keys from the server. init first
 * probes the comma-separated local domains from ContentConfig, then fetches the server's domain
 * pool, which can replace the main domain and set the activity and admin H5 domains. Each probe
 * and network step runs on an IO task, so whichever applyBaseUrl task runs last decides the base
 * URL that HttpClient rebuilds with. checkCurrentDomain later re-probes the active domain,
 * rotating through the list it came from, falling back to local domains or refetching the pool.
 * refreshPublicKey fetches a key and then uses it to decrypt the two request values.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.security.EncryptUtils;
import com.hz.sdk.core.SdkConstants;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.api.ConfigApiService;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ApiConfig {
    /**
     * 单例
     */
    private static class SingletonHolder {
        /**
         * JVM class initialization of the holder creates this instance once, on the first
         * getInstance call, with no explicit locking.
         */
        private static final ApiConfig INSTANCE = new ApiConfig();
    }

    public static ApiConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApiConfig() {
    }

    private static final String TAG = "[域名池]";
    /**
     * 重试次数
     */
    private int retryCount = 3;

    /**
     * Both values are filled only by fetchRequestUrls after RSA decryption, so they stay null
     * until refreshPublicKey has completed both requests.
     */
    private String requestUrl2;
    private String requestUrl3;

    /**
     * Returns null until fetchRequestUrls has decrypted the matching field.
     */
    public String getRequestUrl3() {
        return requestUrl3;
    }

    public String getRequestUrl2() {
        return requestUrl2;
    }

    /**
     * The iv that goes with the key requestUrl2 (requestUrl3).
     */
    public String getIv() {
        // Returns the same field as getRequestUrl3, so both getters always give the same value.
        return requestUrl3;
    }

    /**
     * 公钥
     */
    private String publicKey;

    /**
     * Both calls only start background work and return at once, so the local probe and the pool
     * fetch can overlap and either may apply its base URL last.
     */
    public void init() {
        LogUtils2.debugLog(TAG, "初始化");
        useLocalDomain();
        fetchDomainPool();
    }

    /**
     * Starts the two-step chain: the key is fetched first, and fetchRequestUrls runs only if that
     * key comes back non-empty.
     */
    public void refreshPublicKey() {
        fetchPublicKey();
    }

    /**
     * Signs an empty parameter set, requests the pool on an IO task, and handles the reply below;
     * checkCurrentDomain also calls this on a timer when no local domain answers.
     */
    public void fetchDomainPool() {
        LogUtils2.debugLog(TAG, "拉取配置");
        // The result is observed on an IO scheduler, so the blocking checkDomainAvailable calls
        // inside onSuccess do not run on the main thread.
        CommonObserver<BaseResultBean> observer = new CommonObserver<BaseResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                LogUtils2.debugLog(TAG, "拉取配置出错---" + msg);
            }

            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                super.onSuccess(baseResultBean);
                // A reply flagged as an error is ignored without logging, leaving the current
                // domain as it was.
                if (!baseResultBean.getError()) {
                    try {
                        // The payload is parsed as a list of pool entries, each holding a use type
                        // and a list of domain names.
                        List<DomainPoolBean> domainPoolList = baseResultBean.getJavaBean(new TypeToken<List<DomainPoolBean>>() {
                        });
                        // An empty or missing pool means only the locally configured domains are
                        // probed.
                        if (domainPoolList == null || domainPoolList.isEmpty()) {
                            LogUtils2.debugLog(TAG, "后台域名池配置为空，使用本地域名");
                            useLocalDomain();
                        } else {
                            LogUtils2.debugLog(TAG, "后台域名池配置列表---" + GsonUtils.toJson(domainPoolList));
                            // Entries are handled in list order, and any use type other than 2, 3
                            // or 4 is skipped; an exception in one entry ends the loop for all
                            // later entries and is only logged by the catch below.
                            domainPoolList.forEach(domainPoolBean -> {
                                //域名类型（2：后台h5域名，3：活动域名，4：主域名）
                                switch (domainPoolBean.getUseType()) {
                                    // For the main domain the first reachable name wins; names are
                                    // probed in order and the search stops at the first success.
                                    case 4:
                                        //主域名
                                        if (domainPoolBean.getDomainNameList() != null && !domainPoolBean.getDomainNameList().isEmpty()) {
                                            Iterator<DomainPoolBean.DomainNameBean> iterator = domainPoolBean.getDomainNameList().iterator();
                                            boolean hasAvailable = false;//是否有可用的域名
                                            while (iterator.hasNext()) {
                                                DomainPoolBean.DomainNameBean domainNameBean = iterator.next();
                                                String domainName = domainNameBean.getDomainName();
                                                if (TextUtils.isEmpty(domainName)) {
                                                    LogUtils2.debugLog(TAG, "域名为空");
                                                    // Blank names are removed from the server list
                                                    // itself, but only those met before the chosen
                                                    // domain, because the loop breaks on success.
                                                    iterator.remove();
                                                } else {
                                                    boolean available = checkDomainAvailable(domainName);
                                                    if (available) {
                                                        LogUtils2.debugLog(TAG, "域名: " + domainName + "可用");
                                                        // Switching to a server domain resets the retry
                                                        // budget to 3, so checkCurrentDomain may again
                                                        // refetch the pool up to three times.
                                                        currentDomainBean = domainNameBean;
                                                        state = 2;
                                                        retryCount = 3;
                                                        applyBaseUrl(domainName);
                                                        hasAvailable = true;
                                                        break;
                                                    } else {
                                                        LogUtils2.debugLog(TAG, "域名: " + domainName + "不可用");
                                                    }
                                                }
                                            }
                                            // The whole list, including unchecked names after the
                                            // chosen one, is kept so checkCurrentDomain can rotate
                                            // through it later.
                                            backupDomainList = domainPoolBean.getDomainNameList();
                                            // If every name failed the probe, currentDomainBean is
                                            // cleared so checkCurrentDomain takes its local-domain
                                            // path next time.
                                            if (!hasAvailable) {
                                                //没有可用域名，使用本地域名
                                                currentDomainBean = null;
                                                LogUtils2.debugLog(TAG, "后台域名全部不可用，使用本地域名");
                                                useLocalDomain();
                                            }
                                        } else {
                                            LogUtils2.debugLog(TAG, "后台域名全部不可用，使用本地域名");
                                            useLocalDomain();
                                        }
                                        break;
                                    // Unlike the main domain there is no break, so every reachable
                                    // name is probed and the last one wins; for [a down, b up, c
                                    // up] the activity domain ends as c.
                                    case 3:
                                        //活动域名
                                        if (domainPoolBean.getDomainNameList() != null && !domainPoolBean.getDomainNameList().isEmpty()) {
                                            Iterator<DomainPoolBean.DomainNameBean> iterator = domainPoolBean.getDomainNameList().iterator();
                                            while (iterator.hasNext()) {
                                                DomainPoolBean.DomainNameBean domainNameBean = iterator.next();
                                                String domainName = domainNameBean.getDomainName();
                                                if (!TextUtils.isEmpty(domainName)) {
                                                    boolean available = checkDomainAvailable(domainName);
                                                    if (available) {
                                                        ContentConfig.mBaseFinalBean.getUrlConstants().setActivity_domain_h5(domainNameBean.getDomainName());
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    // Same rule as the activity domain: the last reachable name in
                                    // list order becomes the admin H5 domain, and an
                                    // all-unreachable list leaves the old value.
                                    case 2:
                                        //后台h5域名
                                        if (domainPoolBean.getDomainNameList() != null && !domainPoolBean.getDomainNameList().isEmpty()) {
                                            Iterator<DomainPoolBean.DomainNameBean> iterator = domainPoolBean.getDomainNameList().iterator();
                                            while (iterator.hasNext()) {
                                                DomainPoolBean.DomainNameBean domainNameBean = iterator.next();
                                                String domainName = domainNameBean.getDomainName();
                                                if (!TextUtils.isEmpty(domainName)) {
                                                    boolean available = checkDomainAvailable(domainName);
                                                    if (available) {
                                                        ContentConfig.mBaseFinalBean.getUrlConstants().setAdmin_domain_h5(domainNameBean.getDomainName());
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Parse errors and exceptions thrown while handling entries end up here
                        // and change no state beyond what was already set.
                        LogUtils2.debugLog(TAG, "拉取配置出错---" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        };
        // The request is only built and started on the task executor; the reply arrives later on
        // an IO thread.
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... objects) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ConfigApiService.class).getDomainPool(HttpParamsUtils.buildSignParams(null))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()), observer);
            }
        });

    }

    /**
     * 拉取公钥
     */
    private void fetchPublicKey() {
        // The key request uses default parameters, not the signed ones the pool request uses.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                //拉取公钥
                HttpClient.INSTANCE.getService(ConfigApiService.class).getPublicKey(HttpParamsUtils.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<BaseResultBean>() {

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                            }

                            @Override
                            public void onSuccess(BaseResultBean baseResultBean) {
                                super.onSuccess(baseResultBean);
                                // Only a successful reply with non-empty decrypted data stores the
                                // key, so a failure leaves any earlier key in place and skips
                                // fetchRequestUrls.
                                if (!baseResultBean.getError()) {
                                    String key = baseResultBean.getDecryptData();
                                    if (!TextUtils.isEmpty(key)) {
                                        //获取到公钥
                                        publicKey = key;
                                        //拉取请求地址
                                        fetchRequestUrls();
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * 拉取请求地址
     */
    private void fetchRequestUrls() {
        // Must run after publicKey is set, because both fields below are decrypted with it;
        // fetchPublicKey guarantees that order.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                //拉取请求地址
                HttpClient.INSTANCE.getService(ConfigApiService.class).getRequestUrls(HttpParamsUtils.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<BaseResultBean>() {
                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                            }

                            @Override
                            public void onSuccess(BaseResultBean baseResultBean) {
                                super.onSuccess(baseResultBean);
                                // A failed or empty reply leaves requestUrl2 and requestUrl3
                                // unchanged.
                                if (!baseResultBean.getError()) {
                                    String jsonStr = baseResultBean.getDecryptData();
                                    if (!TextUtils.isEmpty(jsonStr)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(jsonStr);
                                            // Each field is optional and handled on its own, but
                                            // an exception while decrypting the first one skips
                                            // the second, since both share one try block.
                                            if (jsonObject.has("setyKy")) {
                                                String encrypted = jsonObject.getString("setyKy");
                                                // The decrypted value is kept in memory and also
                                                // written to TodaySpUtils under the same field name.
                                                requestUrl2 = EncryptUtils.decryptRSA(encrypted, publicKey);
                                                TodaySpUtils.putString("requestUrl2", requestUrl2);
                                            }
                                            // Filled the same way as requestUrl2 from the second
                                            // encrypted field.
                                            if (jsonObject.has("setyVi")) {
                                                String encrypted = jsonObject.getString("setyVi");
                                                requestUrl3 = EncryptUtils.decryptRSA(encrypted, publicKey);
                                                TodaySpUtils.putString("requestUrl3", requestUrl3);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Blocking probe that returns true when a GET to the fixed path below the domain can be read
     * to the end; it must run off the main thread.
     */
    private boolean checkDomainAvailable(String domainName) {
        if (TextUtils.isEmpty(domainName)) {
            return false;
        }
        LogUtils2.logMessage(TAG, "检查域名" + domainName);
        HttpURLConnection connection = null;
        try {
            // The domain is joined directly with the path, so it must carry its scheme and no
            // trailing slash.
            URL url = new URL(domainName + "/app/api/wz/connect/cfg");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // With 3000 ms for connecting and 3000 ms for reading, one dead domain can hold the
            // caller for about six seconds.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestProperty("Connection", "keep-alive");
            // HttpURLConnection throws here for HTTP status 400 and above, so error responses
            // count as unavailable, not only network failures.
            InputStream inputStream = connection.getInputStream();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                StringBuilder content = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
                LogUtils2.logMessage(TAG, content.toString());
            }
        } catch (Throwable e) {
            LogUtils2.logMessage(TAG, "检查域名报错" + e);
            e.printStackTrace();
            // Any Throwable, including a malformed URL, counts as unavailable; the connection is
            // still closed in finally.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reaching here means the body was read fully; its content is only logged and never
        // parsed.
        return true;
    }

    /**
     * Local domain list parsed from the configured apiUrl, used by checkCurrentDomain to rotate
     * when state is 1.
     */
    private List<String> apiUrls;
    /**
     * The local domain last found reachable; its position in apiUrls is where the rotation in
     * checkCurrentDomain starts.
     */
    private String currentDomain;

    /**
     * Probes the configured domains in order on an IO task and applies the first reachable one; if
     * none answers, or no apiUrl is configured, state and the base URL stay as they were.
     */
    private void useLocalDomain() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                List<String> domainList = null;
                if (ContentConfig.mBaseFinalBean != null && ContentConfig.mBaseFinalBean.getUrlConstants() != null) {
                    String api_url = ContentConfig.mBaseFinalBean.getUrlConstants().getApiUrl();
                    if (!TextUtils.isEmpty(api_url)) {
                        if (api_url.contains(",")) {
                            // Entries are split on commas without trimming, so "a, b" yields a
                            // second entry with a leading space.
                            domainList = Arrays.asList(api_url.split(","));
                            apiUrls = domainList;
                        } else {
                            domainList = new ArrayList<>();
                            domainList.add(api_url);
                            apiUrls = domainList;
                        }
                        // Probing is sequential, so with three dead entries this task can take up
                        // to about eighteen seconds.
                        for (String url : apiUrls) {
                            boolean available = checkDomainAvailable(url);
                            if (available) {
                                currentDomain = url;
                                state = 1;
                                applyBaseUrl(currentDomain);
                                LogUtils2.debugLog(TAG, "本地域名：" + currentDomain + "可用");
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Set only inside the applyBaseUrl task, so it still holds the old value right after
     * applyBaseUrl is called.
     */
    private String currentBaseUrl;

    /**
     * Returns null before any domain has been applied, unlike getBaseUrl, which falls back to the
     * configuration.
     */
    public String getCurrentBaseUrl() {
        return currentBaseUrl;
    }

    /**
     * The base URL in use, or the configured one before a domain has been picked.
     */
    public String getBaseUrl() {
        // An applied domain always wins over the configuration.
        if (!TextUtils.isEmpty(currentBaseUrl)) {
            return currentBaseUrl;
        }
        if (ContentConfig.mBaseFinalBean != null && ContentConfig.mBaseFinalBean.getUrlConstants() != null) {
            String api = ContentConfig.mBaseFinalBean.getUrlConstants().getApiUrl();
            if (!TextUtils.isEmpty(api)) {
                // Before any probe finishes, the first configured entry is used; for "a,b" this
                // returns "a".
                return api.split(",")[0];
            }
        }
        return "";
    }

    /**
     * Alias of getBaseUrl with the same fallback rules.
     */
    public String getUrl() {
        return getBaseUrl();
    }

    /**
     * Runs as a separate IO task, so the global base URL, the cached value and the rebuilt
     * HttpClient change together but after the caller has returned.
     */
    private void applyBaseUrl(String domain_url) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    // Errors while rebuilding Retrofit are only printed; fields assigned before
                    // the failure keep their new values.
                    SdkConstants.baseUrl = domain_url;
                    currentBaseUrl = domain_url;
                    HttpClient.INSTANCE.reCreateRetrofit(domain_url);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 检测当前使用的域名是否可用，如果不可用，则重新尝试连接
     */
    public void checkCurrentDomain() {
        // State 1 rotates through the local list; every other state, including 0, uses the server
        // list or falls back to local domains.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Any state other than 1 falls through to the server branch, where a null
                // currentDomainBean immediately leads to useLocalDomain.
                if (state == 1) {
                    if (TextUtils.isEmpty(currentDomain) || apiUrls == null || apiUrls.isEmpty()) {
                        useLocalDomain();
                        return;
                    } else {
                        // The current domain is checked first, and only if it fails are the others
                        // tried.
                        int nowIndex = apiUrls.indexOf(currentDomain);
                        boolean has = checkDomainAvailable(apiUrls.get(nowIndex % apiUrls.size()));
                        if (has) {
                            LogUtils2.debugLog(TAG, "当前域名可用");
                            return;
                        } else {
                            //当前域名不可用，检测下一个域名
                            boolean hasAvailable = false;//是否有可用的域名
                            // The loop runs size - 1 times, starting after the current index and
                            // wrapping; with three domains and the current at index 1 it probes 2,
                            // then 0.
                            for (int i = 0; i < apiUrls.size() - 1; i++) {
                                nowIndex = (nowIndex + 1) % apiUrls.size();
                                boolean available = checkDomainAvailable(apiUrls.get(nowIndex));
                                if (available) {
                                    currentDomain = apiUrls.get(nowIndex);
                                    state = 1;
                                    applyBaseUrl(currentDomain);
                                    hasAvailable = true;
                                    break;
                                }
                            }
                            if (!hasAvailable) {
                                //没有可用域名，从后台请求域名池
                                LogUtils2.debugLog(TAG, "本地没有可用域名，从后台请求域名池");
                                // When no local domain answers, the pool is refetched after a 3000
                                // delay, and only while retryCount is above zero.
                                RxTimerUtils.get().timer(3000, new RxTimerUtils.OnRxTimer() {
                                    @Override
                                    public void doNext(long number) {
                                        // The count is decreased after each fetch and reset to 3
                                        // only when a server main domain is chosen, so repeated
                                        // failures allow at most three refetches.
                                        if (retryCount > 0) {
                                            fetchDomainPool();
                                            retryCount--;
                                            Log.e(TAG, "剩余重试次数：" + retryCount);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                        }
                    }
                } else {
                    // A missing chosen server domain or server list means the pool gave no usable
                    // main domain, so local domains are probed instead.
                    if (currentDomainBean == null || backupDomainList == null || backupDomainList.isEmpty()) {
                        LogUtils2.debugLog(TAG, "后台域名全部不可用，使用本地域名");
                        useLocalDomain();
                    } else {
                        // The chosen bean is an element of the same list, so indexOf finds its
                        // position to rotate from.
                        int nowIndex = backupDomainList.indexOf(currentDomainBean);
                        boolean has = checkDomainAvailable(currentDomainBean.getDomainName());
                        if (has) {
                            LogUtils2.debugLog(TAG, "当前域名可用");
                        } else {
                            //当前域名不可用，检测下一个域名
                            boolean hasAvailable = false;//是否有可用的域名
                            // Same wrap-around as the local branch: every other server domain is
                            // probed once, starting after the current one.
                            for (int i = 0; i < backupDomainList.size() - 1; i++) {
                                nowIndex = (nowIndex + 1) % backupDomainList.size();
                                boolean available = checkDomainAvailable(backupDomainList.get(nowIndex).getDomainName());
                                if (available) {
                                    currentDomainBean = backupDomainList.get(nowIndex);
                                    state = 2;
                                    applyBaseUrl(currentDomainBean.getDomainName());
                                    hasAvailable = true;
                                    break;
                                }
                            }
                            // With the whole server list down, the code switches to local domains,
                            // setting state 1 if one answers.
                            if (!hasAvailable) {
                                //没有可用域名，使用本地域名
                                LogUtils2.debugLog(TAG, "后台没有可用域名，使用本地域名");
                                useLocalDomain();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 备份域名集合、当前域名
     */
    private List<DomainPoolBean.DomainNameBean> backupDomainList;
    /**
     * The server main-domain entry in use; cleared when no server name answers so the next check
     * goes local.
     */
    private DomainPoolBean.DomainNameBean currentDomainBean;
    /**
     * 域名状态
     * 0: 初始化
     * 1: 本地域名
     * 2: 后台域名
     */
    private int state;

}
