/*
 * Builds the parameter map sent with network requests. The constructor fills it with account,
 * channel, device, network and screen values read from SdkUtils and the shared AppEnvironment, and
 * toString turns the whole map into Gson JSON passed through AesCrypto.encrypt. Reading a key
 * gives the plain value, while converting the map to a string gives the encrypted form. The
 * constructor also writes back into the shared environment when its channel is empty.
 */
package app.net.params;

import app.channel.ChannelApi;
import app.common.task.AppUtils2;
import app.common.task.ScreenMetrics;
import app.net.params.crypto.AesCrypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.obrevel.sdk.user.UserInfo;
import com.google.gson.Gson;

import java.util.HashMap;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class RequestParams extends HashMap<String, Object> {

    public RequestParams() {
        super();

        // user_id is put only for a logged-in user; otherwise the key is absent, not null.
        if (UserInfo.isLogined()) put("user_id", UserInfo.getUserId());

        put("obrevel_id", ChannelApi.getObrevelId());

        put("SDK_INT", Build.VERSION.SDK_INT);
        String androidId;
        // Any exception from the cast or the ANDROID_ID lookup becomes the literal "error", so
        // android_id is always set.
        try {
            final AppEnvironment environment = (AppEnvironment) SdkUtils.app;
            androidId = Settings.Secure.getString(environment.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "error";
        }
        put("android_id", androidId);
        put("imei", SdkUtils.getImei());
        put("oaid", ((AppEnvironment) SdkUtils.app).getOaid());
        put("whole_imei", SdkUtils.getImei());
        put("number", SdkUtils.getSubscriberId2());
        put("mac", SdkUtils.getMacAddress());
        // channel is read here, before the fallback below, so on a first instance it can be empty
        // while extraParam carries the stored value.
        put("channel", ((AppEnvironment) SdkUtils.app).channel);
        put("ver", "7");
        put("client_ver", AppUtils2.getClientVersion());
        put("versionName", ((AppEnvironment) SdkUtils.app).getCookie());

        put("ssid", SdkUtils.getSsid());
        put("bssid", SdkUtils.getBssid());

        put("brand", Build.BRAND);
        put("model", Build.MODEL);

        // Formatted as width, "x", height, for example 1080x2340.
        put("screen", ScreenMetrics.getInstance().getScreenWidth() + "x" + ScreenMetrics.getInstance().getScreenHeight());

        AppEnvironment environment = (AppEnvironment) SdkUtils.app;
        // An empty channel is filled from the default shared preferences under
        // obrevel_sdk_extraParam and stored back on the environment, so later instances put that
        // value under channel too; it stays null if nothing is stored.
        if (AppUtils2.isNullOrEmpty(environment.channel)){
            Context context = ((AppEnvironment) SdkUtils.app).application;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            environment.channel = sp.getString("obrevel_sdk_extraParam", null);
        }
        put("extraParam", environment.channel);
        
    }

    @Override
    public String toString() {
        final Gson gson = new Gson();
        String data = gson.toJson(this);
        // Returns Base64 ciphertext, or the plain JSON when encryption fails.
        return AesCrypto.encrypt(data);
    }

}
