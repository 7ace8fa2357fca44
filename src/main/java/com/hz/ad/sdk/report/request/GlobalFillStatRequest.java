/*
 * Counts ad load successes and failures per ad type for the global-fill-stat endpoint:
 * buildStatArray groups AdBizInfo records by their adType string into one JSON object each, which
 * AbstractStatRequest.getParams sends under "stats".
 */
package com.hz.ad.sdk.report.request;

import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalFillStatRequest extends AbstractStatRequest {
    public GlobalFillStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }


    @Override
    protected JSONArray buildStatArray(JSet<AdBizInfo> statSet) throws Throwable {
        JSONArray statArray = new JSONArray();
        if (statSet != null) {
            // 按广告类型聚合加载成功/失败次数
            Map<String, JSONObject> statMap = new HashMap<>();
            // Example: two successful splash loads and one failed banner load give splash {adType
            // 3, loadAdSucNum 2} and banner {adType 4, loadAdFailNum 1}.
            for (AdBizInfo statInfo : statSet) {
                String adType = statInfo.adType;
                // Grouping uses the raw adType string, so two different unknown names form two
                // entries that both report adType 0.
                boolean contains = statMap.containsKey(adType);
                if (contains) {
                    JSONObject obj = statMap.get(adType);
                    if (obj == null) {
                        continue;
                    }
                    String actionType = statInfo.actionType;
                    // Only the two load action names change counters; other actions leave the
                    // entry as is, and a null actionType throws from the switch.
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
                    // placeId is taken from the first record of each ad type, so records of the
                    // same type from other places are counted under that first placeId.
                    JSONObject obj = new JSONObject();
                    obj.put(adTypeKey, toAdTypeCode(statInfo.adType));
                    obj.put(placeIdKey, statInfo.placeId);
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
                    statMap.put(adType, obj);
                }
            }
            // As with any HashMap, the output order does not follow the input order.
            for (Map.Entry<String, JSONObject> stat : statMap.entrySet()) {
                statArray.put(stat.getValue());
            }
        }
        return statArray;
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/global-fill-stat";
    }
}
