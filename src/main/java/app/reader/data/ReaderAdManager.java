/*
 * Builds and reuses the views a reader page asks for by type string: inner ads, banner ads, book
 * recommendations, the bottom tip view and chapter-end ads. One shared manager holds two small
 * caches keyed by the caller's params or data id, so asking again with the same key returns the
 * same state object. The state served last stays in adState and cacheEntry, and bindAdView falls
 * back to it. An ad state whose adState is 0 gets request info parsed from a colon-separated
 * string before makeAdView runs.
 */
package app.reader.data;

import app.novel.reader.bottom.BottomTipView;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.operate.litereader.view.BookRecommedView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.anim.layer.AdViewFactory;
import app.novel.config.SdkProvider;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.recommend.pool.RecommendClickListener;
import app.ad.inner.widget.recommend.pool.RecommendPool;
import app.ad.inner.widget.sub.action.callback.AdVideoController;
import app.ad.inner.widget.sub.action.handlers.NovelAdInnerCoverController;
import app.chapter.tailad.AdAttachListener;
import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;
import app.novel.reader.NovelUtils;
import ad.fetch.AdRecord;
import ad.fetch.AdRequestInfo;
import ad.fetch.NovelAdRepository;
import app.reader.ad.ReaderInnerAdView;
import app.novel.detail.NovelLog;
import app.novel.download.ChapterItem;
import novel.reader.lite.store.book.recommend.model.buffer.RecommendBuffer;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

public class ReaderAdManager {

    /**
     * Set lazily by getInstance, so every caller shares this manager and its caches.
     */
    public static ReaderAdManager instance;
    /**
     * Chapter-end entry served last by getChapterEndAdView; it is replaced on each call made while
     * not logged in.
     */
    public AdHostTargetRunnable cacheEntry;
    /**
     * Inner ad state served or bound last; bindAdView keeps using it when its key is not in the
     * cache.
     */
    public ReaderInnerAdView adState;
    /**
     * Created with capacity 3; it holds inner-ad states under the params of createViewForType or
     * the dataId of getAdView.
     */
    public EntryLruCache adStateCache = new EntryLruCache(3);
    public AdViewLruCache adViewCache = new AdViewLruCache(3);

    /**
     * An empty type or an unmatched type string returns null; for the lite reader ad, params is
     * the cache key.
     */
    public View createViewForType(String type, String params) {
        if(TextUtils.isEmpty(type)){
            return null;
        }
        View v = null;
        switch (type) {
            case "get_lite_reader_ad_view":
                adState = (ReaderInnerAdView) adStateCache.get(params);
                if (adState == null) {
                    adState = new ReaderInnerAdView();
                    adStateCache.putItem(params, adState);
                }
                adState.adKey = params;
                adState.isIllegal = true;
                // makeAdView runs for a cached state as well as a new one, so a repeat request
                // with the same params goes through it again.
                adState.makeAdView(UbcUtils.getContext());
                v = adState.adRootView;
                break;
            case "get_lite_reader_ad_banner_view":
                v = getLiteReaderBannerAdView(params);
                break;
            case "get_book_recommend_view":
                v = getBookRecommendView(params);
                break;
            case "get_bottom_view":
                // Each call returns the container of the shared BottomTipView instance.
                BottomTipView bottomTipView = BottomTipView.getInstance();
                v = bottomTipView.container;
                break;
        }
        return v;
    }

    /**
     * params is JSON with image, scheme and hasCloseBtn; missing keys give empty strings and
     * false. Empty params or malformed JSON return null, and malformed JSON is also logged.
     */
    private View getLiteReaderBannerAdView(String params){
        ReaderOperateBannerView advertView = null;
        if(!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String image = jsonObject.optString("image");
                String scheme = jsonObject.optString("scheme");
                boolean hasCloseBtn = jsonObject.optBoolean("hasCloseBtn");
                advertView = new ReaderOperateBannerView(UbcUtils.getContext());
                advertView.setBannerData(image,scheme,hasCloseBtn);
            } catch (JSONException e) {
                NovelLog.logDebug("ReaderViewFactory","getLiteReaderBannerAdView ERROR:" + e.getMessage());
            }
        }
        return advertView;
    }

    /**
     * params splits on "--" into bookId, a buy flag, chapterId and title; for example
     * "b1--trans--c9--T" gives bookId b1, isBuy true and chapterId c9. Any other part count leaves
     * these empty or false, but the full params string is still the key for the item lookup.
     */
    private View getBookRecommendView(String params) {
        View recommendView = null;
        RecommendPool recommendPool = RecommendPool.getInstance();
        // With no buffer or empty params, no item is taken and null is returned.
        if(recommendPool.buffer != null && !TextUtils.isEmpty(params)) {
            String bookId = "";
            String chapterId = "";
            boolean isBuy = false;
            String title = "";
            String[] temp = params.split("--");
            if(temp != null && temp.length == 4) {
                bookId = temp[0];
                isBuy = "trans".equals(temp[1]);
                chapterId = temp[2];
                title = temp[3];
            }
            RecommendBuffer buffer = recommendPool.buffer;
            ChapterItem item = null;
            // Reuse the item already bound to these params, else take the next one from the buffer
            if(buffer.itemMap != null && buffer.itemMap.size() > 0) {
                Set<String> keys = buffer.itemMap.keySet();
                if(keys != null && keys.contains(params)) {
                    item = buffer.itemMap.get(params);
                }
            }
            if(item == null) {
                if(buffer.itemList == null) {
                    buffer.itemList = new ArrayList<>();
                }
                if(buffer.itemList.size() > 0) {
                    item = buffer.itemList.remove(0);
                    // With batchSize 5 the limit is 8, so once removing an item leaves seven or
                    // fewer in the list, refill is called.
                    int limit = buffer.batchSize + 3;
                    if(buffer.itemList.size() < limit) {
                        buffer.refill();
                    }
                    if(item != null) {
                        // Binding the item to params lets a later request with the same params get
                        // the same book instead of consuming another.
                        buffer.itemMap.put(params, item);
                    }
                } else {
                    // An empty list starts a refill but yields no view on this call.
                    buffer.refill();
                }
            }
            if(item != null) {
                BookRecommedView recommedView = new BookRecommedView(UbcUtils.getContext());
                recommedView.setChapterId(chapterId);
                recommedView.updateState(SdkProvider.isNightMode());
                recommedView.bindItem(item);
                recommedView.setOnClickListener(new RecommendClickListener(recommendPool, item, bookId, isBuy));
                // A show event is reported whenever a view is built, including for an item reused
                // from itemMap.
                recommendPool.reportEvent("show", bookId, isBuy);
                recommendView = recommedView;
            }
        }
        return recommendView;
    }

    /**
     * A key found in the cache makes that state current; otherwise the earlier adState is used,
     * and with a null uiView only the state refresh and video calls run.
     */
    public void bindAdView(String key, View uiView) {
        if(!TextUtils.isEmpty(key)){
            ReaderInnerAdView cached = (ReaderInnerAdView) adStateCache.get(key);
            if (cached != null) {
                adState = cached;
            }
        }
        if(uiView != null) {
            // The container's single ad view is started again before the cached state is refreshed.
            ViewGroup adContainer = uiView.findViewById(R.id.ad_view_container);
            AdViewFactory.startFirstChild(adContainer);
        }
        if(adState != null) {
            adState.onStateChanged(SdkProvider.isNightMode());
            if (adState.largeVideoPlayerHolder != null) {
                // Both video paths receive the same ad data and the same uiView.
                adState.largeVideoPlayerHolder.onRootClick(adState.getAdData(), uiView);
            }
            if (adState.videoController != null) {
                adState.videoController.playAd(adState.getAdData(), uiView);
            }
        }
    }

    /**
     * Only "get_ad_view" is handled. When logged in, every call creates a fresh uncached state;
     * otherwise the state is cached by dataId.
     */
    public View getAdView(String viewType, String adParam, String dataId) {
        if(TextUtils.isEmpty(viewType)) {
            return null;
        }
        if (viewType.equals("get_ad_view")) {
            NovelLog.logDebug("adinside", "type = " + viewType + ";params=" + adParam + ";dataId=" + dataId);
            if (NovelUtils.isLoggedIn()) {
                adState = new ReaderInnerAdView();
            } else {
                adState = (ReaderInnerAdView) adStateCache.get(dataId);
                if (adState == null) {
                    adState = new ReaderInnerAdView();
                    adStateCache.putItem(dataId, adState);
                }
            }
            Context context = UbcUtils.getContext();
            return getHostAdView(adState, dataId, context,adParam);
        } else {
            return null;
        }
    }

    /**
     * Request info is built only while adState is 0, so a cached state that has moved past 0 is
     * returned with its existing root view. adParam such as "o1:a:b:3" gives chapterOid o1 and
     * position 3, while chapterId is the catalog update time rather than a field of adParam.
     */
    private View getHostAdView(ReaderInnerAdView adView, String dataId, Context context,String adParam){
        adView.adKey = dataId;
        NovelLog.logDebug("adinside", "step1 in host: getAdView mAdState = " + adView.adState);
        if (adView.adState == 0) {
            if(!TextUtils.isEmpty(adParam) && !TextUtils.isEmpty(adParam)){
                String[] params = adParam.split(":");
                // Fewer than four parts skip the request info, but makeAdView still runs.
                if(params.length >= 4){
                    String chapterOid = adParam.split(":")[0];
                    String chapterId = String.valueOf(NovelUtils.getCatalogUpdateTime());
                    String index = adParam.split(":")[3];
                    // A non-numeric fourth field throws NumberFormatException, which this method
                    // does not catch.
                    int position = Integer.valueOf(index);
                    // A found record supplies its extra string as the play type; otherwise the
                    // play type stays empty.
                    AdRecord record = NovelAdRepository.INSTANCE.getAdByTitleAndStatus(chapterId,position);
                    String playType = "";
                    if(record != null){
                        playType = record.extra;
                    }
                    AdRequestInfo adInfo = new AdRequestInfo(chapterId,chapterOid,true,playType,NovelAdRepository.INSTANCE.getNovelContext());
                    adView.requestInfo = adInfo;
                }
            }
            adView.makeAdView(context);
        }
        return adView.adRootView;
    }

    /**
     * Returns null when logged in or when the reader preference turns chapter-end ads off.
     */
    public View getChapterEndAdView(boolean isLoading, String chapterData, String dataId) {
        if (!NovelUtils.isLoggedIn()) {
            cacheEntry = adViewCache.get(dataId);
            if(cacheEntry == null){
                cacheEntry = new AdHostTargetRunnable();
                adViewCache.putItem(dataId,cacheEntry);
            }
            // The isLoading argument is stored as privacyAgreed on the entry.
            cacheEntry.privacyAgreed = isLoading;
            cacheEntry.sourceTag = dataId;
            SharedPreferences sp = NovelSpHelper.getInstance("NOVEL_SP_READER").sharedPreferences;
            boolean canShow = true;
            if(null != sp){
                // A missing preference key counts as allowed, the same as a missing preferences
                // object.
                canShow = sp.getBoolean("key_can_show_chapter_end_ad", true);
            }
            if(canShow){
                if (cacheEntry.adState == 0) {
                    if(!TextUtils.isEmpty(chapterData) && !TextUtils.isEmpty(chapterData)){
                        String[] params = chapterData.split(":");
                        // Parses chapterData the same way as getHostAdView: field 0 is the chapter
                        // oid and field 3 the position.
                        if(params.length >= 4){
                            String chapterId = String.valueOf(NovelUtils.getCatalogUpdateTime());
                            String index = chapterData.split(":")[3];
                            int position = Integer.valueOf(index);
                            String playType = "";
                            NovelAdRepository repository = NovelAdRepository.INSTANCE;
                            AdRecord record = repository.getAdByTitleAndStatus(chapterId,position);
                            String chapterOid = chapterData.split(":")[0];
                            if(record != null){
                                playType = record.extra;
                            }
                            AdRequestInfo adInfo = new AdRequestInfo(chapterId,chapterOid,true,playType,repository.getNovelContext());
                            cacheEntry.adViewHolder = adInfo;
                        }
                    }
                    cacheEntry.makeAdView();
                    if(cacheEntry.adRootView != null) {
                        // The attach listener is added only when the view is built from state 0,
                        // so an entry reused in a later state does not get another listener.
                        cacheEntry.adRootView.addOnAttachStateChangeListener(new AdAttachListener(cacheEntry));
                    }
                }
                return cacheEntry.adRootView;
            }
        }
        return null;
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists, and
     * the second check stops two threads from both creating one.
     */
    public static ReaderAdManager getInstance() {
        if (instance == null) {
            synchronized (ReaderAdManager.class) {
                if (instance == null) {
                    instance = new ReaderAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * The ad container inside adView is refreshed when adView is non-null, and true is then passed
     * to the cover-visibility and video-controls handlers on every call.
     */
    public void releaseAdView(String adKey, View adView) {
        if(adView != null) {
            ViewGroup adContainer = adView.findViewById(R.id.ad_view_container);
            AdViewFactory.refreshSingleChild(adContainer);
        }
        NovelAdInnerCoverController.handleCoverVisibility(true);
        AdVideoController.setControlsVisible(true);
    }
}
