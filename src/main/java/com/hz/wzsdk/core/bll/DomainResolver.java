/*
 * Periodically checks that the SDK's domains resolve to acceptable IP addresses. start reads local
 * domain and IP lists from ContentConfig, loads domains from the dynamic config and schedules
 * checkDomains on a timer. checkDomains may fetch a remote IP blacklist, then runs checkHosts on
 * an IO thread, which hands each URL to a ten-thread pool. There checkHost resolves the URL, tests
 * the IP against the remote blacklist (or the local list while the remote one is empty), reports
 * the outcome and records it in checkResults. Each checkHost ends in finishCheck, which closes the
 * round once every URL of roundUrls has a result and clears the checking flag so the next round
 * can begin.
 */
package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import android.text.TextUtils;

import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.IpConfigBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.utils.NetUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Description:域名解析
 */
public class DomainResolver {

    private static final String logTag = "域名解析";
    /**
     * Set by the first start call so later calls return at once; not synchronized, so it only
     * guards sequential calls.
     */
    private boolean started = false;
    private Set<String> localDomains = new HashSet<>();
    private Set<String> domainUrls = new HashSet<>();
    /**
     * Replaced as a whole list by fetchIpBlackList, never edited in place, so readers on pool
     * threads see either the old or the new list.
     */
    private volatile List<String> remoteBlackList = new ArrayList<>();
    private List<String> localIpList = new ArrayList<>();
    /**
     * Per-round outcome keyed by URL: true when the URL resolved to an IP outside the blacklist,
     * false on empty resolution or a blacklist hit. Cleared at the start of each round.
     */
    private volatile HashMap<String, Boolean> checkResults = new HashMap<>();
    /**
     * The set being checked in the current round; finishCheck compares its size against
     * checkResults to tell when the round is complete.
     */
    private volatile Set<String> roundUrls = new HashSet<>();
    private static final int maxCheckCount = 100;
    private boolean checking = false;
    private static final int timeoutSeconds = 30;
    private static final int cacheExpireSeconds = 43200;
    /**
     * All ten threads share the name "wz-domain-io"; at most ten hosts resolve at once and further
     * URLs queue.
     */
    private ExecutorService ioExecutor = Executors.newFixedThreadPool(10, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "wz-domain-io");
        }
    });

    private DomainResolver() {
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first touched, that is on the first
     * getInstance call, with the JVM's class-init locking making it a single instance.
     */
    private static class Holder {
        private static final DomainResolver INSTANCE = new DomainResolver();
    }

    public static DomainResolver getInstance() {
        return Holder.INSTANCE;
    }

    public interface DomainCallback {
        /**
         * Called by finishCheck only when every URL in the round resolved to an allowed IP, and by
         * checkHosts directly when the round has no URLs.
         */
        void checkSuccess();

        void onUnreachable();

        /**
         * Called from checkBlackList with the offending IP, before the round finishes.
         */
        void onBlocked(String ip);
    }

    private boolean isIpBlocked(String url, String ip, List<String> blackList) {
        // 空ip或局域网ip直接视为异常
        if (TextUtils.isEmpty(ip) || ip.startsWith("192.168")) {
            return true;
        }
        for (String ipOrRange : blackList) {
            if (!TextUtils.isEmpty(ipOrRange) && ipOrRange.contains("~")) {
                try {
                    String[] split = ipOrRange.split("~");
                    if (NetUtils.isIpInRange(ip, split[0], split[1])) {
                        // Status 4 marks a range hit, status 3 below an exact match; the first
                        // matching entry ends the loop.
                        reportResult(2, url, ip, 4);
                        LogUtils2.logInfo(logTag, "命中黑名单区间, ip: " + ip + "#区间： " + ipOrRange);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(ipOrRange) && ipOrRange.equals(ip)) {
                LogUtils2.logInfo(logTag, "命中黑名单, ip: " + ip + "#黑名单ip： " + ipOrRange);
                reportResult(2, url, ip, 3);
                return true;
            }
        }
        return false;
    }

    private synchronized void finishCheck(Set<String> urls, DomainCallback callback) {
        LogUtils2.logInfo(logTag, "checkResult.size()---" + checkResults.size() + ", size---" + urls.size());
        // Fires only after every URL has a result. Results are keyed by URL, so each URL counts
        // once. checkHost passes the set that started the round.
        if (checkResults.size() == urls.size()) {
            boolean reachable = false;
            for (Boolean isReachable : checkResults.values()) {
                // Any false result disqualifies the round, so checkSuccess is skipped; the flag
                // name is inverted relative to its meaning here.
                if (isReachable != null && !isReachable) {
                    reachable = true;
                    break;
                }
            }
            if (!reachable) {
                if (callback != null) {
                    callback.checkSuccess();
                }
            }
            // Reset only when the round is complete; if some URL never reports, checking stays
            // true and checkHosts ignores later rounds.
            checking = false;
        }
    }

    private void fetchIpBlackList() {
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getCustomService(3, 2, com.hz.wzsdk.core.api2.WzApi.class).fetchIpAnalysisList(HttpParamsUtils.buildDefaultParams()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        // The list is swapped in only on a non-error reply with at least one
                        // entry, so an empty or failed reply keeps the previous list.
                        if (!data.getError()) {
                            try {
                                IpConfigBean ipConfigBean = data.getJavaBean(IpConfigBean.class);
                                if (ipConfigBean != null && ipConfigBean.getList() != null && !ipConfigBean.getList().isEmpty()) {
                                    List<String> newList = new ArrayList<>();
                                    for (IpConfigBean.IpConfig ipConfig : ipConfigBean.getList()) {
                                        newList.add(ipConfig.getStr());
                                    }
                                    remoteBlackList = newList;
                                    LogUtils2.logInfo(logTag, "黑名单列表: " + GsonUtils.toJson(remoteBlackList));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String data) {
                        super.onFail(data);
                    }
                });
            }
        });
    }

    /**
     * Returns true when the IP passes; on a block it notifies the callback and sends the IP_BLACK
     * and HOST_CHECK_FAIL stats at once, then returns false.
     */
    private boolean checkBlackList(List<String> localIpList, String url, String ip, DomainCallback callback) {

        LogUtils2.logInfo(logTag, "检查黑名单, url: " + url + "#ip: " + ip);
        if (isIpBlocked(url, ip, localIpList)) {
            if (callback != null) {
                callback.onBlocked(ip);
            }
            DelayPutStatHelper.getInstance().putStatImmediate(DelayPutStatHelper.DelayPutStatMnum.IP_BLACK.key, url + "#" + ip, true);
            DelayPutStatHelper.getInstance().putStatImmediate(DelayPutStatHelper.DelayPutStatMnum.HOST_CHECK_FAIL.key, url, true);
            return false;
        }
        return true;
    }

    /**
     * Sends ip, domain and status as signed params. Statuses used in this class: 1 resolved and
     * allowed, 2 no IP, 3 exact blacklist match, 4 range match. The reply is only passed to
     * CommonObserver.
     */
    private void reportResult(int reportType, String url, String ip, int status) {

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ip", ip);
        paramMap.put("domain", url);
        paramMap.put("status", status);

        HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).reportIpAnalysis(HttpParamsUtils.buildSignedParams(paramMap)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                super.onSuccess(data);
            }

            @Override
            public void onFail(String data) {
                super.onFail(data);
            }
        });
    }

    private void checkHost(String url, DomainCallback callback) {
        // Runs on an ioExecutor thread, so the lookup can block without holding up the caller.
        String ip = NetUtils.getInetAddress(url);
        LogUtils2.logInfo(logTag, "getINetAddress, url: " + url + "#" + ip);
        if (TextUtils.isEmpty(ip)) {
            // Writes to the shared map are synchronized on this, the same lock finishCheck holds,
            // so the size check there never sees a half-written map.
            synchronized (this) { checkResults.put(url, false); }
            reportResult(1, url, null, 2);
            DelayPutStatHelper.getInstance().putStatImmediate(DelayPutStatHelper.DelayPutStatMnum.PING_HOST_FAIL.key, url, true);
            LogUtils2.logInfo(logTag, url + " 检测结果：" + false);
            finishCheck(roundUrls, callback);
            return;
        } else {
            // The local IP list is used only while the remote blacklist is still empty, e.g.
            // before the first fetch completes.
            boolean isIpBlocked = remoteBlackList.isEmpty() ? !checkBlackList(localIpList, url, ip, callback) : !checkBlackList(remoteBlackList, url, ip, callback);
            if (isIpBlocked) {
                synchronized (this) { checkResults.put(url, false); }
                LogUtils2.logInfo(logTag, url + " 检测结果：" + false);
                finishCheck(roundUrls, callback);
                return;
            }
        }

        reportResult(1, url, ip, 1);
        synchronized (this) { checkResults.put(url, true); }
        LogUtils2.logInfo(logTag, url + " 检测结果：" + true);
        finishCheck(roundUrls, callback);
    }


    /**
     * Refills domainUrls only when the dynamic config has a non-empty domain list; otherwise the
     * previous set is kept, which may be empty.
     */
    private void loadDomainUrls() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getDomains() != null && !config.getAppIn().getDomains().isEmpty()) {
            domainUrls.clear();
            for (NewDynamicConfig.DomainConfig domainConfig : config.getAppIn().getDomains()) {
                domainUrls.add(domainConfig.getDomainUrl());
            }
        }
    }

    private void checkHosts(Set<String> urls, DomainCallback callback) {
        // A second call during an unfinished round is dropped, and its callback is never invoked.
        if (checking) {
            return;
        }
        checking = true;
        checkResults.clear();
        // Stored before the empty check so finishCheck always compares against this round's set.
        roundUrls = urls;

        // An empty round counts as success immediately, without touching the pool.
        if (urls == null || urls.isEmpty()) {
            checking = false;
            if (callback != null) {
                callback.checkSuccess();
            }
            return;
        }

        for (final String url : urls) {
            // Each URL becomes its own task; results come back in any order and only the last one
            // to finish lets finishCheck close the round.
            ioExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    checkHost(url, callback);
                }
            });

        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;

        // 本地域名和ip库
        String local_net_urls = ContentConfig.mBaseFinalBean.local_net_urls;
        if (!TextUtils.isEmpty(local_net_urls)) {
            // Comma-separated values become separate entries, e.g. "a.com,b.com" gives two
            // domains; String.split drops trailing empty pieces, and no trimming is done, so
            // spaces stay in each entry.
            if (local_net_urls.contains(",")) {
                String[] split = local_net_urls.split(",");
                localDomains.addAll(Arrays.asList(split));
            } else {
                localDomains.add(local_net_urls);
            }
        }

        String local_ips = ContentConfig.mBaseFinalBean.local_ips;

        if (!TextUtils.isEmpty(local_ips)) {
            if (local_ips.contains(",")) {
                String[] split = local_ips.split(",");
                localIpList.addAll(Arrays.asList(split));
            } else {
                localIpList.add(local_ips);
            }
        }

        // Reads the dynamic config once here; checkDomains reloads it later only if the set is
        // still empty.
        loadDomainUrls();

        // Schedules repeated checks through RxTimerUtils with 180000 ms and 15 * 60 * 1000 =
        // 900000 ms; each tick uses a callback that only logs.
        new RxTimerUtils().interval(180000, 15 * 60 * 1000,
                new RxTimerUtils.OnRxTimer() {
                    @Override
                    public void doNext(long number) {
                        LogUtils2.logInfo(logTag, "开始解析域名");
                        checkDomains(new DomainCallback() {
                            @Override
                            public void onUnreachable() {
                                LogUtils2.logInfo(logTag, "域名访问不了");
                            }

                            @Override
                            public void checkSuccess() {
                                LogUtils2.logInfo(logTag, "域名正常");
                            }

                            @Override
                            public void onBlocked(String ip) {
                                LogUtils2.logInfo(logTag, "域名被劫持了");
                            }
                        });


                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void checkDomains(DomainCallback callback) {
        // The fetch runs asynchronously and may not finish before this round's hosts are checked,
        // in which case the local IP list is used.
        if (remoteBlackList.isEmpty()) {
            LogUtils2.logInfo(logTag, "请求ip列表");
            fetchIpBlackList();
        }
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Configured domains take priority; the local domains from ContentConfig are used
                // only when the dynamic config still provides none.
                if (domainUrls.isEmpty()) {
                    loadDomainUrls();
                    if (domainUrls.isEmpty()) {
                        checkHosts(localDomains, callback);
                    } else {
                        checkHosts(domainUrls, callback);
                    }
                } else {
                    checkHosts(domainUrls, callback);
                }
            }
        });
    }
}
