/*
 * Lazily created singleton holding ad configurations keyed by uid and the current page id. Callers
 * get the instance via getInstance, then read entries with get or getLargeVideo, which return null
 * for an unknown uid.
 */
package app.reader.ad;

import java.util.concurrent.ConcurrentHashMap;

import ad.response.AdConfig2;
import ad.response.AppCard;
import app.novel.detail.NovelLog;

public class AdCache {
    /**
     * Volatile so the unlocked first check in getInstance never sees a half-built instance.
     */
    public static volatile AdCache instance;

    public String curPageId;
    public ConcurrentHashMap<String, AdConfig2> cacheMap = new ConcurrentHashMap<>();

    /**
     * get large video  ad
     */
    public AppCard getLargeVideo(String uid) {
        AdConfig2 data = cacheMap == null ? null : cacheMap.get(uid);
        if (data == null) {
            return null;
        } else {
            AppCard card = data.getAdItem();
            // Only cards whose style is largeVideo or largeVideoDownload count; any other style,
            // including null, yields null.
            if (card == null || (!"largeVideo".equals(card.style) && !"largeVideoDownload".equals(card.style))) {
                return null;
            } else {
                return data.getAdItem();
            }
        }
    }

    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }

        return instance;
    }

    public AdConfig2 get(String uid) {
        return cacheMap == null ? null : cacheMap.get(uid);
    }

    public void setCurPageId(String pageId) {
        this.curPageId = pageId;
        NovelLog.logDebug("bannerals", "setCurPageId = " + pageId);
    }
}
