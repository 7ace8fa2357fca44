/*
 * Declares the hooks the novel reader calls on a host-supplied ad implementation: entering and
 * leaving a book, supplying containers for shelf, interstitial and banner ads, background and
 * night-mode changes, impressions and pre-chapter countdowns. An implementation is installed with
 * AdRegistryBridge.bindAdCallback.
 */
package com.baidu.searchbox.reader.ad;

import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

import app.ad.inner.BusMarker;
import com.baidu.searchbox.reader.ad.model.AdItem;
import com.baidu.searchbox.reader.ad.model.NovelInfo;

/**
 * 小说阅读器广告回调接口列表
 */
public interface ReaderAdCallback extends BusMarker {


    void enterReader(NovelInfo novelInfo);

    @Deprecated
    List<AdItem> onEnterOrRefreshBookStore(List<NovelInfo> currentShelfNovelInfo);

    void onRequestShelfAdView(ViewGroup ltContainer);


    void quitReader(NovelInfo novelInfo);

    /**
     * 请求插屏广告
     */
    void onRequestInterstitialAdView(ViewGroup adView,
                                     NovelInfo novelInfo);


    void onRequestBannerAdView(ViewGroup ntContainer, NovelInfo novelInfo);


    void onReaderBackgroundChanged(ViewGroup novelReaderView,
                                   ViewGroup contentLayerView, int readerBgColor, boolean adHasLoad);


    void onNotifyImpression(ViewGroup contentLayerView);


    JSONObject getSystemIds();

    void onPreChapterAdStartCountdown(ViewGroup contentLayerView, int totalAdLayers);

    //夜间模式回调
    void onExternalNightChanged(boolean nightMode);
}
