/*
 * Builds the JSON payloads sent with novel-reader ad requests, and decides whether a forced video
 * ad may be shown. The force strategy is parsed from default SharedPreferences into the shared
 * static novelStore. shouldUseForceStrategy, shouldForceShow and getMaxShowTimes read it, together
 * with stored show times and counts and the login state. buildReportPayload and
 * buildFullReportJson assemble device, network, novel, location and strategy sections from the
 * smaller builders, and both clear NovelEventReporter.lastPage after copying it into the novel
 * section. The remaining methods push ad visibility into ReaderManager and report chapter banner
 * ads whose status has moved far enough from the cached record.
 */
package ad.fetch;

import app.ad.inner.widget.novel.reader.CursorCloser;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.common.device.DeviceUtils;
import app.ad.inner.union.stats.UbcUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import ad.banner.loader.BannerAdController;
import app.novel.reader.RewardManager;
import ad.response.FrequencyConfig;
import app.config.flag.CuidProvider;
import com.reader.sdk.lib.json.JsonMapper;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.novel.detail.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.browser.kernel.ReaderUtils;

/**
 * Declared abstract and holds only static members, so it serves as a namespace of helpers rather
 * than a type to instantiate.
 */
public abstract class NovelForceAdUtils {

    /**
     * Returns the cached strategy once one has parsed successfully, so later preference changes
     * are not seen through this method. While parsing fails or the preference is missing, every
     * call rereads and retries.
     */
    public static FrequencyConfig getForceStrategy() {
        JSONObject jsonObj = null;
        if (novelStore != null) {
            return novelStore;
        }
        // A missing key yields the empty default, which skips parsing and leaves the result null.
        String config = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getString("novel_video_force_strategy", "");
        try {
            if (!TextUtils.isEmpty(config)) {
                jsonObj = new JSONObject(config);
            }
        } catch (Exception e) {
        }
        try {
            if (jsonObj != null) {
                if (!TextUtils.isEmpty(jsonObj.toString())) {
                    // The text is first parsed into a JSONObject so malformed JSON fails here and
                    // leaves novelStore null, instead of handing bad input to JsonMapper.
                    novelStore = new JsonMapper().fromJson(jsonObj.toString(), FrequencyConfig.class);
                }
            }
        } catch (Exception e2) {
        }

        // Null here makes every caller treat the force strategy as absent.
        return novelStore;
    }

    /**
     * Returns 0 when needAwaken is false, and otherwise the configured forceTime, or 0 without a
     * config; every caller in this class passes true.
     */
    public static int getForceStrategyValue(boolean needAwaken) {
        if (!needAwaken) {
            return 0;
        }
        FrequencyConfig store = getForceStrategy();
        if (store != null) {
            return store.forceTime;
        }
        return 0;
    }

    /**
     * Forced display is considered only after the protect window has passed. The window is
     * protectTime minutes, counted from the stored first-get time.
     */
    public static boolean shouldUseForceStrategy() {
        FrequencyConfig frequencyConfig = getForceStrategy();
        boolean protectExpired;
        if (frequencyConfig != null) {
            int protectMinutes = frequencyConfig.protectTime;
            if (protectMinutes != 0) {
                long firstGetTime = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getLong("novel_video_force_first_get_protect_time", 0);
                // Elapsed minutes are truncated before comparing. With protectTime 30 and a
                // first-get time 31.5 minutes ago, 31 > 30 and the window has expired. A missing
                // first-get time reads as 0, so the window counts as long expired.
                protectExpired = (System.currentTimeMillis() - firstGetTime) / 60000 > ((long) protectMinutes);
            } else {
                protectExpired = true;
            }
        } else {
            // Without any strategy, forced display is never used.
            protectExpired = false;
        }
        if (protectExpired) {
            long lastShowForceTime = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getLong("novel_video_force_last_show_time", 0);
            // Past the window, forcing applies when the frequency rules allow it, or when a force
            // time is configured and the stored last-show time is still 0 (nothing recorded yet).
            return shouldForceShow() || (getForceStrategyValue(true) != 0 && lastShowForceTime == 0);
        }
        return false;
    }

    /**
     * Any JSONException while building the device and network sections gives an empty string;
     * failures in the novel fields are only logged, and the payload is still produced.
     */
    public static String buildReportPayload(String iad) {
        JSONObject trace;
        JSONObject novelJson;
        try {
            JSONObject device = new JSONObject();
            device.put("device_type", 1);
            device.put("os_type", 1);
            device.put("os_version", buildOsVersionJson());
            device.put("vendor", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("udid", buildDeviceIdJson());
            device.put("screen_size", buildScreenSizeJson());
            device.put("app_version", ReaderUtils.getReaderAppId());
            UbcUtils.getAppContext();
            trace = new JSONObject();
            trace.put("device", device);
            trace.put("network", buildNetworkJson());
            novelJson = new JSONObject();
        } catch (JSONException e) {
            return "";
        }
        try {
            novelJson.put("gid", iad);
            novelJson.put("fromaction", NovelEventReporter.getFrom());
            novelJson.put("query", NovelEventReporter.lastPage);
            putChapterTitle(novelJson);
            appendCommonParams(novelJson, iad);
            // Clearing lastPage after it is copied means the next payload reports an empty query
            // unless a new page is recorded first.
            NovelEventReporter.lastPage = "";
        } catch (JSONException e22) {
            e22.printStackTrace();
        }
        try {
            trace.put("novel", novelJson);
            trace.put("location", UbcUtils.getUbcWrapper().toJson());
            trace.put("strategy", buildStrategyJson(shouldUseForceStrategy()));
            // trace_log is added only when the cache key is non-empty; buildCacheKey is called
            // again to fetch the value.
            if (!TextUtils.isEmpty(NovelUtils.buildCacheKey())) {
                trace.put("trace_log", NovelUtils.buildCacheKey());
            }
            return trace.toString();
        } catch (JSONException e3) {
        }
        // Reached only when adding the novel, location, strategy or trace fields throws.
        return "";
    }

    /**
     * Adds reader context fields to extra and does nothing when extra is null. Each field is
     * optional except fontsize, and errors are logged rather than thrown.
     */
    public static void appendCommonParams(JSONObject extra, String iad) {
        if (extra != null) {
            ReaderManager readerManager = ReaderManager.getInstance(UbcUtils.getAppContext());
            // -1 marks an unknown page if ReaderManager throws, and it keeps cno out of the JSON.
            int currentPageIndex = -1;
            try {
                currentPageIndex = readerManager.getCurrentPage();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String sourceFrom = null;
            String cnt = NovelEventReporter.buildSlog(iad);
            if (!TextUtils.isEmpty(cnt)) {
                try {
                    JSONObject params = new JSONObject(cnt);
                    String fromaction = params.optString("fromaction", "");
                    String region = params.optString("region", "");
                    if (!TextUtils.isEmpty(fromaction)) {
                        // With fromaction "shelf" and region "top" this gives "shelf_top"; an
                        // empty region still leaves the trailing underscore, and an empty
                        // fromaction leaves frommodular out.
                        sourceFrom = fromaction + "_" + region;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            String fontSize = String.valueOf(readerManager.getFontSizeLevel());
            String pageSpeed = NovelUtils.getSessionToken();
            try {
                if (currentPageIndex >= 0) {
                    extra.put("cno", String.valueOf(currentPageIndex));
                }
                if (!TextUtils.isEmpty(sourceFrom)) {
                    extra.put("frommodular", sourceFrom);
                }
                // fontsize is always written, as the string form of the reader's font size level.
                extra.put("fontsize", fontSize);
                if (!TextUtils.isEmpty(pageSpeed)) {
                    extra.put("pagespeed", pageSpeed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shared cache filled lazily by getForceStrategy; anything that sets it to null makes the next
     * read reparse the preference.
     */
    public static FrequencyConfig novelStore;

    public static void readCachedAdState() {
        app.reader.ad.ReaderInnerAdView chapterInnerAd = app.reader.data.ReaderAdManager.getInstance().adState;
    }

    /**
     * State 3 for a logged-in user also resets the cached in-chapter ad view to state 0. The state
     * is always written to the reader as a string property.
     */
    public static void notifyAdShowState(int adShowState) {
        if (adShowState == 3 && NovelUtils.isLoggedIn()) {
            app.reader.ad.ReaderInnerAdView ad = app.reader.data.ReaderAdManager.getInstance().adState;
            if (ad != null) {
                ad.updateAdState(0);
            }
        }
        ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("adShowState", String.valueOf(adShowState));
    }

    /**
     * Collects the four device identifiers into one object; returns null on a JSON error, and
     * putting null into the device object leaves udid out.
     */
    public static JSONObject buildDeviceIdJson() {
        try {
            JSONObject udid = new JSONObject();
            String mac = DeviceUtils.getWifiInfo();
            String android_id = DeviceUtils.getAndroidId();
            String imsi = DeviceUtils.getImsiInfo();
            String cuid = CuidProvider.getInstance().getCuid();
            udid.put("mac", mac);
            udid.put("android_id", android_id);
            udid.put("imsi", imsi);
            udid.put("cuid", cuid);
            return udid;
        } catch (JSONException jSONException) {
            return null;
        }
    }

    /**
     * Each version field defaults to 0 and is replaced only when that dot-separated part parses as
     * an integer.
     */
    public static JSONObject buildOsVersionJson() {
        try {
            JSONObject version = new JSONObject();
            version.put("major", 0);
            version.put("minor", 0);
            version.put("micro", 0);
            // "8.1.0" gives 8, 1, 0; "13" gives 13, 0, 0; a non-numeric part such as in "8.x"
            // leaves that field 0.
            String[] parts = Build.VERSION.RELEASE.split("\\.");
            if (parts.length > 0) {
                try {
                    version.put("major", Integer.valueOf(parts[0]).intValue());
                } catch (NumberFormatException e) {
                }
            }
            if (parts.length > 1) {
                try {
                    version.put("minor", Integer.valueOf(parts[1]).intValue());
                } catch (NumberFormatException e2) {
                }
            }
            if (parts.length > 2) {
                try {
                    version.put("micro", Integer.valueOf(parts[2]).intValue());
                } catch (NumberFormatException e3) {
                }
            }
            return version;
        } catch (JSONException jSONException) {
            return null;
        }
    }

    public static JSONObject buildScreenSizeJson() {
        try {
            JSONObject screenSize = new JSONObject();
            UbcUtils.getAppContext();
            int width = ScreenUtils.getScreenWidth();
            UbcUtils.getAppContext();
            int height = ScreenUtils.getScreenHeight();
            // -1 stays as the density when the application Resources are unavailable.
            float density = -1.0f;
            Resources res = UbcUtils.getAppContext().getResources();
            if (res != null) {
                density = res.getDisplayMetrics().density;
            }
            screenSize.put("width", width);
            screenSize.put("height", height);
            screenSize.put("density", density);
            return screenSize;
        } catch (JSONException jSONException) {
            return null;
        }
    }

    /**
     * is_force is encoded as 1 or 0, and iad is always sent as -1.
     */
    public static JSONObject buildStrategyJson(boolean isForce) {
        JSONObject strategy = new JSONObject();
        try {
            strategy.put("is_force", isForce ? 1 : 0);
            strategy.put("iad", -1L);
            return strategy;
        } catch (JSONException e) {
            NovelLog.logException(e);
            return null;
        }
    }

    /**
     * Returns false when no force time is configured, when the minute frequency has not elapsed,
     * when the show cap is reached within the current window, or when the user is logged in.
     */
    public static boolean shouldForceShow() {
        if (getForceStrategyValue(true) == 0) {
            return false;
        }
        int freq = 0;
        FrequencyConfig frequencyConfig = getForceStrategy();
        // The frequency applies only when freqType is exactly "t"; any other type leaves freq at
        // 0, and that disables the minute gate.
        if (frequencyConfig != null && !TextUtils.isEmpty(frequencyConfig.freqType) && "t".equals(frequencyConfig.freqType)) {
            freq = frequencyConfig.freq;
        }
        long lastShowTime = NovelPrefs.getVideoForceLastShowTime();
        // The gate passes when freq is 0, nothing has been shown yet, or more whole minutes than
        // freq have passed. With freq 10, an ad shown 8 minutes ago blocks forcing, and one shown
        // 11 minutes ago does not.
        if (!(freq == 0 || lastShowTime == 0 || (System.currentTimeMillis() - lastShowTime) / 60000 > ((long) freq))) {
            return false;
        }
        int nMaxShowTimes = getMaxShowTimes();
        if (nMaxShowTimes != 0) {
            long firstTime = NovelPrefs.getVideoForceFirstShowTime();
            long now = System.currentTimeMillis();
            // Hours are truncated, so the cap holds for elapsed time under 25 hours. With a cap of
            // 3, at 24.5 hours and a stored count of 3, this still returns false.
            if ((now - firstTime) / 3600000 <= 24 && NovelPrefs.getVideoForceLastShowCount() >= nMaxShowTimes) {
                return false;
            }
        }
        // Checked last, so a logged-in user is never forced even when every frequency rule passes.
        return !NovelUtils.isLoggedIn();
    }

    /**
     * 0 means no cap, which shouldForceShow treats as unlimited.
     */
    public static int getMaxShowTimes() {
        FrequencyConfig frequencyConfig = getForceStrategy();
        if (frequencyConfig == null) {
            return 0;
        }
        return frequencyConfig.maxShowTimes;
    }

    /**
     * Returns null only on a JSON error. The connection and operator codes are fixed numbers
     * mapped from the local classification.
     */
    public static JSONObject buildNetworkJson() {
        try {
            JSONObject network = new JSONObject();
            int i;
            // Maps getNetworkType results: Wi-Fi (2) to 100, Ethernet (6) to 101, 2G (3) to 2, 3G
            // (4) to 3, 4G (5) to 4, other mobile (1) to 1, and not connected (-1) to 0.
            switch (getNetworkType(UbcUtils.getAppContext())) {
                case 1:
                    i = 1;
                    break;
                case 2:
                    i = 100;
                    break;
                case 3:
                    i = 2;
                    break;
                case 4:
                    i = 3;
                    break;
                case 5:
                    i = 4;
                    break;
                case 6:
                    i = 101;
                    break;
                default:
                    i = 0;
                    break;
            }
            network.put("connection_type", i);
            // The SIM operator string is compared literally against a fixed set; null gives 0 and
            // any unlisted value, including an empty string, gives 99.
            String operator = ((TelephonyManager) UbcUtils.getAppContext().getSystemService("phone")).getSimOperator();
            if (operator == null) {
                i = 0;
            } else if (operator.equals("46000") || operator.equals("46002")) {
                i = 1;
            } else if (operator.equals("46001")) {
                i = 3;
            } else if (operator.equals("46003")) {
                i = 2;
            } else {
                i = 99;
            }
            network.put("operator_type", i);
            return network;
        } catch (JSONException jSONException) {
            return null;
        }
    }

    /**
     * Classifies the active connection using Android's ConnectivityManager type and
     * TelephonyManager subtype constants.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            // Type 1 is Wi-Fi, 9 is Ethernet and 0 is mobile; other connected types fall through
            // to -1.
            if (netInfo.getType() == 1) {
                return 2;
            }
            if (netInfo.getType() == 9) {
                return 6;
            }
            if (netInfo.getType() == 0) {
                // Subtypes are grouped as GPRS, EDGE, CDMA, 1xRTT and iDEN for 2G; UMTS, the EVDO
                // variants, HSDPA, HSUPA, HSPA, eHRPD and HSPA+ for 3G; and LTE for 4G. Any other
                // mobile subtype returns 1.
                switch (netInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return 3;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return 4;
                    case 13:
                        return 5;
                    default:
                        return 1;
                }
            }
        }
        // No active network, or one not connected, returns -1.
        return -1;
    }

    /**
     * Builds the novel section for buildFullReportJson; on a JSON error it returns whatever fields
     * were added before the failure.
     */
    public static JSONObject buildNovelJson() {
        JSONObject result = new JSONObject();
        try {
            String iad = "";
            // The gid comes from the banner controller when it has one, and otherwise from the
            // current book's gid.
            if (TextUtils.isEmpty(iad)) {
                BannerAdController bannerAdController = BannerAdController.getInstance();
                if (!TextUtils.isEmpty(bannerAdController.gid)) {
                    iad = bannerAdController.gid;
                }
            }
            BookInfo bookInfo = app.reader.data.ReaderRepositoryHolder.repository.bookInfo;
            if (TextUtils.isEmpty(iad) && bookInfo != null) {
                iad = String.valueOf(bookInfo.gid);
            }
            result.put("gid", iad);
            String queryKey = "query";
            String query;
            // Hijacked books report their own author and query, with fromaction fixed to "hijack",
            // and send the hijack slog under hijackSlog instead of the last page under query.
            if (bookInfo != null && bookInfo.hijack) {
                result.put("author", bookInfo.author);
                result.put("query", bookInfo.query);
                result.put("fromaction", "hijack");
                query = app.novel.reader.session.HijackDataCache.getInstance().hijackSlog;
                queryKey = "hijackSlog";
            } else {
                result.put("fromaction", NovelEventReporter.getFrom());
                query = NovelEventReporter.lastPage;
            }
            result.put(queryKey, query);
            putChapterTitle(result);
            appendCommonParams(result, iad);
            // Clearing lastPage after reading it makes later payloads send an empty query until a
            // new page is recorded.
            NovelEventReporter.lastPage = "";
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return result;
    }

    /** Reports a book's reading reward count. */
    public static void reportRewardCode(NovelAdRepository.RewardCode code) {
        if (code == null) {
            return;
        }
        CursorCloser.reportEvent("novel", "rewardcode", code.bookId, String.valueOf(code.count));
    }

    /**
     * Logged-in users only get text layout 2. Others have ad state 3 pushed and the
     * HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD property cleared to null.
     */
    public static void updateTailAdState() {
        if (NovelUtils.isLoggedIn()) {
            ReaderManager.getInstance(UbcUtils.getAppContext()).setTextLayout(2);
            return;
        }
        notifyAdShowState(3);
        ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD", null);
    }

    /**
     * 更新章节内 banner 的展示状态
     */
    public static void showChapterAdIfNeeded(AdRecord ad) {
        if (ad == null) {
            return;
        }
        NovelLog.logDebug("adinside", "showChapterAdPageIfNeeded");
        // Only "chapter" ads with a positive interval (their type) are counted, and never while TTS is
        // active.
        boolean matchPalace = "chapter".equals(ad.message);
        boolean conditionA = matchPalace && ad.type > 0 &&
                !ReaderManager.getInstance(UbcUtils.getAppContext()).isTtsActive();
        boolean conditionB;
        if (!conditionA) {
            conditionB = false;
        } else {
            // An ad seen for the first time is only cached, so its first status becomes the
            // baseline and is not itself reported.
            NovelAdRepository repository = NovelAdRepository.INSTANCE;
            AdRecord record = repository.getAdByTitle(ad.title);
            if (record == null) {
                repository.cacheAd(ad);
                conditionB = false;
            } else {
                // Distance in status from the last reported record, in either direction. With
                // an interval of 3 and a stored status of 5, status 8 or 2 reports and status 7 does
                // not.
                int interval = Math.abs(ad.status - record.status);
                conditionB = interval >= ad.type;
            }
        }
        if (conditionB) {
            String id = String.valueOf(ad.title);
            String action = ad.getContent();
            int type = ad.status;
            String data = ad.extra;
            reportChapterAdShown(id, action, type);
            // Caching after reporting moves the baseline to this status, so the next report needs
            // another full interval of movement.
            NovelAdRepository.INSTANCE.cacheAd(ad);
        }
    }


    /**
     * Reports only when the id and action are non-empty and the action cannot use the free reward.
     * Logged-in users push the ad's status as the show state, and everyone else pushes 1.
     */
    public static void reportChapterAdShown(String sId, String action, int sType) {
        if (TextUtils.isEmpty(sId) || TextUtils.isEmpty(action)) {
            return;
        }
        if (!isUrlAllowed(action)) {
            return;
        }

        if (NovelUtils.isLoggedIn()) {
            notifyAdShowState(sType);
        } else {
            notifyAdShowState(1);
        }
    }

    /**
     * Returns true exactly when RewardManager says the free reward cannot be used for this url.
     */
    public static boolean isUrlAllowed(String url) {
        return !RewardManager.getInstance().canUseFreeReward(url);
    }

    /**
     * Builds the same device, network, location and strategy sections as buildReportPayload, but
     * takes the novel section from buildNovelJson and adds no trace_log. Any JSONException gives
     * an empty string.
     */
    public static String buildFullReportJson() {
        try {
            //1. device
            JSONObject device = new JSONObject();
            device.put("device_type", 1);
            device.put("os_type", 1);
            device.put("os_version", buildOsVersionJson());
            device.put("vendor", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("udid", buildDeviceIdJson());
            device.put("screen_size", buildScreenSizeJson());
            device.put("app_version", ReaderUtils.getReaderAppId());
            UbcUtils.getAppContext();
            JSONObject data = new JSONObject();
            data.put("device", device);
            //2. network
            data.put("network", buildNetworkJson());
            //3. novel
            data.put("novel", buildNovelJson());
            //4. location
            data.put("location", UbcUtils.getUbcWrapper().toJson());
            //5. request 数据 strategy
            data.put("strategy", buildStrategyJson(shouldUseForceStrategy()));
            return data.toString();
        } catch (JSONException jSONException) {
            return "";
        }

    }

    /**
     * Adds nothing until the reader has launched or when the value is empty. The value comes from
     * ReaderManager.getBookPath, and a failed put is ignored.
     */
    public static void putChapterTitle(JSONObject result) {
        if (!NovelCoreReaderManagerCallbackImpl.readerLaunched) {
            return;
        }
        ReaderManager readerManager = ReaderManager.getInstance(UbcUtils.getAppContext());
        String chapterTitle = readerManager.getBookPath();
        if (!TextUtils.isEmpty(chapterTitle)) {
            try {
                result.put("chapter_title", chapterTitle);
            } catch (JSONException jSONException) {
            }
        }
    }
}
