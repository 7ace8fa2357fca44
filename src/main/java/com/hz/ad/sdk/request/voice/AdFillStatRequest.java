/*
 * Counts ad load successes and failures per ad and builds the JSON array that AbstractStatRequest
 * uploads to the fill-stat path. Events are merged by adId alone, into one record holding the ad
 * type and the two load counters.
 */
package com.hz.ad.sdk.request.voice;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.report.request.AbstractStatRequest;
import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdFillStatRequest extends AbstractStatRequest {
    public AdFillStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/fill-stat";
    }

    @Override
    protected JSONArray buildStatArray(JSet<AdBizInfo> adBizInfoList) throws Throwable {
        JSONArray array = new JSONArray();
        if (adBizInfoList != null) {
            Map<String, JSONObject> adStatMap = new HashMap<>();
            // adType comes from the first event seen for an adId; later events with the same adId
            // only add to the counters. Events other than load success or load fail still create a
            // record containing only adType and adp. For example, two LOAD_SUCCESS events and one
            // LOAD_FAIL event for ad "a1" give loadAdSucNum 2 and loadAdFailNum 1.
            for (AdBizInfo event : adBizInfoList) {
                String key = event.adId;
                if (!adStatMap.containsKey(key)) {
                    JSONObject adStatInfo = new JSONObject();
                    adStatInfo.put("adType", toAdTypeCode(event.adType));
                    adStatInfo.put("adp", event.adId);
                    String str = event.actionType;
                    if (str.equals("HZ_AD_STAT_NODE_LOAD_SUCCESS")) {
                        adStatInfo.put("loadAdSucNum", 1);
                    } else if (str.equals("HZ_AD_STAT_NODE_LOAD_FAIL")) {
                        adStatInfo.put("loadAdFailNum", 1);
                    }
                    adStatMap.put(key, adStatInfo);
                } else {
                    JSONObject adStatInfo = adStatMap.get(key);
                    if (adStatInfo != null) {
                        String str = event.actionType;
                        if (str.equals("HZ_AD_STAT_NODE_LOAD_SUCCESS")) {
                            adStatInfo.put("loadAdSucNum", adStatInfo.optInt("loadAdSucNum", 0) + 1);
                        } else if (str.equals("HZ_AD_STAT_NODE_LOAD_FAIL")) {
                            adStatInfo.put("loadAdFailNum", adStatInfo.optInt("loadAdFailNum", 0) + 1);
                        }
                    }
                }
            }
            // Records are taken from a HashMap, so their order in the array is not the input
            // order.
            for (Map.Entry<String, JSONObject> entry : adStatMap.entrySet()) {
                array.put(entry.getValue());
            }
        }
        return array;
    }
}
