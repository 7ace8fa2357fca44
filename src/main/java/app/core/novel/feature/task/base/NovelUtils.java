/*
 * Static helpers for the novel feature: switching an activity's translucency through hidden
 * framework methods, guarded activity launches and scheme opening, network checks, host and URL
 * building, week arithmetic, MD5 hex strings, cover tinting of drawables, and two payment entry
 * points. The translucency helpers report to a CompletionCallback, and reflection failures are
 * caught rather than thrown. Every scheme opener goes through openUriInternal, which swaps in a
 * fallback context for a null one. The URL getters start from a system property, downgrade to http
 * when PluginParams disables https, and in debug builds let reader preferences override the host.
 * Two static fields hold lazily created shared objects: the reporter and the JS handler used for
 * payments.
 */
package app.core.novel.feature.task.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.NovelLog;
import app.context.AppContext;
import base.app.activity.util.ActivityStack;
import app.cache.common.AdCache;
import app.cache.common.EventLogger;
import app.cache.common.SchemeConstants;
import app.cache.common.SchemeDispatcher;
import app.cache.common.UbcReporter;
import app.ad.inner.AdStatsEvents;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.components.js.JsHandler;
import app.anim.layer.PluginParams;
import app.novel.ad.AdAuthHelper;
import app.novel.reader.AdTextCodec;
import app.novel.reader.pay.JsCallContext;
import novel.pay.preview.PayCallback;
import app.novel.reader.pay.PayErrorHandler;
import app.novel.reader.pay.PayRequest;
import app.novel.reader.pay.PayResponse;
import app.novel.reader.pay.PayResultCallback;
import app.novel.reader.pay.WalletManager;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import danmaku.send.util.RequestEncoder;

public abstract class NovelUtils {
    /**
     * Single shared reporter, created on first use by getReporter and returned to every later
     * caller.
     */
    public static volatile UbcReporter instance;
    /**
     * Created on the first payWithJson call that has a message to send, then reused by every later
     * call.
     */
    public static JsHandler novelStore;

    // Calls the hidden Activity#convertToTranslucent with a null listener.
    public static void clearTranslucent(Activity activity, AdStatsEvents.AdStatsModule.TranslucentHelper.CompletionCallback callback) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class listenerClass = null;
            // The loop keeps the last nested class whose name matches; if none matches,
            // listenerClass stays null, the lookup below throws, and the catch reports false.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass);
            convertToTranslucent.setAccessible(true);
            // The argument array holds one null element, so the listener parameter receives null.
            convertToTranslucent.invoke(activity, new Object[]{null});
            if (callback != null) {
                callback.onComplete(true);
            }
        } catch (Throwable th) {
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }

    // Finishes the activity when reading its extras fails.
    public static boolean finishIfLaunchedFromExtras(Activity activity) {
        if (activity != null) {
            Intent intent = activity.getIntent();
            boolean shouldFinish;
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    shouldFinish = true;
                    try {
                        // Calling isEmpty makes the bundle read its stored contents, so extras
                        // that cannot be read throw here and leave shouldFinish true.
                        bundle.isEmpty();
                        shouldFinish = false;
                    } catch (Exception e) {
                    }
                } else {
                    shouldFinish = false;
                }
            } else {
                shouldFinish = false;
            }
            // Returns true only when the extras could not be read; a null activity, null intent or
            // missing bundle all give false.
            if (shouldFinish) {
                try {
                    activity.finish();
                } catch (Exception e) {
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when there is no app context, when the service lookup throws SecurityException,
     * or when no ConnectivityManager comes back.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        if (UbcUtils.getAppContext() == null) {
            return null;
        }
        ConnectivityManager manager = null;
        try {
            manager = (ConnectivityManager) UbcUtils.getAppContext().getSystemService("connectivity");
        } catch (SecurityException e) {
        }
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    public static int getCoverLayerColor(Context context) {
        return context.getResources().getColor(R.color.ui_cover_layer_color);
    }

    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Field 7 is Calendar.DAY_OF_WEEK, which runs from Sunday = 1 to Saturday = 7; this remaps
        // it to Monday = 1 … Sunday = 7, so Sunday (1) gives 7 and Wednesday (4) gives 3.
        return calendar.get(7) != 1 ? calendar.get(7) - 1 : 7;
    }

    public static String getFeHost() {
        // The novel web pages' host is a setting too: the system property novel.fe.host.
        String url = System.getProperty("novel.fe.host", "https://novel.example");
        // In debug builds a stored key_debug_fe_connect_url replaces the host as stored, after the
        // http downgrade, so it is not downgraded itself.
        if (UbcUtils.isDebug) {
            NovelSpHelper store = NovelSpHelper.get("NOVEL_SP_READER");
            if (!PluginParams.isHttpsEnabled()) {
                url = url.replace("https://", "http://");
            }
            SharedPreferences preferences = store.sharedPreferences;
            if (preferences != null) {
                url = preferences.getString("key_debug_fe_connect_url", url);
            }
            NovelLog.logDebug("debug FEUrl : " + url);
            return url;
        }
        // Outside debug, the NOVEL_FE_HOST plugin parameter wins when present; the property value,
        // downgraded to http when https is off, is only the default.
        return PluginParams.getParam("NOVEL_FE_HOST", !PluginParams.isHttpsEnabled() ? url.replace("https://", "http://") : url);
    }

    public static Calendar getLastWeekStart() {
        Calendar dayOfWeek = getWeekStart();
        // Field 5 is Calendar.DATE; going back seven days from this week's start gives the
        // previous week's start, rolling over month and year boundaries.
        dayOfWeek.add(5, -7);
        return dayOfWeek;
    }

    public static String getBaseUrl() {
        // The novel API host is a setting: the system property novel.api.host points it at the
        // replacement server on this machine (stubs/app/book/server).
        String str = System.getProperty("novel.api.host", "https://novelapi.example");
        if (UbcUtils.isDebug) {
            NovelSpHelper store = NovelSpHelper.get("NOVEL_SP_READER");
            if (!PluginParams.isHttpsEnabled()) {
                str = str.replace("https://", "http://");
            }
            SharedPreferences preferences = store.sharedPreferences;
            if (preferences != null) {
                str = preferences.getString("key_debug_server_connect_url", str);
            }
            NovelLog.logDebug("debug QAUrl : " + str);
        } else if (!PluginParams.isHttpsEnabled()) {
            str = str.replace("https://", "http://");
        }
        return String.format("%s/searchbox?action=novel", str);
    }

    /**
     * The check and the creation run under the class lock, so concurrent first calls still create
     * only one reporter.
     */
    public static synchronized UbcReporter getReporter() {
        UbcReporter wrapper;
        synchronized (NovelUtils.class) {
            if (instance == null) {
                instance = new UbcReporter();
            }
            wrapper = instance;
        }
        return wrapper;
    }

    public static Calendar getWeekStart() {
        Calendar calendar = Calendar.getInstance();
        // Sets DAY_OF_WEEK (7) to Monday (2) inside the calendar's current week, whose bounds
        // follow the default locale's first day of week. It then zeroes HOUR_OF_DAY (11), MINUTE
        // (12) and SECOND (13), leaving milliseconds unchanged.
        calendar.set(7, 2);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        return calendar;
    }

    /**
     * Opens the URI in the intent's "nextscheme" extra with type "inside"; a null intent or an
     * empty extra gives false without opening anything.
     */
    @Deprecated
    public static boolean handleNextScheme(Context context, Intent intent) {
        if (intent != null) {
            if (context == null) {
                context = SchemeConstants.APP_CONTEXT;
            }
            String uri = intent.getStringExtra("nextscheme");
            if (!TextUtils.isEmpty(uri)) {
                return openUri(context, Uri.parse(uri), "inside");
            }
        }
        return false;
    }

    public static boolean isBitSet(int flag, int bit) {
        // The bit number is 1-based: isBitSet(5, 1) tests 5 & 1 and is true, while isBitSet(5, 2)
        // tests 5 & 2 and is false. Because Java uses only the low five bits of a shift count, bit
        // 0 tests bit 31.
        return (flag & (1 << (bit - 1))) != 0;
    }

    /** Whether listening to books is offered, as the SDK config holds it. */
    public static boolean isVoiceEnabled() {
        return app.novel.config.SdkProvider.getSdkConfigStub().voiceEnabled;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isWifiAvailable() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI, so mobile data or other connections give false
        // even when they are connected.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.getType() == 1;
    }

    @SuppressLint("WrongConstant")
    public static boolean launchIntent(Context activity, Intent intent, boolean newTask, boolean showErrorToast) {
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs in order
        // to start an activity. The flag is added to the caller's intent even if the launch then
        // fails.
        if ((newTask) || !((activity instanceof Activity))) {
            intent.addFlags(268435456);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (!showErrorToast) {
                return false;
            }
        } catch (SecurityException e2) {
            if (!showErrorToast) {
                return false;
            }
        } catch (Exception e3) {
            // Failures other than a missing activity or a denied launch never show the toast,
            // whatever showErrorToast says; in debug builds they are only logged.
            if (UbcUtils.isDebug) {
                Log.e("NovelActivityUtils", e3.getMessage());
            }
            return false;
        }
        // Reached only from the ActivityNotFoundException or SecurityException branches when
        // showErrorToast is true.
        Toast.makeText(activity, R.string.novel_activity_util_not_found, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static String md5Hex(byte[] data, boolean upperCase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(data);
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0..255 before formatting, so -1
                // becomes "ff" rather than a long negative hex string.
                String hexString = Integer.toHexString(b & 255);
                if (upperCase) {
                    hexString = hexString.toUpperCase();
                }
                // Single-digit values are zero-padded, so 0x0A becomes "0a" and the result is
                // always 32 characters for the 16-byte digest.
                if (hexString.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexString);
                sb.append("");
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    // Calls the hidden Activity#convertToTranslucent with a proxied listener that reports the result.
    public static void makeTranslucent(Activity activity, AdStatsEvents.AdStatsModule.TranslucentHelper.CompletionCallback callback) {
        try {
            // Success is reported by the proxied TranslucentHandler when the framework calls the
            // listener; this method itself calls the callback only on failure.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object activityOptions = getActivityOptions.invoke(activity);
            Class listenerClass = null;
            for (Class clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }
            // The proxy implements the hidden listener interface and routes its calls to
            // TranslucentHandler, which holds the callback.
            Object newProxyInstance = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{listenerClass}, new AdStatsEvents.AdStatsModule.TranslucentHelper.TranslucentHandler(callback));
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, newProxyInstance, activityOptions);
        } catch (Throwable th) {
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }

    public static boolean openUri(Context context, Uri uri, String type) {
        return openUriInternal(context, uri, type, null);
    }

    public static boolean openUriInside(Context context, Uri uri) {
        return openUriInternal(context, uri, "inside", null);
    }

    public static boolean openUriInternal(Context context, Uri uri, String type, EventLogger logger) {
        if (context == null) {
            // A null context falls back to SchemeConstants.APP_CONTEXT; openUriSafe uses
            // AppContext.getApplication() instead.
            context = SchemeConstants.APP_CONTEXT;
        }
        // A new dispatcher is built for each call. The request is marked not dispatchable before
        // handling, and the result is whatever the dispatcher returns.
        SchemeDispatcher dispatcher = new SchemeDispatcher();
        AdCache request = new AdCache(uri, type);
        request.dispatchable = false;
        return dispatcher.handle(context, request, logger);
    }

    public static boolean openUriSafe(Context context, Uri uri, String type) {
        // Differs from openUri only in its null fallback, which is the application from AppContext
        // instead of SchemeConstants.APP_CONTEXT.
        return openUriInternal(context != null ? context : AppContext.getApplication(), uri, type, null);
    }

    public static void payWithJson(PayCallback payCallback, String url, AdTextCodec.ResultCallback resultCallback, AdTextCodec.ResultCallback statSample) {
        // The top activity is passed to the handler as is, even when the stack is empty.
        Activity currentActivity = ActivityStack.getTopActivity();
        RequestEncoder encoder = new RequestEncoder();
        String result = encoder.encode(payCallback);
        JsCallContext actionTarget = new JsCallContext(resultCallback, payCallback, url, statSample);
        try {
            JSONObject msg = null;
            // An empty encoding, or one that does not parse as JSON, leaves msg null; the method
            // then returns without calling any of the given callbacks.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject parsed = new JSONObject(result);
                    // The signed-in account goes with the payload as "bduss" (empty for a guest).
                    parsed.put("bduss", app.novel.reader.NovelUtils.getCurrentAccount());
                    msg = parsed;
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
            if (msg == null) {
                return;
            }
            if (novelStore == null) {
                novelStore = new JsHandler();
            }
            novelStore.handleJsCall(currentActivity, msg, actionTarget);
        } catch (Exception ex) {
            NovelLog.logError(ex.toString());
        }
    }

    public static final void prePay(String productId, String desc, float price, String appCode, AdTextCodec.ResultCallback statSample, AdTextCodec.ResultCallback<String> callback) {
        NovelLog.logDebug("NovelWalletManagerWrapper", "prePay: productId:" + productId + ",desc:" + desc + ",money:" + price + ",appCode:" + appCode);
        WalletManager walletManager = WalletManager.INSTANCE;
        PayRequest payRequest = new PayRequest(callback, appCode, statSample);
        PayErrorHandler payErrorHandler = new PayErrorHandler(callback);
        // A missing or empty product id or description ends the call through payErrorHandler, and
        // no request is sent.
        if (productId == null || TextUtils.isEmpty(productId)) {
            payErrorHandler.onError();
            return;
        }
        if (desc == null || TextUtils.isEmpty(desc)) {
            payErrorHandler.onError();
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("product_id", productId);
            data.put("desc", desc);
            data.put("price", Float.valueOf(price));
            data.put("json_format", 1);
            // appCode is not checked; with org.json, putting a null value removes the key, so a
            // null appCode omits "app_code" from the body.
            data.put("app_code", appCode);
            data.put("cashservice", "nuomipay");
        } catch (JSONException e) {
            e.printStackTrace();
            payErrorHandler.onError();
            return;
        }
        // The response is parsed as PayResponse; PayRequest carries the caller's callback and
        // statSample, and PayResultCallback links the wallet to the error handler.
        AdAuthHelper.postJsonRequest("polymercashierpurchase", AdCodes.CODE_RETRY, data, PayResponse.class, payRequest, new PayResultCallback(walletManager, payErrorHandler));
    }

    // Calls the hidden Activity#convertFromTranslucent.
    public static void restoreFromTranslucent(Activity activity, AdStatsEvents.AdStatsModule.TranslucentHelper.CompletionCallback callback) {
        // Any failure to find or invoke the hidden method is caught, its stack trace printed, and
        // the callback still told.
        try {
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(activity, new Object[0]);
            if (callback != null) {
                callback.onComplete(false);
            }
        } catch (Throwable th) {
            if (callback != null) {
                callback.onComplete(true);
            }
            th.printStackTrace();
        }
    }

    /**
     * Does nothing when the context or drawable is null.
     */
    public static void setCoverFilter(Context context, Drawable drawable, int alpha) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        if (context != null && drawable != null) {
            int coverColor = getCoverLayerColor(context);
            // Alpha in 0..254 scales the cover colour's own alpha: a cover alpha of 200 with alpha
            // 128 gives 200 * 128 / 255 = 100. Negative values and 255 or more keep the colour
            // unchanged.
            if (alpha >= 0 && alpha < 255) {
                coverColor = Color.argb((Color.alpha(coverColor) * alpha) / 255, Color.red(coverColor), Color.green(coverColor), Color.blue(coverColor));
            }
            // Lottie drawables take the filter through a value callback on every key path ("**"):
            // one callback with a null filter is registered first, then one with the cover filter.
            if (drawable instanceof LottieDrawable) {
                ((LottieDrawable) drawable).addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<android.graphics.ColorFilter>(null));
                ((LottieDrawable) drawable).addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<android.graphics.ColorFilter>(new PorterDuffColorFilter(coverColor, mode)));
                return;
            }
            // Plain drawables get the cover colour composited over their content with SRC_ATOP.
            drawable.setColorFilter(coverColor, mode);
        }
    }

    public static void startActivityWithFallback(Activity activity, Intent intent) {
        // Always starts the intent in a new task and shows the not-found toast on a missing or
        // denied activity.
        launchIntent(activity, intent, true, true);
    }

    public static boolean startActivity(Context context, Intent intent) {
        // Adds the new-task flag only when the context is not an Activity, and shows the toast on
        // a missing or denied activity.
        return launchIntent(context, intent, false, true);
    }

    /** The colour of a resource in the current (day or night) theme. */
    public static int getColor(int id) {
        return app.ui.widget.setting.preference.display.NovelUtils.getColor(id);
    }

    public static android.graphics.drawable.Drawable getDrawable(int id) {
        return app.ui.widget.setting.preference.display.NovelUtils.getDrawable(id);
    }

    /** The uid the shelf is kept under ("anonymous" for a guest). */
    public static String getCuid() {
        return app.novel.reader.NovelUtils.getCuid();
    }

    /** The reader's book id of a shelf gid. */
    public static String getBookIdFromKey(long gid) {
        // The gid in decimal, so 123 gives "123".
        return String.valueOf(gid);
    }

    public static String getBoxNovelUrl() {
        // Appends the path to the host from getFeHost, so it follows that method's debug and
        // plugin overrides.
        return String.format("%s/boxnovel", getFeHost());
    }

    public static String getRecommendUrl() {
        return String.format("%s/boxnovel/recommend", getFeHost());
    }

    public static String getTimestamp() {
        // Fields run from year to second and are zero-padded, hyphen-separated and free of spaces,
        // so timestamps sort as text in time order.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * The key of a home tab: its name, with the suffix when one is given. The description only
     * names the tab for a reader of the code.
     */
    public static String buildTabTag(String name, String suffix, String description) {
        // A null or empty suffix returns the name alone; "home" with suffix "novel" gives
        // "home_novel". The description is never read.
        return TextUtils.isEmpty(suffix) ? name : name + "_" + suffix;
    }
}
