/*
 * Decides whether to show a tip toast, builds that toast, and offers network and text helpers for
 * the novel reader. The checks read the banner config in NovelPrefsHolder.DEFAULT.entry.
 * maybeShowTip combines that config with a call counter, a weekly count and timestamps kept in
 * NovelPrefs and the default SharedPreferences, so the tip is held back by both call count and
 * week. downloadContent blocks and returns the body as text, while postJsonRequest enqueues a
 * request and reports through callbacks.
 */
package app.novel.ad;

import app.novel.detail.NovelLog;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import java.net.ConnectException;

import app.cache.bridge.NovelBridge;
import app.ad.inner.net.http.HttpCall;
import app.ad.inner.net.http.HttpClientFactory;
import app.ad.inner.net.http.HttpRequestBuilder;
import app.ad.inner.net.http.NetworkResponse;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;
import base.app.activity.util.ActivityStack;
import app.browser.kernel.ReaderUtils;
import app.novel.reader.FileTaskState;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelPrefsHolder;
import ad.fetch.ResultCallback;
import ad.response.BannerConfig;
import app.core.novel.feature.task.base.NovelDownloadCallback;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.detail.NovelListener;
import app.novel.reader.bottom.ToastScheduler;
import app.novel.reader.bottom.ViewUtils;
import app.novel.toast.ToastAnimator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdAuthHelper {

    public static ToastScheduler sConfigHolder;

    /**
     * Returns the response body decoded as UTF-8, or an empty string when the url is empty, the
     * network is down, the response is missing or not successful, or any step throws. A non-empty
     * rangeSuffix such as "0-99" is sent as the Content-Range header value "bytes=0-99". Connect
     * times out after 5000 ms; read and write after 3000 ms each.
     */
    public static String downloadContent(String url, String rangeSuffix) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            HttpRequestBuilder requestBuilder = HttpClientFactory.newBuilder().withContext(UbcUtils.getContext());
            if (!TextUtils.isEmpty(rangeSuffix)) {
                requestBuilder.addHeader("Content-Range", "bytes=" + rangeSuffix);
            }
            requestBuilder.connectTimeout(5000).readTimeout(3000).writeTimeout(3000).url(url);
            HttpCall call = requestBuilder.build();
            if (NovelUtils.isNetworkConnected()) {
                NetworkResponse response = call.execute();
                if (response != null && response.rawResponse.isSuccessful()) {
                    byte[] bytes;
                    // A failed body read is turned into an empty array, so the method then returns
                    // the empty text of zero bytes.
                    try {
                        bytes = response.rawResponse.body().bytes();
                    } catch (Exception e) {
                        e.printStackTrace();
                        bytes = new byte[0];
                    }
                    if (bytes != null) {
                        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
                    }
                } else if (response != null && response.rawResponse.body() != null) {
                    response.rawResponse.body().close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("PrivateResource")
    public static Toast createTipToast(Context context) {
        // The toast is shown at the bottom centre, lifted by the novel_dimens_84dp offset, for the
        // long duration.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_84dp));
        toast.setDuration(Toast.LENGTH_LONG);
        ToastAnimator.applyAnimation(toast, R.style.toast_animation);
        try {
            // Reads the toast's private mTN object and then its mParams by reflection to change
            // the window flags; if either lookup fails or throws, the exception is logged and the
            // toast is returned without the change.
            Object object = app.anim.layer.util.AdTarget.getDeclaredFieldValue(toast, "mTN");
            if (object != null) {
                Object paramObj = app.anim.layer.util.AdTarget.getDeclaredFieldValue(object, "mParams");
                if (paramObj instanceof WindowManager.LayoutParams) {
                    // flags设为FLAG_NOT_FOCUSABLE(0x00000008)|FLAG_KEEP_SCREEN_ON(0x00000080)
                    ((WindowManager.LayoutParams) paramObj).flags = 136;
                }
            }
        } catch (Exception e) {
            NovelLog.logException(e);
        }
        return toast;
    }

    /**
     * Without a config the banner counts as off; otherwise any non-zero showEntry turns it on.
     */
    public static boolean isBannerEnabled() {
        BannerConfig config = NovelPrefsHolder.DEFAULT.entry;
        if (config == null) {
            return false;
        }
        return config.showEntry != 0;
    }

    /**
     * The tip is shown only when tips are enabled, showFreq and showTimes are both non-zero, and
     * either more than 168 hours have passed since the window start or fewer than showTimes tips
     * fell in the current window. Calls that pass these checks are then counted: with showFreq 3
     * and the tick at 0, the first call raises the tick to 1, the second to 2, and the third sees
     * 2 + 1 >= 3 and shows.
     */
    public static void maybeShowTip() {
        if (isTipsDisabled()) {
            return;
        }
        FileTaskState state = NovelPrefsHolder.DEFAULT;
        BannerConfig config = state.entry;
        boolean shouldShow = false;
        if (config != null && config.showFreq != 0 && config.showTimes != 0) {
            int maxShowCount = getMaxShowCount();
            if (maxShowCount != 0) {
                // 3600000L为一小时，168小时即一周
                long timeInHour = (System.currentTimeMillis() - NovelPrefs.getBuyFreeAdAuthTipsFirstShowTime())
                        / 3600000L;
                if (timeInHour > 168L
                        || NovelPrefs.getBuyFreeAdAuthTipsLastShowCountInWeek() < maxShowCount) {
                    shouldShow = true;
                }
            }
            if (shouldShow) {
                BannerConfig currentConfig = state.entry;
                // The config is read again here; if it has since become null the limit is 0 and
                // any tick passes.
                int showLimit = currentConfig == null ? 0 : currentConfig.showFreq;
                shouldShow = NovelPrefs.getBuyFreeAdAuthTipsCountTick() + 1 >= showLimit;
                if (!shouldShow) {
                    NovelPrefs.setBuyFreeAdAuthTipsCountTick(NovelPrefs.getBuyFreeAdAuthTipsCountTick() + 1);
                }
            }
        }
        if (shouldShow) {
            // Showing is queued through CursorCloser, and then the last-show time is saved under
            // its preference key.
            CursorCloser.schedule(new ToastShowTask(UbcUtils.getContext()));
            long buyFreeAdAuthTipsLastShowTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getContext()).edit();
            editor.putLong("novel_buy_free_ad_auth_tips_last_show_time", buyFreeAdAuthTipsLastShowTime);
            editor.apply();
            int maxShowCount = getMaxShowCount();
            if (maxShowCount != 0) {
                long timeInHour = (buyFreeAdAuthTipsLastShowTime - NovelPrefs.getBuyFreeAdAuthTipsFirstShowTime())
                        / 3600000L;
                // Past 168 hours the window restarts at this show with a count of 1; inside the
                // window the count rises by one but stops at maxShowCount.
                if (timeInHour > 168L) {
                    SharedPreferences.Editor firstShowEditor = PreferenceManager
                            .getDefaultSharedPreferences(UbcUtils.getContext()).edit();
                    firstShowEditor.putLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week",
                            buyFreeAdAuthTipsLastShowTime);
                    firstShowEditor.apply();
                    NovelPrefs.setBuyFreeAdAuthTipsLastShowCountInWeek(1);
                } else {
                    int buyFreeAdAuthTipsLastShowCountInWeek = NovelPrefs.getBuyFreeAdAuthTipsLastShowCountInWeek();
                    if (buyFreeAdAuthTipsLastShowCountInWeek < maxShowCount) {
                        NovelPrefs.setBuyFreeAdAuthTipsLastShowCountInWeek(buyFreeAdAuthTipsLastShowCountInWeek + 1);
                    }
                }
                // The tick goes back to 0 after each show, so the next showFreq qualifying calls
                // are needed again.
                NovelPrefs.setBuyFreeAdAuthTipsCountTick(0);
            }
        }
    }

    /**
     * post json请求
     *
     * @param type     拼接到url上的type参数
     * @param priority 请求优先级
     * @param data     请求数据
     * @param clazz    返回结果解析的类型
     * @param listener 请求返回后的处理callback
     * @param errLis   错误处理callback
     * @param <T>      泛型参数
     */
    public static final <T> void postJsonRequest(String type, int priority, JSONObject data,
                                                 Class clazz, ResultCallback listener,
                                                 final ResultCallback errLis) {
        // Holds the error passed to errLis, either the exception thrown by enqueue or a new
        // ConnectException when there is no network.
        Exception connectException;
        if (NovelUtils.isNetworkConnected()) {
            // The type is appended to the base URL, and the query string is built with the current
            // login state.
            String cleanUrl = app.novel.config.SdkProvider.getConfigMarker().buildQueryString(NovelUtils.getBaseUrl() + "&type=" + type, app.novel.reader.NovelUtils.isLoggedIn());
            HttpRequestBuilder httpRequestBuilder = HttpClientFactory.newBuilder().forContext(UbcUtils
                    .getContext()).url(cleanUrl);
            // The signed-in account goes as the BDUSS cookie (empty for a guest).
            StringBuilder cookieBuilder = new StringBuilder().append("BDUSS=");
            HttpRequestBuilder cookieRequestBuilder = httpRequestBuilder.addHeader("Cookie",
                    cookieBuilder.append(app.novel.reader.NovelUtils.getCurrentAccount()).toString());
            NovelListener bridgeHost = UbcUtils.getUbcWrapper().listener;
            if (bridgeHost != null) {
                ((NovelBridge) bridgeHost).getCookieBridge(true, true);
            }
            // The request body carries data as its string form under "data", plus "trace_log" only
            // when buildCacheKey gives non-empty text.
            HttpRequestBuilder paramRequestBuilder = cookieRequestBuilder.tag(null);
            paramRequestBuilder.addParam("data", data.toString());
            if (!TextUtils.isEmpty(app.novel.reader.NovelUtils.buildCacheKey())) {
                paramRequestBuilder.addParam("trace_log", app.novel.reader.NovelUtils.buildCacheKey());
            }
            paramRequestBuilder.setRetryCount(11);
            paramRequestBuilder.setPriority(priority);
            try {
                // Success and failure after enqueueing are reported by NovelDownloadCallback,
                // which parses into clazz; only a throw from build or enqueue reaches errLis
                // directly on the calling thread.
                paramRequestBuilder.build().enqueue(new NovelDownloadCallback(clazz, listener, errLis));
                return;
            } catch (Exception e) {
                connectException = e;
                if (errLis == null) {
                    return;
                }
            }
        } else {
            // With no error listener both failure paths return without reporting.
            if (errLis == null) {
                return;
            }
            connectException = new ConnectException();
        }
        errLis.onResult(connectException);
    }

    /**
     * Returns 0 when there is no config, and maybeShowTip treats 0 as no weekly allowance, so
     * nothing is shown.
     */
    public static int getMaxShowCount() {
        BannerConfig adAuthTipBanner = NovelPrefsHolder.DEFAULT.entry;
        return adAuthTipBanner == null ? 0 : adAuthTipBanner.showTimes;
    }

    /** True when the config gives a time to remind of (the ad-free time is running out). */
    public static boolean isRemindEnabled() {
        BannerConfig config = NovelPrefsHolder.DEFAULT.entry;
        return config != null && config.remindTime > 0;
    }

    /**
     * A missing config leaves tips enabled; tips are off only when showToast is exactly 0.
     */
    public static boolean isTipsDisabled() {
        BannerConfig config = NovelPrefsHolder.DEFAULT.entry;
        if (config == null) {
            return false;
        }
        return config.showToast == 0;
    }

    /** True when the guide was started. */
    public static boolean startGuideActivity() {
        // Returns false without starting anything when there is no current activity. The intent
        // marks the guide type and asks for full screen.
        if (ActivityStack.getCurrentActivity() != null) {
            Intent intent = new Intent(ActivityStack.getCurrentActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "buy_free_ad_auth_dlg");
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(268435456);
            ActivityStack.getCurrentActivity().startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * 输入单位为秒
     *
     * @param duration 秒数
     * @return 带中文单位的可读文本
     */
    public static String formatDuration(int duration) {
        // Splits the seconds into days, hours, minutes and seconds and keeps only the two largest
        // units. Example: 90061 gives seconds 1, minutes 1 (1501 % 60), hours 1 (25 % 24) and days
        // 1, so the last days branch runs with hours and 1 appended after the day text.
        String result = null;
        int seconds = duration % 60;
        int minutes = duration / 60 % 60;
        int hours = duration / 3600 % 24;
        int days = duration / (3600 * 24);
        // More than 999 days is capped to a fixed 999+ text with the day unit.
        if (days > 999) {
            result = "999+\u5929";
        } else if (days > 0) {
            if (hours <= 0 && minutes <= 0 && seconds <= 0) {
                result = StringUtils2.concatLong(days, "\u5929");
            } else if (hours == 23) {
                result = StringUtils2.appendIntSum(days, 1, new StringBuilder(), "\u5929");
            } else {
                result = StringUtils2.appendIntSum(hours, 1, new StringBuilder().append(days).append("\u5929"),
                        "\u5c0f\u65f6");
            }
        } else if (hours > 0) {
            if (minutes <= 0 && seconds <= 0) {
                result = StringUtils2.concatLong(hours, "\u5c0f\u65f6");
            } else if (minutes == 59) {
                result = StringUtils2.appendIntSum(hours, 1, new StringBuilder(), "\u5c0f\u65f6");
            } else {
                result = StringUtils2.appendIntSum(minutes, 1,
                        new StringBuilder().append(hours).append("\u5c0f\u65f6"), "\u5206\u949f");
            }
        } else if (minutes <= 0) {
            // Under a minute, any positive seconds give the fixed text for one minute; 0 or a
            // negative duration matches no branch and returns null.
            if (seconds > 0) {
                result = "1\u5206\u949f";
            }
        } else if (seconds <= 0) {
            result = StringUtils2.concatLong(minutes, "\u5206\u949f");
        } else {
            result = StringUtils2.appendIntSum(minutes, 1, new StringBuilder(), "\u5206\u949f");
        }

        return result;
    }

    /**
     * @param publicStatus       公版状态
     * @param finishStatus       完结状态
     * @param maxFinishedChapter 章节数
     * @param latestChapter      最新章节索引
     * @return json串
     */
    public static String buildStatusJson(String publicStatus, String finishStatus, String maxFinishedChapter,
                                         String latestChapter) {
        // Each argument that is null or empty is left out, so four empty inputs give "{}"; a
        // JSONException gives an empty string instead.
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(publicStatus)) {
                json.put("public_status", publicStatus);
            }
            if (!TextUtils.isEmpty(finishStatus)) {
                json.put("status", finishStatus);
            }
            if (!TextUtils.isEmpty(maxFinishedChapter)) {
                json.put("chapter_count", maxFinishedChapter);
            }
            if (!TextUtils.isEmpty(latestChapter)) {
                json.put("last_chapter_index", latestChapter);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns an empty string for null or empty input, for text that is not a JSON object, and for
     * a missing key.
     */
    public static String optJsonString(String jsonStr, String key) {
        String ret = "";
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                ret = new JSONObject(jsonStr).optString(key, "");
            } catch (Exception e) {
                ret = "";
            }
        }
        return ret;

    }
}
