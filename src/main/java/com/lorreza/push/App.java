package com.lorreza.push;

import android.app.Application;
import android.text.TextUtils;

import com.hz.sdk.core.utils.AssetUtils;
import com.hz.wzsdk.core.api.WZSDK;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 * The application: prepares the wz SDK when the process starts (its config, processors and
 * routers); the splash (AppActivity) starts the SDK's init once the user has agreed to the privacy
 * terms. The app id and channel come from the asset hz_config.json.
 */
public class App extends Application {

    private static final String CONFIG_ASSET = "hz_config.json";

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        int appId = 0;
        String channelId = "";
        try {
            String config = AssetUtils.readAsset(this, CONFIG_ASSET);
            if (!TextUtils.isEmpty(config)) {
                JSONObject json = new JSONObject(config);
                appId = json.optInt("appId", 0);
                channelId = json.optString("channelId", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WZSDK.setDebug(BuildConfig.DEBUG);
        WZSDK.setSdkType(WZSDK.FULL);
        WZSDK.preInit(this, appId, channelId);
    }

    /**
     * Initialises the SDK (device, login, ads); the listener hears whether it succeeded.
     */
    public static void initSdk(Application application, WZSDK.IWZSDKInitListener listener) {
        WZSDK.init(application, listener);
    }
}
