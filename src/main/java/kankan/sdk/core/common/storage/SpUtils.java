package kankan.sdk.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

/**
 * The news-reward SDK's preferences (file "kankanzhuan_sdk"); KanNewsSDK.init must have set the
 * application first.
 */
public class SpUtils {

    public static final String FILE_NAME = "kankanzhuan_sdk";

    private static SharedPreferences sp() {
        return KanNewsSDK.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Long or Float; any other value is stored as its text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /** The int stored under key, 0 when none. */
    public static int api(String key) {
        return countDownView(key, 0);
    }

    /** The int stored under key, defValue when none. */
    public static int countDownView(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
