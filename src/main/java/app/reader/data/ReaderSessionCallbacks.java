/*
 * Reacts to reader lifecycle and ad callbacks by resetting shared singletons. onCreate empties the
 * repository cards, the ad config cache and ReaderAdManager state before it starts a fresh ad
 * preload. onDetach clears the ad caches, the banner handler and the countdown timer. onAdLoaded
 * binds or releases ad views, and onLayoutChanged updates the current card.
 */
package app.reader.data;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import app.reader.ReaderCardData;
import app.reader.callback.ReaderListenerAdapter;
import app.reader.ad.AdCache;
import app.reader.ad.ReaderInnerAdView;
import ad.banner.loader.BannerAdController;
import ad.banner.loader.CountDownManager;
import ad.fetch.NovelAdRepository;
import ad.response.AdConfig2;

/**
 * 阅读器会话回调适配器
 */
public final class ReaderSessionCallbacks extends ReaderListenerAdapter {

    @Override
    public void onLayoutChanged(int i, int i1, int i2, int i3) {
        // Only a change between i1 and i3 updates the current card; an index with no card keeps
        // the previous one.
        if (i3 != i1) {
            ReaderDataRepository repository = ReaderRepositoryHolder.repository;
            ReaderCardData currentPage = repository.getCardAt(i3);
            if (currentPage != null) {
                repository.cardData = currentPage;
            }
        }
    }

    @Override
    public void onDetach(Context context) {
        ReaderAdManager adManager = ReaderAdManager.getInstance();
        // Ad state is reset here the same way as in onCreate, so the next session starts without
        // stale views.
        adManager.adStateCache.clearCache();
        adManager.adState = null;
        adManager.cacheEntry = null;
        BannerAdController adManager2 = BannerAdController.getInstance();
        if (adManager2.handler != null) {
            adManager2.handler.clear();
        }
        // The timer is cancelled before the shared instance is dropped, so a running countdown
        // stops firing.
        CountDownManager ci = CountDownManager.instance;
        if (ci != null) {
            CountDownTimer timer = ci.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        CountDownManager.instance = null;
        ReaderInnerAdView.release();
    }

    @Override
    public void onCreate(Context context) {
        ReaderDataRepository repository = ReaderRepositoryHolder.repository;
        repository.pendingCards.clear();
        repository.cardData = null;
        repository.setLoaded(false);
        ConcurrentHashMap<String, AdConfig2> cache = AdCache.getInstance().cacheMap;
        if (cache != null) {
            cache.clear();
        }
        ReaderAdManager adManager = ReaderAdManager.getInstance();
        adManager.adStateCache.clearCache();
        adManager.adState = null;
        adManager.cacheEntry = null;
        NovelAdRepository repo = NovelAdRepository.INSTANCE;
        // clear runs before the preload so the preload starts from an emptied repository.
        repo.clear();
        repo.setPositionAndPreload(true, "");
    }

    @Override
    public void onAdLoaded(String adId, View adView, boolean mode) {
        // When mode is true the view is bound to the ad id; when false it is released.
        if (mode) {
            ReaderAdManager.getInstance().bindAdView(adId, adView);
        } else {
            ReaderAdManager.getInstance().releaseAdView(adId, adView);
        }
    }
}
