/*
 * Aggregates ad action events into counted statistics records and builds the JSON array that
 * AbstractStatRequest uploads to the action-stat path. buildStatArray groups events by ad,
 * placement, action type and timestamp. The first event of a group creates a record with the ad
 * fields plus the current device WiFi, location and limit configuration. Each later event in the
 * group only bumps the matching counter. The records come out of a HashMap, so the array order
 * does not follow the input order.
 */
package com.hz.ad.sdk.request.voice;

import android.location.Location;
import android.text.TextUtils;

import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.report.request.AbstractStatRequest;
import com.hz.sdk.core.AppContext;
import com.hz.sdk.core.info.CommonInfo;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdActStatRequest extends AbstractStatRequest {
    public AdActStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/v2/ad-act-stat";
    }

    @Override
    protected JSONArray buildStatArray(JSet<AdBizInfo> adBizInfoList) throws Throwable {
        JSONArray array = new JSONArray();
        if (adBizInfoList != null) {
            Map<String, JSONObject> adStatMap = new HashMap<>();
            for (AdBizInfo event : adBizInfoList) {
                // The key is a plain string concatenation of the four fields, with no separator.
                // Because actionType is part of the key, each record only ever holds one counter.
                // For example, two CLICK events with the same adId "a1", placeId "p1" and
                // timestamp 100 share the key "a1p1HZ_AD_STAT_NODE_CLICK100", giving one record
                // with clickNum 2. A SHOW event with the same values gets a separate record.
                String key = event.adId + event.placeId + event.actionType + event.timestamp;
                if (!adStatMap.containsKey(key)) {
                    JSONObject adStatInfo = new JSONObject();
                    adStatInfo.put("adType", toAdTypeCode(event.adType));
                    adStatInfo.put("adp", event.adId);
                    adStatInfo.put("adpId", !TextUtils.isEmpty(event.adpId) ? event.adpId : "");
                    adStatInfo.put("placeId", !TextUtils.isEmpty(event.placeId) ? event.placeId : "");
                    adStatInfo.put("capSign", event.capSign);
                    adStatInfo.put("uuid", event.uuid);
                    adStatInfo.put("triggerTime", event.timestamp);
                    adStatInfo.put("loadTime", event.loadTime);
                    adStatInfo.put("startStamp", event.startStamp);
                    adStatInfo.put("endStamp", event.endStamp);
                    adStatInfo.put("adSourceId", event.adSourceId);
                    adStatInfo.put("requestId", event.requestId);
                    // The limit config is looked up by the numeric ad type code, and the field is
                    // sent only when the manager returns a non-null id.
                    Integer limitCfgId = AdBizStatManager.getInstance().getLimitCfgId(toAdTypeCode(event.adType));
                    if (limitCfgId != null) {
                        adStatInfo.put("limitCfgId", limitCfgId);
                    }
                    adStatInfo.put("expireTimestamp", event.expireTimestamp);
                    adStatInfo.put("showId", event.showId);
                    adStatInfo.put("segmentName", event.segmentName);
                    // The WiFi and location values are read from the device when the record is
                    // built, not when the event happened. They are read once per key.
                    adStatInfo.put("wifiBssid", CommonInfo.getWifiBssid(AppContext.getContext()));
                    adStatInfo.put("wifiName", CommonInfo.getCleanWifiSsid(AppContext.getContext()));
                    String extJson = event.customJson;
                    // If customJson cannot be parsed, the exception is printed and only transId is
                    // left out; the record is still built and added.
                    try {
                        JSONObject ext = new JSONObject(extJson);
                        if (ext.has("transId")) {
                            adStatInfo.put("transId", ext.getString("transId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Location location = DeviceInfo.getLocation(AppContext.getContext());
                    // With no location available, both coordinates are sent as 0 rather than being
                    // omitted.
                    if (location == null) {
                        adStatInfo.put("longitude", 0);
                        adStatInfo.put("latitude", 0);
                    } else {
                        adStatInfo.put("longitude", location.getLongitude());
                        adStatInfo.put("latitude", location.getLatitude());
                    }
                    String str = event.actionType;
                    // Every known action sets its counter to 1. Only SHOW carries the real ecpm
                    // and the creative, app and provider fields; every other action sends an empty
                    // ecpm. An unknown action type still produces a record, just with no counter.
                    switch (str) {
                        case "HZ_AD_STAT_NODE_CLICK":
                            adStatInfo.put("clickNum", 1);
                            adStatInfo.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_CLOSE":
                            adStatInfo.put("closeNum", 1);
                            adStatInfo.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_REWARD":
                            adStatInfo.put("rewardPlayNum", 1);
                            adStatInfo.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_END":
                            adStatInfo.put("finishPlayNum", 1);
                            adStatInfo.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_SHOW":
                            adStatInfo.put("showNum", 1);
                            adStatInfo.put("createType", event.createType);
                            adStatInfo.put("appId", event.appId);
                            adStatInfo.put("adProviderKey", event.adProviderKey);
                            adStatInfo.put("ecpm", event.ecpm);
                            break;
                        case "HZ_AD_STAT_NODE_SKIP":
                            adStatInfo.put("skipNum", 1);
                            adStatInfo.put("ecpm", "");
                            break;
                        case "HZ_AD_STAT_NODE_REQUEST":
                            adStatInfo.put("requestNum", 1);
                            adStatInfo.put("ecpm", "");
                            break;
                        default:
                            break;
                    }
                    adStatMap.put(key, adStatInfo);
                } else {
                    // For an existing key, the counter is read with optInt defaulting to 0 and
                    // then incremented. A SHOW event leaves the ecpm stored by the first event of
                    // the group in place.
                    JSONObject adStatInfo = adStatMap.get(key);
                    if (adStatInfo != null) {
                        String str = event.actionType;
                        switch (str) {
                            case "HZ_AD_STAT_NODE_CLICK":
                                adStatInfo.put("clickNum", adStatInfo.optInt("clickNum", 0) + 1);
                                adStatInfo.put("ecpm", "");
                                break;
                            case "HZ_AD_STAT_NODE_CLOSE":
                                adStatInfo.put("closeNum", adStatInfo.optInt("closeNum", 0) + 1);
                                adStatInfo.put("ecpm", "");
                                break;
                            case "HZ_AD_STAT_NODE_PLAY_REWARD":
                                adStatInfo.put("rewardPlayNum", adStatInfo.optInt("rewardPlayNum", 0) + 1);
                                adStatInfo.put("ecpm", "");
                                break;
                            case "HZ_AD_STAT_NODE_PLAY_END":
                                adStatInfo.put("finishPlayNum", adStatInfo.optInt("finishPlayNum", 0) + 1);
                                adStatInfo.put("ecpm", "");
                                break;
                            case "HZ_AD_STAT_NODE_SHOW":
                                adStatInfo.put("showNum", adStatInfo.optInt("showNum", 0) + 1);
                                break;
                            case "HZ_AD_STAT_NODE_SKIP":
                                adStatInfo.put("skipNum", adStatInfo.optInt("skipNum", 0) + 1);
                                adStatInfo.put("ecpm", "");
                                break;
                            case "HZ_AD_STAT_NODE_REQUEST":
                                adStatInfo.put("requestNum", adStatInfo.optInt("requestNum", 0) + 1);
                                adStatInfo.put("ecpm", "");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            for (Map.Entry<String, JSONObject> entry : adStatMap.entrySet()) {
                array.put(entry.getValue());
            }
        }
        return array;
    }
}
