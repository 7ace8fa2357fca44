/*
 * Requests a rewarded-video ad for an ad id and turns the reply into an AdResult. The constructor
 * turns a null id into an empty string, buildParams sends the id as the single "data" parameter,
 * and the task is its own parser. parse goes from the first response item to its first "ad_info"
 * entry, reads the nested "info" JSON and its material list, and builds the result from the first
 * material's content info. It returns null when a level is missing or malformed. It also returns
 * null when DetailViewBinder.canJump rejects the jump flag, and in that case the result is handed
 * to DetailViewBinder.handleAd instead.
 */
package app.novel.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.response.AdInfo;
import app.download.control.DetailViewBinder;
import app.novel.ad.video.AdResult;
import app.novel.ad.video.AdSource.SourceInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

public class RewardAdTask extends NovelBaseTask<AdResult> implements ResponseParser {

    public String adId;

    public RewardAdTask(String adId) {
        super("rewardad", AdCodes.CODE_VIEW_RESUME);
        // A null id passed in is stored, and later sent, as an empty string.
        this.adId = adId == null ? "" : adId;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam<>("data", this.adId));
        return params;
    }

    @Override
    public ResponseParser<AdResult> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse rsp, ResponseData data) {
        // Only the first entry of data.items is examined, and any later items are ignored.
        if (rsp != null && data != null) {
            List<JSONObject> items = data.items;
            if (items != null && items.size() > 0) {
                JSONObject jsonAdInfo;
                jsonAdInfo = items.get(0);
                if (jsonAdInfo != null) {
                    try {
                        JSONArray jsonAdInfos = jsonAdInfo.optJSONArray("ad_info");
                        if (jsonAdInfos != null) {
                            // video_sound is read from the outer item, before jsonAdInfo is
                            // replaced by the first ad_info entry.
                            int setting = jsonAdInfo.optInt("video_sound");
                            // An empty ad_info array makes getJSONObject(0) throw, and the outer
                            // catch then ends in a null return.
                            jsonAdInfo = jsonAdInfos.getJSONObject(0);
                            if (jsonAdInfo != null) {
                                // info and extra arrive as JSON text inside string fields and are
                                // parsed into objects separately below.
                                String tempInfo = jsonAdInfo.optString("info");
                                String tempExtra = jsonAdInfo.optString("extra");
                                int closeTime = jsonAdInfo.optInt("close_time");
                                // Stays 0 when extra is empty or has no video_judge_time key.
                                int skipTime = 0;
                                if (!TextUtils.isEmpty(tempExtra)) {
                                    JSONObject extra = new JSONObject(tempExtra);
                                    skipTime = extra.optInt("video_judge_time");
                                }
                                JSONObject infoObj = new JSONObject(tempInfo);
                                String extraParam = null;
                                List<AdInfo> materials = null;
                                // a broken "extra" array leaves the materials unparsed
                                try {
                                    String id = infoObj.optString("id");
                                    // The first entry that has an "extraParam" key supplies its
                                    // "v" value, and the loop stops there. If that entry lacks
                                    // "v", getString throws and materials stays null.
                                    JSONArray extra = infoObj.optJSONArray("extra");
                                    if (extra != null) {
                                        for (int i=0; i < extra.length(); i++) {
                                            JSONObject extraObj = extra.optJSONObject(i);
                                            if (extraObj != null && extraObj.optString("extraParam", null) != null) {
                                                extraParam = extraObj.getString("v");
                                                break;
                                            }
                                        }
                                    }
                                    // A missing "material" array throws here, leaves materials
                                    // null, and so leads to a null return.
                                    JSONArray materialArray = infoObj.getJSONArray("material");
                                    // The list is created only after the array is found. A null
                                    // list therefore means there was no material array, while an
                                    // empty list means no entry parsed.
                                    materials = new ArrayList<>();
                                    try {
                                        // A bad entry stops the loop, but entries added before it
                                        // are kept. For example, a failure at index 2 leaves two
                                        // materials.
                                        for (int i = 0; i < materialArray.length(); i++) {
                                            JSONObject material = materialArray.getJSONObject(i);
                                            AdInfo material1 = new AdInfo(material);
                                            // Each material takes the info id as its key, and the
                                            // first one's key becomes adResult.adId.
                                            material1.key = id;
                                            materials.add(material1);
                                        }
                                    } catch (JSONException e) {
                                        // keep the materials parsed so far
                                    }
                                } catch (JSONException e) {
                                    // no usable material list
                                }
                                // Only the first material is used, and it must have non-null
                                // content and a non-null content info.
                                if (materials != null && materials.size() > 0) {
                                    AdInfo firstMaterial = materials.get(0);
                                    if (firstMaterial != null && firstMaterial.content != null) {
                                        SourceInfo contentInfo = firstMaterial.getContentInfo();
                                        if (contentInfo != null) {
                                            AdResult adResult = new AdResult();
                                            adResult.adId = firstMaterial.key; // set key
                                            adResult.style = firstMaterial.style; // set ad style
                                            adResult.timeout = 2000;
                                            // Stores contentInfo.meta in sourceMeta and copies its
                                            // value into metaValue in one step. Both meta and slot
                                            // are dereferenced without a null check.
                                            adResult.metaValue = (adResult.sourceMeta = contentInfo.meta).value;
                                            adResult.channel = contentInfo.slot.channel;
                                            adResult.placement = contentInfo.slot.placement;
                                            adResult.appId = contentInfo.slot.appId;
                                            if (contentInfo.extra != null) {
                                                adResult.extraGroup = contentInfo.extra.group;
                                                adResult.extraId = contentInfo.extra.id;
                                            }
                                            // Defaults to an empty string and is replaced only
                                            // when detail is present.
                                            adResult.videoTag = "";
                                            // Set only for a non-empty extraParam, so a missing or
                                            // empty one leaves extraValue as the AdResult default.
                                            if (!TextUtils.isEmpty(extraParam))
                                                adResult.extraValue = extraParam;
                                            if (contentInfo.detail != null) {
                                                adResult.title = contentInfo.detail.title;
                                                adResult.judgeTime = contentInfo.detail.judgeTime;
                                                adResult.detailType = contentInfo.detail.detailType;
                                                adResult.videoTag = contentInfo.detail.videoTag;
                                                String jumpFlag = contentInfo.detail.jumpFlag;
                                                adResult.jumpFlag = jumpFlag;
                                                // A rejected jump flag sends the partly filled
                                                // result to handleAd and returns null, which skips
                                                // applySource and the deep-link copy.
                                                if (!DetailViewBinder.canJump(jumpFlag)) {
                                                    DetailViewBinder.handleAd(adResult);
                                                    return null;
                                                }
                                            }
                                            adResult.applySource(contentInfo);
                                            String deepLinkCmd = firstMaterial.deeplinkCmd;
                                            // A null deeplinkCmd leaves the AdResult default in
                                            // place.
                                            if (deepLinkCmd != null) {
                                                adResult.deepLinkCmd = deepLinkCmd;
                                            }
                                            return adResult;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Any JSON failure in reading ad_info, extra or info prints a trace and
                        // falls through to the null return.
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
