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

/**
 * Part of the API server replacement: the look-around page (LOOK_AROUND): its recommended apps (the
 * games of GameRoutes and the tasks of TaskRoutes not done yet), its last-played page (the games
 * played, the entries kept) and the promotion tasks of its
 * KtzPromoteView: the task kinds (taskGeneralizationType, each shown as a publish list, taskType 1,
 * or a sales list, taskType 2) and the first page of each kind's tasks. The catalogue is made here;
 * a publish task's places left are its places less those taken, "ktz.taken.&lt;taskId&gt;" in the
 * state (a number; its detail page, on the ktz site, takes them).
 */
public class LookAroundRoutes implements ApiRoutes {

    /** The kinds: id, taskType, name. */
    static final Object[][] KINDS = {
            {1, 1, "发布短视频"},
            {2, 2, "视频带货"},
            {3, 1, "图文发布"},
    };
    /** The tasks: kind, id, name, places, cents a post (publish) or the commission (sales), platform. */
    static final Object[][] TASKS = {
            {1, "K101", "美食探店短视频", 50, 50, ""},
            {1, "K102", "旅行风景混剪", 30, 80, ""},
            {1, "K103", "萌宠日常", 40, 60, ""},
            {2, "C201", "家居好物推荐", 0, 1200, "douyin"},
            {2, "C202", "零食大礼包", 0, 800, "kuaishou"},
            {3, "K301", "读书笔记图文", 20, 30, ""},
    };

    /** The page's recommended apps: the games of the hall (adList) and the tasks of the task center the user has not done (taskList). */
    static Map<String, Object> recommended(ApiRequest req, ServerState state) {
        List<Object> games = new ArrayList<>();
        for (Map<String, Object> g : GameRoutes.games()) {
            games.add(promote((Integer) g.get("id"), (String) g.get("appName"), (String) g.get("appBrif"),
                    (String) g.get("packageName"),
                    WzConfigRoutes.base(req) + "/app/download/" + g.get("packageName") + ".apk", 0));
        }
        Map<String, Object> mine = TaskRoutes.mine(state, req);
        List<Object> tasks = new ArrayList<>();
        synchronized (mine) {
            for (Map<String, Object> t : TaskRoutes.tasks()) {
                if (!((List<?>) mine.get("done")).contains(t.get("id"))) {
                    tasks.add(promote((Integer) t.get("id"), (String) t.get("title"), (String) t.get("desc"), "", "",
                            (Integer) t.get("plays")));
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("adList", games);
        bean.put("taskList", tasks);
        return bean;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(ApiServer server) {
        server.route("/app/api/wz/recStar/list", (req, state) -> Reply.ok(recommended(req, state)));
        // the nodes' search (SEARCH_NODES): the recommended apps, games first, whose name holds the keyword
        server.route("/app/api/wz/recStar/search", (req, state) -> {
            String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
            Map<String, Object> all = recommended(req, state);
            List<Object> found = new ArrayList<>();
            for (String kind : new String[]{"adList", "taskList"}) {
                for (Object o : (List<Object>) all.get(kind)) {
                    if (!keyword.isEmpty() && ((String) ((Map<?, ?>) o).get("appName")).contains(keyword)) {
                        found.add(o);
                    }
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", found);
            return Reply.ok(bean);
        });
        // the page's "more" lists (LOOK_AROUND_MORE_LIST): type 1 the apps to watch ads in (the
        // games), type 2 the tasks not done, as on the page, a page at a time
        server.route("/cpl/promotionPlan/wz/api/task/list", (req, state) -> {
            List<Object> all = (List<Object>) recommended(req, state).get(req.intParam("type", 1) == 2 ? "taskList" : "adList");
            return Reply.ok(ScreensRoutes.page(all, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        // the last-played page: the games the user played (GameRoutes' "wzgame.<memberId>.played"),
        // each opening its detail, and the entries the user kept ("lastplay.collect.<memberId>")
        server.route("/user/api/wz/play/playList", (req, state) -> {
            String memberId = state.deviceOf(req).user.memberId;
            List<Object> list = new ArrayList<>();
            synchronized (state) {
                Object played = state.get("wzgame." + memberId + ".played");
                List<Object> kept = ScreensRoutes.listOf(state, "lastplay.collect." + memberId);
                for (Object id : played instanceof List ? (List<?>) played : new ArrayList<>()) {
                    for (Map<String, Object> g : GameRoutes.games()) {
                        if (g.get("id").equals(id)) {
                            Map<String, Object> row = new LinkedHashMap<>();
                            row.put("appId", String.valueOf(id));
                            row.put("productType", "1");
                            row.put("funcOpt", "GAME_GAME_DETAILS");
                            row.put("opt", String.valueOf(id));
                            row.put("funcName", g.get("appName"));
                            row.put("funcIcon", "");
                            for (Object k : kept) {
                                if (String.valueOf(id).equals(((Map<?, ?>) k).get("appId"))) {
                                    row.put("collectId", ((Map<?, ?>) k).get("collectId"));
                                }
                            }
                            list.add(row);
                        }
                    }
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", list);
            return Reply.ok(bean);
        });
        server.route("/user/api/wz/play/collectList", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            synchronized (state) {
                bean.put("list", new ArrayList<>(ScreensRoutes.listOf(state, "lastplay.collect." + state.deviceOf(req).user.memberId)));
            }
            return Reply.ok(bean);
        });
        // keeps an entry (no collectId) or lets a kept one go (its collectId)
        server.route("/user/api/wz/report/collect", (req, state) -> {
            String memberId = state.deviceOf(req).user.memberId;
            String collectId = req.param("collectId");
            synchronized (state) {
                List<Object> kept = ScreensRoutes.listOf(state, "lastplay.collect." + memberId);
                if (collectId != null && !collectId.isEmpty()) {
                    kept.removeIf(k -> collectId.equals(((Map<?, ?>) k).get("collectId")));
                } else {
                    Map<String, Object> k = new LinkedHashMap<>();
                    k.put("collectId", memberId + "-" + System.nanoTime());
                    for (String f : new String[]{"appId", "productType", "funcOpt", "opt", "funcIcon", "funcName"}) {
                        k.put(f, req.param("appId".equals(f) ? "triggerAppId" : f));
                    }
                    kept.add(0, k);
                }
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/cpl/ktz/wz/api/task/taskGeneralizationType/list", (req, state) -> {
            List<Object> list = new ArrayList<>();
            for (Object[] k : KINDS) {
                Map<String, Object> kind = new LinkedHashMap<>();
                kind.put("id", k[0]);
                kind.put("taskType", k[1]);
                kind.put("typeName", k[2]);
                list.add(kind);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", list);
            return Reply.ok(bean);
        });
        server.route("/cpl/ktz/wz/api/task/list", (req, state) -> {
            int kind = req.intParam("taskGeneralizationType", 0);
            List<Object> list = new ArrayList<>();
            for (Object[] t : TASKS) {
                if ((Integer) t[0] != kind || (Integer) t[3] == 0) {
                    continue;
                }
                int taken;
                synchronized (state) {
                    taken = ScreensRoutes.number(state, "ktz.taken." + t[1]);
                }
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("taskId", t[1]);
                task.put("taskName", t[2]);
                task.put("iconPath", "");
                task.put("showNum", t[3]);
                task.put("remainNum", Math.max(0, (Integer) t[3] - taken));
                task.put("showAmountStr", ScreensRoutes.yuan((Integer) t[4]) + "元/条");
                task.put("totalRewardStr", ScreensRoutes.yuan((long) (Integer) t[4] * (Integer) t[3]) + "元");
                list.add(task);
            }
            return Reply.ok(firstPage(list, req.intParam("pageSize", 6)));
        });
        server.route("/cpl/cps/wz/api/task/list", (req, state) -> {
            int kind = req.intParam("taskGeneralizationType", 0);
            List<Object> list = new ArrayList<>();
            for (Object[] t : TASKS) {
                if ((Integer) t[0] != kind || ((String) t[5]).isEmpty()) {
                    continue;
                }
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("taskId", t[1]);
                task.put("title", t[2]);
                task.put("icon", "");
                task.put("platformType", t[5]);
                task.put("reward", "佣金" + ScreensRoutes.yuan((Integer) t[4]) + "元");
                list.add(task);
            }
            return Reply.ok(firstPage(list, req.intParam("pageSize", 6)));
        });
    }

    /** A task (productType 0: an app) of the recommended list. */
    private static Map<String, Object> promote(int id, String name, String description, String packageName,
                                               String downUrl, int num) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("productType", 0);
        p.put("appId", id);
        p.put("appName", name);
        p.put("description", description);
        p.put("packageName", packageName);
        p.put("appDownUrl", downUrl);
        p.put("appIcon", "");
        p.put("appVersionCode", "1");
        p.put("appVersionName", "1.0");
        p.put("num", num);
        p.put("funcOpt", "");
        p.put("funcName", "");
        p.put("funcIcon", "");
        return p;
    }

    private static Map<String, Object> firstPage(List<Object> list, int size) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", new ArrayList<>(list.subList(0, Math.min(Math.max(size, 1), list.size()))));
        bean.put("total", list.size());
        return bean;
    }
}
