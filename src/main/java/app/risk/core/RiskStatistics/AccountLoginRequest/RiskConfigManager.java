/*
 * Loads an ordered list of risk rules, preferring the copy cached from the last successful
 * response and falling back to a bundled asset, then refreshes that list from the server. Each
 * rule is checked against device, installed-app, channel, city, machine-type, SDK-ID and behavior
 * signals. resetState starts a round: it clears the result, runs updateCommonRisk and starts the
 * external checkers, while each update method walks riskBeans on an IO thread and keeps the
 * lowest-indexed matching rule in hitPlan and riskItem. Every update calls checkRiskFinish. At six
 * calls, finishRiskCheck compares the sorted hit keys with the previous round and uploads queued
 * reports one at a time, and the callback receives the chosen item. init must run first to set the
 * callback, restore persisted keys, make the first request and start the polling timer.
 */
package app.risk.core.RiskStatistics.AccountLoginRequest;

import app.sdk.AdTarget.RiskStatistics.AccountLoginRequest.AppCategoryManager;
import app.sdk.AdTarget.RiskStatistics.AccountLoginRequest.DeviceRiskChecker;
import app.sdk.AdTarget.RiskStatistics.AccountLoginRequest.LoginRiskChecker;
import app.sdk.AdTarget.RiskStatistics.AccountLoginRequest.OsVersionMapper;
import app.sdk.AdTarget.RiskStatistics.AccountLoginRequest.RiskConditionReporter;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;
import lormetix.sdk.AdTarget.AdShowInfo.RiskItemCallback;
import core.risk.PermissionCallbacks.config.DeviceRisk;
import lormetix.sdk.AdTarget.DeviceRisk.DeviceInfoHelper.LocationManager2;
import ixradex.core.AdTarget.RiskStatistics.RiskRequest.RiskConfigRequest;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.Logger2;
import com.hzapp.risk.sdk.entity.AppCategoryBean;
import com.hzapp.risk.sdk.entity.RiskBean;
import com.hzapp.risk.sdk.entity.RiskConditionBean;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import com.hzapp.risk.sdk.entity.RiskReportBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RiskConfigManager {
    /**
     * 风控条件key，保存在sp里，第2天清空
     */
    private HashSet<String> riskConditionKeys = new HashSet<>();

    /**
     * 当前命中的风控条件key
     */
    private List<String> hitKeys = new ArrayList<>();
    /**
     * Filled only by addReport, and only for a key not already in hitKeys. uploadNextReport drains
     * it one item per finished upload, and updateCommonRisk clears it at the start of a round.
     */
    private ConcurrentLinkedQueue<RiskReportBean> reportQueue = new ConcurrentLinkedQueue<>();

    /**
     * 上次上报的风控条件key
     */
    private String lastRiskKeys;
    /**
     * Ordered rules, where a rule's index is its plan number and a lower index takes priority. It
     * is null when the constructor could not parse any source, or after repeated empty or
     * unparseable responses; each update method then skips its loop and only counts a finished
     * check.
     */
    private List<RiskBean> riskBeans;
    /**
     * Item of the winning rule, passed to the callback when the checks finish. Null means no rule
     * has matched in this round.
     */
    private RiskItemBean riskItem;
    private static final String CONFIG_FILE_NAME = "risk_config.json";
    private static final String LOG_PREFIX = "<" + RiskConfigManager.class.getSimpleName() + ">, ";
    private static RiskConfigManager instance;
    /**
     * Keeps requestRiskConfig from starting a second request. It is set before the IO task and
     * cleared on success, inside the delayed retry, or once retries run out.
     */
    private boolean requesting;
    /**
     * Set when checkRiskFinish reaches the limit and never cleared inside this class. getRiskItem
     * uses it to tell "no match yet" from "checks done with no match".
     */
    private boolean allChecksFinished = false;
    /**
     * -1 means no rule matched. Otherwise it is the index of the winning rule, and the update
     * methods replace it only with a smaller index.
     */
    private volatile int hitPlan = -1;
    /**
     * Counts checkRiskFinish calls in the current round. resetState sets it back to zero.
     */
    private volatile int finishedCount = 0; // 完成的检查次数
    /**
     * Matches the six update methods in this class, each of which calls checkRiskFinish once from
     * its finally block.
     */
    private static final int MAX_FINISH_COUNT = 6; // 最大完成次数
    private RiskItemCallback riskCallback = null;
    /**
     * Limits checkRoot to at most once every five minutes. It starts at 0, so the first round
     * always runs the check.
     */
    private long lastCheckTime;

    /**
     * Day stamp taken in resetState. finishRiskCheck stores it as "riskDay" when it reports, so
     * the next resetState can detect a new day.
     */
    private int dayOfYear;

    /**
     * The cached response string wins over the asset when it is non-empty. A parse or read
     * exception is logged and leaves riskBeans null.
     */
    private RiskConfigManager() {
        try {
            String sp = MmkvStore.getDefault().getStringOrDefault("risk_bean_sp", "");
            riskBeans = JsonUtil.fromJson(TextUtils.isEmpty(sp) ? ResourceUtils.getFileFromAssets(CONFIG_FILE_NAME) : sp, new TypeToken<ArrayList<RiskBean>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.logDebug("devtest", e.toString());
        }
    }

    /**
     * Timer fires first after five minutes, then every 20 seconds. It requests again when the last
     * successful save ("risk_timer_time") is older than five minutes. init stores 0 there, so
     * every tick retries until one request succeeds. Example: a success at time 0 stores that
     * time, so ticks skip until more than 300,000 ms have passed. Overlapping ticks are harmless,
     * because requestRiskConfig ignores calls while one is running.
     */
    private void scheduleCheckTimer() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                /*存放请求风控配置SP的地方，在成功请求到风控配置时存储，超过五分钟还在未请求到保存则请求一次*/
                long riskTimerTime = MmkvStore.getDefault().getLong("risk_timer_time", 0);
                Logger2.logDebug("risk_sdk", "riskTimerTime:  " + (System.currentTimeMillis() - riskTimerTime));
                if (System.currentTimeMillis() - riskTimerTime > 5 * 60 * 1000) {
                    requestRiskConfig();
                }
            }
        }, 5 * 60 * 1000, 20 * 1000);
    }

    /**
     * Runs after each successfully parsed config, and also after retries run out, so a round of
     * checks always starts. The result fields are cleared first so that the update methods can
     * pick a new winner from scratch.
     */
    private void resetState() {
        riskItem = null;
        hitPlan = -1;
        finishedCount = 0;
        RiskAdManager.clearAppList();
        // getIntOrDefault uses today as its default, so with no "riskDay" stored the values
        // compare equal and nothing is cleared. Only a stored day different from today clears the
        // persisted condition keys, the daily ad count and lastRiskKeys.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // 第二天清空之前的风控条件key
        if (MmkvStore.getDefault().getIntOrDefault("riskDay", dayOfYear) != dayOfYear) {
            Logger2.logDebug("risk_sdk", "第二天清空Sp中riskConditionKey数据");
            MmkvStore.getDefault().putString2("riskConditionKey", "");
            MmkvStore.getDefault().putInt("riskAdDayShowNum", 0);
            riskConditionKeys.clear();
            lastRiskKeys = "";
        }
        // updateCommonRisk clears hitKeys and reportQueue when its IO task runs, and
        // startRiskChecks then launches the other signal sources.
        updateCommonRisk();
        startRiskChecks();
    }

    /**
     * Synchronized so the value and the log line come from one writer at a time. hitPlan is also
     * volatile for readers.
     */
    private synchronized void setHitPlan(int hitPlan) {
        this.hitPlan = hitPlan;
        Logger2.logDebug("risk_sdk", "当前命中的方案：" + this.hitPlan);
    }

    /**
     * Every item gets a trailing comma, so ["a","b"] becomes "a,b,". This matches getHitKeysString
     * exactly, which lets finishRiskCheck compare the two strings with equals.
     */
    private String joinWithComma(List<String> items) {
        if (items == null || items.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item).append(",");
        }
        return sb.toString();
    }

    /**
     * Intersects the rule's device keys with the list DeviceRisk returns for this condition, and
     * reports every match, not just the first. For "sslCert" and "accessiblity" the detail string
     * is appended after '#' when it is non-empty, which makes the report key differ from the bare
     * key.
     */
    private boolean checkDevice(RiskBean bean) {
        RiskConditionBean condition = bean.getRiskCondition();
        List<String> deviceRisks = condition.getDevice();
        boolean matched = false;
        if (deviceRisks != null && deviceRisks.size() > 0) {
            for (String check : DeviceRisk.getInstance().getRiskList(condition)) {
                if (deviceRisks.contains(check)) {
                    if ("sslCert".equals(check) && !TextUtils.isEmpty(DeviceRisk.getInstance().getSslCert())) {
                        addReport("设备风控", "device " + check + "#" + DeviceRisk.getInstance().getSslCert(), bean.getRiskSubId());
                    } else if ("accessiblity".equals(check) && !TextUtils.isEmpty(DeviceRisk.getInstance().getAccessibilityService())) {
                        addReport("设备风控", "device " + check + "#" + DeviceRisk.getInstance().getAccessibilityService(), bean.getRiskSubId());
                    } else {
                        addReport("设备风控", "device " + check, bean.getRiskSubId());
                    }
                    matched = true;
                }
            }
        }
        Logger2.logDebug("risk_sdk", "checkDevice   " + matched);
        return matched;
    }

    /**
     * Compares the stored "device_cheat_type" string with the rule's list. An empty or missing
     * stored value never matches.
     */
    private boolean checkSmRisk(RiskBean bean) {
        List<String> smRisks = bean.getRiskCondition().getDdiRisk();
        if (smRisks == null || smRisks.isEmpty()) {
            Logger2.logDebug("risk_sdk", "checkSmRisk   false");
            return false;
        }
        String cheatType = MmkvStore.getDefault().getStringOrDefault("device_cheat_type", "");
        if (TextUtils.isEmpty(cheatType) || !smRisks.contains(cheatType)) {
            Logger2.logDebug("risk_sdk", "checkSmRisk   false");
            return false;
        }
        Logger2.logDebug("risk_sdk", "checkSmRisk   " + cheatType);
        addReport("数字联盟风控", cheatType, bean.getRiskSubId());
        return true;
    }

    /**
     * Reports every listed package that is installed and every "notInstall" package that is
     * missing; any single hit returns true. A name containing "bin.mt.plus" also counts as
     * installed when an "MT2" folder exists in storage. That produces the same key, so addReport
     * queues it only once.
     */
    private boolean checkAppStatus(RiskBean bean) {
        boolean triggered = false;
        RiskConditionBean.AppDTO app = bean.getRiskCondition().getApp();
        // 检查安装的应用
        if (app != null && app.getInstall() != null && app.getInstall().size() > 0) {
            for (String installedApp : app.getInstall()) {
                if (AppUtils.isInstallApp(installedApp)) {
                    Logger2.logDebug("risk_sdk", installedApp + " install " + " checkAppStatus" + "   true");
                    addReport("应用风控", "install " + installedApp, bean.getRiskSubId());
                    triggered = true;
                }
                if (installedApp.contains("bin.mt.plus") && hasMtManager()) {
                    Logger2.logDebug("risk_sdk", installedApp + " install " + " checkAppStatus" + "   true");
                    addReport("应用风控", "install " + installedApp, bean.getRiskSubId());
                    triggered = true;
                }
            }
        }
        // 检查未安装的应用
        if (app != null && app.getNotInstall() != null && app.getNotInstall().size() > 0) {
            for (String uninstalledApp : app.getNotInstall()) {
                if (!AppUtils.isInstallApp(uninstalledApp)) {
                    Logger2.logDebug("risk_sdk", uninstalledApp + "  uninstall " + " checkAppStatus" + "   true");
                    addReport("应用风控", "uninstall " + uninstalledApp, bean.getRiskSubId());
                    triggered = true;
                }
            }
        }
        Logger2.logDebug("risk_sdk", "checkAppStatus   false");
        return triggered;
    }

    /**
     * Uploads stay sequential: the next poll happens only inside the previous upload's result
     * callback. A single call therefore drains the whole queue one report at a time, and the chain
     * stops when the queue is empty.
     */
    private void uploadNextReport() {
        if (!reportQueue.isEmpty()) {
            RiskReportBean report = reportQueue.poll();
            if (report != null) {
                Logger2.logDebug("risk_sdk", "上传风控条件：" + report.getRiskKey());
                RiskConditionReporter.getInstance().report(report.getRiskType(), report.getRiskKey(), report.getRiskSubId(), new RiskConditionReporter.ReportCallback() {
                    @Override
                    public void onResult(boolean success) {
                        Logger2.logDebug("risk_sdk", "上传风控条件完成：" + report.getRiskKey() + ", 是否成功：" + success);
                        uploadNextReport();  // 继续上传队列中的下一条
                    }
                });
            }
        }
    }

    /**
     * A null city list never matches. On a match the report key is the current location text, not
     * the list entry.
     */
    private boolean checkCityRisk(RiskBean bean) {
        List<String> cities = bean.getRiskCondition().getCity();
        if (cities != null && LocationManager2.getInstance().isCityInList(cities)) {
            Logger2.logDebug("risk_sdk", "checkCityCode   true");
            addReport("城市风控", LocationManager2.getInstance().getLocationText(), bean.getRiskSubId());
            return true;
        }
        Logger2.logDebug("risk_sdk", "checkCityCode   false");
        return false;
    }

    /**
     * Each of the three app categories counts toward the result only when its section exists in
     * the rule's config; all configured sections must hold at once. If a section is configured but
     * its package list is null or empty, that category's flag stays false, so any combination that
     * includes it fails. With no section configured, no branch runs and the result is false.
     */
    private boolean checkMachineRisk(RiskBean bean, AppCategoryBean appCategory) {
        RiskConditionBean.MachineRiskDTO machineRiskControl = bean.getRiskCondition().getMachineRiskControl();
        if (machineRiskControl == null) {
            Logger2.logDebug("risk_sdk", "checkMachineRiskRisk   false");
            return false;
        }
        boolean isMachineRisk = false;
        List<ActivityUtils.InstalledApp2> installedApps = ActivityUtils.getInstalledApps(XUtil.getContext());
        long currentTime = System.currentTimeMillis();

        boolean needCheckNormalApp = machineRiskControl.getNormalApp() != null;
        int normalInstalledCount = 0;
        boolean normalAppRisk = false;
        // The normal-app test flags a device with few ordinary apps installed.
        if (needCheckNormalApp && appCategory.getNormalPackageList() != null && !appCategory.getNormalPackageList().isEmpty()) {
            for (String normalPkgName : appCategory.getNormalPackageList()) {
                ActivityUtils.InstalledApp2 app = findInstalledApp(installedApps, normalPkgName);
                if (app != null) {
                    normalInstalledCount++;
                }
            }
            // Example: normalAppNum 2 with one listed normal app installed gives 1 <= 2, which is
            // a risk; three installed gives no risk.
            normalAppRisk = normalInstalledCount <= machineRiskControl.getNormalApp().getNormalAppNum();
        }

        boolean needCheckPgApp = machineRiskControl.getPgApp() != null;
        int pgInstalledCount = 0;
        int pgInstallValidCount = 0;
        boolean pgAppRisk = false;
        if (needCheckPgApp && appCategory.getPgPackageList() != null && !appCategory.getPgPackageList().isEmpty()) {
            // When the install-age section is absent, pgInstallOK stays true and only the
            // installed count matters.
            boolean needCheckPgInstallDays = machineRiskControl.getPgApp().getPgInstallcheck() != null;
            for (String pgPkgName : appCategory.getPgPackageList()) {
                ActivityUtils.InstalledApp2 app = findInstalledApp(installedApps, pgPkgName);
                if (app != null) {
                    pgInstalledCount++;
                    if (needCheckPgInstallDays) {
                        long installTimeDiff = currentTime - app.getFirstInstallTime();
                        long pgAppInstallDays = machineRiskControl.getPgApp().getPgInstallcheck().getPgAppInstallDay();
                        // Example: pgAppInstallDay 3 gives 259,200,000 ms. An app first installed
                        // four days ago counts as valid, and one installed yesterday does not.
                        if (installTimeDiff >= pgAppInstallDays * 24 * 60 * 60 * 1000L) {
                            pgInstallValidCount++;
                        }
                    }
                }
            }
            // The pg test requires at least pgAppNum listed apps installed, plus, if configured,
            // at least installPgAppNum of them older than the day limit.
            boolean pgNumOK = pgInstalledCount >= machineRiskControl.getPgApp().getPgAppNum();
            boolean pgInstallOK = true;
            if (needCheckPgInstallDays) {
                pgInstallOK = pgInstallValidCount >= machineRiskControl.getPgApp().getPgInstallcheck().getInstallPgAppNum();
            }
            pgAppRisk = pgNumOK && pgInstallOK;
        }

        boolean needCheckXsApp = machineRiskControl.getXsApp() != null;
        int xsInstalledCount = 0;
        int xsInstallValidCount = 0;
        boolean xsAppRisk = false;
        if (needCheckXsApp && appCategory.getXsPackageList() != null && !appCategory.getXsPackageList().isEmpty()) {
            // The xs test follows the same rules as the pg test, using the xs section's own
            // thresholds.
            boolean needCheckXsInstallDays = machineRiskControl.getXsApp().getXsInstallcheck() != null;
            for (String xsPkgName : appCategory.getXsPackageList()) {
                ActivityUtils.InstalledApp2 app = findInstalledApp(installedApps, xsPkgName);
                if (app != null) {
                    xsInstalledCount++;
                    if (needCheckXsInstallDays) {
                        long installTimeDiff = currentTime - app.getFirstInstallTime();
                        long xsAppInstallDays = machineRiskControl.getXsApp().getXsInstallcheck().getXsAppInstallDay();
                        if (installTimeDiff >= xsAppInstallDays * 24 * 60 * 60 * 1000L) {
                            xsInstallValidCount++;
                        }
                    }
                }
            }
            boolean xsNumOK = xsInstalledCount >= machineRiskControl.getXsApp().getXsAppNum();
            boolean xsInstallOK = true;
            if (needCheckXsInstallDays) {
                xsInstallOK = xsInstallValidCount >= machineRiskControl.getXsApp().getXsInstallcheck().getInstallXsAppNum();
            }
            xsAppRisk = xsNumOK && xsInstallOK;
        }

        Logger2.logDebug("risk_sdk", "needCheckNormalApp: " + needCheckNormalApp +
                ", needCheckPgApp: " + needCheckPgApp +
                ", needCheckXsApp: " + needCheckXsApp);

        // The seven branches cover every non-empty combination of configured sections. Each branch
        // ANDs exactly the configured flags and reports a key naming those sections.
        if (needCheckNormalApp && !needCheckPgApp && !needCheckXsApp) {
            isMachineRisk = normalAppRisk;
            if (isMachineRisk) {
                Logger2.logDebug("risk_sdk", "checkTaskDeviceRisk normalAppRisk true");
                addReport("任务机风控", "machineRiskControl normalApp", bean.getRiskSubId());
                return true;
            }
        } else if (!needCheckNormalApp && needCheckPgApp && !needCheckXsApp) {
            isMachineRisk = pgAppRisk;
            if (isMachineRisk) {
                Logger2.logDebug("risk_sdk", "checkTaskDeviceRisk pgAppRisk true");
                addReport("任务机风控", "machineRiskControl pgApp", bean.getRiskSubId());
                return true;
            }
        } else if (!needCheckNormalApp && !needCheckPgApp && needCheckXsApp) {
            isMachineRisk = xsAppRisk;
            if (isMachineRisk) {
                Logger2.logDebug("risk_sdk", "checkTaskDeviceRisk xsAppRisk true");
                addReport("任务机风控", "machineRiskControl xsApp", bean.getRiskSubId());
                return true;
            }
        } else if (needCheckNormalApp && needCheckPgApp && !needCheckXsApp) {
            isMachineRisk = normalAppRisk && pgAppRisk;
            if (isMachineRisk) {
                Logger2.logDebug("risk_sdk", "checkTaskDeviceRisk normalAppRisk&pgAppRisk true");
                addReport("任务机风控", "machineRiskControl normalApp pgApp", bean.getRiskSubId());
                return true;
            }
        } else if (needCheckNormalApp && !needCheckPgApp && needCheckXsApp) {
            isMachineRisk = normalAppRisk && xsAppRisk;
            if (isMachineRisk) {
                Logger2.logDebug("risk_sdk", "checkTaskDeviceRisk normalAppRisk&xsAppRisk true");
                addReport("任务机风控", "machineRiskControl normalApp xsApp", bean.getRiskSubId());
                return true;
            }
        } else if (!needCheckNormalApp && needCheckPgApp && needCheckXsApp) {
            isMachineRisk = pgAppRisk && xsAppRisk;
            if (isMachineRisk) {
                Logger2.logDebug("risk_sdk", "checkTaskDeviceRisk pgAppRisk&xsAppRisk true");
                addReport("任务机风控", "machineRiskControl pgApp xsApp", bean.getRiskSubId());
                return true;
            }
        } else if (needCheckNormalApp && needCheckPgApp && needCheckXsApp) {
            isMachineRisk = normalAppRisk && pgAppRisk && xsAppRisk;
            if (isMachineRisk) {
                Logger2.logDebug("risk_sdk", "checkTaskDeviceRisk normalAppRisk&pgAppRisk&xsAppRisk true");
                addReport("任务机风控", "machineRiskControl normalApp pgApp xsApp", bean.getRiskSubId());
                return true;
            }
        }
        Logger2.logDebug("risk_sdk", "checkMachineRiskRisk   " + isMachineRisk);
        return isMachineRisk;
    }

    /**
     * Matches when the device UID returned by TokenManager appears in the rule's cidRisk list. An
     * empty or missing list never matches.
     */
    private boolean checkChannelRisk(RiskBean bean) {
        List<String> channels = bean.getRiskCondition().getCidRisk();
        if (channels == null || channels.isEmpty()) {
            Logger2.logDebug("risk_sdk", "checkChannelRisk   false");
            return false;
        }
        boolean match = channels.contains(TokenManager.getDeviceUid());
        Logger2.logDebug("risk_sdk", "checkChannelRisk   " + match);
        if (match) {
            addReport("子渠道风控", TokenManager.getDeviceUid(), bean.getRiskSubId());
        }
        return match;
    }

    /**
     * refreshTimer is false for an empty or unparseable response and true when the request threw.
     * Failures one to three each schedule a retry five seconds later. The fourth failure gives up:
     * the counter resets, and for a bad response the rules and their cached copy are dropped,
     * while after an exception the current rules are kept. A round of checks then runs anyway.
     */
    private void onConfigFailed(boolean refreshTimer) {
        retryCount++;
        if (retryCount > 3) {
            requesting = false;
            retryCount = 0;
            if (!refreshTimer) {
                riskBeans = null;
                Logger2.logDebug("risk_sdk", "RiskConfigManager fail updateRiskConfig");
                MmkvStore.getDefault().putString2("risk_bean_sp", "");
            }
            resetState();
            return;
        }
        // requesting stays true until the delayed task runs, so other callers are ignored during
        // the wait and cannot start a parallel request.
        TaskExecutor.getInstance().runDelayed(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                requestRiskConfig();
            }
        }, 5000);
    }

    /**
     * Does nothing while a request is running or when the network is unavailable. The response
     * arrives through a callback, and every path either stores the rules or goes to
     * onConfigFailed.
     */
    private void requestRiskConfig() {
        if (!requesting) {
            if (!ActivityUtils.isNetworkAvailable(XUtil.getContext())) {
                return;
            }
            requesting = true;
            TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        new RiskConfigRequest().request("YOUR_APP_ID", response -> {
                            Logger2.logDebug("risk_sdk", "response：" + response);
                            if (TextUtils.isEmpty(response)) {
                                onConfigFailed(false);
                                return;
                            }
                            List<RiskBean> beanList = JsonUtil.fromJson(response, new TypeToken<ArrayList<RiskBean>>() {
                            }.getType());
                            if (beanList == null) {
                                onConfigFailed(false);
                                return;
                            }
                            // The new rules are set before resetState so the round checks them.
                            // Only afterwards is the raw response cached for the constructor, and
                            // the timestamp stored so the timer stops retrying.
                            riskBeans = beanList;
                            resetState();
                            MmkvStore.getDefault().putString2("risk_bean_sp", response);
                            MmkvStore.getDefault().putLong("risk_timer_time", System.currentTimeMillis());
                            requesting = false;
                        });
                    } catch (Throwable e) {
                        Logger2.errorWithThrowable(LOG_PREFIX + "<AdPlace> request fail", e);
                        onConfigFailed(true);
                    }
                }
            });
        }
    }

    /**
     * Starts the asynchronous signal sources. An empty ID from the SDK ID query counts directly as
     * one finished check; a non-empty ID is handed to DeviceRiskChecker. Root detection runs only
     * while the device is not yet known as rooted, and at most once per five minutes.
     */
    private void startRiskChecks() {
        AppCategoryManager.getInstance().loadCategory();
        LocationManager2.getInstance().refreshLocation();
        LoginRiskChecker.getInstance().startCheck();
        Main.getQueryID(XUtil.getContext(), "", "", 1, new Listener() {
            @Override
            public void handler(String s) {
                if (TextUtils.isEmpty(s)) {
                    Logger2.logDebug("risk_sdk", "SmRiskManager smId empty " + "checkRiskFinish");
                    checkRiskFinish();
                    return;
                }
                DeviceRiskChecker.getInstance().checkRisk(s);
            }
        });
        if (!DeviceRisk.getInstance().isRooted()) {
            if (System.currentTimeMillis() - lastCheckTime > 5 * 60 * 1000) {
                DeviceRisk.getInstance().checkRoot();
                lastCheckTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Any of the three behavior tests can trigger, and each adds its own report. A zero or missing
     * threshold disables the ad-count and login tests. Example: deviceLoginAccount 3 with
     * deviceLoginMultipleAccounts 2 triggers, because 3 >= 2.
     */
    private boolean checkBehaviorRisk(RiskBean bean) {
        RiskConditionBean.BehaviorDTO behavior = bean.getRiskCondition().getBehavior();
        if (behavior == null) {
            Logger2.logDebug("risk_sdk", "checkBehaviorRisk   false");
            return false;
        }
        boolean triggered = false;
        // Triggers when the configured adShowNum is below the value returned by the callback's
        // getRiskCode, so this test needs init to have stored a callback.
        if (riskCallback != null && behavior.getAdShowNum() != null && behavior.getAdShowNum() != 0) {
            if (behavior.getAdShowNum() < riskCallback.getRiskCode()) {
                Logger2.logDebug("risk_sdk", "checkBehaviorRisk checkAdShowCount   " + riskCallback.getRiskCode() + "  true");
                triggered = true;
                addReport("行为风控", "adShowNum " + behavior.getAdShowNum(), bean.getRiskSubId());
            }
        }
        int deviceLoginAccount = MmkvStore.getDefault().getIntOrDefault("deviceLoginAccount", 0);
        int accountLoginDevice = MmkvStore.getDefault().getIntOrDefault("accountLoginDevice", 0);
        int deviceLoginMultipleAccounts = 0;
        int accountLoginMultipleDevices = 0;
        // Both stored login counters default to 0. The rule's thresholds are read only when at
        // least one counter is non-zero.
        if (deviceLoginAccount != 0 || accountLoginDevice != 0) {
            deviceLoginMultipleAccounts = behavior.getDeviceLoginMultipleAccounts();
            accountLoginMultipleDevices = behavior.getAccountLoginMultipleDevices();
            if (deviceLoginMultipleAccounts != 0 && deviceLoginAccount >= deviceLoginMultipleAccounts) {
                Logger2.logDebug("risk_sdk", "checkBehaviorRisk 一个设备登录多个账号行为风控 true");
                triggered = true;
                addReport("行为风控", "deviceLoginMultipleAccounts", bean.getRiskSubId());
            }
            if (accountLoginMultipleDevices != 0 && accountLoginDevice >= accountLoginMultipleDevices) {
                Logger2.logDebug("risk_sdk", "checkBehaviorRisk 一个账号登录多个设备行为风控 true");
                triggered = true;
                addReport("行为风控", "accountLoginMultipleDevices", bean.getRiskSubId());
            }
        }
        // The eCPM test applies only to users marked natural, either through the stored
        // "tracking_natural" flag or by DeviceRisk. Both its count and its value thresholds must
        // be non-zero.
        if (MmkvStore.getDefault().getIntOrDefault("tracking_natural", 0) == 1 || DeviceRisk.getInstance().isNatureUser()) {
            if (behavior.getIsNatureWatchAd() != null) {
                int adReachNum = behavior.getIsNatureWatchAd().getIsNatureWatchAdReachNum();
                double adReachValue = behavior.getIsNatureWatchAd().getIsNatureWatchAdReachValue();
                Logger2.logDebug("risk_sdk", "adReachNum：" + adReachNum + "  adReachValue：" + adReachValue);
                Logger2.logDebug("risk_sdk local", "ECPMCount：" + sdk.risk.device.utils.DeviceRiskChecker.getAdEcpmCount() + "  ECPMTotal：" + sdk.risk.device.utils.DeviceRiskChecker.isEcpmAboveThreshold(adReachNum, adReachValue));
                if (adReachNum != 0 && adReachValue != 0.0 && sdk.risk.device.utils.DeviceRiskChecker.isEcpmAboveThreshold(adReachNum, adReachValue)) {
                    Logger2.logDebug("risk_sdk", "checkBehaviorRisk ECpm行为风控 true");
                    triggered = true;
                    addReport("行为风控", "isNatureWatchAd", bean.getRiskSubId());
                }
            }
        }
        Logger2.logDebug("risk_sdk", "checkBehaviorRisk   " + triggered);
        return triggered;
    }

    /**
     * Creates the instance lazily under the class lock. The constructor therefore reads cached or
     * bundled rules on first access.
     */
    public static RiskConfigManager getInstance() {
        synchronized (RiskConfigManager.class) {
            if (instance == null) {
                synchronized (RiskConfigManager.class) {
                    instance = new RiskConfigManager();
                }
            }
            return instance;
        }
    }

    /**
     * Linear search by exact package name. It returns null when the package is not installed.
     */
    private ActivityUtils.InstalledApp2 findInstalledApp(List<ActivityUtils.InstalledApp2> installedApps, String packageName) {
        for (ActivityUtils.InstalledApp2 app : installedApps) {
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Deduplicates by key text alone, so a key already hit by another rule or check is not queued
     * again. The first call's type and sub-id are the ones kept.
     */
    private void addReport(String riskType, String riskKey, int riskSubId) {
        if (!hitKeys.contains(riskKey)) {
            hitKeys.add(riskKey);
            reportQueue.add(new RiskReportBean(riskType, riskKey, riskSubId));
        }
    }

    /**
     * Sorting hitKeys makes the same set of keys produce the same string regardless of which check
     * finished first.
     */
    private void finishRiskCheck() {
        // 排序，保证顺序 按照风控key。调试打印一下，作比较
        Collections.sort(hitKeys);
        List<String> lastKeys = new ArrayList<>();
        // 和上次的对比，如果一样，就不触发上报。sp里面保存本次的，上次的相同，就不保存。
        // 第二天清空上次的和sp里面的
        if (!TextUtils.isEmpty(lastRiskKeys) && lastRiskKeys.contains(",")) {
            String[] ls = lastRiskKeys.split(",");
            for (String s : ls) {
                if (!TextUtils.isEmpty(s)) lastKeys.add(s);
            }
            Collections.sort(lastKeys);
        }

        String currentKeysStr = getHitKeysString();
        Logger2.logDebug("risk_sdk", "本次命中风控条件：" + currentKeysStr);
        lastRiskKeys = joinWithComma(lastKeys);
        Logger2.logDebug("risk_sdk", "上次命中风控条件：" + lastRiskKeys);

        // 如果条件相同，不做任何处理，不保存在sp，只上报第一次。
        if (!TextUtils.isEmpty(currentKeysStr) && currentKeysStr.equals(lastRiskKeys)) {
            Logger2.logDebug("risk_sdk", "本次命中风控条件和上次一致，不上报");
            return;
        }
        uploadNextReport();
        // 需要上报，存储一下当前的key
        MmkvStore.getDefault().putInt("riskDay", dayOfYear);
        lastRiskKeys = currentKeysStr;
        MmkvStore.getDefault().putString2("lastRiskConditionKeys", lastRiskKeys);
    }

    /**
     * "risk_timer_time" is reset to 0 so the polling timer keeps requesting until a response is
     * saved. The persisted condition keys and the last reported keys are restored before the first
     * request starts a round.
     */
    public void init(RiskItemCallback riskCallback) {
        DeviceRisk.getInstance().registerAccessibilityListener(XUtil.getContext());
        MmkvStore.getDefault().putLong("risk_timer_time", 0);
        this.riskCallback = riskCallback;
        String sp = MmkvStore.getDefault().getStringOrDefault("riskConditionKey", "");
        if (!TextUtils.isEmpty(sp)) {
            riskConditionKeys = JsonUtil.fromJson(sp, new TypeToken<HashSet<String>>() {
            }.getType());
        }
        lastRiskKeys = MmkvStore.getDefault().getStringOrDefault("lastRiskConditionKeys", "");
        requestRiskConfig();
        AppCategoryManager.getInstance().refresh();
        OsVersionMapper.getInstance().fetchVersions();
        scheduleCheckTimer();
    }

    /** Requests the rules again (skipped while a request is running or with no network). */
    public void refresh() {
        requestRiskConfig();
    }

    /**
     * Only rules whose device list contains "root" are considered, and the loop stops at the first
     * one when the device is rooted. The plan counter still advances past other rules, so the
     * index matches the rule's position. The finally block counts one finished check on every
     * path, including exceptions and a null rule list.
     */
    public synchronized void updateRootConfig() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logVerbose("risk_sdk", " updateRootRiskConfig");
                    if (riskBeans != null && riskBeans.size() > 0) {
                        int plan = 0;
                        // 命中root，就不在执行下面的方案
                        for (RiskBean bean : riskBeans) {
                            if (bean.getRiskCondition() != null && bean.getRiskCondition().getDevice() != null && bean.getRiskCondition().getDevice().contains("root")) {
                                if (DeviceRisk.getInstance().isRooted()) {
                                    addReport("设备风控", "device root", bean.getRiskSubId());
                                    // A smaller index replaces the current winner. Example: with
                                    // hitPlan 3, a match at plan 1 replaces it, while a match at
                                    // plan 5 only adds its report.
                                    if (plan < hitPlan || hitPlan == -1) {
                                        riskItem = bean.getRiskItem();
                                        RiskAdManager.collectLimitFirms();
                                        setHitPlan(plan);
                                    }
                                    Logger2.logDebug("risk_sdk", "命中Root");
                                    return;
                                }
                            }
                            plan++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Logger2.logDebug("risk_sdk", "updateRootRiskConfig " + "checkRiskFinish");
                    checkRiskFinish();
                }
            }
        });
    }

    /**
     * Adds a key and rewrites the whole set as JSON under "riskConditionKey". resetState clears
     * that entry on a new day.
     */
    public void addRiskCondition(String riskCondition) {
        riskConditionKeys.add(riskCondition);
        MmkvStore.getDefault().putString2("riskConditionKey", JsonUtil.toJson(riskConditionKeys));
    }

    /**
     * Uses the category lists passed in for checkMachineRisk. It stops at the first matching rule,
     * so later rules add no machine reports.
     */
    public synchronized void updateTaskDeviceRisk(AppCategoryBean appCategory) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logVerbose("risk_sdk", " updateTaskDeviceRisk");
                    if (riskBeans != null && riskBeans.size() > 0) {
                        int plan = 0;
                        for (RiskBean bean : riskBeans) {
                            if (bean.getRiskCondition() != null && checkMachineRisk(bean, appCategory)) {
                                if (plan < hitPlan || hitPlan == -1) {
                                    riskItem = bean.getRiskItem();
                                    RiskAdManager.collectLimitFirms();
                                    setHitPlan(plan);
                                }
                                return;
                            }
                            plan++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Logger2.logDebug("risk_sdk", "updateTaskDeviceRisk " + "checkRiskFinish");
                    checkRiskFinish();
                }
            }
        });
    }

    /**
     * Same first-match loop, driven by checkCityRisk and the current location.
     */
    public synchronized void updateCityRisk() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logVerbose("risk_sdk", " updateCityRiskConfig");
                    if (riskBeans != null && riskBeans.size() > 0) {
                        int plan = 0;
                        for (RiskBean bean : riskBeans) {
                            if (bean.getRiskCondition() != null && checkCityRisk(bean)) {
                                if (plan < hitPlan || hitPlan == -1) {
                                    riskItem = bean.getRiskItem();
                                    RiskAdManager.collectLimitFirms();
                                    setHitPlan(plan);
                                }
                                return;
                            }
                            plan++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Logger2.logDebug("risk_sdk", "updateCityRiskConfig " + "checkRiskFinish");
                    checkRiskFinish();
                }
            }
        });
    }

    /**
     * Same first-match loop, driven by the stored cheat type.
     */
    public synchronized void updateSmRisk() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logVerbose("risk_sdk", " updateSmRiskConfig");
                    if (riskBeans != null && riskBeans.size() > 0) {
                        int plan = 0;
                        for (RiskBean bean : riskBeans) {
                            if (bean.getRiskCondition() != null && checkSmRisk(bean)) {
                                if (plan < hitPlan || hitPlan == -1) {
                                    riskItem = bean.getRiskItem();
                                    RiskAdManager.collectLimitFirms();
                                    setHitPlan(plan);
                                }
                                return;
                            }
                            plan++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Logger2.logDebug("risk_sdk", "updateSmRiskConfig " + "checkRiskFinish");
                    checkRiskFinish();
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy; a later successful response replaces it.
     */
    public List<RiskBean> getRiskBeans() {
        return riskBeans;
    }

    /**
     * Synchronized so concurrent IO tasks count correctly. From the sixth call onward, each call
     * repeats the comparison and the callback, until resetState zeros the counter.
     */
    public synchronized void checkRiskFinish() {
        finishedCount++;
        Logger2.logDebug("risk_sdk", "checkRiskFinish：" + finishedCount);
        if (finishedCount >= MAX_FINISH_COUNT) {
            allChecksFinished = true;
            finishRiskCheck();
            if (riskCallback != null) {
                riskCallback.onRiskItemChanged(this.riskItem);
            }
        }
    }

    /**
     * Looks for an entry named "MT2" directly under the storage root. Any exception, including a
     * missing external directory, makes it return false.
     */
    public boolean hasMtManager() {
        try {
            File rootDir = getRootDir();
            if (rootDir != null) {
                if (rootDir.listFiles() != null && rootDir.listFiles().length > 0) {
                    for (File file : rootDir.listFiles()) {
                        if ("MT2".equals(file.getName())) {
                            Logger2.logInfo("已安装 MT管理器", rootDir.getAbsolutePath() + " 已安装 MT管理器");
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void updateBehaviorRisk() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logVerbose("risk_sdk", " updateBehaviorRiskConfig");
                    if (riskBeans != null && riskBeans.size() > 0) {
                        int plan = 0;
                        for (RiskBean bean : riskBeans) {
                            if (bean.getRiskCondition() != null && checkBehaviorRisk(bean)) {
                                if (plan < hitPlan || hitPlan == -1) {
                                    riskItem = bean.getRiskItem();
                                    RiskAdManager.collectLimitFirms();
                                    setHitPlan(plan);
                                }
                                return;
                            }
                            plan++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    checkRiskFinish();
                }
            }
        });
    }

    /**
     * Builds the same comma-terminated format as joinWithComma. Empty or null hitKeys give "".
     */
    public String getHitKeysString() {
        if (hitKeys == null || hitKeys.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : hitKeys) {
            sb.append(key).append(",");
        }
        return sb.toString();
    }

    /**
     * On Android 10 and later it climbs parent directories from the app's external files directory
     * until the path no longer contains "/Android". Example:
     * /storage/emulated/0/Android/data/pkg/files resolves to /storage/emulated/0. A null directory
     * at any step throws NullPointerException.
     */
    public File getRootDir() {
        File rootFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上：从私有目录逐级向上，直到路径中不再包含 /Android
            File dir = SdkCore.context.getExternalFilesDir(null);
            do {
                Objects.requireNonNull(dir);
                dir = dir.getParentFile();
                Objects.requireNonNull(dir);
            } while (dir.getAbsolutePath().contains("/Android"));
            Objects.requireNonNull(dir);
            rootFile = dir;
        } else {
            // Android 9 及以下：使用外部存储根路径
            rootFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toURI());
        }
        return rootFile;
    }

    /**
     * Counts request failures toward the three-retry limit. It is reset only when that limit is
     * exceeded.
     */
    private int retryCount = 0;

    /**
     * When every check has finished with no matching rule and no request is running, reading the
     * result also triggers a new config request. The current value, possibly null, is still
     * returned immediately.
     */
    public RiskItemBean getRiskItem() {
        // 风控结果为null，重新请求风控配置
        if (riskItem == null && allChecksFinished && !requesting) {
            Logger2.logDebug("risk_sdk", "风控结果为null，重新请求配置");
            requestRiskConfig();
        }
        return riskItem;
    }

    /**
     * Starts a new round of hit keys and reports by clearing both. Unlike the other update
     * methods, it runs all three checks on every rule without stopping at the first match, so
     * every matching rule adds reports. riskItem is set only when still null, without comparing
     * plan numbers.
     */
    public synchronized void updateCommonRisk() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logVerbose("risk_sdk", " updateCommonRiskConfig");
                    if (riskBeans != null && riskBeans.size() > 0) {
                        // 当前响应包命中的
                        hitKeys.clear();
                        reportQueue.clear();
                        int plan = 0;
                        for (RiskBean bean : riskBeans) {
                            if (bean.getRiskCondition() != null) {
                                boolean deviceChecked = checkDevice(bean);
                                boolean appWarned = checkAppStatus(bean);
                                boolean cidChecked = checkChannelRisk(bean);
                                // 有了命中结果不更新riskItem
                                if (deviceChecked || appWarned || cidChecked) {
                                    if (riskItem == null) {
                                        riskItem = bean.getRiskItem();
                                        RiskAdManager.collectLimitFirms();
                                        setHitPlan(plan);
                                    }
                                }
                            }
                            plan++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Logger2.logDebug("risk_sdk", "updateCommonRiskConfig " + "checkRiskFinish");
                    checkRiskFinish();
                }
            }
        });
    }
}
