/*
 * Gathers signals about the device environment and turns them into short string tags that describe
 * risks. getRiskList runs its checks one after another on the calling thread and appends a fixed
 * tag for each check that fires, such as "vpn", "usb" or "deviceClear". Callers can shape the
 * result through shared state on the single instance: markAdbDisabled, setNatureUser and
 * addExtraRisk. The root check is separate: checkRoot runs a native check on an IO thread, caches
 * the answer in rooted, and isRooted reports it. Two checks also leave a side result behind, the
 * matched accessibility service and SSL issuer, which getAccessibilityService and getSslCert
 * return afterwards.
 */
package core.risk.PermissionCallbacks.config;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;
import app.risk.core.RiskStatistics.AccountLoginRequest.RiskConfigManager;
import app.sdk.AdTarget.RiskStatistics.AccountLoginRequest.OsVersionMapper;
import riskcheck.client.engine.emulator.EmulatorDetector;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.ActivityUtils.InstalledApp2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.Logger2;
import com.hzapp.risk.sdk.entity.RiskConditionBean;
import com.xx.rt_nativelib.RTNativeLib;

import sdk.risk.device.utils.SystemStateUtils;

import java.net.NetworkInterface;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DeviceRisk {
    /**
     * These are the extra keys read from the sticky USB state broadcast that isAdbConnected and
     * isUsbConnected fetch.
     */
    public static final String EXTRA_CONNECTED = "connected";
    public static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
    public static final String EXTRA_MTP = "mtp";
    public static final String EXTRA_PTP = "ptp";
    public static final String EXTRA_ADB = "adb";
    private static final String TAG = "DeviceRisk";
    /**
     * The instance is created eagerly, so every caller of getInstance shares the same flags, lists
     * and cached results.
     */
    private static final DeviceRisk INSTANCE = new DeviceRisk();
    private static final String XPOSED_HELPERS_CLASS = "de.robv.android.xposed.XposedHelpers";
    private static final String XPOSED_BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge";
    /**
     * Holds the first non-system, non-whitelisted "package/class" entry found by
     * isAccessibilityEnabled; it is null until such an entry has been found.
     */
    private String accessibilityService;
    /**
     * Holds the first configured issuer that getRiskList matched in the CA store; it is null until
     * a match is found.
     */
    private String sslCert;

    /**
     * Caches the native root result from checkRoot. Once it is true, later checkRoot calls skip
     * the native call.
     */
    private boolean rooted;

    /**
     * When true, getRiskList leaves out the "adb" tag. Shown code only ever sets it to true.
     */
    private boolean adbDisabled = false;

    private boolean natureUser = false;

    private boolean accessibilityOn = false;

    /**
     * Tags supplied by callers and appended as they are to every risk list. Shown code only adds
     * to this list, so duplicates are kept and nothing is ever removed.
     */
    private List<String> extraRisks = new ArrayList<>();

    public static DeviceRisk getInstance() {
        return INSTANCE;
    }

    /**
     * 检测双清
     * 安装：monthLimit 个月内安装的应用中，最早的安装时间在 installTimeCheck 天内则继续判断；
     * 更新：updateMonthLimit 个月内更新的应用中，最早的更新时间在 updateTimeCheck 天内则判定为双清
     */
    private boolean isDoubleCleared(Context mContext, int monthLimit, int installTimeCheck, int updateMonthLimit, int updateTimeCheck){
        // Returns false at once when the app list is missing or empty, or when either install
        // parameter is 0, which turns the check off.
        List<InstalledApp2> installedApps = ActivityUtils.getInstalledApps(mContext);
        if(installedApps == null || installedApps.isEmpty() || monthLimit == 0 || installTimeCheck == 0){
            return false;
        }
        //第一步判断install
        //保留M个月内安装的app
        List<InstalledApp2> olds = new ArrayList<>(installedApps);
        Iterator<InstalledApp2> iter = olds.iterator();
        long currentTime = System.currentTimeMillis();
        // A month is counted as 30 days, so getRiskList's 24 months comes to 24*30*86,400,000 =
        // 62,208,000,000 ms, roughly 720 days.
        long monthLimitTime = monthLimit * 30 * 24 * 60 * 60 * 1000L;
        while (iter.hasNext()){
            InstalledApp2 app = iter.next();
            if(app == null){
                iter.remove();
                continue;
            }
            // Apps installed as long ago as the window or longer are dropped, so only recent
            // installs remain.
            long disTimeMonth = currentTime - app.getFirstInstallTime();
            if(disTimeMonth >= monthLimitTime) {
                iter.remove();
            }
        }

        if(olds.isEmpty()){
            return false;
        }

        //按安装时间升序排列
        Collections.sort(olds, new Comparator<InstalledApp2>() {
            public int compare(InstalledApp2 arg0, InstalledApp2 arg1) {
                long s = arg0.getFirstInstallTime() - arg1.getFirstInstallTime();
                if(s > 0) return 1;
                else if(s < 0) return -1;
                else return 0;
            }
        });
        // After the ascending sort, the first element holds the earliest install among the recent
        // apps.
        InstalledApp2 app2 = olds.get(0);
        long minTime = app2.getFirstInstallTime();
        Logger2.logDebug("RiskManager", "最小安装时间：" + minTime + ", time: " + installTimeCheck);
        // With 7 days this is 604,800,000 ms. The device passes the install step only when even
        // the oldest recent install is younger than that.
        long betweenTime = installTimeCheck * 24 * 60 * 60 * 1000L;
        long disTime = currentTime - minTime;
        Logger2.logDebug("RiskManager", "disTime：" + disTime + ", betweenTime: " + betweenTime);
        //获取最小的安装时间
        if(disTime < betweenTime){
            //判断更新时间
            if(updateMonthLimit == 0 || updateTimeCheck == 0){
                return true;
            }

            // The update step filters the full installed list again, not the apps already filtered
            // by install time.
            List<InstalledApp2> cloneUpdate = new ArrayList<>(installedApps);
            Iterator<InstalledApp2> liter = cloneUpdate.iterator();
            long updateMonthLimitTime = updateMonthLimit * 30 * 24 * 60 * 60 * 1000L;
            //根据更新的时间来判定,过滤更新时间早于 updateMonthLimit 个月的应用
            while (liter.hasNext()){
                InstalledApp2 app = liter.next();
                if(app == null){
                    liter.remove();
                    continue;
                }
                long disTimeMonth = currentTime - app.getLastUpdateTime();
                if(disTimeMonth >= updateMonthLimitTime) {
                    liter.remove();
                }
            }

            if(cloneUpdate.isEmpty()){
                return false;
            }

            //按更新时间升序排列
            Collections.sort(cloneUpdate, new Comparator<InstalledApp2>() {
                        public int compare(InstalledApp2 arg0, InstalledApp2 arg1) {
                            long s = arg0.getLastUpdateTime() - arg1.getLastUpdateTime();
                            if(s > 0) return 1;
                            else if(s < 0) return -1;
                            else return 0;
                        }
            });
            InstalledApp2 app3 = cloneUpdate.get(0);
            long minUpdateTime = app3.getLastUpdateTime();
            Logger2.logDebug("RiskManager", "最小更新时间：" + minUpdateTime + ", 检查时间: " + updateTimeCheck);
            long betweenUpdateTime = updateTimeCheck * 24 * 60 * 60 * 1000L;
            disTime = currentTime - minUpdateTime;
            Logger2.logDebug("RiskManager", "更新时间disTime：" + disTime + ", betweenUpdateTime: " + betweenUpdateTime);
            // The result is true only when the earliest update within the update window also falls
            // inside updateTimeCheck days; for example, an earliest update 3 days ago against 7
            // days gives true.
            return disTime < betweenUpdateTime;
        }

        return false;
    }

    private boolean isVersionNotMatch(){
        //系统版本不匹配
        int api = Build.VERSION.SDK_INT;
        String systemVersion = Build.VERSION.RELEASE;
        // The map is keyed by API level as a string, and each value lists the acceptable release
        // strings for that level, separated by commas.
        HashMap<String, String> versionMap = OsVersionMapper.getInstance().getVersionMap();
        // An unknown API level, or no map at all, counts as a match, so no mismatch is reported.
        if(versionMap == null || !versionMap.containsKey(String.valueOf(api))){
            return false;
        }

        String currentVersion = versionMap.get(String.valueOf(api));
        if(!TextUtils.isEmpty(currentVersion) && currentVersion.contains(",")){
            String[] versionArray = currentVersion.split(",");
            for(String version : versionArray){
                // An entry containing '*' matches any release that begins with the text before the
                // '*'. For example, "13.*" accepts "13.0.1", and one such hit is enough to count
                // as a match.
                if(version.contains("*")) {
                    int index = version.indexOf("*");
                    if (systemVersion.startsWith(version.substring(0, index))) {
                        return false;
                    }
                } else {
                    if(systemVersion.equals(version)){
                        return false;
                    }
                }
            }
        }else {
            // A value without a comma is compared for exact equality, so a '*' in it is taken
            // literally. An empty value counts as a match.
            if(TextUtils.isEmpty(currentVersion) || systemVersion.equals(currentVersion)){
                return false;
            }
        }
        return true;
    }

    /**
     * 检测高版本系统能否读取设备标识
     */
    private boolean canGetImei(){
        // Below Android Q this always returns false. From Q up, a non-empty IMEI or phone number
        // counts, and an exception from the token calls counts as none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            try {
                String imei = TokenManager.getImeiSafe(XUtil.getContext());
                String phoneNum = TokenManager.getPhoneNumber(XUtil.getContext());
                String gaid = TokenManager.getAdvertisingIdRawFor(XUtil.getContext());
                return !TextUtils.isEmpty(imei) || !TextUtils.isEmpty(phoneNum);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The flag stays set for the life of the singleton, and getRiskList then never reports "adb".
     */
    public void markAdbDisabled() {
        adbDisabled = true;
    }

    public boolean isProxyEnabled(Context context) {
        String proxyAddress;
        int proxyPort;
        // On API 14 and above the proxy comes from the JVM properties "http.proxyHost" and
        // "http.proxyPort". A missing port becomes -1, which means no proxy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portString = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portString != null ? portString : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }

    public void checkRoot() {
        // The work runs on an IO thread. Each of the three exit paths calls checkRiskFinish
        // exactly once, so the config manager is told the check is done whatever the outcome.
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                boolean rtInit = RiskAdManager.isInitialized();

                Logger2.logDebug("risk_sdk", "rt lib hasInit: " + rtInit);

                // While the native library is not initialised, rooted is left unchanged and the
                // native call is skipped.
                if (!rtInit){
                    Logger2.logDebug("risk_sdk", "root not init checkRiskFinish");

                    RiskConfigManager.getInstance().checkRiskFinish();
                    return;
                }

                if (rooted) {
                    Logger2.logDebug("risk_sdk", "是否Root：" + true);
                    RiskConfigManager.getInstance().checkRiskFinish();
                    return;
                }

                int ret = 0;
                try {
                    // Any positive return value counts as rooted. If the call throws, ret stays 0
                    // and the device is taken as not rooted.
                    ret = RTNativeLib.crt();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger2.logDebug("risk_sdk", "rt lib ret: " + ret);

                rooted = (ret > 0);
                Logger2.logDebug("risk_sdk", "是否Root：" + rooted);
                RiskConfigManager.getInstance().checkRiskFinish();
            }
        });
    }

    public boolean isAdbConnected(Context context) {
        try {
            boolean adbConnected = false;
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(ACTION_USB_STATE);
            // Passing a null receiver only reads back the last sticky USB_STATE broadcast. If
            // there is none, the null intent throws here, the catch handles it and the method
            // returns false.
            Intent usbState = context.getApplicationContext().registerReceiver(null, ifilter);
            adbConnected = usbState.getBooleanExtra(EXTRA_ADB, false);
            return adbConnected;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    public void addExtraRisk(String risk) {
        extraRisks.add(risk);
    }

    public boolean hasCamera() {
        Context context = XUtil.getContext();
        PackageManager packageManager = context.getPackageManager();
        // Either any camera or a front camera is enough. getRiskList adds "camera" only when both
        // are absent.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public String getAccessibilityService() {
        return accessibilityService;
    }

    public void registerAccessibilityListener(final Context context) {
        // Below API 23 no listener is registered, and accessibilityOn changes only through direct
        // calls to isAccessibilityEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AccessibilityManager accessibilityManager =
                    context.getSystemService(AccessibilityManager.class);

            accessibilityManager.addAccessibilityStateChangeListener(
                    new AccessibilityManager.AccessibilityStateChangeListener() {
                        @Override
                        public void onAccessibilityStateChanged(boolean enabled) {
                            // The refresh passes a null condition bean, so no whitelist applies
                            // here: any enabled non-system service sets the flag.
                            accessibilityOn = isAccessibilityEnabled(context, null);
                        }
                    });

            accessibilityManager.addTouchExplorationStateChangeListener(
                    new AccessibilityManager.TouchExplorationStateChangeListener() {
                        @Override
                        public void onTouchExplorationStateChanged(boolean enabled) {
                            // Ignore
                        }
                    });
        }
    }

    public boolean isXposedInstalled() {
        try {
            // The class is loaded through the system class loader and an instance is created. If
            // the class is missing the result is false. If it exists but cannot be instantiated or
            // accessed, that still counts as installed. Any other exception from the constructor
            // goes to the caller.
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_HELPERS_CLASS).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            Logger2.logWarn("risk_sdk", e.getMessage());
            return true;
        }catch (ClassNotFoundException e) {
            Logger2.logWarn("risk_sdk", e.getMessage());
            return false;
        }
        try {
            // This second class is checked only when the first one could be instantiated, and it
            // follows the same rules.
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE_CLASS).newInstance();
            return true;
        } catch (InstantiationException | IllegalAccessException e) {
            Logger2.logWarn("risk_sdk", e.getMessage());
            return true;
        } catch (ClassNotFoundException e) {
            Logger2.logWarn("risk_sdk", e.getMessage());
            return false;
        }
    }

    public boolean hasCertificateIssuer(String issuer) {
        try {
            // The store is loaded with null parameters and every alias is scanned.
            final KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            if (null != keyStore) {
                keyStore.load(null, null);
                Enumeration aliases = keyStore.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = (String) aliases.nextElement();

                    X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                    // Despite the variable name, this is the issuer DN. It is matched as a
                    // case-insensitive substring, so "abc" matches an issuer "CN=ABC Root". Any
                    // exception, including a null issuer, ends the scan with false.
                    Principal subjectDN = cert.getIssuerDN();
                    String subjectName = subjectDN.getName().toLowerCase();

                    if (subjectName.contains(issuer.toLowerCase())) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The ro.boot.verifiedbootstate system property ("green" on a locked, verified boot; "" if unreadable). */
    private static String getVerifiedBootState() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            // The hidden SystemProperties.get is called through reflection with "" as the default.
            // A null result or any failure also gives "".
            Object value = props.getMethod("get", String.class, String.class).invoke(null, "ro.boot.verifiedbootstate", "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * An unreadable property gives "", which is not "green", so this method then returns true.
     */
    public boolean isBootloaderUnlocked(){
        // A verified boot state other than "green" is treated as an unlocked bootloader.
        return !"green".equalsIgnoreCase(getVerifiedBootState());
    }

    public boolean isAccessibilityEnabled(Context context, RiskConditionBean riskConditionBean) {
        // The shared flag is cleared first, so after this call it reflects only the result of this
        // call.
        accessibilityOn = false;
        try {
            // If the setting does not exist, getInt throws. The outer catch then logs it and the
            // method returns false.
            int accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v(TAG, "accessibilityEnabled = " + accessibilityEnabled);
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            List<String> removebstacles = null;
            if(riskConditionBean != null && riskConditionBean.getApp() != null){
                removebstacles =  riskConditionBean.getApp().getRemoveobstacles();
            }

            if (accessibilityEnabled == 1) {
                Log.v(TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
                String settingValue = Settings.Secure.getString(
                        context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    splitter.setString(settingValue);
                    // Loop through the enabled accessibility services list.
                    while (splitter.hasNext()) {
                        //检查无障碍
                        try{
                            String accessibilityService = splitter.next();
                            Log.v(TAG,"-------------- > accessibilityService :: " + accessibilityService);
                            //查找到非系统且不在白名单中的服务即视为开启了无障碍
                            if(!TextUtils.isEmpty(accessibilityService) && accessibilityService.contains("/")){
                                String pkg = accessibilityService.substring(0, accessibilityService.indexOf("/"));
                                // Packages in the bean's app whitelist, and system packages, are
                                // passed over. The first remaining entry decides the result.
                                if(removebstacles != null && !removebstacles.isEmpty() && removebstacles.contains(pkg)){
                                    continue;
                                }
                                if(ActivityUtils.isSystemPackage(context, pkg)){
                                    continue;
                                }

                                Log.v(TAG,"-------------- > accessibilityService package :: " + pkg);
                                this.accessibilityService = accessibilityService;
                                accessibilityOn = true;
                                return true;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Log.v(TAG, "***ACCESSIBILITY IS DISABLED***");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error finding setting, default accessibility to not found: " + e.getMessage());
        }
        return false;
    }

    public void setNatureUser(boolean isNatureUser) {
        this.natureUser = isNatureUser;
    }

    public boolean isUsbConnected(Context context) {
        boolean connected = false;
        try {
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(DeviceRisk.ACTION_USB_STATE);
            Intent usbState = context.getApplicationContext().registerReceiver(null, ifilter);
            // Only the "connected" extra decides the result. As in isAdbConnected, a missing
            // sticky broadcast gives false.
            connected = usbState.getBooleanExtra(DeviceRisk.EXTRA_CONNECTED, false);
            boolean mtpConnected = usbState.getBooleanExtra(DeviceRisk.EXTRA_MTP, false);
            boolean ptpConnected = usbState.getBooleanExtra(DeviceRisk.EXTRA_PTP, false);
            boolean adbConnected = usbState.getBooleanExtra(DeviceRisk.EXTRA_ADB, false);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return connected;
    }

    /** Whether a call is going on, as the risk SDK's phone-in-call check asks it. */
    public boolean isPhoneInCall() {
        return SystemStateUtils.isPhoneInCall(XUtil.getContext());
    }

    public boolean isRooted() {
        // The native part counts only after checkRoot has finished with a positive result. Before
        // that, only the DeviceUtils check applies.
        return DeviceUtils.isDeviceRooted() || rooted;
    }

    public boolean isNatureUser() {
        return natureUser;
    }

    public String getSslCert(){
        return sslCert;
    }

    /**
     * 检测应用多开
     * 应用内存储路径
     */
    public boolean isFileDirAbnormal(){
        String filePath = XUtil.getContext().getFilesDir().getAbsolutePath();
        // The files directory must lie under one of these two paths for the current package. Any
        // other location, for example "/data/user/10/<pkg>/files", counts as abnormal.
        String targetFilePath1 = "/data/user/0/" + XUtil.getContext().getPackageName();
        String targetFilePath2 = "/data/data/" + XUtil.getContext().getPackageName();

        Log.v(TAG,"checkFileDirAbnormal  filePath = " + filePath);
        // An empty path is treated as abnormal as well.
        if(TextUtils.isEmpty(filePath)){
            return true;
        }
        return !filePath.startsWith(targetFilePath1) && !filePath.startsWith(targetFilePath2);
    }

    public List<String> getRiskList(RiskConditionBean mRiskConditionBean) {
        List<String> riskList = new ArrayList<>();
        // The check is done in a fixed order and each tag is added at most once, except for
        // extraRisks, which are copied in as they are. The root status is not part of this list.
        if (EmulatorDetector.isPrivacyAgreed().checkSimulator(XUtil.getContext(), flag -> {})) {
            Logger2.logWarn("risk_sdk","是模拟器");
            riskList.add("simulator");
        }
        if(hasVpn()){
            Logger2.logWarn("risk_sdk","手机使用了VPN");
            riskList.add("vpn");
        }

        if(!DeviceUtils.hasSimCard()){
            Logger2.logWarn("risk_sdk","没有sim卡");
            riskList.add("unsim");
        }

        if(isXposedInstalled()){
            Logger2.logWarn("risk_sdk","安装了xpose");
            riskList.add("xposed");
        }

        if(!hasCamera()){
            Logger2.logWarn("risk_sdk","没有相机");
            riskList.add("camera");
        }

        if(!adbDisabled && DeviceUtils.isOpenAdb()){
            Logger2.logWarn("risk_sdk","手机开启了adb");
            riskList.add("adb");
        }

        // The "isNature" tag fires when either the stored "tracking_natural" value is 1 or
        // setNatureUser(true) was called.
        if(MmkvStore.getDefault().getIntOrDefault("tracking_natural", 0) == 1 || natureUser){
            Logger2.logWarn("risk_sdk","是自然用户");
            riskList.add("isNature");
        }

        if(extraRisks.size() > 0){
            riskList.addAll(extraRisks);
        }

        if(isFileDirAbnormal()){
            Logger2.logWarn("risk_sdk","应用多开了");
            riskList.add("multiOpen");
        }

        if(isUsbConnected(XUtil.getContext())){
            Logger2.logWarn("risk_sdk","手机连接了USB");
            riskList.add("usb");
        }

        if(isProxyEnabled(XUtil.getContext())){
            Logger2.logWarn("risk_sdk","开启了网络代理");
            riskList.add("openProxy");
        }

        // This call also refreshes accessibilityOn and may set accessibilityService as a side
        // effect.
        if(isAccessibilityEnabled(XUtil.getContext(), mRiskConditionBean) || accessibilityOn){
            Logger2.logWarn("risk_sdk","开启了无障碍服务");
            riskList.add("accessiblity");
        }

        if(isBootloaderUnlocked()){
            Logger2.logWarn("risk_sdk","已解锁bl");
            riskList.add("unlockBL");
        }

        // Issuers are tried in list order. The first one found is stored in sslCert, and only one
        // "sslCert" tag is added however many issuers would match.
        if(mRiskConditionBean != null && mRiskConditionBean.getSslCert() != null && mRiskConditionBean.getSslCert().size() > 0){
            List<String> issuers = mRiskConditionBean.getSslCert();
            for(String issuer : issuers){
                if(hasCertificateIssuer(issuer)){
                    Logger2.logWarn("risk_sdk","安装了SSL证书：" + issuer);
                    sslCert = issuer;
                    riskList.add("sslCert");
                    break;
                }
            }
        }
        if(RiskConfigManager.getInstance().hasMtManager()){
            Logger2.logWarn("risk_sdk","检测到文件夹");
            riskList.add("mt");
        }

        // Windows of 24 months with 7-day limits are used for both the install step and the update
        // step.
        if(isDoubleCleared(XUtil.getContext(), 24, 7, 24, 7)){
            Logger2.logWarn("risk_sdk","检测到双清");
            riskList.add("deviceClear");
        }

        if(isVersionNotMatch()){
            Logger2.logWarn("risk_sdk","检测到安卓版本不匹配");
            riskList.add("versionNotMatch");
        }

        if(canGetImei()){
            Logger2.logWarn("risk_sdk","检测到高版本拿到IMEI");
            riskList.add("getImei");
        }

        return riskList;
    }

    public boolean hasVpn() {
        try {
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
            if (niEnum != null) {
                for (NetworkInterface intf : Collections.list(niEnum)) {
                    // Only interfaces that are up and have at least one address are considered. Of
                    // those, only ones named exactly "tun0" or "ppp0" count, so a name such as
                    // "tun1" does not.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())){
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure during enumeration is logged and the method reports no VPN.
            Logger2.logWarn("risk_sdk", e.getMessage());
        }
        return false;
    }
}
