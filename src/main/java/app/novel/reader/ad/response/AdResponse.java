package app.novel.reader.ad.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtils;
import app.novel.reader.ad.fetch.source.SourceCreative;
import app.novel.reader.ad.fetch.source.SourceItem;
import app.novel.reader.ad.fetch.source.SourceMedia;
import app.novel.reader.ad.fetch.source.SourceResponse;
import app.novel.reader.ad.fetch.source.SourceSlot;
import app.novel.detail.NovelLog;
import app.novel.reader.base.util.data.material.SourceInfo;
import app.novel.reader.base.util.data.material.SourceLink;
import app.tts.model.AppDetail;

public class AdResponse {
    public String extraValue;
    public JSONArray materials;
    public List<AdInfo> items;
    /**
     * Any JSONException ends parsing and is swallowed, and fields set before it stay set. A
     * missing or non-array "extra" or "material" throws from getJSONArray, leaving materials and
     * items null. A bad material at index i leaves items with only the first i entries.
     */
    public AdResponse(JSONObject jsonObject) {
        if (jsonObject == null) return;
        try {
            String id = jsonObject.optString("id");
            JSONArray extra = jsonObject.getJSONArray("extra");
            if (extra != null) {
                // optString returns an empty string rather than null for a missing key, so the
                // first non-null object in "extra" ends the loop. If that object has no "v",
                // getString throws and nothing after it is parsed.
                for(int i = 0; i < extra.length(); i++) {
                    JSONObject object = extra.optJSONObject(i);
                    if (object != null) {
                        String extraParam = object.optString("extraParam");
                        if (extraParam != null) {
                            extraValue = object.getString("v");
                            break;
                        }
                    }
                }
            }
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
     * Leaves every field null; convert fills them in.
     */
    public AdResponse() {
    }

    public static AdResponse convert(SourceResponse response) {
        // With no source items the result is null, not an empty response.
        if (response == null || response.items == null || response.items.size() == 0) {
            return null;
        }
        AdResponse item = new AdResponse();
        item.extraValue = response.getExtraValue();
        item.items = new ArrayList<>();
        for (SourceItem sourceItem :
                response.items) {
            AdInfo adInfo = null;
            if (sourceItem != null && sourceItem.slots != null && sourceItem.slots.size() != 0) {
                // Only the first slot of each source item is read; later slots are ignored.
                if (sourceItem.slots.get(0) != null) {
                    SourceSlot slot = sourceItem.slots.get(0);
                    if (slot.ad != null) {
                        adInfo = new AdInfo();
                        if (slot.ad.creative != null) {
                            AdInfo.OperateInfo operate = new AdInfo.OperateInfo();
                            operate.type = slot.ad.creative.type;
                            if (slot.ad.creative.app != null && operate.app == null) {
                                operate.app = new AppDetail();
                                operate.app.name = slot.ad.creative.app.name;
                                operate.app.icon = slot.ad.creative.app.icon;
                                operate.app.strictMode = slot.ad.creative.app.strictMode;
                                operate.app.rating = slot.ad.creative.app.rating;
                                operate.app.developer = slot.ad.creative.app.developer;
                                operate.app.email = slot.ad.creative.app.email;
                                if (slot.ad.creative.app.priceInfo != null) {
                                    operate.app.priceInfo = new AppDetail.PriceInfo();
                                    operate.app.priceInfo.currency = slot.ad.creative.app.priceInfo.currency;
                                    operate.app.priceInfo.amount = slot.ad.creative.app.priceInfo.amount;
                                }
                                if (slot.ad.creative.app.actionInfo != null) {
                                    operate.app.actionInfo = new AppDetail.ActionInfo();
                                    operate.app.actionInfo.label = slot.ad.creative.app.actionInfo.label;
                                    operate.app.actionInfo.url = slot.ad.creative.app.actionInfo.url;
                                }
                            }
                            adInfo.operate = operate;
                            adInfo.apkName = slot.ad.creative.apkName;
                            // adInfo.app then refers to the same AppDetail object as operate.app,
                            // so a change through either is seen by both.
                            if (adInfo.app == null && operate.app != null) adInfo.app = operate.app;
                        }
                        // monitorUrl is always an array, and it stays empty when there are no
                        // links. A null url passed to put removes that key, so the entry then
                        // lacks it.
                        adInfo.monitorUrl = new JSONArray();
                        if (slot.ad.links != null && slot.ad.links.size() > 0) {
                            for (SourceLink link : slot.ad.links) {
                                String show_url = link.showUrl;
                                String click_url = link.clickUrl;
                                JSONObject monitor = new JSONObject();
                                try {
                                    monitor.put("show_url", show_url);
                                    monitor.put("click_url", click_url);
                                    adInfo.monitorUrl.put(monitor);
                                } catch (JSONException e) {
                                    NovelLog.logException(e);
                                }
                            }
                        }
                        // Without duration the position is 0. It drives both the style choice and
                        // adInfo.position.
                        int position = slot.ad.duration != null ? slot.ad.duration.position : 0;
                        adInfo.style = convertStyle(slot.type, position);
                        adInfo.position = position;
                        AppCard ecourage = new AppCard();
                        // This builds a second, separate AppDetail from the same creative, so the
                        // card's app data is a different object from operate.app.
                        ecourage.operate = convertOperate(slot.ad.creative);
                        if (slot.ad.duration != null) {
                            ecourage.videoDuration = NovelUtils.formatSeconds(slot.ad.duration.seconds);
                        }
                        if (slot.ad.extra != null) {
                            ecourage.title = slot.ad.extra.title;
                            ecourage.category = slot.ad.extra.category;
                            ecourage.position = slot.ad.extra.position;
                            ecourage.tags = slot.ad.extra.tags;
                        }
                        if (slot.ad.video != null) {
                            AppCard.VideoInfo videoInfo = new AppCard.VideoInfo();
                            videoInfo.bannerTitle = slot.ad.video.bannerTitle;
                            videoInfo.bannerButtonText = slot.ad.video.bannerButtonText;
                            videoInfo.bannerButtonScheme = slot.ad.video.bannerButtonScheme;
                            videoInfo.bannerSubtitle = slot.ad.video.bannerSubtitle;
                            videoInfo.bannerShareUrl = slot.ad.video.bannerShareUrl;
                            videoInfo.bannerIcon = slot.ad.video.bannerIcon;
                            videoInfo.bannerSize = slot.ad.video.bannerSize;
                            videoInfo.bannerType = slot.ad.video.bannerType;
                            videoInfo.videoTime = String.valueOf(slot.ad.video.videoTime);
                            videoInfo.posterImage = slot.ad.video.posterImage;
                            videoInfo.extraInfo = slot.ad.video.extraInfo;
                            videoInfo.pageUrl = slot.ad.video.pageUrl;
                            videoInfo.vid = slot.ad.video.appStoreId;
                            videoInfo.title = slot.ad.video.title;
                            ecourage.videoInfo = videoInfo;
                            ecourage.app = slot.ad.video.app;
                            // downloadUrl is set only when a video is present and the operate
                            // button exists.
                            if (ecourage.operate != null && ecourage.operate.button != null) ecourage.downloadUrl = ecourage.operate.button.command;
                            ecourage.apkName = slot.ad.video.cpvUrl;
                        }
                        if (slot.ad.adExtra != null) {
                            ecourage.stats = new AppCard.Stats();
                            // The size values are read but not copied into the stats.
                            int width = slot.ad.adExtra.width;
                            int height = slot.ad.adExtra.height;
                            float ratio = slot.ad.adExtra.ratio;
                        }
                        // appInfo is the same object as operate.appInfo, not a copy.
                        if (ecourage.operate != null && ecourage.operate.appInfo != null) ecourage.appInfo = ecourage.operate.appInfo;
                        adInfo.encourageInfo = ecourage;
                        SourceInfo sourceInfo = new SourceInfo();
                        sourceInfo.extra = slot.ad.extra;
                        sourceInfo.links = slot.ad.links;
                        sourceInfo.adExtra = slot.ad.adExtra;
                        sourceInfo.duration = slot.ad.duration;
                        adInfo.contentInfo = sourceInfo;
                        if (ecourage != null) {
                            ecourage.deeplink = slot.deeplink;
                        }
                        adInfo.deeplinkCmd = slot.deeplink;
                        if (slot.ad.extra != null) {
                            adInfo.jumpUrl = slot.ad.extra.jumpUrl;
                            adInfo.title = slot.ad.extra.title;
                            adInfo.category = slot.ad.extra.category;
                            adInfo.subType = slot.ad.extra.subType;
                            // chargeUrl and jumpUrl both take extra.jumpUrl.
                            adInfo.chargeUrl = slot.ad.extra.jumpUrl;
                            if (slot.ad.extra.medias != null && slot.ad.extra.medias.size() > 0) {
                                adInfo.images = new ArrayList<>();
                                for (SourceMedia media :
                                        slot.ad.extra.medias) {
                                    adInfo.images.add(media.url);
                                }
                            }
                            // prefetchUpload takes extra.position, the same value copied to the
                            // card's position.
                            adInfo.prefetchUpload = slot.ad.extra.position;
                            adInfo.tags = slot.ad.extra.tags;
                        }
                    }
                }
            }
            // A null adInfo is still added, so items holds one entry per source item at the same
            // index. Callers must expect null entries where a source item had no usable first slot
            // or ad.
            item.items.add(adInfo);
        }
        return item;
    }

    /**
     * Returns null when creative is null. Otherwise it returns a new OperateInfo with type and
     * command, plus an AppDetail copy when creative.app exists.
     */
    private static AppCard.OperateInfo convertOperate(SourceCreative creative) {
        if (creative == null) return null;
        AppCard.OperateInfo ret = new AppCard.OperateInfo();
        ret.type = creative.type;
        ret.command = creative.command;
        if (creative.app != null && ret.appInfo == null) {
            ret.appInfo = new AppDetail();
            ret.appInfo.name = creative.app.name;
            ret.appInfo.icon = creative.app.icon;
            ret.appInfo.strictMode = creative.app.strictMode;
            ret.appInfo.rating = creative.app.rating;
            ret.appInfo.developer = creative.app.developer;
            ret.appInfo.email = creative.app.email;
            if (creative.app.priceInfo != null) {
                ret.appInfo.priceInfo = new AppDetail.PriceInfo();
                ret.appInfo.priceInfo.currency = creative.app.priceInfo.currency;
                ret.appInfo.priceInfo.amount = creative.app.priceInfo.amount;
            }
            if (creative.app.actionInfo != null) {
                ret.appInfo.actionInfo = new AppDetail.ActionInfo();
                ret.appInfo.actionInfo.label = creative.app.actionInfo.label;
                ret.appInfo.actionInfo.url = creative.app.actionInfo.url;
            }
        }
        return ret;
    }

    /**
     * Maps the slot type to a layout name. An empty or unlisted type gives null. Both small-image
     * types give "small", and only the video types depend on position.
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
            case "ad_small_image_download":
            case "ad_small_image":
                return "small";
            case "ad_three_image":
                return "three";
            case "ad_three_image_download":
                return "threeDownload";
            case "ad_video_check":
                // Position 2 selects the vertical layout. Any other value, including the 0 used
                // when duration is missing, falls back to "largeVideo", so 3 and 5 both give
                // "largeVideo".
                return position == 3 ? "largeVideo" : (position == 2 ? "largeVideoVertical" : "largeVideo");
            case "ad_video_download":
                return position == 3 ? "largeVideoDownload" : (position == 2 ? "largeVideoDownloadVertical" : "largeVideoDownload");
        }
        return null;
    }
}
