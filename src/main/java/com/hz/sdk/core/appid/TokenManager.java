/*
 * Gathers the SDK's device and app parameters and keeps a push token in sync across several
 * stores. The token is held in the public static token field. It is mirrored to an MMKV store
 * named "umeng_wz_push", to a content provider under this app's package, and to a text file on
 * external storage whose name depends on the build type. refreshToken and getToken read these
 * sources on the I/O executor in different orders, and updateToken writes a found token back to
 * all of them. queryTokenFromProviders reads the same provider path from other host packages and
 * keeps the newest token by tokenTime. Many other methods are thin static wrappers over utility
 * classes; some require privacy consent and some cache identifiers in static fields after the
 * first non-empty lookup.
 */
package com.hz.sdk.core.appid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.identity.IdentityProvider;
import com.hz.sdk.core.provider.TokenRecord;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.FileUtils2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.NetworkUtils;
import com.hz.sdk.core.utils.ImeiUtils;
import com.hz.sdk.core.utils.StatusBarUtils2;
import com.hz.sdk.core.utils.AssetUtils;
import com.hz.sdk.core.utils.BatteryUtils2;
import com.hz.sdk.core.utils.LocaleUtils;
import com.hz.sdk.core.utils.ConfigHolder;
import com.hz.sdk.core.utils.SimUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.DeviceIdUtils;
import com.hz.sdk.core.utils.FileUtils3;
import com.hz.sdk.core.utils.DeviceUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TokenManager {
    /**
     * Current push token, read by every token method here; empty means not loaded yet. Background
     * tasks in refreshToken and getToken write it, and so do updateToken and storeTokenLocal,
     * which compare against it to skip writes that would change nothing.
     */
    public static String token = "";
    /**
     * Set only through setCachedDeviceToken. getTokenOrDefault falls back to the advertising id
     * while it is empty, but getBridgeVersion returns it as is.
     */
    private static String cachedDeviceToken = "";
    /**
     * Null until getAppSha1 first reads the parameter store or loadHzConfig fills it from
     * hz_config.json.
     */
    private static String cachedAppSha1 = null;
    /**
     * Zero means no icon type has been set, which makes getIconTypeOrDefault ask the device
     * instead.
     */
    private static int cachedIconType = 0;
    private static int pushState = 0;
    private static int platformType = 0;
    /**
     * The identifier caches below are filled only with non-empty provider results, so an empty or
     * failed lookup is retried on the next call.
     */
    private static String cachedUuid = "";
    private static String cachedDeviceUid = "";
    private static String cachedOaid = "";
    private static int logLevel = 0;
    /**
     * Both paths are resolved against the external storage root, and ActivityUtils.isDebugBuild
     * picks between them, so debug and release builds keep separate token files.
     */
    private static final String DEBUG_TOKEN_PATH = "sys/hz/token_debug.dat";
    private static final String RELEASE_TOKEN_PATH = "sys/hz/token_release.dat";
    public static final String PARAM_PREF_NAME = "HZParameter";
    /**
     * Filled asynchronously by the listener in fetchHmsOpenId; it stays empty until that callback
     * delivers a non-empty id.
     */
    public static String hmsOpenId = "";


    /**
     * Synchronized on the class, as updateToken is, so these two methods never write the token
     * file at the same time; write errors are printed and swallowed.
     */
    public static synchronized void saveTokenToFile(String token) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(),
                    ActivityUtils.isDebugBuild(SdkCore.getContext()) ? DEBUG_TOKEN_PATH : RELEASE_TOKEN_PATH);
            FileUtils3.writeFileText(file, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPushState(int state) {
        pushState = state;
    }

    public static int getPushState() {
        return pushState;
    }

    public static String getAppChannel(Context context) {
        return DeviceIdUtils.getChannelFromManifest(context);
    }

    public static int getIconType(Context context) {
        return ActivityUtils.getIconTypeFromDevice(context);
    }

    public static String getImsiRaw(Context context) {
        return DeviceIdUtils.getImsiFromDevice(context);
    }

    public static String getDeviceBrand(Context context) {
        return DeviceIdUtils.getDeviceBrandRaw(context);
    }

    public static String getDeviceSerial() {
        return DeviceIdUtils.getDeviceIdFromFileSafe();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setChannelId(String channelId) {
        SdkCore.setBaseUrl(channelId);
    }

    /**
     * Returns at once and does the work on the I/O executor. The sources are tried in order until
     * one gives a non-empty token: the host providers first, then the MMKV store, then the token
     * file. A token found this way is then written to every store.
     */
    public static void refreshToken() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                String providerToken = "";
                try {
                    // 1. 从 Provider 读取
                    String value = readTokenFromProvider();
                    LogUtils2.debug2("=== refreshToken form provider  ===> token : " + value);
                    if (TextUtils.isEmpty(value)) {
                        // 2. 从SP 中读取
                        MmkvStore manager = MmkvStore.getInstanceWithMode("umeng_wz_push", 2);
                        value = manager.getStringOrDefault("umeng_wz_push_token", "");
                        LogUtils2.debug2("=== refreshToken form sp  ===> token : " + value);
                    }
                    if (TextUtils.isEmpty(value)) {
                        // 3. 从文件读取
                        File file = new File(Environment.getExternalStorageDirectory(),
                                ActivityUtils.isDebugBuild(SdkCore.getContext()) ? DEBUG_TOKEN_PATH : RELEASE_TOKEN_PATH);
                        value = FileUtils3.readFileText(file);
                        LogUtils2.debug2("=== refreshToken from file : " + value);
                    }
                    // If a read throws, providerToken stays empty and nothing below is updated.
                    providerToken = value;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (!TextUtils.isEmpty(providerToken)) {
                    // updateToken must run before the field is set, because it returns early when
                    // the token already equals the field; assigning first would skip writing the
                    // file, the provider and the MMKV store.
                    updateToken(providerToken);
                    token = providerToken;
                }
            }
        });
    }

    /**
     * Returns the cached id if one has already arrived. Otherwise it starts the lookup and returns
     * an empty string this time, so a caller sees the id only on a later call, after the listener
     * has run.
     */
    public static String fetchHmsOpenId(Context context) {
        if (!TextUtils.isEmpty(hmsOpenId)) {
            return hmsOpenId;
        }
        // The lookup always starts on the main thread: directly when the caller is already there,
        // otherwise by posting to a main-looper Handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Main.getHMSOpenAnmsID(context, new Listener() {
                @Override
                public void handler(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        hmsOpenId = s;
                    }
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                hmsOpenId = s;
                            }
                        }
                    });
                }
            });
        }
        return "";
    }

    public static int getCpuCores() {
        return StatusBarUtils2.getCpuCoreCount();
    }

    public static float getBatteryScale() {
        return BatteryUtils2.getBatteryScale();
    }

    /**
     * Package-private entry to the provider query, used by refreshToken and getToken.
     */
    static String readTokenFromProvider() {
        return queryTokenFromProviders();
    }

    /**
     * Returns whatever the field holds at this moment. When it is empty the load runs on the I/O
     * executor, so the first call returns an empty string and a later call sees the result.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            //  直接异步刷新一次，异步操作
            TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    // Once SdkCore.smIdReadyFlag is set, the MMKV store is read first, and a hit
                    // there is copied to this app's provider and the token file. On a miss the
                    // host providers are tried, then the file.
                    if (SdkCore.smIdReadyFlag) {
                        MmkvStore manager = MmkvStore.getInstanceWithMode("umeng_wz_push", 2);
                        token = manager.getStringOrDefault("umeng_wz_push_token", "");
                        LogUtils2.debug2("=== getToken form sp  ===> token : " + token);

                        if (TextUtils.isEmpty(token)) {
                            token = readTokenFromProvider();
                            LogUtils2.debug2("=== getToken form provider  ===> token : " + token);
                        } else {
                            //更新 provider
                            writeTokenToProvider(token);
                            saveTokenToFile(token);
                        }
                        if (TextUtils.isEmpty(token)) {
                            try {
                                File file = new File(Environment.getExternalStorageDirectory(),
                                        ActivityUtils.isDebugBuild(SdkCore.getContext()) ? DEBUG_TOKEN_PATH : RELEASE_TOKEN_PATH);
                                String fileToken = FileUtils3.readFileText(file);
                                if (!TextUtils.isEmpty(fileToken)) {
                                    // storeTokenLocal sets the field and the MMKV entry, and the
                                    // provider write follows; the file is not rewritten because
                                    // the value came from it.
                                    storeTokenLocal(fileToken);
                                    writeTokenToProvider(fileToken);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                token = "";
                            }
                            LogUtils2.debug2("=== getToken form file  ===> token : " + token);
                        }
                    } else {
                        // Before the ready flag is set, only the MMKV store is read; the providers
                        // and the file are not touched.
                        if (TextUtils.isEmpty(token)) {
                            MmkvStore manager = MmkvStore.getInstanceWithMode("umeng_wz_push", 2);
                            token = manager.getStringOrDefault("umeng_wz_push_token", "");
                        }
                    }
                }
            });
        }
        return token;
    }

    public static String getRiskType() {
        return MmkvStore.getDefault().getStringOrDefault("hz_risk_type", "");
    }

    public static int getSignalLevel(Context context) {
        return BatteryUtils2.getSignalLevelValue(context);
    }

    public static String getSimSerial(Context context) {
        if (!ActivityUtils.checkPrivacyAgreed(context)) {
            return "";
        }
        return SimUtils.getSimSerialNumber(context);
    }

    /**
     * Maps the network type to a numeric code. For example, NETWORK_4G gives 3 and NETWORK_WIFI
     * gives 5, and any type without a case gives 7.
     */
    public static int getNetworkTypeCode(Context context) {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
        switch (type) {
            case NETWORK_WIFI:
                return 5;
            case NETWORK_2G:
                return 1;
            case NETWORK_3G:
                return 2;
            case NETWORK_4G:
                return 3;
            case NETWORK_5G:
                return 4;
            case NETWORK_ETHERNET:
                return 6;
            case NETWORK_NO:
                return 8;
            default:
                return 7;
        }
    }

    public static String getUserAgent() {
        return DeviceIdUtils.getSpDeviceId();
    }

    public static String getAppSha1() {
        // The store's default "APP_SHA1" is not empty, so the first call always fills the cache.
        // The store is read again only if loadHzConfig later sets the cache to an empty string.
        if (TextUtils.isEmpty(cachedAppSha1)) {
            cachedAppSha1 = MmkvStore.getInstance("hz_parameter").getStringOrDefault("app_sha1", "APP_SHA1");
        }
        return cachedAppSha1;
    }

    public static int getBatteryHealthCode(Context context) {
        return BatteryUtils2.getBatteryHealth(context);
    }

    public static String getSdkVersion() {
        return DeviceUtils2.getVersionName();
    }

    public static String getSdkAppId() {
        // Returns the value that setChannelId passed to SdkCore.setBaseUrl.
        return SdkCore.getBaseUrl();
    }

    /**
     * Each step depends on the one before it. An empty asset or an unresolvable channel id throws
     * before the signature is read, and the Throwable is only logged, so the cached and stored
     * signature keep their old values.
     */
    public static void loadHzConfig() {
        try {
            String hzConfigData = AssetUtils.readAssetFile(SdkCore.getContext(), "hz_config.json");
            if (TextUtils.isEmpty(hzConfigData)) {
                throw new Throwable("hz_config.json file, content is null");
            }
            JSONObject config = new JSONObject(hzConfigData);
            String reportUrl = SdkCore.getChannelId();
            // The channel id is resolved only while SdkCore has none. The manifest meta-data
            // "channelID" wins over the config's "channelId", and the result goes to
            // SdkCore.setReportUrl.
            if (TextUtils.isEmpty(reportUrl)) {
                // step 1 read hzID from meta_data
                String hzID = ActivityUtils.getMetaData(SdkCore.getContext(), "channelID");
                if (TextUtils.isEmpty(hzID)) {
                    hzID = config.optString("channelId", "");
                }
                if (TextUtils.isEmpty(hzID)) {
                    throw new Throwable("channel id is null");
                }
                SdkCore.setReportUrl(hzID);
            }
            // An empty sha1 is assigned to the cache before the throw, so the next getAppSha1 call
            // rereads the store; only a non-empty value is persisted.
            cachedAppSha1 = config.optString("sha1", "");
            if (TextUtils.isEmpty(cachedAppSha1)) {
                throw new Throwable("app sha1 is null");
            }
            MmkvStore.getInstance("hz_parameter").putString2("app_sha1", cachedAppSha1);
        } catch (Throwable ex) {
            LogUtils2.errorWithThrowable("[Parameter] set channel id fail", ex);
        }
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setPlatformType(int type) {
        platformType = type;
    }

    public static boolean isCharging(Context context) {
        // Passing a null receiver returns the sticky battery broadcast without registering
        // anything. Only the three plugged values below count as charging, so a missing extra (-1)
        // or 0 means not charging.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int status = batteryIntent.getIntExtra("plugged", -1);
        boolean acCharging = status == 1; // BatteryManager.BATTERY_PLUGGED_AC
        boolean usbCharging = status == 2; // BatteryManager.BATTERY_PLUGGED_USB
        boolean wirelessCharging = status == 4; // BatteryManager.BATTERY_PLUGGED_WIRELESS
        return acCharging || usbCharging || wirelessCharging;
    }

    public static String getPlatformUid() {
        // Empty until setPlatformUid stores a value under "plat_uid".
        return MmkvStore.getInstance("hz_parameter").getStringOrDefault("plat_uid", "");
    }

    public static String getSimOperatorSafe(Context context) {
        // Returns empty until privacy consent is recorded; a null or empty operator name also
        // comes back as an empty string.
        if (!ActivityUtils.checkPrivacyAgreed(context)) {
            return "";
        }
        if (TextUtils.isEmpty(SimUtils.getSimOperatorName(context))) {
            return "";
        }
        return SimUtils.getSimOperatorName(context);
    }

    public static void setPlatformUid(String uid) {
        MmkvStore.getInstance("hz_parameter").putString2("plat_uid", uid);
    }

    public static String getTokenOrDefault() {
        // Falls back to the advertising id while no device token has been set through
        // setCachedDeviceToken.
        if (TextUtils.isEmpty(cachedDeviceToken)) {
            return ActivityUtils.getAdvertisingIdRaw(SdkCore.getContext());
        }
        return cachedDeviceToken;
    }

    public static void setCachedIconType(int iconType) {
        cachedIconType = iconType;
    }

    public static String getWifiMacSafe(Context context) {
        return DeviceIdUtils.getWifiMacValue(context);
    }

    public static synchronized void setIconType(String type) {
        // Synchronized writer for the key that getStoredIconType reads back; setRiskType and
        // getRiskType pair the same way.
        MmkvStore.getDefault().putString2("hz_icon_type", type);
    }

    public static String getImsiSafe(Context context) {
        // Same consent gate as getSimOperatorSafe; a null or empty IMSI becomes an empty string.
        if (!ActivityUtils.checkPrivacyAgreed(context)) {
            return "";
        }
        if (TextUtils.isEmpty(SimUtils.getImsiValue(context))) {
            return "";
        }
        return SimUtils.getImsiValue(context);
    }

    public static String getNetworkOperator(Context context) {
        return ActivityUtils.getNetworkOperatorRaw(context);
    }

    static void writeTokenToProvider(String storeValue) {
        saveTokenToProvider(storeValue);
    }

    public static int getPlatformType() {
        return platformType;
    }

    public static String getUuid() {
        // Only a non-empty result is cached. An empty or failing provider lookup returns the
        // still-empty cache, so the provider is asked again on the next call.
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        try {
            String uuid = IdentityProvider.getUuidFromProvider(SdkCore.getContext());
            if (!TextUtils.isEmpty(uuid)) {
                cachedUuid = uuid;
                return cachedUuid;
            }
        } catch (Throwable ex) {
            return cachedUuid;
        }
        return cachedUuid;
    }

    public static String readDeviceBrand(Context context) {
        return FileUtils2.normalizeBrand(ActivityUtils.getDeviceBrandRaw(context));
    }

    public static String getInstallerName(Context context) {
        return DeviceIdUtils.getInstallerPackage(context);
    }

    public static synchronized void setRiskType(String type) {
        MmkvStore.getDefault().putString2("hz_risk_type", type);
    }

    public static int getConfigIntValue() {
        return ConfigHolder.getInstance().getIntValue();
    }

    public static String getDeviceUid() {
        // On a provider miss, SdkCore.getChannelId() is cached as the uid, so once that value is
        // non-empty the provider is never queried again. An exception returns the channel id
        // without caching it.
        if (!TextUtils.isEmpty(cachedDeviceUid)) {
            return cachedDeviceUid;
        }
        try {
            String uid = IdentityProvider.getDeviceUidFromProvider(SdkCore.getContext());
            if (!TextUtils.isEmpty(uid)) {
                cachedDeviceUid = uid;
                return uid;
            }
            // fall back to the configured channel id
            return cachedDeviceUid = SdkCore.getChannelId();
        } catch (Throwable ex) {
            return SdkCore.getChannelId();
        }
    }

    public static String getDeviceParam() {
        return DeviceIdUtils.getDeviceParam();
    }

    public static String getImeiSafe(Context context) {
        // Consent-gated like the SIM getters; a null or empty IMEI becomes an empty string.
        if (!ActivityUtils.checkPrivacyAgreed(context)) {
            return "";
        }
        if (TextUtils.isEmpty(ImeiUtils.getImei(context))) {
            return "";
        }
        return ImeiUtils.getImei(context);
    }

    public static String getWifiSsid(Context context) {
        // For example, an SSID of Home wrapped in double quotes becomes Home, and the system
        // placeholder "<unknown ssid>" becomes an empty string.
        String ssid = DeviceIdUtils.getWifiSsidRaw(context);
        if ("<unknown ssid>".equals(ssid)) {
            ssid = "";
        }
        // strip the surrounding quotes the system adds to SSIDs
        return !TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")
                ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    public static String getDeviceInfo(Context context) {
        return DeviceIdUtils.getDeviceInfo(context);
    }

    // Queries the token providers of the host apps and returns the most recently stored token.
    private static String queryTokenFromProviders() {
        // Returns an empty string at once when there are no host packages to ask.
        List<String> packageNames = ActivityUtils.getHostPackages(SdkCore.getContext());
        if (packageNames.isEmpty()) {
            return "";
        }
        ContentResolver resolver = SdkCore.getContext().getContentResolver();
        List<TokenRecord> records = new ArrayList<>();
        PackageManager packageManager = SdkCore.getContext().getPackageManager();
        Iterator<String> iterator = packageNames.iterator();
        String value = "";
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            // A failure for one package resets value and moves on to the next, so one broken
            // provider does not stop the rest.
            try {
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                Intent intent = new Intent();
                intent.setClassName(packageName, "com.hz.sdk.core.provider.TransActivity");
                // A package is queried only if it declares the TransActivity class; when
                // resolveActivity returns null, the package is skipped without a query.
                if (packageManager.resolveActivity(intent, 0) == null) {
                    continue;
                }
                // Uses the same debug/release split as the token file: "/user_debug" or "/user"
                // under the authority com.wz.base.provider plus the package name. This is the URI
                // that saveTokenToProvider writes for this app.
                String path = ActivityUtils.isDebugBuild(SdkCore.getContext()) ? "/user_debug" : "/user";
                Cursor cursor = resolver.query(Uri.parse("content://com.wz.base.provider." + packageName + path),
                        new String[]{"token", "tokenTime"}, null, null, null);
                // Column 0 is token and column 1 is tokenTime, following the projection order;
                // empty tokens are not collected.
                while (cursor.moveToNext()) {
                    value = cursor.getString(0);
                    long tokenTime = cursor.getLong(1);
                    if (!TextUtils.isEmpty(value)) {
                        LogUtils2.debug2("getToken from " + packageName
                                + " provider  ===> mToken : " + value + ", tokenTime: " + tokenTime);
                        records.add(new TokenRecord(value, tokenTime));
                    }
                }
                cursor.close();
            } catch (Exception e) {
                value = "";
            }
        }
        // Records are sorted newest first by tokenTime. For example, records stamped 100 and 200
        // yield the token stored at 200. A single record is returned directly.
        if (records.size() > 1) {
            // newest token first
            Collections.sort(records, new Comparator<TokenRecord>() {
                @Override
                public int compare(TokenRecord first, TokenRecord second) {
                    long secondTime;
                    long firstTime;
                    try {
                        secondTime = second.getTokenTime();
                        firstTime = first.getTokenTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning 0 treats a record whose time cannot be read as equal to the
                        // other, and the stable Collections.sort keeps their original order.
                        return 0;
                    }
                    return Long.compare(secondTime, firstTime);
                }
            });
            value = records.get(0).getToken();
        } else if (records.size() == 1) {
            value = records.get(0).getToken();
        }
        return value;
    }

    public static String getSystemInfo() {
        return DeviceUtils2.getSystemInfo();
    }

    public static long getTokenTime() {
        // Millisecond timestamp that updateToken and storeTokenLocal write next to the token; 0
        // when none has been stored.
        return MmkvStore.getInstanceWithMode("umeng_wz_push", 2).getLong("token_time", 0L);
    }

    public static int getBatteryLevel(Context context) {
        // On API 21 and later the battery service returns the percentage directly. Older versions
        // compute it from the sticky broadcast as level divided by scale times 100; for example,
        // level 45 of scale 50 gives 90.
        if (Build.VERSION.SDK_INT >= 21) {
            return ((BatteryManager) context.getSystemService("batterymanager")).getIntProperty(4);
        }
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        return (int) ((double) (intent != null ? intent.getIntExtra("level", -1) : -1)
                / (intent != null ? intent.getIntExtra("scale", -1) : -1) * 100.0);
    }

    public static String getSecondImeiSafe(Context context) {
        if (!ActivityUtils.checkPrivacyAgreed(context)) {
            return "";
        }
        if (TextUtils.isEmpty(ImeiUtils.getImei2(context))) {
            return "";
        }
        return ImeiUtils.getImei2(context);
    }

    public static String getDeviceExtra() {
        return DeviceIdUtils.getDeviceExtra();
    }

    public static int getSimState(Context context) {
        return SimUtils.getSimStateValue(context);
    }

    public static String getDeviceTag() {
        return DeviceIdUtils.getDeviceTag();
    }

    public static String getConfigStringValue() {
        return ConfigHolder.getInstance().getStringValue();
    }

    public static Locale getLocale(Context context) {
        return LocaleUtils.getLocale(context);
    }

    public static String getSystemDetail() {
        return DeviceUtils2.getSystemDetail();
    }

    public static int getSystemLevel() {
        return DeviceUtils2.getSystemLevel();
    }

    public static String getAppInfo(Context context) {
        return ActivityUtils.getAppInfo(context);
    }

    public static void setCachedDeviceToken(String deviceToken) {
        cachedDeviceToken = deviceToken;
    }

    public static String getOsBuildId() {
        return DeviceIdUtils.getOaid();
    }

    public static String getStoredIconType() {
        return MmkvStore.getDefault().getStringOrDefault("hz_icon_type", "");
    }

    /**
     * Skips empty tokens and tokens equal to the current field. Otherwise it writes the token
     * file, this app's provider, and the MMKV token with the current time, then sets the field.
     * File errors are printed and do not stop the other writes.
     */
    public static synchronized void updateToken(String providerToken) {
        if (!TextUtils.isEmpty(providerToken)) {
            if (providerToken.equals(TokenManager.token)) {
                return;
            }
            try {
                File file = new File(Environment.getExternalStorageDirectory(),
                        ActivityUtils.isDebugBuild(SdkCore.getContext()) ? DEBUG_TOKEN_PATH : RELEASE_TOKEN_PATH);
                FileUtils3.writeFileText(file, providerToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
            saveTokenToProvider(providerToken);
            MmkvStore.getInstanceWithMode("umeng_wz_push", 2).putString2("umeng_wz_push_token", providerToken);
            MmkvStore.getInstanceWithMode("umeng_wz_push", 2).putLong2("token_time", System.currentTimeMillis());
            TokenManager.token = providerToken;
        }
    }

    public static int getBatteryStatus(Context context) {
        return BatteryUtils2.getBatteryStatusValue(context);
    }

    public static String getAdvertisingIdRawFor(Context context) {
        return ActivityUtils.getAdvertisingIdRaw(context);
    }

    public static String getOaid() {
        // Caches like getUuid: an empty or failed provider lookup leaves the cache empty so the
        // next call asks again.
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        try {
            String oaid = IdentityProvider.getOaidFromProvider(SdkCore.getContext());
            if (!TextUtils.isEmpty(oaid)) {
                cachedOaid = oaid;
                return cachedOaid;
            }
        } catch (Throwable ex) {
            return cachedOaid;
        }
        return cachedOaid;
    }

    /**
     * Calls update, not insert, on this app's own provider URI, stamping the current time as
     * tokenTime. Any failure is printed and ignored, so callers cannot tell whether the value was
     * stored.
     */
    private static void saveTokenToProvider(String value) {
        try {
            ContentResolver resolver = SdkCore.getContext().getContentResolver();
            String path = ActivityUtils.isDebugBuild(SdkCore.getContext()) ? "/user_debug" : "/user";
            Uri targetUri = Uri.parse("content://com.wz.base.provider." + SdkCore.getContext().getPackageName() + path);
            ContentValues values = new ContentValues();
            values.put("token", value);
            values.put("tokenTime", Long.valueOf(System.currentTimeMillis()));
            resolver.update(targetUri, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getIconTypeOrDefault() {
        // For example, a cached type of 2 is returned as is, while 0 triggers a fresh lookup from
        // the device on every call.
        int iconType = cachedIconType;
        return iconType == 0 ? ActivityUtils.getIconTypeFromDevice(SdkCore.getContext()) : iconType;
    }

    /**
     * Works like updateToken but writes only the MMKV store and the field; the file and the
     * providers are left alone.
     */
    public static void storeTokenLocal(String token) {
        if (!TextUtils.isEmpty(token)) {
            if (token.equals(TokenManager.token)) {
                return;
            }
            MmkvStore.getInstanceWithMode("umeng_wz_push", 2).putString2("umeng_wz_push_token", token);
            MmkvStore.getInstanceWithMode("umeng_wz_push", 2).putLong2("token_time", System.currentTimeMillis());
            TokenManager.token = token;
        }
    }

    public static String getStoredDeviceId() {
        return DeviceIdUtils.getDeviceIdFromFile();
    }

    public static int getBatteryTemperature(Context context) {
        return BatteryUtils2.getBatteryTemperatureValue(context);
    }

    public static String getBuildType() {
        return ConfigHolder.getInstance().getBuildTypeValue();
    }

    public static String getPlatformName() {
        return "Android";
    }

    /**
     * Reads the channel and the app signature from hz_config.json.
     */
    public static void init() {
        loadHzConfig();
    }

    public static String getPackageAppId() {
        // Returns an empty string when SdkCore has no context yet.
        return SdkCore.getContext() == null ? "" : SdkCore.getContext().getPackageName();
    }

    public static String getDeviceId() {
        // getDeviceId and getPushAlias both resolve through getDeviceUid and share its cache and
        // channel-id fallback.
        return getDeviceUid();
    }

    public static String getPushAlias() {
        return getDeviceUid();
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The system's API level.
     */
    public static int getBatteryStatusCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBridgeVersion() {
        // Returns the value set through setCachedDeviceToken with no fallback, unlike
        // getTokenOrDefault.
        return cachedDeviceToken;
    }

    public static String getCarrierName(Context context) {
        return SimUtils.getSimOperatorName(context);
    }

    @android.annotation.SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        // Consent-gated. A missing telephony service, a null number or any exception, such as a
        // missing phone-state permission, yields an empty string.
        if (!ActivityUtils.checkPrivacyAgreed(context)) {
            return "";
        }
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getDisplayRotation(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's Surface rotation constant, or 0 when no window manager is
        // available.
        return wm == null ? 0 : wm.getDefaultDisplay().getRotation();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(android.app.Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The network operator code and the SIM operator name, "code|name".
     */
    public static String getOperatorInfo(Context context) {
        return getNetworkOperator(context) + "|" + getSimOperatorSafe(context);
    }

    /**
     * The signed-in user's member id.
     */
    public static String getUserId() {
        // Returns the "plat_uid" value saved by setPlatformUid, or empty if none was saved.
        return getPlatformUid();
    }

    /**
     * TokenManager.Companion.getDeviceId(), as Kotlin callers write it.
     */
    public static final Companion Companion = new Companion();

    /**
     * Lets callers reach getDeviceId through an instance; the private constructor makes the static
     * Companion field the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public String getDeviceId() {
            return TokenManager.getDeviceId();
        }
    }

    /**
     * The battery level as text, for the request headers.
     */
    public static String getBatteryLevel() {
        // Delegates to getBatteryLevel(Context) with the SDK's stored context and returns the
        // percentage as decimal text.
        return String.valueOf(getBatteryLevel(SdkCore.getContext()));
    }
}
