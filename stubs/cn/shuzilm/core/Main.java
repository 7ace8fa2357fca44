/*
 * Stand-in for the shuzilm device-id SDK (Main). No device-id service: the query id is a random id made once and kept in the app's preferences.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Main {
    private static final String PREFS = "standin_shuzilm";

    public static void init(Context context, String appId) {
        id(context);
    }

    public static void getQueryID(final Context context, String channel, String message, int type, final Listener listener) {
        final String id = context == null ? "" : id(context);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
        }
    }

    private static synchronized String id(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("query_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("query_id", id).apply();
        }
        return id;
    }
}
