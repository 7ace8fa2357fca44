package com.hz.sdk.core.channel;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.AssetUtils;

import org.json.JSONObject;

/**
 * Values of the app's channel package: the manifest's meta-data, else the key of hz_config.json;
 * "" when neither has it.
 */
public class ChannelUtils {

    public static String getValue(Context context, String key) {
        String value = ActivityUtils.getMetaData(context, key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            String config = AssetUtils.readAsset(context, "hz_config.json");
            if (!TextUtils.isEmpty(config)) {
                return new JSONObject(config).optString(key, "");
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
