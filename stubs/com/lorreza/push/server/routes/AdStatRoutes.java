// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRequest;
import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The routes of the ad layer, the risk SDK and the stats SDK (all BaseApiClient "stat" routes): ad
 * action stats and the reward-video check, the risk config and risk reports, the device's package
 * lists and risk answers, event actions and records, and the device id check. What the app sends is
 * kept in the server state under the keys below, for the state to be read back.
 */
public class AdStatRoutes implements ApiRoutes {
    /** The ad action records the app uploaded (each a map of the record's fields). */
    public static final String AD_STATS = "ads.adActStats";
    /** The risk rules the server hands out (a List of rule maps); none unless set. */
    public static final String RISK_CONFIG = "ads.riskConfig";
    /** The risk conditions the app reported. */
    public static final String RISK_REPORTS = "ads.riskReports";
    /** The event actions and event records the stats SDK sent. */
    public static final String EVENTS = "ads.events";
    /** The ad layer's show, fill and voice-ad reports (each with its "path"). */
    public static final String AD_REPORTS = "ads.adReports";
    /** Device ids handed out by the device check, by the id the app knew. */
    public static final String DEVICE_IDS = "ads.deviceIds";
    /** Ads shown to a user (prefix + memberId): counts and ecpm sums by day and for life. */
    public static final String SHOWN = "ads.shown.";

    /** The field-name endings of the watch counts (VideoWatchNumBean) by the stats' ad type code. */
    private static String kind(int adType) {
        switch (adType) {
            case 1: return "Video";
            case 2: return "FullVideo";
            case 4: return "banner";
            case 5: return "interstitial";
            case 6: return "infoad";
            default: return null;
        }
    }

    /** The network prefix of the day counts by the stats' adProviderKey. */
    private static String network(String adProviderKey) {
        if (adProviderKey == null) return null;
        switch (adProviderKey) {
            case "pangle": return "csj";
            case "gdt": return "ylh";
            case "baidu": return "bd";
            case "ks": return "ks";
            default: return null;
        }
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Number> shown(ServerState state, ApiRequest req) {
        String key = SHOWN + state.deviceOf(req).user.memberId;
        synchronized (state) {
            Object v = state.get(key);
            if (!(v instanceof Map)) {
                v = new LinkedHashMap<String, Number>();
                state.put(key, v);
            }
            return (Map<String, Number>) v;
        }
    }

    /** Counts an ad action record's shows for the user: day and life, by network for the day. */
    private static void countShows(Map<String, Number> shown, Map<?, ?> record) {
        int n = record.get("showNum") instanceof Number ? ((Number) record.get("showNum")).intValue() : 0;
        String kind = record.get("adType") instanceof Number ? kind(((Number) record.get("adType")).intValue()) : null;
        if (n <= 0 || kind == null) {
            return;
        }
        double ecpm;
        try {
            ecpm = Double.parseDouble(String.valueOf(record.get("ecpm")));
        } catch (NumberFormatException e) {
            ecpm = 0;
        }
        String day = today();
        String net = network(String.valueOf(record.get("adProviderKey")));
        synchronized (shown) {
            for (String scope : net == null ? new String[]{"Day", "Life"} : new String[]{"Day", "Life", net + "Day"}) {
                String prefix = scope.endsWith("Day") ? day + "." + scope : scope;
                shown.merge(prefix + kind, n, (a, b) -> a.intValue() + b.intValue());
                shown.merge(prefix + "Ecpm", ecpm * n, (a, b) -> a.doubleValue() + b.doubleValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(ServerState state, String key) {
        synchronized (state) {
            Object v = state.get(key);
            if (!(v instanceof List)) {
                v = new ArrayList<>();
                state.put(key, v);
            }
            return (List<Object>) v;
        }
    }

    private static void add(ServerState state, String key, Object value) {
        List<Object> l = list(state, key);
        synchronized (l) {
            l.add(value);
        }
    }

    @Override
    public void register(ApiServer server) {
        // the risk SDK's IP location lookups (LocationManager2, GET): the caller is this machine, a
        // loopback address, which has no city; the SDK then keeps no location
        server.page("/ipJson.jsp", "{\"ip\":\"127.0.0.1\",\"pro\":\"\",\"city\":\"\",\"cityCode\":\"\",\"addr\":\"\"}");
        server.page("/v3/ip", "{\"status\":\"1\",\"info\":\"OK\",\"province\":\"\",\"city\":\"\",\"adcode\":\"\"}");
        server.statRoute("/ad/api/wz/pad/v2/ad-act-stat", (req, state) -> {
            Object stats = req.data().get("stats");
            int n = 0;
            if (stats instanceof List) {
                Map<String, Number> shown = shown(state, req);
                for (Object s : (List<?>) stats) {
                    add(state, AD_STATS, s);
                    if (s instanceof Map) {
                        countShows(shown, (Map<?, ?>) s);
                    }
                    n++;
                }
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("count", n);
            return Reply.ok(map);
        });
        // The user's ads shown (from the ad action stats): today's and all-time counts and ecpm sums
        // by kind, on this product (the only one this server knows, so the platform's are the same)
        // and today's by network.
        server.route("/ad/api/wz/pad/video-num", (req, state) -> {
            Map<String, Number> shown = shown(state, req);
            String day = today();
            Map<String, Object> map = new LinkedHashMap<>();
            synchronized (shown) {
                for (String kind : new String[]{"Video", "FullVideo", "banner", "interstitial", "infoad", "Ecpm"}) {
                    Number zero = "Ecpm".equals(kind) ? (Number) 0.0 : (Number) 0;
                    Number d = shown.getOrDefault(day + ".Day" + kind, zero);
                    Number l = shown.getOrDefault("Life" + kind, zero);
                    map.put("oneProductDay" + kind, d);
                    map.put("platformDay" + kind, d);
                    map.put("oneProductLife" + kind, l);
                    map.put("platformLife" + kind, l);
                    for (String net : new String[]{"csj", "ylh", "bd", "ks"}) {
                        map.put(net + "Day" + kind, shown.getOrDefault(day + "." + net + "Day" + kind, zero));
                    }
                }
            }
            return Reply.ok(map);
        });
        // The reward-video check: a device that passed gets a sign to put on its stats.
        server.statRoute("/ad/api/wz/pad/capt/check", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("sign", UUID.nameUUIDFromBytes((req.deviceId() + ":" + req.param("uuid")).getBytes("UTF-8")).toString());
            return Reply.ok(map);
        });
        server.statRoute("/app/api/wz/risk/cfg", (req, state) -> Reply.ok(list(state, RISK_CONFIG)));
        server.statRoute("/app/api/wz/risk/stat", (req, state) -> {
            add(state, RISK_REPORTS, new LinkedHashMap<>(req.data()));
            return Reply.ok(null);
        });
        server.statRoute("/user/api/wz/package/type", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("normalPackageList", new ArrayList<>());
            map.put("pgPackageList", new ArrayList<>());
            map.put("xsPackageList", new ArrayList<>());
            return Reply.ok(map);
        });
        // OS version names by code: none known here
        server.statRoute("/user/api/wz/package/version", (req, state) -> Reply.ok(new ArrayList<>()));
        // how many accounts this device and devices this account logged in with
        server.statRoute("/app/api/wz/risk/login-num", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("deviceLoginMultipleAccounts", 0);
            map.put("accountLoginMultipleDevices", 0);
            return Reply.ok(map);
        });
        // the ad layer's show, fill and voice-ad reports, kept with the action stats
        for (String path : new String[]{"/ad/api/wz/pad/ad-show-stat", "/ad/api/wz/pad/fill-stat",
                "/ad/api/wz/pad/global-fill-stat", "/ad/api/wz/voice/ad-voice-stat"}) {
            server.statRoute(path, (req, state) -> {
                Map<String, Object> report = new LinkedHashMap<>(req.data());
                report.put("path", path);
                add(state, AD_REPORTS, report);
                return Reply.ok(null);
            });
        }
        server.statRoute("/user/api/wz/user/tracking/nature", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("isNature", 0);
            return Reply.ok(map);
        });
        server.statRoute("/user/api/wz/ddi/risk", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("riskType", new ArrayList<>());
            return Reply.ok(map);
        });
        server.statRoute("/user/api/wz/user/aliyunDevice/deviceToken", (req, state) -> Reply.ok(null));
        server.statRoute("/user/api/wz/event/action/stat", (req, state) -> {
            add(state, EVENTS, new LinkedHashMap<>(req.data()));
            return Reply.ok(null);
        });
        server.statRoute("/user/api/wz/event/record", (req, state) -> {
            add(state, EVENTS, new LinkedHashMap<>(req.data()));
            return Reply.ok(null);
        });
        server.statRoute("/user/api/wz/device/check", (req, state) -> {
            String known = req.param("deviceId");
            Map<String, Object> map = new LinkedHashMap<>();
            synchronized (state) {
                @SuppressWarnings("unchecked")
                Map<String, String> ids = (Map<String, String>) state.get(DEVICE_IDS);
                if (ids == null) {
                    ids = new LinkedHashMap<>();
                    state.put(DEVICE_IDS, ids);
                }
                String key = known == null || known.isEmpty() ? req.deviceId() : known;
                String id = ids.get(key);
                if (id == null) {
                    id = known == null || known.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : known;
                    ids.put(key, id);
                }
                map.put("deviceId", id);
            }
            return Reply.ok(map);
        });
    }
}
