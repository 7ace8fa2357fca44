package com.baidu.searchbox.story;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.baidu.searchbox.reader.ad.model.AdItem;
import com.baidu.searchbox.reader.ad.model.NovelInfo;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.common.device.DeviceUtils;
import app.reader.data.ReaderAdManager;

/**
 * The host's side of the reader's ads (the reader reaches it through ReaderUtils.adCallback): the
 * bottom banner and the between-pages ad get the host's in-reader ad view (ReaderAdManager's
 * "get_ad_view", whose ad loads when the view is attached), and the device ids are the ones the
 * app's ad requests carry. The other calls have no work on the host.
 */
public class NovelReaderAdCallbackImpl implements ReaderAdCallback {

    @Override
    public void enterReader(NovelInfo novelInfo) {
    }

    @Override
    public List<AdItem> onEnterOrRefreshBookStore(List<NovelInfo> currentShelfNovelInfo) {
        return new ArrayList<>();
    }

    @Override
    public void onRequestShelfAdView(ViewGroup ltContainer) {
    }

    @Override
    public void quitReader(NovelInfo novelInfo) {
    }

    @Override
    public void onRequestInterstitialAdView(ViewGroup adView, NovelInfo novelInfo) {
        putAdView(adView, "interstitial", novelInfo);
    }

    @Override
    public void onRequestBannerAdView(ViewGroup ntContainer, NovelInfo novelInfo) {
        putAdView(ntContainer, "banner", novelInfo);
    }

    /** The book's ad view of this kind goes into the container's ad slot (or the container itself). */
    private void putAdView(ViewGroup container, String kind, NovelInfo novelInfo) {
        if (container == null) {
            return;
        }
        String key = kind + ":" + (novelInfo != null ? novelInfo.novelId : "");
        View ad = ReaderAdManager.getInstance().getAdView("get_ad_view", "", key);
        if (ad == null) {
            return;
        }
        ViewGroup slot = container.findViewById(R.id.ad_view_container);
        if (slot == null) {
            slot = container;
        }
        if (ad.getParent() == slot) {
            return;
        }
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        slot.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onReaderBackgroundChanged(ViewGroup novelReaderView, ViewGroup contentLayerView, int readerBgColor, boolean adHasLoad) {
    }

    @Override
    public void onNotifyImpression(ViewGroup contentLayerView) {
    }

    @Override
    public JSONObject getSystemIds() {
        JSONObject ids = new JSONObject();
        try {
            ids.put("android_id", DeviceUtils.getAndroidId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ids;
    }

    @Override
    public void onPreChapterAdStartCountdown(ViewGroup contentLayerView, int totalAdLayers) {
    }

    @Override
    public void onExternalNightChanged(boolean nightMode) {
    }
}
