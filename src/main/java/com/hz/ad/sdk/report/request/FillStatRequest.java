/*
 * Counts ad load successes and failures per ad slot for the fill-stat endpoint: buildStatArray
 * groups AdBizInfo records by adId into one JSON object each, and AbstractStatRequest.getParams
 * places the result under "stats".
 */
package com.hz.ad.sdk.report.request;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FillStatRequest extends AbstractStatRequest {
    public FillStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }


    @Override
    protected JSONArray buildStatArray(JSet<AdBizInfo> statSet) throws Throwable {
        JSONArray statArray = new JSONArray();
        if (statSet != null) {
            // 按广告位聚合加载成功/失败次数
            Map<String, JSONObject> statMap = new HashMap<>();
            // Example: records A/success, A/fail, A/success, B/fail give A {loadAdSucNum 2,
            // loadAdFailNum 1} and B {loadAdFailNum 1}; a counter that never fired is absent
            // rather than 0.
            for (AdBizInfo statInfo : statSet) {
                String adId = statInfo.adId;
                boolean contains = statMap.containsKey(adId);
                if (contains) {
                    JSONObject obj = statMap.get(adId);
                    if (obj == null) {
                        continue;
                    }
                    String actionType = statInfo.actionType;
                    // Only the two load action names change counters; any other action is ignored
                    // here, and a null actionType throws from the switch.
                    switch (actionType) {
                        case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
                            int loadAdSucNum = obj.optInt(loadAdSucNumKey, 0);
                            loadAdSucNum++;
                            obj.put(loadAdSucNumKey, loadAdSucNum);
                            break;
                        case "HZ_AD_STAT_NODE_LOAD_FAIL":
                            int loadAdFailNum = obj.optInt(loadAdFailNumKey, 0);
                            loadAdFailNum++;
                            obj.put(loadAdFailNumKey, loadAdFailNum);
                            break;
                        default:
                            break;
                    }

                } else {
                    // adType and adp come from the first record seen for this adId; later records
                    // for it only add to the counters.
                    JSONObject obj = new JSONObject();
                    obj.put(adTypeKey, toAdTypeCode(statInfo.adType));
                    obj.put(adpKey, statInfo.adId);
                    switch (statInfo.actionType) {
                        case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
                            obj.put(loadAdSucNumKey, 1);
                            break;
                        case "HZ_AD_STAT_NODE_LOAD_FAIL":
                            obj.put(loadAdFailNumKey, 1);
                            break;
                        default:
                            break;
                    }
                    statMap.put(adId, obj);
                }
            }
            // HashMap iteration means the array order is unrelated to the order of records in the
            // set.
            for (Map.Entry<String, JSONObject> stat : statMap.entrySet()) {
                statArray.put(stat.getValue());
            }
        }
        return statArray;
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/fill-stat";
    }

}
