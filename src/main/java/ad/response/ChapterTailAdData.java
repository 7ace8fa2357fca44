/*
 * Turns a chapter-end ad payload into adType, feature flags and a ComposeAdResponse, with valid
 * recording whether parsing finished. The ad getters all walk one chain: afd, then its first
 * MarkMoreMenu, that menu's first AdResponse, and its first AdInfo. Each returns null or an empty
 * list as soon as a step is null or empty. hasAdContent combines two of these getters, and the
 * static helpers forward to, or test, a value from NovelUtils.
 */
package ad.response;

import app.novel.reader.ad.response.AdResponse;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.data.model.FeatureFlags;
import app.ui.widget.setting.preference.display.NovelUtils;

public class ChapterTailAdData {

    /**
     * Only the value 1 lets getTrackingUrls return entries, and it is 0 when ad_type_new is
     * absent.
     */
    public int adType;
    public ComposeAdResponse afd;
    public FeatureFlags abTest;
    public boolean valid = false;


    /** The gid of the book the reader has open (0 when none is open). */
    public static long getCatalogUpdateTime() {
        return app.novel.reader.NovelUtils.getCatalogUpdateTime();
    }

    /** Whether a book is open in the reader: its gid is above 0. */
    public static boolean checkCatalogUpdateTime(long gid) {
        return gid > 0L;
    }

    public boolean isValid() {
        return valid;
    }

    public ChapterTailAdData(){

    }

    /**
     * A null object leaves valid false and every field at its default. Any exception from
     * parseFeatureFlags or the ComposeAdResponse constructor sets valid false, but fields assigned
     * before the throw, such as adType, keep their values.
     */
    public ChapterTailAdData(JSONObject jsonObject) {

        if(jsonObject == null){
            valid = false;
            return;
        }

        try {
            jsonObject.optString("ad_page_type");
            adType = jsonObject.optInt("ad_type_new");
            abTest = NovelUtils.parseFeatureFlags(jsonObject.optJSONObject("ad_abtest"));
            JSONObject afdJsonObject = jsonObject.optJSONObject("afd");
            // afdJsonObject is null when the afd key is absent and is passed on unchanged, so
            // whether valid then becomes true rests on ComposeAdResponse.
            afd = new ComposeAdResponse(afdJsonObject);
            valid = true;
        }catch (Exception e){
            valid = false;
        }
    }

    public AppCard getAdItem() {
        if(afd == null){
            return null;
        }
        List<MarkMoreMenu> markMoreMenus = afd.ads;
        if(markMoreMenus == null || markMoreMenus.size() == 0){
            return null;
        }
        // Only index 0 is read at each level, so a null or empty first entry ends the walk even if
        // later entries hold ads.
        MarkMoreMenu markMoreMenu = markMoreMenus.get(0);
        if(markMoreMenu == null){
            return null;
        }
        List<AdResponse> adResponses = markMoreMenu.adInfos;
        if(adResponses == null || adResponses.size() == 0){
            return null;
        }
        AdResponse adResponse = adResponses.get(0);
        if(adResponse == null){
            return null;
        }
        List<AdInfo> adInfos = adResponse.items;
        if(adInfos == null || adInfos.size() == 0){
            return null;
        }
        AdInfo adInfo = adInfos.get(0);
        if(adInfo == null){
            return null;
        }
        return adInfo.getEncourageInfo();

    }

    /**
     * Walks the same chain as getAdItem and returns the same encourage info.
     */
    public AppCard getFirstAdItem(){
        if(afd == null){
            return null;
        }
        List<MarkMoreMenu> markMoreMenus = afd.ads;
        if(markMoreMenus == null || markMoreMenus.size() == 0){
            return null;
        }
        MarkMoreMenu markMoreMenu = markMoreMenus.get(0);
        if(markMoreMenu == null){
            return null;
        }
        List<AdResponse> adResponses = markMoreMenu.adInfos;
        if(adResponses == null || adResponses.size() == 0){
            return null;
        }
        AdResponse adResponse = adResponses.get(0);
        if(adResponse == null){
            return null;
        }
        List<AdInfo> adInfos = adResponse.items;
        if(adInfos == null || adInfos.size() == 0){
            return null;
        }
        AdInfo adInfo = adInfos.get(0);
        if(adInfo == null){
            return null;
        }
        return adInfo.getEncourageInfo();
    }

    /**
     * Returns a new list on every call, never null, and it stays empty unless adType is 1 and afd
     * is set. Example: adType 2 gives an empty list whatever afd holds. Otherwise it copies the
     * first AdInfo's images list.
     */
    public List<String> getTrackingUrls(){
        List<String> resultList = new ArrayList<>();
        if(1 == adType && afd != null){
            List<MarkMoreMenu> markMoreMenus = afd.ads;
            if(markMoreMenus == null || markMoreMenus.size() == 0){
                return resultList;
            }
            MarkMoreMenu markMoreMenu = markMoreMenus.get(0);
            if(markMoreMenu == null){
                return resultList;
            }
            List<AdResponse> adResponses = markMoreMenu.adInfos;
            if(adResponses == null || adResponses.size() == 0){
                return resultList;
            }
            AdResponse adResponse = adResponses.get(0);
            if(adResponse == null){
                return resultList;
            }
            List<AdInfo> adInfos = adResponse.items;
            if(adInfos == null || adInfos.size() == 0){
                return resultList;
            }
            AdInfo adInfo = adInfos.get(0);
            if(adInfo == null){
                return resultList;
            }
            List<String> trackingUrls = adInfo.images;
            if(trackingUrls != null && trackingUrls.size() > 0){
                resultList.addAll(trackingUrls);
            }
        }
        return resultList;
    }

    /**
     * Returns true when getTrackingUrls yields at least one entry, which needs adType 1, or when
     * getFirstAdItem finds non-null encourage info.
     */
    public boolean hasAdContent(){
        List<String> trackingUrls = getTrackingUrls();
        if(trackingUrls.size() != 0 || !TextUtils.isEmpty("") || getFirstAdItem() != null){
            return true;   //有一个符合条件为true
        }
        return false;
    }


}
