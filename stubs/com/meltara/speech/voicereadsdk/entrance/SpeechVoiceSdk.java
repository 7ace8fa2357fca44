/*
 * Stand-in for the voice-ad SDK (SpeechVoiceSdk). No ad network: a load answers at once (fill and eCPM from standin.ads.AdStandIn), a show opens a plain placeholder window, and its close reports the reward and the close.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Application;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceSdk {
    private static final VoiceAdManager MANAGER = new VoiceAdManager();
    private static VoiceConfig config;

    public static void init(Application application, VoiceConfig voiceConfig) {
        config = voiceConfig;
    }

    public static VoiceAdManager getAdManger() {
        return MANAGER;
    }
}
