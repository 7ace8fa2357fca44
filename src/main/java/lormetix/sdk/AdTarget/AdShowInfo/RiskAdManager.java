package lormetix.sdk.AdTarget.AdShowInfo;

import core.risk.PermissionCallbacks.config.DeviceRisk;
import lormetix.sdk.AdTarget.DeviceRisk.DeviceInfoHelper.LocationManager2;
import app.sdk.AdTarget.RiskStatistics.AccountLoginRequest.NaturalTrackingManager;
import app.sdk.AdTarget.RiskStatistics.AccountLoginRequest.AliyunRiskManager;
import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;
import sdk.risk.device.utils.DeviceRiskChecker;
import sdk.risk.device.utils.SystemStateUtils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.Logger2;
import com.hzapp.risk.sdk.entity.LimitAdFirmBean;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import com.xx.rt_nativelib.RTNativeLib;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Static entry point for the risk SDK. initSdk checks the core context, starts XUtil and Main,
 * then hands the callback to RiskConfigManager. The current RiskItemBean always comes from
 * RiskConfigManager. collectLimitFirms turns that item into the shared appList and into the
 * limit-firm bean. The bean is loaded from storage when the class loads, kept under LIMIT_AD_KEY,
 * and cleared by resetOnFirstLaunch. The remaining methods pass calls on to the location,
 * tracking, device-risk and native-library helpers.
 */
public class RiskAdManager {

    /**
     * Shared live list: getAppList and getRiskCodes both return this same instance, so
     * collectLimitFirms and clearAppList change what callers already hold.
     */
    private static ArrayList<String> appList = new ArrayList<>();
    /**
     * Set only by initRtLib, so isInitialized and isRtLibInit report the native-library state, not
     * whether initSdk has run.
     */
    private static boolean initialized;
    /**
     * Loaded at class init, then replaced or nulled by collectLimitFirms and resetOnFirstLaunch.
     */
    private static LimitAdFirmBean limitAdFirmBean;

    static {
        // Reads the same key as LIMIT_AD_KEY; a missing or empty stored value leaves the bean null
        // until collectLimitFirms runs.
        String limitAdJson = MmkvStore.getDefault().getStringOrDefault("risk_limit_ad_info", "");
        if (!TextUtils.isEmpty(limitAdJson)) {
            limitAdFirmBean = JsonUtil.fromJson(limitAdJson, LimitAdFirmBean.class);
        }
    }

    public static final String LIMIT_AD_KEY = "risk_limit_ad_info";

    /**
     * Returns -1 when there is no current risk item or it has no icon value; each getRiskItem call
     * asks RiskConfigManager again.
     */
    public static int getChangeIconRes(){
        if(getRiskItem()!=null && getRiskItem().getChangeIcon()!=null){
            return getRiskItem().getChangeIcon();
        }
        return -1;
    }

    public static void reportRiskEvent(String info) {
        DeviceRiskChecker.writeRiskFile(info);
    }

    public static boolean isPhoneInCall() {
        Context context = SdkCore.context;
        // Throws before delegating when the core library has not set SdkCore.context.
        if (context == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用核心库初始化！");
        }

        return SystemStateUtils.isPhoneInCall(context);
    }

    public static void setRiskThreshold(double minEcpm) {
        DeviceRiskChecker.recordAdEcpm(minEcpm);
    }

    public static RiskItemBean getRiskItem(){
        return RiskConfigManager.getInstance().getRiskItem();
    }

    /**
     * 检查手机是否在通话中
     */
    public static void checkPhoneInCall() {
        DeviceRisk.getInstance().isPhoneInCall();
    }

    @Deprecated
    public static void uploadRiskLogDeprecated(String uuid) {
        checkForeground();
    }

    public static String getRiskConfig(){
        return RiskConfigManager.getInstance().getHitKeysString();
    }

    public static void initRtLib() {
        // The flag is set before RTNativeLib.init, so a later call returns early even if that
        // first init threw.
        if(initialized) {
            return;
        }

        initialized = true;
        // Needs SdkCore.getContext() to be non-null here.
        RTNativeLib.init(SdkCore.getContext().getApplicationContext());
        Logger2.log("risk_sdk", "rt lib init");
    }

    /**
     * Same as initSdk with no RiskItemCallback.
     */
    public static void init(Application application, String appId) {
        initSdk(application, appId, null);
    }


    /**
     * 记录一次广告展示
     */
    public static void incrementDayShowCount() {
        // Read-then-write increment of the stored count, e.g. 4 becomes 5; in this class only
        // resetOnFirstLaunch sets it back to 0.
        int today = MmkvStore.getDefault().getIntOrDefault("riskAdDayShowNum", 0);
        MmkvStore.getDefault().putInt("riskAdDayShowNum", today+1);
    }

    public static LimitAdFirmBean getLimitAdFirmBean() {
        return limitAdFirmBean;
    }

    public static void clearAppList() {
        if(appList!=null) {
            appList.clear();
        }
    }

    public static void reloadLocation() {
        LocationManager2.getInstance().loadLocation(true);
    }

    /**
     * 前台事件检查
     */
    public static void checkForeground() {
        NaturalTrackingManager.getInstance().checkOnForeground();
    }

    public static void collectLimitFirms() {
        // A HashSet merges all lists and drops repeats: appIn ["a","b"] plus dialog ["b","c"]
        // gives three entries, in no fixed order.
        HashSet<String> packageSet = new HashSet<>();
        try {
            // Cleared first, so a thrown exception leaves the list holding only what was gathered
            // before it.
            appList.clear();

            if (getRiskItem() != null) {
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAppIn() != null) {
                    packageSet.addAll(getRiskItem().getAd().getAppIn());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAppOut() != null) {
                    packageSet.addAll(getRiskItem().getAd().getAppOut());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getScreen() != null) {
                    packageSet.addAll(getRiskItem().getAd().getScreen());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAdItem() != null) {
                    packageSet.addAll(getRiskItem().getAd().getAdItem());
                }
                if (getRiskItem().getDialog() != null) {
                    packageSet.addAll(getRiskItem().getDialog());
                }
                if (getRiskItem().getLockScreen() != null) {
                    packageSet.addAll(getRiskItem().getLockScreen());
                }
                if (getRiskItem().getWithdraw() != null) {
                    packageSet.addAll(getRiskItem().getWithdraw());
                }
                if (getRiskItem().getFunction() != null) {
                    packageSet.addAll(getRiskItem().getFunction());
                }
                if (getRiskItem().getEnergize() != null && getRiskItem().getEnergize().getAppNode() != null) {
                    packageSet.addAll(getRiskItem().getEnergize().getAppNode());
                }
                if (getRiskItem().getEnergize() != null && getRiskItem().getEnergize().getEntrance() != null) {
                    packageSet.addAll(getRiskItem().getEnergize().getEntrance());
                }
                if (getRiskItem().getEnergize() != null && getRiskItem().getEnergize().getTaskCondition() != null) {
                    packageSet.addAll(getRiskItem().getEnergize().getTaskCondition());
                }

                // The limit-firm fields are updated only when the item has an ad section;
                // otherwise the previous bean, possibly loaded from storage, is kept and saved
                // again.
                if (getRiskItem().getAd() != null) {
                    if (limitAdFirmBean == null) {
                        limitAdFirmBean = new LimitAdFirmBean();
                    }
                    limitAdFirmBean.setLimitAdFirms(getRiskItem().getAd().getLimitAdFirms());
                    limitAdFirmBean.setLimitPriority(getRiskItem().getAd().getLimitPriority());
                }
            }else{
                // With no risk item the bean is dropped, and the empty string stored below keeps
                // it null on the next start too.
                limitAdFirmBean =null;
            }
            // Persists the bean as JSON, or "" when it is null, under the key the static block
            // reads.
            MmkvStore.getDefault().putString2(LIMIT_AD_KEY, limitAdFirmBean!=null? JsonUtil.toJson(limitAdFirmBean): "");

        }catch (Exception e) {
            Logger2.logError("risk_sdk", String.valueOf(e.getMessage()));
        }
        // Runs after the catch, so whatever was collected before an exception is still published.
        appList.addAll(packageSet);
    }

    public static void setLocationCity(String city) {
        LocationManager2.getInstance().setCustomCity(city);
    }

    /**
     * 设置限制广告开关
     */
    public static void setLimitEnabled(boolean isEnable) {
        MmkvStore.getDefault().putBoolean2("riskAdLimit", isEnable);
    }

    public static void initSdk(Application application, String appId, RiskItemCallback callback) {
        // Same core-context guard as isPhoneInCall; it runs before any library is started.
        if (SdkCore.context == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用核心库初始化！");
        }

        XUtil.init(application);
        Main.init(application.getApplicationContext(), appId);

        // RiskConfigManager is started last, after XUtil and Main; callback may be null when
        // called through init.
        RiskConfigManager.getInstance().init(callback);
    }

    public static ArrayList<String> getAppList() {
        return appList;
    }

    /** The codes of the hit risk rule (its nodes, dialogs and entrances), as collectLimitFirms gathers them. */
    public static ArrayList<String> getRiskCodes() {
        return appList;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void reportRiskAdEvent(String id) {
        // Passes id to AliyunRiskManager.startDeviceTokenTimer.
        AliyunRiskManager.getInstance().startDeviceTokenTimer(id);
    }


    /**
     * Clears the risk state kept from an earlier install: the stored rules, the hit condition keys,
     * the limited ad firms and the day's show count. Called on the first launch, before initSdk.
     */
    public static void resetOnFirstLaunch() {
        MmkvStore store = MmkvStore.getDefault();
        store.putString2("risk_bean_sp", "");
        store.putString2("riskConditionKey", "");
        store.putString2("lastRiskConditionKeys", "");
        store.putString2(LIMIT_AD_KEY, "");
        store.putInt("riskAdDayShowNum", 0);
        limitAdFirmBean = null;
        clearAppList();
    }

    /**
     * Refreshes the risk state: runs the foreground check and asks the server for the rules again;
     * a changed risk item reaches the RiskItemCallback given to initSdk.
     */
    public static void uploadRiskLog() {
        checkForeground();
        RiskConfigManager.getInstance().refresh();
    }

    /** Whether initRtLib has run. */
    public static boolean isRtLibInit() {
        return initialized;
    }

    /** The risk item of the rule hit now (null before one is hit); the same as getRiskItem. */
    public static RiskItemBean getCurrentAdConfig() {
        return getRiskItem();
    }

}
