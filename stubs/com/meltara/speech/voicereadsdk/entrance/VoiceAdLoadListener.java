/*
 * Stand-in for the voice-ad SDK (VoiceAdLoadListener). No ad network: a load answers at once (fill and eCPM from standin.ads.AdStandIn), a show opens a plain placeholder window, and its close reports the reward and the close.
 */
package com.meltara.speech.voicereadsdk.entrance;


public interface VoiceAdLoadListener {
    void onAdLoadError(int code, String msg);

    /** Hands on the eCPM of the loaded ad. */
    void onAdLoadSuccess(String ecpm);
}
