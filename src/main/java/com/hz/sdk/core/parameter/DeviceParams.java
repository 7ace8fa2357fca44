/*
 * Holds device, network, channel and push-token parameters in static fields and a key-value store.
 * Most getters pass straight to helper classes. Some use a consent check, and some cache the first
 * non-empty value. The token is mirrored in four places: the static field, a key-value store
 * entry, a file on external storage, and this app's own content provider. It can be recovered from
 * sibling apps' providers. Reads fill an empty token on a background thread, and writes push the
 * value back to every place. initChannelConfig must run before loadAppSha1 if the persisted SHA1
 * should come from the bundled config.
 */
package com.hz.sdk.core.parameter;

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
import android.text.TextUtils;

import com.hz.sdk.core.AppContext;
import com.hz.sdk.core.device.DeviceIdCache;
import com.hz.sdk.core.provider.TokenRecord;
import com.hz.sdk.core.thread.ThreadPool;
import com.hz.sdk.core.utils.AssetUtils;
import com.hz.sdk.core.utils.ConfigManager;
import com.hz.sdk.core.utils.ContextUtils;
import com.hz.sdk.core.utils.DeviceInfo;
import com.hz.sdk.core.utils.FileUtils2;
import com.hz.sdk.core.utils.AppUtils;
import com.hz.sdk.core.utils.LocaleUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.NetUtils;
import com.hz.sdk.core.utils.NetworkUtils;
import com.hz.sdk.core.utils.ProcessUtils;
import com.hz.sdk.core.utils.SettingsUtils;
import com.hz.sdk.core.utils.StringUtils2;
import com.hz.sdk.core.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * All members are static, so every caller in the process shares one copy of each field, and none
 * of the plain setters synchronize.
 */
public class DeviceParams {
    public static final String PARAMETER_NAME = "HZParameter";

    /**
     * Both paths are resolved against the external storage root, and whether the app is a debug
     * build picks which one is used. Because the file sits outside app-private storage, it can
     * outlive the store and the provider copies.
     */
    private static final String TOKEN_DEBUG_FILE = "sys/hz/token_debug.dat";
    private static final String TOKEN_RELEASE_FILE = "sys/hz/token_release.dat";

    /**
     * Plain holders filled by their setters and read back unchanged; zero is their value until a
     * setter runs.
     */
    private static int platformType;
    /**
     * In-memory caches for identifiers; each stays empty until a lookup returns a non-empty value,
     * so failed lookups are retried on the next call.
     */
    private static String cachedImei = "";
    private static String cachedDeviceId = "";
    private static String cachedSerial = "";
    /**
     * Filled either by initChannelConfig or lazily by loadAppSha1 from the store.
     */
    private static String appSha1;

    /**
     * Zero means no channel was set, and getSdkChannel then asks the context instead.
     */
    private static int sdkChannel;
    /**
     * The current push token, and the first place every read looks. An empty string means it is
     * not loaded yet. It is written from background tasks as well as from callers.
     */
    public static String token = "";
    /**
     * Set only through setCachedPlatUid and kept apart from the persisted plat_uid, which
     * setPlatUid and getPlatUid handle.
     */
    private static String cachedPlatUid = "";

    private static int logLevel;
    private static int networkType;

    /**
     * Once the field is non-empty the store is not read again. If nothing was ever persisted under
     * app_sha1, the literal default "APP_SHA1" is returned and cached.
     */
    public static String loadAppSha1() {
        if (TextUtils.isEmpty(appSha1)) {
            appSha1 = MmkvStore.withId("hz_parameter").getString("app_sha1", "APP_SHA1");
        }
        return appSha1;
    }

    public static int getPlatformType() {
        return platformType;
    }

    public static String getAndroidId(Context context) {
        return ContextUtils.getAndroidId(context);
    }

    /**
     * Updates only the store and the field, not the file or provider, unlike setToken. Empty input
     * or a token equal to the current one is ignored, so the stored token_time is not bumped by
     * repeated calls.
     */
    public static void storeToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (token.equals(DeviceParams.token)) {
            return;
        }
        // token_time records the write moment in epoch milliseconds; getTokenTime reads it back,
        // with 0 meaning never written.
        MmkvStore.getInstance("umeng_wz_push", 2)
            .putString("umeng_wz_push_token", token);
        MmkvStore.getInstance("umeng_wz_push", 2)
            .putLong("token_time", System.currentTimeMillis());
        DeviceParams.token = token;
    }

    /**
     * Returns the field at once. When the field is empty, the value comes back empty and a
     * background task fills the field, so only a later call sees the loaded token.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    // With sync enabled, the order is the store, then sibling providers, then the
                    // external file. Without sync, only the store is consulted.
                    if (AppContext.tokenSyncEnabled) {
                        token = MmkvStore.getInstance("umeng_wz_push", 2).getString("umeng_wz_push_token", "");
                        LogUtils.d("=== getToken form sp  ===> token : " + token);
                        if (TextUtils.isEmpty(token)) {
                            token = getTokenFromProvider();
                            LogUtils.d("=== getToken form provider  ===> token : " + token);
                        } else {
                            // A token found in the store is copied out to this app's provider and
                            // the external file, so other apps and later reinstalls can recover
                            // it.
                            saveToken(token);
                            saveTokenToFile(token);
                        }
                        // Reached when neither the store nor any provider gave a token.
                        if (TextUtils.isEmpty(token)) {
                            try {
                                File tokenFile = null;
                                //测试环境
                                if (ContextUtils.isDebug(AppContext.getContext())) {
                                    tokenFile = new File(android.os.Environment.getExternalStorageDirectory(), TOKEN_DEBUG_FILE);
                                } else {
                                    tokenFile = new File(android.os.Environment.getExternalStorageDirectory(), TOKEN_RELEASE_FILE);
                                }

                                String fileToken = FileUtils2.readString(tokenFile);
                                if (!TextUtils.isEmpty(fileToken)) {
                                    // storeToken sets the field and the store first, so the
                                    // following saveToken pushes that same value into this app's
                                    // provider.
                                    storeToken(fileToken);
                                    DeviceParams.saveToken(token);
                                }
                            } catch (Exception e) {
                                // A read failure leaves the field empty, and the next getToken
                                // call schedules another attempt.
                                e.printStackTrace();
                                token = "";
                            }
                            LogUtils.d("=== getToken form file  ===> token : " + token);
                        }
                    } else {
                        // The field may have been filled by another thread since the outer check.
                        if (TextUtils.isEmpty(token)) {
                            token = MmkvStore.getInstance("umeng_wz_push", 2).getString("umeng_wz_push_token", "");
                        }
                    }
                }
            });
        }
        return token;
    }

    public static String getDeviceModel(Context context) {
        return SystemUtils.getDeviceModel(context);
    }

    public static String getNetworkOperator(Context context) {
        return StringUtils2.convert(ContextUtils.getNetworkOperator(context));
    }

    /**
     * Returns DeviceInfo.getBrand() as is.
     */
    public static String getVersionName() {
        return DeviceInfo.getBrand();
    }

    public static int getSubscriberIdRaw(Context context) {
        return ContextUtils.getSdkChannel(context);
    }

    /**
     * Updates this app's own provider under the same authority prefix and path scheme that
     * queryTokenFromProviders reads. The tokenTime written here is what lets sibling apps rank
     * this token against theirs. Any failure is only printed.
     */
    private static void saveTokenToProvider(String token) {
        try {
            ContentResolver resolver = AppContext.getContext().getContentResolver();
            String uri = "content://com.wz.base.provider." + AppContext.getContext().getPackageName()
                + (ContextUtils.isDebug(AppContext.getContext()) ? "/user_debug" : "/user");
            ContentValues values = new ContentValues();
            values.put("token", token);
            values.put("tokenTime", Long.valueOf(System.currentTimeMillis()));
            resolver.update(Uri.parse(uri), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    /**
     * When unset, the context value is fetched on every call and is not cached.
     */
    public static int getSdkChannel() {
        if (sdkChannel == 0) {
            return ContextUtils.getSdkChannel(AppContext.getContext());
        }
        return sdkChannel;
    }

    public static int getSignalStrength(Context context) {
        return NetUtils.getSignalStrength(context);
    }

    /**
     * Writes the token to the file, the provider, the store and the field, in that order, and
     * holds the class lock while doing so. The same empty and unchanged checks as storeToken
     * apply, so a repeated token causes no writes.
     */
    public static synchronized void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (token.equals(DeviceParams.token)) {
            return;
        }
        try {
            File tokenFile = null;
            //测试环境
            if (ContextUtils.isDebug(AppContext.getContext())) {
                tokenFile = new File(android.os.Environment.getExternalStorageDirectory(), TOKEN_DEBUG_FILE);
            } else {
                tokenFile = new File(android.os.Environment.getExternalStorageDirectory(), TOKEN_RELEASE_FILE);
            }
            // A failed file write is swallowed so the provider and store updates still happen.
            FileUtils2.writeString(tokenFile, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveTokenToProvider(token);
        MmkvStore.getInstance("umeng_wz_push", 2).putString("umeng_wz_push_token", token);
        MmkvStore.getInstance("umeng_wz_push", 2).putLong("token_time", System.currentTimeMillis());
        DeviceParams.token = token;
    }

    public static String getSystemInfo() {
        return SystemUtils.getSystemInfo();
    }

    /**
     * Package-private wrapper used by the read paths to push a found token into this app's
     * provider.
     */
    static void saveToken(String token) {
        saveTokenToProvider(token);
    }

    public static void setCachedPlatUid(String cachedPlatUid) {
        DeviceParams.cachedPlatUid = cachedPlatUid;
    }

    public static String getOsVersion() {
        return DeviceInfo.getReleaseVersion();
    }

    /**
     * Gives an empty string when collection is not allowed or the key is null or empty. The
     * settings lookup runs a second time to produce the value returned.
     */
    public static String getAppKey(Context context) {
        if (!ContextUtils.canCollectInfo(context)) {
            return "";
        }
        if (TextUtils.isEmpty(SettingsUtils.getAppKey(context))) {
            return "";
        } else {
            return SettingsUtils.getAppKey(context);
        }
    }

    public static void setNetworkType(int networkType) {
        DeviceParams.networkType = networkType;
    }

    public static void setSdkChannel(int channelId) {
        DeviceParams.sdkChannel = channelId;
    }

    /**
     * Reads from the default store instance, not the hz_parameter one; an empty string means it
     * was never set.
     */
    public static String getIconType() {
        String iconType = MmkvStore.getDefaultInstance().getString("hz_icon_type", "");
        return iconType;
    }

    public static String getChannelFromContext(Context context) {
        return ContextUtils.getChannel(context);
    }

    /**
     * Returns the newest non-empty token found among sibling apps' providers.
     */
    static String getTokenFromProvider() {
        String token = queryTokenFromProviders();
        return token;
    }

    /**
     * Persists across restarts, unlike setCachedPlatUid, which only sets the in-memory field used
     * by getUserId.
     */
    public static void setPlatUid(String platUid) {
        MmkvStore.withId("hz_parameter").putString("plat_uid", platUid);
    }

    public static String getRiskType() {
        return MmkvStore.getDefaultInstance().getString("hz_risk_type", "");
    }

    public static float getDisplayScale() {
        return AppUtils.getDisplayScale();
    }

    public static int getOrientation(Context context) {
        return AppUtils.getOrientation(context);
    }

    public static String getPhoneModel() {
        return SystemUtils.getPhoneModel();
    }

    public static String getWifiSsid(Context context) {
        return SystemUtils.getWifiSsid(context);
    }

    /**
     * Returns DeviceInfo.getModel() as is.
     */
    public static String getBatteryLevel() {
        return DeviceInfo.getModel();
    }

    /**
     * Registering with a null receiver only reads the sticky battery broadcast. A missing plugged
     * extra gives -1, which matches none of the three sources, so the result is false.
     */
    public static boolean isCharging(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return status == BatteryManager.BATTERY_PLUGGED_AC ||
            status == BatteryManager.BATTERY_PLUGGED_USB ||
            status == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }

    public static String getAppSha1() {
        return AppContext.getAppSha1();
    }

    public static String getSystemContextInfo(Context con) {
        return SystemUtils.getSystemContextInfo(con);
    }

    public static int getSignalLevel(Context context) {
        return AppUtils.getSignalLevel(context);
    }

    /**
     * From API 21 the capacity property is read directly. Older devices compute it from the sticky
     * broadcast instead.
     */
    public static int readBatteryPercent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, iFilter);

            int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

            // The ratio is scaled to percent and truncated; for example, level 45 and scale 100
            // give 0.45 × 100 = 45.
            double batteryPct = (double) level / scale * 100.0;
            return (int) batteryPct;
        }
    }

    public static synchronized void setRiskType(String riskType) {
        MmkvStore.getDefaultInstance().putString("hz_risk_type", riskType);
    }

    /**
     * Writes to the same debug or release file that getToken and refreshToken read from; errors
     * are only printed.
     */
    public static synchronized void saveTokenToFile(String token) {
        try {
            File tokenFile = null;
            //测试环境
            if (ContextUtils.isDebug(AppContext.getContext())) {
                tokenFile = new File(android.os.Environment.getExternalStorageDirectory(), TOKEN_DEBUG_FILE);
            } else {
                tokenFile = new File(android.os.Environment.getExternalStorageDirectory(), TOKEN_RELEASE_FILE);
            }

            FileUtils2.writeString(tokenFile, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化渠道配置
     *
     */
    public static void initChannelConfig() {
        // Each Throwable thrown inside stops the method, is logged, and skips every later step.
        try {
            String content = AssetUtils.readAsString(AppContext.getContext(), "hz_config.json");
            if (TextUtils.isEmpty(content)) {
                throw new Throwable("hz_config.json file, content is null");
            }

            JSONObject jsonObject = new JSONObject(content);
            // Channel id precedence is: a value already in AppContext, then the manifest meta-data
            // channelID, then channelId in the asset JSON. AppContext is updated only when it was
            // empty.
            String channelId = AppContext.getChannelId();
            if (TextUtils.isEmpty(channelId)) {
                channelId = ContextUtils.getMetaData(AppContext.getContext(), "channelID");
                if (TextUtils.isEmpty(channelId)) {
                    channelId = jsonObject.optString("channelId", "");
                }

                if (TextUtils.isEmpty(channelId)) {
                    throw new Throwable("channel id is null");
                }
                AppContext.setChannelId(channelId);
            }

            // The SHA1 is persisted only if the config and channel checks above passed, so a
            // missing channel id also leaves app_sha1 unwritten.
            appSha1 = jsonObject.optString("sha1", "");
            if (TextUtils.isEmpty(appSha1)) {
                throw new Throwable("app sha1 is null");
            }

            MmkvStore.withId("hz_parameter").putString("app_sha1", appSha1);
        } catch (Throwable t) {
            LogUtils.e("[Parameter] set channel id fail", t);
        }
    }

    /**
     * 从各应用的 provider 查询 token，返回 tokenTime 最新的
     *
     * @return 最终token
     */
    private static String queryTokenFromProviders() {
        // Each entry is a package name whose provider authority is built from the shared prefix
        // plus that name. With no packages, the result is empty at once.
        List<String> providers = ContextUtils.getSdkPackages(AppContext.getContext());

        if (providers.isEmpty()) {
            return "";
        }

        ContentResolver resolver = AppContext.getContext().getContentResolver();

        List<TokenRecord> records = new ArrayList<>();
        final String providerName = "com.wz.base.provider.";

        PackageManager packageManager = AppContext.getContext().getPackageManager();
        String mToken = "";
        // A failure on one package resets mToken and moves on, so one broken provider does not
        // stop the others from being queried.
        for (String p : providers) {
            try {
                if (TextUtils.isEmpty(p)) {
                    continue;
                }
                // Packages without a resolvable TransActivity from this SDK are skipped before any
                // provider query.
                Intent intent = new Intent();
                intent.setClassName(p, "com.hz.sdk.core.provider.TransActivity");
                if (packageManager.resolveActivity(intent, 0) == null) {
                    continue;
                }
                // The path suffix follows this app's debug flag, so debug builds read only debug
                // tokens from other apps, and release builds only release ones.
                Cursor cursor = resolver.query(
                    Uri.parse("content://" + providerName + p + (ContextUtils.isDebug(AppContext.getContext()) ? "/user_debug" : "/user"))
                    , new String[]{"token", "tokenTime"}
                    , null
                    , null
                    , null);
                while (cursor.moveToNext()) {
                    mToken = cursor.getString(0);
                    long tokenTime = cursor.getLong(1);
                    // Rows with an empty token are ignored and only non-empty ones become
                    // candidates.
                    if (!TextUtils.isEmpty(mToken)) {
                        LogUtils.d("getToken from " + p + " provider  ===> mToken : " + mToken + ", tokenTime: " + tokenTime);
                        TokenRecord tr = new TokenRecord(mToken, tokenTime);
                        records.add(tr);
                    }
                }
                cursor.close();
            } catch (Exception e) {
                mToken = "";
            }
        }
        // With no record, mToken still holds the last empty value read or its initial empty
        // string.
        if (records.size() > 1) {
            // tokenTime 越新越靠前
            Collections.sort(records, new Comparator<TokenRecord>() {
                @Override
                public int compare(TokenRecord o1, TokenRecord o2) {
                    try {
                        long date1 = o1.getTokenTime();
                        long date2 = o2.getTokenTime();
                        // The arguments are swapped to sort in descending order; for example,
                        // times 1000 and 2000 compare as Long.compare(2000, 1000) > 0, so the 2000
                        // record comes first.
                        return Long.compare(date2, date1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });
            mToken = records.get(0).getToken();
        } else if (records.size() == 1) {
            mToken = records.get(0).getToken();
        }
        return mToken;
    }

    public static String getChannelId() {
        return SystemUtils.getChannelId();
    }

    /**
     * A non-empty value is cached for the life of the process. Failures are swallowed, and the
     * empty cache is returned so the next call retries.
     */
    public static String getImei() {
        String res = cachedImei;
        if (!TextUtils.isEmpty(res)) {
            return res;
        }
        try {
            res = DeviceIdCache.getImei(AppContext.getContext());
            if (!TextUtils.isEmpty(res)) {
                cachedImei = res;
                return res;
            }
        } catch (Throwable e) {
        }
        return cachedImei;
    }

    public static Locale getLocale(Context con) {
        return LocaleUtils.getLocale(con);
    }

    public static String getAndroidIdValue() {
        return SystemUtils.getAndroidIdValue();
    }

    public static String getRegistrationId() {
        return ConfigManager.getInstance().getRegistrationId();
    }

    public static String getProviderPackages() {
        return SystemUtils.getProviderPackages();
    }

    /**
     * An empty string means setPlatUid was never called.
     */
    public static String getPlatUid() {
        return MmkvStore.withId("hz_parameter").getString("plat_uid", "");
    }

    public static int getConfigFlag() {
        return ConfigManager.getInstance().getConfigFlag();
    }

    public static synchronized void setIconType(String iconType) {
        MmkvStore.getDefaultInstance().putString("hz_icon_type", iconType);
    }

    public static String getAppChannel() {
        return SystemUtils.getAppChannel();
    }

    public static void setLogLevel(int level) {
        DeviceParams.logLevel = level;
    }

    public static String getSimCountry(Context context) {
        return ContextUtils.getSimCountry(context);
    }

    public static String getOaid(Context context) {
        return SystemUtils.getOaid(context);
    }

    public static String getCachedOaid() {
        return ConfigManager.getInstance().getCachedOaid();
    }

    /**
     * Uses the same caching rule as getImei: only non-empty results are kept, and thrown errors
     * return the empty cache.
     */
    public static String getSerial() {
        String res = cachedSerial;
        if (!TextUtils.isEmpty(res)) {
            return res;
        }
        try {
            res = DeviceIdCache.getSerial(AppContext.getContext());
            if (!TextUtils.isEmpty(res)) {
                cachedSerial = res;
                return res;
            }
        } catch (Throwable e) {
        }
        return cachedSerial;
    }
    /**
     * Maps the network enum to numeric codes 1 to 6 and 8; for example, WIFI gives 5 and ETHERNET
     * gives 6.
     */
    public static int getNetworkTypeCode(Context context) {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
        switch (type) {
            case NETWORK_2G:
                return 1;
            case NETWORK_3G:
                return 2;
            case NETWORK_4G:
                return 3;
            case NETWORK_5G:
                return 4;
            case NETWORK_WIFI:
                return 5;
            case NETWORK_ETHERNET:
                return 6;
            // No connection uses 8, which is distinct from the fallback 7.
            case NETWORK_NO:
                return 8;
            // Any type not listed above, such as an unrecognized one, falls back to 7.
            default:
                return 7;
        }
    }
    public static String getCarrier(Context context) {
        return SystemUtils.getCarrier(context);
    }
    public static int getNetworkType() {
        return DeviceParams.networkType;
    }
    public static int getNetworkConnectivity(Context context) {
        return AppUtils.getNetworkConnectivity(context);
    }

    public static void setChannelId(String channelId) {
        AppContext.updateChannelId(channelId);
    }

    public static void setPlatformType(int platformType) {
        DeviceParams.platformType = platformType;
    }

    /**
     * Gives an empty string without calling the helper when collection is not allowed.
     */
    public static String getNetworkTypeName(Context context) {
        if (!ContextUtils.canCollectInfo(context)) {
            return "";
        }
        return NetUtils.getNetworkTypeName(context);
    }

    public static long getTokenTime() {
        return MmkvStore.getInstance("umeng_wz_push", 2).getLong("token_time", 0L);
    }

    /**
     * Unlike getToken, this task always runs and consults providers first. The newest sibling
     * token therefore wins over the local store and file.
     */
    public static void refreshToken() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String localToken = "";
                try {
                    localToken = getTokenFromProvider();
                    LogUtils.d("=== refreshToken form provider  ===> token : " + localToken);
                    if (TextUtils.isEmpty(localToken)) {
                        // The store is read only when no provider gave a token.
                        localToken = MmkvStore.getInstance("umeng_wz_push", 2).getString("umeng_wz_push_token", "");
                        LogUtils.d("=== refreshToken form sp  ===> token : " + localToken);
                    }
                    if (TextUtils.isEmpty(localToken)) {
                        // The external file is the last fallback and uses the same debug or
                        // release choice as the writers.
                        File tokenFile = null;
                        //测试环境
                        if (ContextUtils.isDebug(AppContext.getContext())) {
                            tokenFile = new File(android.os.Environment.getExternalStorageDirectory(), TOKEN_DEBUG_FILE);
                        } else {
                            tokenFile = new File(android.os.Environment.getExternalStorageDirectory(), TOKEN_RELEASE_FILE);
                        }

                        localToken = FileUtils2.readString(tokenFile);
                        LogUtils.d("=== refreshToken from file : " + localToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty result leaves every copy untouched. A found token goes through
                // setToken, which rewrites the file, provider and store unless it equals the
                // current field.
                if (!TextUtils.isEmpty(localToken)) {
                    // When setToken returns early because the value already matches, the next
                    // assignment just sets the same value again.
                    setToken(localToken);
                    DeviceParams.token = localToken;
                }
            }
        });
    }

    public static int getLogLevel() {
        return DeviceParams.logLevel;
    }
    public static int getProcessName() {
        return ProcessUtils.getProcessName();
    }

    /**
     * When no in-memory plat uid has been set, the Android ID is returned instead.
     */
    public static String getUserId() {
        if (TextUtils.isEmpty(cachedPlatUid)) {
            return ContextUtils.getAndroidId(AppContext.getContext());
        }
        return cachedPlatUid;
    }

    /**
     * Uses the same consent gate and double lookup as getAppKey; a null or empty address becomes
     * "".
     */
    public static String getNetworkAddress(Context context) {
        if (!ContextUtils.canCollectInfo(context)) {
            return "";
        }
        if (TextUtils.isEmpty(NetUtils.getNetworkAddress(context))) {
            return "";
        } else {
            return NetUtils.getNetworkAddress(context);
        }
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getCountryCode() {
        return SystemUtils.getCountryCode();
    }

    /**
     * Gives an empty string when collection is not allowed or the helper returns nothing;
     * otherwise the helper is called again for the value.
     */
    public static String getMacAddress(Context context) {
        if (!ContextUtils.canCollectInfo(context)) {
            return "";
        }
        if (TextUtils.isEmpty(NetUtils.getMacAddress(context))) {
            return "";
        } else {
            return NetUtils.getMacAddress(context);
        }
    }
    /**
     * Follows the same pattern: a consent check, then an emptiness test, then a second settings
     * lookup for the returned value.
     */
    public static String getSubscriberId(Context context) {
        if (!ContextUtils.canCollectInfo(context)) {
            return "";
        }
        if (TextUtils.isEmpty(SettingsUtils.getSubscriberId(context))) {
            return "";
        } else {
            return SettingsUtils.getSubscriberId(context);
        }
    }

    /**
     * The platform may report the SSID wrapped in double quotes or as "<unknown ssid>". For
     * example, "\"Home\"" becomes Home, and "<unknown ssid>" becomes an empty string.
     */
    public static String getCleanWifiSsid(Context context) {
        String ssid = SystemUtils.getRawSsid(context);
        if ("<unknown ssid>".equals(ssid)) {
            ssid = "";
        }
        // The length is implied by the checks: a lone quote character both starts and ends with a
        // quote, and trimming it yields an empty string.
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

    public static int getDeviceType() {
        return DeviceInfo.getDeviceType();
    }

    public static String getCarrierCode(Context context) {
        return SystemUtils.getCarrierCode(context);
    }

    /**
     * Cached like getImei, except that when no device id is found the channel id takes its place.
     */
    public static String getDeviceId() {
        String res = cachedDeviceId;
        if (!TextUtils.isEmpty(res)) {
            return res;
        }
        try {
            res = DeviceIdCache.getDeviceId(AppContext.getContext());
            if (!TextUtils.isEmpty(res)) {
                cachedDeviceId = res;
                return res;
            }
            // The channel id is cached as the device id, so later calls return it without another
            // lookup.
            res = AppContext.getChannelId();
            cachedDeviceId = res;
        } catch (Throwable e) {
            // After a thrown error the channel id is returned without being cached, so the next
            // call tries the lookup again.
            res = AppContext.getChannelId();
        }
        return res;
    }
}
