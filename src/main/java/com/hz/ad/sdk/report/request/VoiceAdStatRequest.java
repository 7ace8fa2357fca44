/*
 * Reports voice ad events one by one: unlike the fill requests, buildStatArray does no aggregation
 * and emits one JSON object per AdBizInfo record, which AbstractStatRequest.getParams sends under
 * "stats".
 */
package com.hz.ad.sdk.report.request;

import android.text.TextUtils;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.json.JSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceAdStatRequest extends AbstractStatRequest {
    public VoiceAdStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }


    @Override
    protected JSONArray buildStatArray(JSet<AdBizInfo> statSet) throws Throwable {
        JSONArray stats = new JSONArray();
        if (statSet != null) {
            for (AdBizInfo statInfo : statSet) {
                JSONObject statObj = new JSONObject();
                statObj.put("appId", statInfo.appId);
                // The cid is read from SdkCore for each record, so every object carries the value
                // current when the array is built.
                String cid = SdkCore.getCid();
                statObj.put("cid", cid);
                statObj.put("adp", statInfo.adId);
                // A null or empty placeId is sent as an empty string, so the key is present in
                // every object.
                statObj.put("placeId", !TextUtils.isEmpty(statInfo.placeId) ? statInfo.placeId : "");
                // adType goes out as the original name string, not the numeric code from
                // toAdTypeCode.
                statObj.put("adType", statInfo.adType);
                statObj.put("actionType", statInfo.actionType);
                statObj.put("ecpm", statInfo.ecpm);
                statObj.put("icpm", statInfo.icpm);
                statObj.put("tagId", statInfo.tagId);
                statObj.put("loadTime", statInfo.loadTime);
                stats.put(statObj);
            }
        }
        return stats;
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/voice/ad-voice-stat";
    }

}
