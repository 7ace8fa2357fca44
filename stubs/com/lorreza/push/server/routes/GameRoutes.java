// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRequest;
import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server replacement: the routes of the game hall (GameApi): the categories, the
 * games of a category (paged), the ranks, the games a user played, favourites, reward records, a
 * recommended game, the game search (searchType 2 of the shared search route) and the dynamic
 * list of rewards. The catalogue is a fixed list made here; what a user played, kept and earned is
 * kept in the state under "wzgame.<memberId>" (a game check counts as a play and answers a download
 * address on this server).
 */
public class GameRoutes implements ApiRoutes {

    static final String[] TYPES = {"休闲", "益智", "动作", "棋牌"};
    static final String[] NAMES = {"消消乐", "跳一跳", "数独", "连连看", "贪吃蛇", "俄罗斯方块", "飞刀", "跑酷",
            "斗地主", "象棋", "五子棋", "麻将"};

    /** The catalogue: game i is of type i / 3 + 1, pays (i + 1) * 10 cents, has id 1001 + i. */
    static List<Map<String, Object>> games() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", 1001 + i);
            g.put("xadId", String.valueOf(1001 + i));
            g.put("typeId", i / 3 + 1);
            g.put("appName", NAMES[i]);
            g.put("appIcon", "");
            g.put("appBrif", TYPES[i / 3] + "小游戏，试玩即得奖励");
            g.put("packageName", "com.example.game" + (i + 1));
            g.put("preReward", String.format("%d.%02d元", (i + 1) * 10 / 100, (i + 1) * 10 % 100));
            List<Map<String, Object>> tags = new ArrayList<>();
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("name", TYPES[i / 3]);
            tags.add(tag);
            g.put("tags", tags);
            list.add(g);
        }
        return list;
    }

    @Override
    public void register(ApiServer server) {
        server.route("/app/api/wz/game/type/list", (req, state) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", i + 1);
                t.put("name", TYPES[i]);
                t.put("sort", i + 1);
                list.add(t);
            }
            return Reply.ok(listOf(list));
        });
        server.route("/app/api/wz/game/list", (req, state) -> {
            int typeId = req.intParam("typeId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : games()) {
                if (typeId == 0 || typeId == (Integer) g.get("typeId")) {
                    list.add(g);
                }
            }
            return Reply.ok(listOf(page(list, req)));
        });
        server.route("/app/api/wz/game/detail", (req, state) -> {
            Map<String, Object> g = game(req.intParam("adId", req.intParam("id", 0)));
            if (g == null) {
                return Reply.error("4001", "游戏不存在");
            }
            // Three steps: play 3, 10 and 30 minutes; a step is done once the game was played
            // that many times (each check is a play).
            int plays = count(ids(state, req, "plays"), (Integer) g.get("id"));
            int[] minutes = {3, 10, 30};
            List<Map<String, Object>> steps = new ArrayList<>();
            for (int i = 0; i < minutes.length; i++) {
                Map<String, Object> step = new LinkedHashMap<>();
                step.put("title", "试玩" + minutes[i] + "分钟");
                step.put("reward", (i + 1) * 10 + "金币");
                step.put("status", plays > i ? 1 : 0);
                steps.add(step);
            }
            g.put("subtaskGroups", steps);
            g.put("collected", ids(state, req, "fav").contains(g.get("id")) ? 1 : 0);
            return Reply.ok(g);
        });
        server.route("/app/api/wz/game/check", (req, state) -> {
            Map<String, Object> g = game(req.intParam("adId", req.intParam("id", 0)));
            if (g == null) {
                return Reply.error("4001", "游戏不存在");
            }
            Integer id = (Integer) g.get("id");
            List<Integer> played = ids(state, req, "played");
            synchronized (played) {
                played.remove(id);
                played.add(0, id);
            }
            List<Integer> plays = ids(state, req, "plays");
            synchronized (plays) {
                plays.add(id);
            }
            // the play that finishes one of the three steps pays the step's coins
            int n = count(plays, id);
            if (n <= 3) {
                state.addGold(state.deviceOf(req).user, n * 10, "game:" + g.get("appName"));
            }
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("packageName", g.get("packageName"));
            check.put("downloadUrl", server.url() + "/app/download/" + g.get("packageName") + ".apk");
            return Reply.ok(check);
        });
        server.route("/app/api/wz/game/other", (req, state) -> {
            List<Integer> played = ids(state, req, "played");
            for (Map<String, Object> g : games()) {
                if (!played.contains(g.get("id"))) {
                    return Reply.ok(other(g));
                }
            }
            return Reply.ok(other(games().get(0)));
        });
        server.route("/app/api/wz/game/fav", (req, state) -> {
            int id = req.intParam("adId", 0);
            if (game(id) == null) {
                return Reply.error("4001", "游戏不存在");
            }
            List<Integer> fav = ids(state, req, "fav");
            synchronized (fav) {
                // opt 0 keeps the game, any other value drops it.
                fav.remove((Integer) id);
                if (req.intParam("opt", 0) == 0) {
                    fav.add(0, id);
                }
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/wz/game/fav/list", (req, state) -> Reply.ok(listOf(page(byIds(ids(state, req, "fav")), req))));
        // type 1: the games played; 2: those taken down since (none of the catalogue is)
        server.route("/app/api/wz/game/play/list", (req, state) -> Reply.ok(listOf(page(
                req.intParam("type", 1) == 2 ? new ArrayList<>() : byIds(ids(state, req, "played")), req))));
        server.route("/app/api/wz/game/reward/list", (req, state) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (ServerState.LedgerEntry e : state.ledger(state.deviceOf(req).user)) {
                if (e.reason.startsWith("game")) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("appName", e.reason.substring(e.reason.indexOf(':') + 1));
                    r.put("reward", e.gold + "金币");
                    r.put("createTime", String.valueOf(e.time));
                    list.add(r);
                }
            }
            Collections.reverse(list);
            return Reply.ok(listOf(page(list, req)));
        });
        server.route("/app/api/wz/game/rank/list", (req, state) -> {
            List<Map<String, Object>> list = games();
            // rankType 2 orders by reward (the catalogue's order reversed), else by plays.
            if (req.intParam("rankType", 2) == 2) {
                Collections.reverse(list);
            }
            int rank = 1;
            for (Map<String, Object> g : list) {
                g.put("ranking", rank++);
            }
            return Reply.ok(listOf(page(list, req)));
        });
        server.route("/app/api/wz/game/rank/rich", (req, state) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<ServerState.Device> devices = state.devices();
            devices.sort((a, b) -> Long.compare(b.user.cashCents, a.user.cashCents));
            int rank = 1;
            for (ServerState.Device d : devices) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("userName", d.user.userName);
                u.put("avatar", d.user.avatar);
                u.put("showAmount", String.format("%d.%02d", d.user.cashCents / 100, d.user.cashCents % 100));
                u.put("ranking", rank++);
                list.add(u);
            }
            return Reply.ok(listOf(page(list, req)));
        });
        server.route("/wz/api/wz/search/v2/search", (req, state) -> {
            String key = req.param("hotKey");
            if (req.intParam("searchType", 2) == 3) {
                // the task center's search (TaskApi.searchTasks)
                return Reply.ok(TaskRoutes.search(key));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : games()) {
                if (key != null && !key.isEmpty() && ((String) g.get("appName")).contains(key)) {
                    list.add(g);
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("xadList", list);
            return Reply.ok(bean);
        });
        server.route("/user/api/wz/msg/dynamic/v2/discovery-list", (req, state) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (ServerState.Device d : state.devices()) {
                for (ServerState.LedgerEntry e : state.ledger(d.user)) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("userId", d.user.devId);
                    r.put("userName", d.user.userName);
                    r.put("content", "获得奖励");
                    r.put("currencyType", 1);
                    r.put("groupType", 0);
                    r.put("showGold", String.valueOf(e.gold));
                    r.put("showAmount", "0.00");
                    list.add(r);
                }
            }
            Collections.reverse(list);
            return Reply.ok(listOf(page(list, req)));
        });
    }

    private static Map<String, Object> game(int id) {
        for (Map<String, Object> g : games()) {
            if ((Integer) g.get("id") == id) {
                return g;
            }
        }
        return null;
    }

    private static int count(List<Integer> ids, Integer id) {
        int n = 0;
        synchronized (ids) {
            for (Integer i : ids) {
                if (i.equals(id)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static Map<String, Object> other(Map<String, Object> g) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("adId", g.get("id"));
        o.put("adName", g.get("appName"));
        o.put("reward", ((Integer) g.get("id") - 1000) * 0.1f);
        o.put("iconPath", g.get("appIcon"));
        return o;
    }

    private static List<Map<String, Object>> byIds(List<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (ids) {
            for (Integer id : ids) {
                list.add(game(id));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ids(ServerState state, ApiRequest req, String name) {
        String key = "wzgame." + state.deviceOf(req).user.memberId + "." + name;
        synchronized (state) {
            Object v = state.get(key);
            if (v == null) {
                v = new ArrayList<Integer>();
                state.put(key, v);
            }
            return (List<Integer>) v;
        }
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, ApiRequest req) {
        int size = Math.max(1, req.intParam("pageSize", 20));
        int from = (Math.max(1, req.intParam("pageNum", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static Map<String, Object> listOf(List<Map<String, Object>> list) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        return bean;
    }
}
