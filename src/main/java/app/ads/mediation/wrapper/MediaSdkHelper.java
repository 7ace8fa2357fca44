/*
 * Keeps the chosen mediation platform in a static field, initializes that platform's SDK and then
 * HzAdManager, and also sets up the voice ad SDK. MediaAdDelegate reads the type when constructed,
 * so initMediaSdk or initGroMore must run first or the default type is used.
 */
package app.ads.mediation.wrapper;

import android.app.Application;
import android.text.TextUtils;

import com.hz.ad.sdk.HzAdManager;
import com.hz.ad.sdk.R;
import com.hz.ad.sdk.core.SdkInitializer;
import com.hz.ad.sdk.gromore.SdkInitCallback;
import com.hz.ad.sdk.topon.ToponSdkInitializer;
import com.hz.sdk.core.SdkCore;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class MediaSdkHelper {
    public static final String GRO_MORE_TYPE = "MEDIA_GRO_MORE";
    public static final String TOP_ON_TYPE = "MEDIA_TOP_ON";
    /**
     * Process-wide; written by initMediaSdk with whatever string it receives, including unknown
     * ones.
     */
    private static String mediaType;

    public static void initGroMore(Application application, String str, String str2) {
        initMediaSdk(application, GRO_MORE_TYPE, str, str2);
    }

    // Falls back to TopOn when no mediation platform has been initialized
    public static String getMediaType() {
        if (mediaType == null) {
            mediaType = TOP_ON_TYPE;
        }
        return mediaType;
    }

    public static void initVoiceSdk(Application application, String str, String str2) {
        // Independent of the mediation type; toasts are on and debug is off.
        SpeechVoiceSdk.init(application, new VoiceConfig.Builder().appId(str).appSecret(str2).showToast(true).debug(false).build());
    }

    public static String getAdVersionName() {
        // Returns the resource string, or "" when it is empty.
        if (!TextUtils.isEmpty(SdkCore.getContext().getString(R.string.ad_verion_name))) {
            return SdkCore.getContext().getString(R.string.ad_verion_name);
        }
        return "";
    }

    public static void initMediaSdk(Application application, String str, String str2, String str3) {
        SdkInitializer adapter;
        // Stored before the type is checked, so an unknown string is kept and returned by
        // getMediaType, which leaves MediaAdDelegate without a delegate.
        mediaType = str;
        if (TextUtils.equals(str, GRO_MORE_TYPE)) {
            adapter = new SdkInitCallback();
        } else {
            // mediaType equals str at this point, so both branches test the same value.
            adapter = TextUtils.equals(mediaType, TOP_ON_TYPE) ? new ToponSdkInitializer() : null;
        }
        if (adapter == null) {
            // An unknown type skips both the platform SDK and HzAdManager initialization.
            return;
        }
        adapter.initSdk(application, str2, str3);
        // HzAdManager is initialized after the platform SDK and receives the same type string.
        HzAdManager.getInstance().init(application, mediaType);
    }
}
