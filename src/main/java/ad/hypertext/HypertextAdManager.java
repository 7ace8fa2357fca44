/*
 * Resolves hypertext ad data for keyword strings, reports its shows and clicks, and publishes the
 * word list the reader shows. trackAd is the entry point: a key already in adDataMap is reported
 * and, on a click, opened through its deeplink or landing page, while an unknown key starts a
 * single WordLoader whose callback gets the manager, the key and the click flag. Every getter
 * descends through getAdResponse, so a missing or empty level anywhere yields null rather than an
 * exception. parseWordList and WordRequestTask both publish the current word list through the
 * reader property request_word_data.
 */
package ad.hypertext;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.ad.inner.widget.novel.reader.CursorCloser;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import comment.request.WordLoader;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;
import app.reader.ReaderManager;
import ad.response.MarkMoreMenu;
import ad.response.AdInfo;
import app.novel.reader.ad.response.AdResponse;
import ad.response.ChapterTailAdData;
import ad.response.ComposeAdResponse;
import app.core.novel.feature.task.base.NovelBaseTask;

public class HypertextAdManager {

    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it a thread
     * could see a non-null reference to a manager whose fields are not yet initialised.
     */
    public static volatile HypertextAdManager instance;

    /**
     * Keyed by the same string as adDataMap; an entry means a load for that key was already
     * started, so trackAd never creates a second loader for it.
     */
    public HashMap<String, WordLoader> wordLoaders = new HashMap<>(6);

    /**
     * Passed, together with the key, to every WordLoader that trackAd creates.
     */
    public String requestParam;

    /** The book the reader was opened with. */
    public String bookId;

    /**
     * trackAd reports or opens an ad only when its key is present here; otherwise it falls through
     * to loading.
     */
    public HashMap<String, ChapterTailAdData> adDataMap = new HashMap<>();

    /** A chapter's hypertext ad words are being loaded. */
    public boolean loading;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns the live map rather than a copy, so entries added or removed through it change the
     * duplicate check in trackAd.
     */
    public static HashMap getWordLoaders(HypertextAdManager hypertextAdManager) {
        return hypertextAdManager.wordLoaders;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a manager.
     */
    public static HypertextAdManager getInstance() {
        if (instance == null) {
            synchronized (HypertextAdManager.class) {
                if (instance == null) {
                    instance = new HypertextAdManager();
                }
            }
        }
        return instance;
    }

    public void setShowHypertextAd(boolean z) {
        // The flag is stored as the string "true" or "false".
        ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("show_hypertext_ad", String.valueOf(z));
    }

    /** Stores a non-empty word list, otherwise falls back to the previously cached data. */
    public final void parseWordList(String str, String str2) {
        // If str is not valid JSON the exception is printed and nothing is published, not even the
        // fallback str2.
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("list");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("request_word_data", str);
                // A non-empty list is also saved to the NOVEL_SP_AD preferences; apply() writes in
                // the background, and a missing preferences object skips only this save.
                SharedPreferences preferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
                if (preferences != null) {
                    preferences.edit().putString("key_hypertext_word_list", str).apply();
                }
            } else if (!TextUtils.isEmpty(str2)) {
                // When str2 is empty as well, request_word_data keeps whatever value it had
                // before.
                ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("request_word_data", str2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * z selects a click (true) or a show (false); the same flag is handed to the loader callback
     * when the key has no data yet.
     */
    public void trackAd(String str, boolean z) {
        if (this.adDataMap.containsKey(str)) {
            ChapterTailAdData chapterTailAdData = this.adDataMap.get(str);
            if (z) {
                trackClick(chapterTailAdData);
                String deeplinkCmd = getDeeplinkCmd(chapterTailAdData);
                String jumpUrl = getJumpUrl(chapterTailAdData);
                // The deeplink takes priority and the landing page is used only without one; with
                // neither, the click is still reported but nothing opens.
                if (!TextUtils.isEmpty(deeplinkCmd)) {
                    NovelUtils.openUrl(deeplinkCmd);
                } else if (!TextUtils.isEmpty(jumpUrl)) {
                    NovelUtils.openAdLandingPage(jumpUrl, getAdTitle(chapterTailAdData), getAdSource(chapterTailAdData), getExtraValue(chapterTailAdData));
                }
            } else {
                trackShow(chapterTailAdData);
            }
        } else if (!this.wordLoaders.containsKey(str)) {
            NovelBaseTask wordLoader = new WordLoader(this.requestParam, str);
            this.wordLoaders.put(str, (WordLoader) wordLoader);
            // The callback is attached before removeFromCache() is called, and it carries the key
            // and click flag of this first call only.
            wordLoader.callback = new ShelfRemovalCallback(this, str, z);
            wordLoader.removeFromCache();
        }
    }

    public final String getAdSource(ChapterTailAdData chapterTailAdData) {
        AdInfo adInfo = getAdInfo(chapterTailAdData);
        if (adInfo == null) {
            return null;
        }
        return adInfo.name;
    }

    /**
     * Only index 0 is considered at each level: afd, then the first MarkMoreMenu, then its first
     * AdResponse.
     */
    public final AdResponse getAdResponse(ChapterTailAdData chapterTailAdData) {
        if (chapterTailAdData != null) {
            ComposeAdResponse afd = chapterTailAdData.afd;
            if (afd != null) {
                List<MarkMoreMenu> ads = afd.ads;
                if (ads != null && !ads.isEmpty()) {
                    MarkMoreMenu adGroup = afd.ads.get(0);
                    if (adGroup != null) {
                        List<AdResponse> list = adGroup.adInfos;
                        if (list != null && !list.isEmpty()) {
                            return adGroup.adInfos.get(0);
                        }
                    }
                }
            }
        }
        return null;
    }

    public final String getExtraValue(ChapterTailAdData chapterTailAdData) {
        AdResponse adResponse = getAdResponse(chapterTailAdData);
        if (adResponse != null) {
            return adResponse.extraValue;
        }
        return null;
    }

    public final String getDeeplinkCmd(ChapterTailAdData chapterTailAdData) {
        AdInfo adInfo = getAdInfo(chapterTailAdData);
        if (adInfo == null) {
            return null;
        }
        return adInfo.deeplinkCmd;
    }

    /**
     * Takes the first AdInfo of the resolved response; title, source, deeplink and jump URL are
     * all read from it.
     */
    public final AdInfo getAdInfo(ChapterTailAdData chapterTailAdData) {
        AdResponse adResponse = getAdResponse(chapterTailAdData);
        if (adResponse == null || adResponse.items == null || adResponse.items.isEmpty()) {
            return null;
        }
        return adResponse.items.get(0);
    }

    public final String getAdTitle(ChapterTailAdData chapterTailAdData) {
        AdInfo adInfo = getAdInfo(chapterTailAdData);
        if (adInfo == null) {
            return null;
        }
        return adInfo.title;
    }

    public final String getJumpUrl(ChapterTailAdData chapterTailAdData) {
        AdInfo adInfo = getAdInfo(chapterTailAdData);
        if (adInfo == null) {
            return null;
        }
        return adInfo.jumpUrl;
    }

    public final void trackClick(ChapterTailAdData chapterTailAdData) {
        // Sent before the ad data is checked, so the event is counted even when chapterTailAdData
        // is null or empty.
        CursorCloser.reportEvent(AdViewFactory.getSourceTag(false), "click", "afd", "1577", "addetailurl", null, null);
        AdResponse adResponse = getAdResponse(chapterTailAdData);
        if (adResponse != null) {
            // The stats report needs extraValue, so it is skipped when no AdResponse resolves.
            StatsReporter.reportClick(PageType.NOVELDETAIL, AdPosition.TITLE, adResponse.extraValue);
        }
        AdInfo adInfo = getAdInfo(chapterTailAdData);
        if (!(adInfo == null || adInfo.monitorUrl == null)) {
            JSONArray monitorUrls = adInfo.monitorUrl;
            for (int i = 0; i < monitorUrls.length(); i++) {
                JSONObject urlObject = monitorUrls.optJSONObject(i);
                if (urlObject != null) {
                    String url = urlObject.optString("click_url");
                    // The monitor URL is read but no request is sent.
                    if (!TextUtils.isEmpty(url)) {
                        TextUtils.isEmpty(url);
                    }
                }
            }
        }
    }

    public final void trackShow(ChapterTailAdData chapterTailAdData) {
        // Same sequence as trackClick, but it passes null where trackClick passes addetailurl.
        CursorCloser.reportEvent(AdViewFactory.getSourceTag(false), "show", "afd", "1577", null, null, null);
        AdResponse adResponse = getAdResponse(chapterTailAdData);
        if (adResponse != null) {
            StatsReporter.reportShow(PageType.NOVELDETAIL, AdPosition.TITLE, adResponse.extraValue);
        }
        AdInfo adInfo = getAdInfo(chapterTailAdData);
        if (!(adInfo == null || adInfo.monitorUrl == null)) {
            JSONArray monitorUrls = adInfo.monitorUrl;
            for (int i = 0; i < monitorUrls.length(); i++) {
                JSONObject urlObject = monitorUrls.optJSONObject(i);
                if (urlObject != null) {
                    String url = urlObject.optString("show_url");
                    // The monitor URL is read but no request is sent.
                    if (!TextUtils.isEmpty(url)) {
                        TextUtils.isEmpty(url);
                    }
                }
            }
        }
    }
}
