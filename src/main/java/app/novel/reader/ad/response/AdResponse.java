/*
 * Builds an ad response holding a list of AdInfo entries, either from raw JSON or from a
 * SourceResponse model. The JSON constructor keeps the "material" array and wraps each of its
 * objects in an AdInfo. It takes extraValue from the "extra" array. The static convert method
 * walks each SourceItem, reads only its first slot, and copies that slot's creative, monitor
 * links, video, common and app data into a new AdInfo and an attached AppCard. convert calls
 * convertOperate and convertStyle for each slot, and each call returns a fresh response with no
 * state shared between calls.
 */
package app.novel.reader.ad.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.response.AdInfo;
import ad.response.AppCard;
import app.novel.reader.NovelUtils;
import app.novel.reader.ad.fetch.source.SourceCreative;
import app.novel.reader.ad.fetch.source.SourceItem;
import app.novel.reader.ad.fetch.source.SourceMedia;
import app.novel.reader.ad.fetch.source.SourceResponse;
import app.novel.reader.ad.fetch.source.SourceSlot;
import app.novel.detail.NovelLog;
import app.novel.reader.base.util.data.material.SourceInfo;
import app.novel.ad.video.AdInfo.SourceLink;
import app.tts.model.AppDetail;

public class AdResponse {
    /**
     * Holds the "v" value of the first "extra" entry that has both keys when built from JSON, or
     * getExtraParam() when built by convert, and stays null otherwise.
     */
    public String extraValue;
    /**
     * Only the JSON constructor sets this, so a response built by convert keeps it null.
     */
    public JSONArray materials;
    /**
     * In convert there is one entry per source item in source order, and an entry is null when its
     * item has no usable first slot or content, so readers must allow null elements.
     */
    public List<AdInfo> items;
    /**
     * Any JSONException ends parsing and is swallowed, and fields set before it stay set. A
     * missing or non-array "extra" is skipped. A missing or non-array "material" throws from
     * getJSONArray, leaving materials and items null. A bad material at index i leaves items with
     * only the first i entries.
     */
    public AdResponse(JSONObject jsonObject) {
        if (jsonObject == null) return;
        try {
            String id = jsonObject.optString("id");
            JSONArray extra = jsonObject.optJSONArray("extra");
            if (extra != null) {
                // The first object in "extra" with both an "extraParam" and a "v" key ends the loop.
                for(int i = 0; i < extra.length(); i++) {
                    // optJSONObject gives null for entries that are not objects, so those are
                    // skipped and the search goes on.
                    JSONObject object = extra.optJSONObject(i);
                    if (object != null) {
                        String extraParam = object.optString("extraParam");
                        if (object.has("extraParam") && object.has("v")) {
                            extraValue = object.getString("v");
                            break;
                        }
                    }
                }
            }
            // materials is assigned before items is created, so a throw at getJSONArray leaves
            // both null, while a throw later in the loop leaves items partly filled.
            materials = jsonObject.getJSONArray("material");
            items = new ArrayList();
            for (int i = 0; i < materials.length(); i++) {
                JSONObject material = materials.getJSONObject(i);
                AdInfo item = new AdInfo(material);
                items.add(item);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Leaves every field null; convert uses it and then fills only extraValue and items.
     */
    public AdResponse() {
    }

    /**
     * Returns null for a null response, a null material list or an empty list, so a non-null
     * result always has a non-null items list whose size equals the material count. For example,
     * three source items where the second has an empty info list give items of size three with a
     * null in the middle.
     */
    public static AdResponse convert(SourceResponse response) {
        if (response == null || response.material == null || response.material.size() == 0) {
            return null;
        }
        AdResponse item = new AdResponse();
        item.extraValue = response.getExtraParam();
        item.items = new ArrayList<>();
        for (SourceItem sourceItem :
                response.material) {
            AdInfo adInfo = null;
            // Only info.get(0) is read, and later slots in the same item are ignored.
            if (sourceItem != null && sourceItem.info != null && sourceItem.info.size() != 0) {
                if (sourceItem.info.get(0) != null) {
                    SourceSlot slot = sourceItem.info.get(0);
                    // A slot without content leaves adInfo null, and that null is still added to
                    // items below.
                    if (slot.content != null) {
                        adInfo = new AdInfo();
                        if (slot.content.operate != null) {
                            AdInfo.OperateInfo operate = new AdInfo.OperateInfo();
                            operate.type = slot.content.operate.type;
                            if (slot.content.operate.appInfo != null && operate.appInfo == null) {
                                operate.appInfo = new AppDetail();
                                operate.appInfo.name = slot.content.operate.appInfo.name;
                                operate.appInfo.icon = slot.content.operate.appInfo.icon;
                                operate.appInfo.strictMode = slot.content.operate.appInfo.strictMode;
                                operate.appInfo.rating = slot.content.operate.appInfo.rating;
                                operate.appInfo.developer = slot.content.operate.appInfo.developer;
                                operate.appInfo.email = slot.content.operate.appInfo.email;
                                if (slot.content.operate.appInfo.priceInfo != null) {
                                    operate.appInfo.priceInfo = new AppDetail.PriceInfo();
                                    operate.appInfo.priceInfo.currency = slot.content.operate.appInfo.priceInfo.currency;
                                    operate.appInfo.priceInfo.amount = slot.content.operate.appInfo.priceInfo.amount;
                                }
                                if (slot.content.operate.appInfo.actionInfo != null) {
                                    operate.appInfo.actionInfo = new AppDetail.ActionInfo();
                                    operate.appInfo.actionInfo.label = slot.content.operate.appInfo.actionInfo.label;
                                    operate.appInfo.actionInfo.url = slot.content.operate.appInfo.actionInfo.url;
                                }
                            }
                            adInfo.operate = operate;
                            // apkName comes from the creative's packageName and is only set when
                            // an operate block exists.
                            adInfo.apkName = slot.content.operate.packageName;
                            // adInfo.appInfo then refers to the same AppDetail object as operate.appInfo,
                            // so a change through either is seen by both.
                            if (adInfo.appInfo == null && operate.appInfo != null) adInfo.appInfo = operate.appInfo;
                        }
                        // monitorUrl is always a fresh array, left empty when there are no links,
                        // so converted entries never carry a null here.
                        adInfo.monitorUrl = new JSONArray();
                        if (slot.content.adMonitorUrl != null && slot.content.adMonitorUrl.size() > 0) {
                            for (SourceLink link : slot.content.adMonitorUrl) {
                                String show_url = link.showUrl;
                                String click_url = link.clickUrl;
                                JSONObject monitor = new JSONObject();
                                // If either put fails, the exception is logged and only this
                                // link's object is dropped, and the remaining links are still
                                // added.
                                try {
                                    monitor.put("show_url", show_url);
                                    monitor.put("click_url", click_url);
                                    adInfo.monitorUrl.put(monitor);
                                } catch (JSONException e) {
                                    NovelLog.logException(e);
                                }
                            }
                        }
                        // With no video block the position is 0, which drives both the style
                        // choice and the stored position.
                        int position = slot.content.video != null ? slot.content.video.position : 0;
                        // For example, tplName "ad_video_check" with position 2 gives
                        // "largeVideoVertical", and with position 0 gives "largeVideo".
                        adInfo.style = convertStyle(slot.tplName, position);
                        adInfo.position = position;
                        // The card is created for every slot with content, even when no video,
                        // common or encourage data exists.
                        AppCard ecourage = new AppCard();
                        // This builds a second, separate AppDetail from the same creative, so the
                        // card's app data is a different object from operate.appInfo.
                        ecourage.operate = convertOperate(slot.content.operate);
                        if (slot.content.video != null) {
                            ecourage.videoDuration = slot.content.video.seconds;
                        }
                        if (slot.content.adCommon != null) {
                            ecourage.title = slot.content.adCommon.title;
                            ecourage.category = slot.content.adCommon.category;
                            ecourage.position = slot.content.adCommon.position;
                            ecourage.tags = slot.content.adCommon.tags;
                        }
                        if (slot.content.videoInfo != null) {
                            AppCard.VideoInfo videoInfo = new AppCard.VideoInfo();
                            videoInfo.bannerTitle = slot.content.videoInfo.bannerTitle;
                            videoInfo.bannerButtonText = slot.content.videoInfo.bannerButtonText;
                            videoInfo.bannerButtonScheme = slot.content.videoInfo.bannerButtonScheme;
                            videoInfo.bannerBrandName = slot.content.videoInfo.bannerBrandName;
                            videoInfo.bannerShareUrl = slot.content.videoInfo.bannerShareUrl;
                            videoInfo.bannerIcon = slot.content.videoInfo.bannerIcon;
                            videoInfo.bannerLawContent = slot.content.videoInfo.bannerLawContent;
                            videoInfo.videoUrl = slot.content.videoInfo.videoUrl;
                            // videoTime is kept as text on the card.
                            videoInfo.videoTime = String.valueOf(slot.content.videoInfo.videoTime);
                            videoInfo.posterImage = slot.content.videoInfo.posterImage;
                            videoInfo.extraInfo = slot.content.videoInfo.extInfo;
                            videoInfo.pageUrl = slot.content.videoInfo.pageUrl;
                            videoInfo.vid = slot.content.videoInfo.vid;
                            videoInfo.title = slot.content.videoInfo.title;
                            ecourage.videoInfo = videoInfo;
                            ecourage.packageName = slot.content.videoInfo.packageName;
                            // convertOperate always attaches a button when the creative exists, so
                            // this only depends on operate being present.
                            if (ecourage.operate != null && ecourage.operate.button != null) ecourage.downloadUrl = ecourage.operate.button.command;
                            // The card's apkName comes from videoCmd, while adInfo.apkName came
                            // from the creative's packageName, so the two can differ.
                            ecourage.apkName = slot.content.videoInfo.videoCmd;
                        }
                        if (slot.content.encourageInfo != null) {
                            // The stats object is attached empty whenever encourage info exists.
                            ecourage.stats = new AppCard.Stats();
                            // The size values are read but not copied into the stats.
                            int width = slot.content.encourageInfo.width;
                            int height = slot.content.encourageInfo.height;
                            float ratio = slot.content.encourageInfo.ratio;
                        }
                        // The card's appInfo refers to the AppDetail copy made by convertOperate,
                        // not to the one on adInfo.operate.
                        if (ecourage.operate != null && ecourage.operate.appInfo != null) ecourage.appInfo = ecourage.operate.appInfo;
                        adInfo.encourageInfo = ecourage;
                        // These fields are direct references to the source objects, so a later
                        // change to the source creative shows through contentInfo.
                        SourceInfo sourceInfo = new SourceInfo();
                        sourceInfo.extra = slot.content.adCommon;
                        sourceInfo.links = slot.content.adMonitorUrl;
                        sourceInfo.adExtra = slot.content.encourageInfo;
                        sourceInfo.duration = slot.content.video;
                        adInfo.contentInfo = sourceInfo;
                        if (ecourage != null) {
                            ecourage.deeplinkCmd = slot.deeplinkCmd;
                        }
                        adInfo.deeplinkCmd = slot.deeplinkCmd;
                        if (slot.content.adCommon != null) {
                            // jumpUrl and chargeUrl both receive the same common jumpUrl.
                            adInfo.jumpUrl = slot.content.adCommon.jumpUrl;
                            adInfo.title = slot.content.adCommon.title;
                            adInfo.category = slot.content.adCommon.category;
                            adInfo.subType = slot.content.adCommon.subType;
                            adInfo.chargeUrl = slot.content.adCommon.jumpUrl;
                            if (slot.content.adCommon.medias != null && slot.content.adCommon.medias.size() > 0) {
                                // images is only created when medias is non-empty, and is left
                                // unset otherwise. Each media contributes its image, even a null
                                // one.
                                adInfo.images = new ArrayList<>();
                                for (SourceMedia media :
                                        slot.content.adCommon.medias) {
                                    adInfo.images.add(media.image);
                                }
                            }
                            // prefetchUpload takes the common position, the same value copied into
                            // the card's position.
                            adInfo.prefetchUpload = slot.content.adCommon.position;
                            adInfo.tags = slot.content.adCommon.tags;
                        }
                    }
                }
            }
            // adInfo may be null here, and it is added anyway to keep item positions aligned with
            // the source list.
            item.items.add(adInfo);
        }
        return item;
    }

    /**
     * Returns null when creative is null. Otherwise it returns a new OperateInfo with type and
     * command, plus an AppDetail copy when creative.appInfo exists.
     */
    private static AppCard.OperateInfo convertOperate(SourceCreative creative) {
        if (creative == null) return null;
        AppCard.OperateInfo ret = new AppCard.OperateInfo();
        ret.type = creative.type;
        // The button is created even when command is null, so callers see a button whenever the
        // creative exists.
        ret.button = new AppCard.OperateInfo.OperateButton();
        ret.button.command = creative.command;
        if (creative.appInfo != null && ret.appInfo == null) {
            ret.appInfo = new AppDetail();
            ret.appInfo.name = creative.appInfo.name;
            ret.appInfo.icon = creative.appInfo.icon;
            ret.appInfo.strictMode = creative.appInfo.strictMode;
            ret.appInfo.rating = creative.appInfo.rating;
            ret.appInfo.developer = creative.appInfo.developer;
            ret.appInfo.email = creative.appInfo.email;
            if (creative.appInfo.priceInfo != null) {
                ret.appInfo.priceInfo = new AppDetail.PriceInfo();
                ret.appInfo.priceInfo.currency = creative.appInfo.priceInfo.currency;
                ret.appInfo.priceInfo.amount = creative.appInfo.priceInfo.amount;
            }
            if (creative.appInfo.actionInfo != null) {
                ret.appInfo.actionInfo = new AppDetail.ActionInfo();
                ret.appInfo.actionInfo.label = creative.appInfo.actionInfo.label;
                ret.appInfo.actionInfo.url = creative.appInfo.actionInfo.url;
            }
        }
        return ret;
    }

    /**
     * Maps a template name to a style string and returns null for an empty or unrecognised name.
     * For the two video templates, position 2 selects the vertical variant and any other value,
     * including 3 and 0, selects the plain one.
     */
    private static String convertStyle(String type, int position) {
        if (TextUtils.isEmpty(type))
            return null;
        switch (type) {
            case "banner":
                return "banner";
            case "ad_big_image":
                return "large";
            case "ad_big_image_download":
                return "largeDownload";
            // Both small-image templates give "small", so the download distinction is dropped
            // here, unlike for the big and three-image templates.
            case "ad_small_image_download":
            case "ad_small_image":
                return "small";
            case "ad_three_image":
                return "three";
            case "ad_three_image_download":
                return "threeDownload";
            case "ad_video_check":
                return position == 3 ? "largeVideo" : (position == 2 ? "largeVideoVertical" : "largeVideo");
            case "ad_video_download":
                return position == 3 ? "largeVideoDownload" : (position == 2 ? "largeVideoDownloadVertical" : "largeVideoDownload");
        }
        return null;
    }
}
