package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts the search pages ask for. The OAID is the one the host passed in the launch
 * link (saveOaid); it is kept in memory and in the preferences of the search SDK.
 */
public class DeviceUtil {

    private static final String PREFS = "ags_pref_info";
    private static final String KEY_OAID = "pref_oaid";

    private static String oaid;
    private static Context appContext;

    public static void saveOaid(String value) {
        oaid = value;
        if (appContext != null) {
            prefs(appContext).edit().putString(KEY_OAID, value).apply();
        }
    }

    public static String getOaid(Context context) {
        return getOaidFromContext(context);
    }

    public static String getOaidFromContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            if (TextUtils.isEmpty(oaid)) {
                oaid = prefs(context).getString(KEY_OAID, "");
            } else {
                prefs(context).edit().putString(KEY_OAID, oaid).apply();
            }
        }
        return oaid == null ? "" : oaid;
    }

    /** No VAID is read on this device: empty. */
    public static String getVaid(Context context) {
        return "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static JSONObject getParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("pkg", context.getPackageName());
            params.put("oaid", getOaidFromContext(context));
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("os", Build.VERSION.RELEASE);
            params.put("sdkVersion", 13);
        } catch (JSONException ignored) {
        }
        return params;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A WAP proxy is a mobile connection whose APN names "wap". */
    public static boolean isWapProxy(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        String extra = info.getExtraInfo();
        return extra != null && extra.toLowerCase().contains("wap");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
