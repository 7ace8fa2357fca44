/*
 * Stand-in for the mobads content SDK (CpuAdView). No content service: the view shows a plain placeholder; requestData loads at once and reports the content's impression, a tap is a content click.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

import standin.ads.AdStandIn;

public class CpuAdView extends FrameLayout {
    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String adKey);

        void onContentImpression(String cdata);

        void onExitLp();

        void onContentClick();

        void onLpContentStatus(Map<String, Object> data);
    }

    private final String appSid;
    private final int channelId;
    private final CpuAdViewInternalStatusListener listener;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.appSid = appSid;
        this.channelId = channelId;
        this.listener = listener;
    }

    /** Shows the placeholder content; without an app sid the load fails. */
    public void requestData() {
        if (appSid == null || appSid.isEmpty()) {
            AdStandIn.post(() -> { if (listener != null) listener.loadDataError("no app sid"); });
            return;
        }
        AdStandIn.showIn(this, "Content feed " + channelId, () -> {
            if (listener != null) listener.onContentClick();
        });
        AdStandIn.post(() -> { if (listener != null) listener.onContentImpression(String.valueOf(channelId)); });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
