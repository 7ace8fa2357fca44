/*
 * Stand-in for the voice-ad SDK (VoiceAdManager). No ad network: a load answers at once (fill and eCPM from standin.ads.AdStandIn), a show opens a plain placeholder window, and its close reports the reward and the close.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

import standin.ads.AdStandIn;

public class VoiceAdManager {
    private AdSlot loaded;

    public void loadVoiceAd(Context context, final AdSlot slot, final VoiceAdLoadListener listener) {
        final boolean filled = slot != null && AdStandIn.fills(slot.getResourceId());
        loaded = filled ? slot : null;
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (filled) listener.onAdLoadSuccess(AdStandIn.ecpm(slot.getResourceId()));
            else listener.onAdLoadError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
        });
    }

    /** Shows the loaded ad; its close reports the reward, then the close. */
    public void showVoiceAd(Context context, final SimpleVoiceAdListener listener) {
        final AdSlot slot = loaded;
        loaded = null;
        if (slot == null || context == null) {
            AdStandIn.post(() -> { if (listener != null) listener.onAdError(AdStandIn.NO_FILL); });
            return;
        }
        final String requestId = AdStandIn.newRequestId();
        AdStandIn.showFullScreen(context, "Voice ad", () -> {
            if (listener != null) listener.onAdClick();
        }, () -> {
            if (listener != null) {
                listener.onRewardVerify(requestId, slot.getResourceId(), "1");
                listener.onAdClose();
            }
        });
        AdStandIn.post(() -> { if (listener != null) listener.onAdShow(); });
    }
}
