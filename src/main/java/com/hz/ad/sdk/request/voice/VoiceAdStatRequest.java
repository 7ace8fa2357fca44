/*
 * Converts each ad event into its own JSON record for the voice-ad statistics path, without
 * merging or counting. Fields come from the event, plus the cid taken from AppContext.
 */
package com.hz.ad.sdk.request.voice;

import android.text.TextUtils;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.report.request.AbstractStatRequest;
import com.hz.sdk.core.AppContext;
import com.hz.sdk.core.json.JSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceAdStatRequest extends AbstractStatRequest {
    public VoiceAdStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/voice/ad-voice-stat";
    }

    @Override
    protected JSONArray buildStatArray(JSet<AdBizInfo> adBizInfoList) throws Throwable {
        // A null set yields an empty array. Otherwise the output has exactly one element per
        // event, in iteration order, so duplicate events are sent as separate entries.
        JSONArray array = new JSONArray();
        if (adBizInfoList != null) {
            for (AdBizInfo event : adBizInfoList) {
                JSONObject item = new JSONObject();
                item.put("appId", event.appId);
                item.put("cid", AppContext.getCid());
                item.put("adp", event.adId);
                item.put("placeId", !TextUtils.isEmpty(event.placeId) ? event.placeId : "");
                // Unlike the other stat requests, adType and actionType are sent raw here, without
                // conversion through toAdTypeCode.
                item.put("adType", event.adType);
                item.put("actionType", event.actionType);
                item.put("ecpm", event.ecpm);
                item.put("icpm", event.icpm);
                item.put("tagId", event.tagId);
                item.put("loadTime", event.loadTime);
                array.put(item);
            }
        }
        return array;
    }
}
