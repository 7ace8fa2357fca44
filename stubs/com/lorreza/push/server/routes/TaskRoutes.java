// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRequest;
import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server replacement: the routes of the task center (TaskApi). A fixed catalogue
 * of tasks made here, each of a category and with steps to do, the last a screenshot; a user takes
 * a task (grab), uploads the screenshot (upload, kept on this server), hands in its steps (finish:
 * the task waits in review, which passes after REVIEW_MINUTES and credits the task's coins once)
 * or gives it up (abandon), and keeps favourites; the search (searchType 3 of the shared search
 * route, which GameRoutes serves) finds tasks by title. Each user's tasks are kept in the state
 * under "task.<memberId>" (taken, in review with the proof handed in, done, favourites).
 */
public class TaskRoutes implements ApiRoutes {

    private static final Gson GSON = new Gson();

    static final String[] TYPES = {"下载试玩", "注册体验", "关注点赞", "问卷调研"};
    static final String[] NAMES = {"记账助手", "天气日历", "步数宝", "清理大师", "口袋相册", "每日菜谱",
            "健身打卡", "单词速记"};
    /** Minutes a taken task stays the user's before it lapses. */
    static final int MINUTES_TO_DO = 30;
    /** Minutes a handed-in task waits in review before it passes. */
    static final int REVIEW_MINUTES = 60;

    /** Task i: id 2001 + i, category i % 4 + 1, pays (i + 1) * 50 coins, taken by (8 - i) * 13 users. */
    static Map<String, Object> task(int i) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", 2001 + i);
        t.put("typeId", i % TYPES.length + 1);
        t.put("title", NAMES[i]);
        t.put("desc", TYPES[i % TYPES.length] + "，按步骤完成即得奖励");
        t.put("icon", "");
        t.put("gold", (i + 1) * 50);
        t.put("reward", "+" + (i + 1) * 50 + "金币");
        t.put("plays", (NAMES.length - i) * 13);
        return t;
    }

    static List<Map<String, Object>> tasks() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            list.add(task(i));
        }
        return list;
    }

    static Map<String, Object> byId(int id) {
        int i = id - 2001;
        return i >= 0 && i < NAMES.length ? task(i) : null;
    }

    @Override
    public void register(ApiServer server) {
        server.route("/ad/api/wz/yad/type/list", (req, state) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", i + 1);
                t.put("name", TYPES[i]);
                list.add(t);
            }
            return Reply.ok(listOf(list));
        });
        // groupType 0 all, 1 newest first, 2 best paid first, 3 most taken first; typeId "0" or
        // empty is every category, else a comma list of category ids.
        server.route("/ad/api/wz/yad/list", (req, state) -> {
            List<Integer> types = new ArrayList<>();
            String typeIds = req.param("typeId");
            for (String id : typeIds == null ? new String[0] : typeIds.split(",")) {
                if (!id.trim().isEmpty() && (int) Double.parseDouble(id.trim()) != 0) {
                    types.add((int) Double.parseDouble(id.trim()));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : tasks()) {
                if (types.isEmpty() || types.contains((Integer) t.get("typeId"))) {
                    list.add(t);
                }
            }
            int group = req.intParam("groupType", 0);
            if (group == 1) {
                list.sort((a, b) -> (Integer) b.get("id") - (Integer) a.get("id"));
            } else if (group == 2) {
                list.sort((a, b) -> (Integer) b.get("gold") - (Integer) a.get("gold"));
            } else if (group == 3) {
                list.sort((a, b) -> (Integer) b.get("plays") - (Integer) a.get("plays"));
            }
            return Reply.ok(listOf(page(list, req)));
        });
        server.route("/ad/api/wz/yad/pending", (req, state) -> {
            Map<String, Object> mine = mine(state, req);
            synchronized (mine) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("num", taken(mine).size());
                return Reply.ok(bean);
            }
        });
        // The best paid task the user has neither taken nor done; adId 0 when none is left.
        server.route("/ad/api/wz/yad/getRec", (req, state) -> {
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("adId", 0);
            Map<String, Object> t = recommended(state, req);
            if (t != null) {
                rec.put("adId", t.get("id"));
                rec.put("adName", t.get("title"));
                rec.put("appName", t.get("title"));
                rec.put("appBrif", t.get("desc"));
                rec.put("iconPath", "");
                rec.put("appIcon", "");
                rec.put("reward", ((Integer) t.get("gold")).floatValue());
                rec.put("totalShowRewardAmount", t.get("reward"));
            }
            return Reply.ok(rec);
        });
        server.route("/ad/api/wz/yad/v2/detail", (req, state) -> {
            Map<String, Object> t = byId(req.intParam("adId", 0));
            if (t == null) {
                return Reply.error("5001", "任务不存在");
            }
            Map<String, Object> mine = mine(state, req);
            synchronized (mine) {
                return Reply.ok(detail(t, mine));
            }
        });
        server.route("/ad/api/wz/yad/grap", (req, state) -> {
            Map<String, Object> t = byId(req.intParam("adId", 0));
            if (t == null) {
                return Reply.error("5001", "任务不存在");
            }
            Map<String, Object> mine = mine(state, req);
            synchronized (mine) {
                Integer id = (Integer) t.get("id");
                if (done(mine).contains(id)) {
                    return Reply.error("5002", "任务已完成");
                }
                if (review(mine).containsKey(id)) {
                    return Reply.error("5006", "任务审核中");
                }
                if (!taken(mine).containsKey(id)) {
                    taken(mine).put(id, System.currentTimeMillis());
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("lastTime", lastTime(taken(mine).get(id)));
                return Reply.ok(bean);
            }
        });
        // A step's screenshot (the file part "file"): kept on this server, its address answered.
        server.route("/ad/api/wz/yad/upload", (req, state) -> {
            Map<String, Object> t = byId(req.intParam("adId", 0));
            if (t == null) {
                return Reply.error("5001", "任务不存在");
            }
            ApiRequest.Upload file = req.file("file");
            if (file == null || file.bytes.length == 0) {
                return Reply.error("5004", "请上传任务截图");
            }
            Map<String, Object> mine = mine(state, req);
            synchronized (mine) {
                if (!taken(mine).containsKey(t.get("id"))) {
                    return Reply.error("5003", "请先领取任务");
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("imagePath", server.keepUpload(file));
            return Reply.ok(bean);
        });
        // The steps handed in (list: [{stepId, imgPath, content}]); the screenshot step needs an
        // image uploaded here. The task then waits in review.
        server.route("/ad/api/wz/yad/finish", (req, state) -> {
            Map<String, Object> t = byId(req.intParam("adId", 0));
            if (t == null) {
                return Reply.error("5001", "任务不存在");
            }
            Map<String, Object> mine = mine(state, req);
            synchronized (mine) {
                Integer id = (Integer) t.get("id");
                if (done(mine).contains(id)) {
                    return Reply.error("5002", "任务已完成");
                }
                if (review(mine).containsKey(id)) {
                    return Reply.error("5006", "任务审核中");
                }
                if (!taken(mine).containsKey(id) || lastTime(taken(mine).get(id)) <= 0) {
                    return Reply.error("5003", "请先领取任务");
                }
                String list = req.param("list");
                List<Map<String, Object>> proof = list == null || list.trim().isEmpty() ? new ArrayList<>()
                        : GSON.fromJson(list, new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                String shot = null;
                for (Map<String, Object> p : proof) {
                    if (p.get("stepId") != null && ((Number) p.get("stepId")).intValue() == id * 10 + 3
                            && String.valueOf(p.get("imgPath")).startsWith(server.url() + "/uploads/")) {
                        shot = (String) p.get("imgPath");
                    }
                }
                if (shot == null) {
                    return Reply.error("5004", "请上传任务截图");
                }
                taken(mine).remove(id);
                review(mine).put(id, new Object[]{System.currentTimeMillis(), shot});
                return Reply.ok(new LinkedHashMap<>());
            }
        });
        server.route("/ad/api/wz/yad/abandon", (req, state) -> {
            Map<String, Object> mine = mine(state, req);
            synchronized (mine) {
                if (taken(mine).remove(req.intParam("adId", 0)) == null) {
                    return Reply.error("5003", "未领取该任务");
                }
                return Reply.ok(new LinkedHashMap<>());
            }
        });
        // type 0: the tasks taken and in time, and those in review; type 1: the tasks done.
        server.route("/ad/api/wz/yad/playing-list", (req, state) -> {
            Map<String, Object> mine = mine(state, req);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (mine) {
                List<Integer> ids = req.intParam("type", 0) == 1 ? new ArrayList<>(done(mine)) : new ArrayList<>(taken(mine).keySet());
                if (req.intParam("type", 0) != 1) {
                    ids.addAll(review(mine).keySet());
                }
                for (Integer id : ids) {
                    Map<String, Object> t = byId(id);
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("adId", id);
                    p.put("adName", t.get("title"));
                    p.put("icon", "");
                    p.put("reward", t.get("reward"));
                    p.put("statusDesc", done(mine).contains(id) ? "已完成" : review(mine).containsKey(id) ? "审核中" : "进行中");
                    list.add(p);
                }
            }
            return Reply.ok(listOf(page(list, req)));
        });
        server.route("/ad/api/wz/yad/reward", (req, state) -> {
            Map<String, Object> mine = mine(state, req);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (mine) {
                for (Integer id : done(mine)) {
                    list.add(byId(id));
                }
            }
            return Reply.ok(listOf(page(list, req)));
        });
        // opt 1 keeps the task, 0 lets it go.
        server.route("/ad/api/wz/yad/fav", (req, state) -> {
            Map<String, Object> t = byId(req.intParam("adId", 0));
            if (t == null) {
                return Reply.error("5001", "任务不存在");
            }
            Map<String, Object> mine = mine(state, req);
            synchronized (mine) {
                List<Integer> fav = fav(mine);
                fav.remove(t.get("id"));
                if (req.intParam("opt", 0) == 1) {
                    fav.add(0, (Integer) t.get("id"));
                }
                return Reply.ok(new LinkedHashMap<>());
            }
        });
        server.route("/ad/api/wz/yad/fav/list", (req, state) -> {
            Map<String, Object> mine = mine(state, req);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (mine) {
                for (Integer id : fav(mine)) {
                    Map<String, Object> t = byId(id);
                    t.put("status", done(mine).contains(id) ? 2 : taken(mine).containsKey(id) ? 1 : 0);
                    list.add(t);
                }
            }
            return Reply.ok(listOf(page(list, req)));
        });
        // rankType 1: most taken first, else best paid first.
        server.route("/ad/api/wz/xad/rank/xad-list", (req, state) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : tasks()) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("appIcon", "");
                r.put("appName", t.get("title"));
                r.put("totalShowPlayNum", t.get("plays") + "人在玩");
                r.put("totalShowRewardAmount", t.get("reward"));
                r.put("plays", t.get("plays"));
                r.put("gold", t.get("gold"));
                list.add(r);
            }
            String key = req.intParam("rankType", 0) == 1 ? "plays" : "gold";
            list.sort((a, b) -> (Integer) b.get(key) - (Integer) a.get(key));
            return Reply.ok(listOf(page(list, req)));
        });
        // The users by coins earned, most first.
        server.route("/user/api/wz/user/rank/rank-list", (req, state) -> {
            List<ServerState.Device> devices = state.devices();
            devices.sort((a, b) -> Long.compare(b.user.gold, a.user.gold));
            List<Map<String, Object>> list = new ArrayList<>();
            for (ServerState.Device d : devices) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("avatar", d.user.avatar);
                u.put("nickName", d.user.userName);
                u.put("showAmount", d.user.gold + "金币");
                list.add(u);
            }
            return Reply.ok(listOf(page(list, req)));
        });
    }

    /** The tasks whose title holds the key (the shared search route, searchType 3). */
    static Map<String, Object> search(String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : tasks()) {
            if (key != null && !key.isEmpty() && ((String) t.get("title")).contains(key)) {
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("xadId", String.valueOf(t.get("id")));
                x.put("title", t.get("title"));
                x.put("icon", "");
                x.put("reward", t.get("reward"));
                list.add(x);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("xadList", list);
        return bean;
    }

    /** Milliseconds left to do a task taken at that time; 0 once lapsed. */
    private static long lastTime(long takenAt) {
        return Math.max(0, takenAt + MINUTES_TO_DO * 60_000L - System.currentTimeMillis());
    }

    private static Map<String, Object> detail(Map<String, Object> t, Map<String, Object> mine) {
        Integer id = (Integer) t.get("id");
        boolean isDone = done(mine).contains(id);
        Long takenAt = taken(mine).get(id);
        Map<String, Object> fast = new LinkedHashMap<>();
        fast.put("adName", t.get("title"));
        fast.put("description", t.get("desc"));
        fast.put("iconPath", "");
        fast.put("reward", String.valueOf(t.get("gold")));
        fast.put("unit", "金币");
        fast.put("favStatus", fav(mine).contains(id) ? 1 : 0);
        fast.put("finishNum", String.valueOf(t.get("plays")));
        fast.put("showRemainNum", String.valueOf(100 - (Integer) t.get("plays") % 100));
        fast.put("lastNum", 100 - (Integer) t.get("plays") % 100);
        fast.put("tagList", Arrays.asList(TYPES[((Integer) t.get("typeId")) - 1]));
        Object[] inReview = review(mine).get(id);
        // 1 may be taken, 2 taken (hand in the steps), 3 handed in and in review, 5 passed
        fast.put("memberTaskFastType", isDone ? 5 : inReview != null ? 3 : takenAt != null ? 2 : 1);
        fast.put("lastTime", takenAt == null ? 0 : lastTime(takenAt));
        fast.put("taskCountdown", MINUTES_TO_DO + "分钟");
        fast.put("isTop", 0);
        fast.put("isRec", 1);
        fast.put("isEnsure", 1);
        List<Map<String, Object>> steps = new ArrayList<>();
        String[] texts = {"下载并打开" + t.get("title"), "按要求完成" + TYPES[((Integer) t.get("typeId")) - 1], "上传完成截图"};
        for (int s = 0; s < texts.length; s++) {
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("stepId", id * 10 + s + 1);
            // 1 a link to open, 4 a screenshot to upload (with the one handed in)
            step.put("stepType", s == texts.length - 1 ? 4 : 1);
            if (s == texts.length - 1 && inReview != null) {
                step.put("imgPath", inReview[1]);
            }
            step.put("num", String.valueOf(s + 1));
            step.put("stepDesc", texts[s]);
            step.put("content", texts[s]);
            step.put("enable", takenAt != null);
            steps.add(step);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("taskFast", fast);
        bean.put("yadStepList", steps);
        return bean;
    }

    /** The user's tasks; the reviews that have waited REVIEW_MINUTES pass and pay the task's coins. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> mine(ServerState state, ApiRequest req) {
        ServerState.User user = state.deviceOf(req).user;
        String key = "task." + user.memberId;
        Map<String, Object> mine;
        synchronized (state) {
            Object v = state.get(key);
            if (v == null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("taken", new LinkedHashMap<Integer, Long>());
                m.put("review", new LinkedHashMap<Integer, Object[]>());
                m.put("done", new ArrayList<Integer>());
                m.put("fav", new ArrayList<Integer>());
                state.put(key, m);
                v = m;
            }
            mine = (Map<String, Object>) v;
        }
        synchronized (mine) {
            for (Integer id : new ArrayList<>(review(mine).keySet())) {
                if ((Long) review(mine).get(id)[0] + REVIEW_MINUTES * 60_000L <= System.currentTimeMillis()) {
                    review(mine).remove(id);
                    done(mine).add(id);
                    state.addGold(user, (Integer) byId(id).get("gold"), "task");
                }
            }
        }
        return mine;
    }

    /** The best paid task the user has neither taken nor done, or null. */
    static Map<String, Object> recommended(ServerState state, ApiRequest req) {
        Map<String, Object> mine = mine(state, req);
        synchronized (mine) {
            for (int i = NAMES.length - 1; i >= 0; i--) {
                Map<String, Object> t = task(i);
                Integer id = (Integer) t.get("id");
                if (!taken(mine).containsKey(id) && !review(mine).containsKey(id) && !done(mine).contains(id)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The tasks taken and not lapsed, with the time each was taken (lapsed ones are dropped). */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Long> taken(Map<String, Object> mine) {
        Map<Integer, Long> taken = (Map<Integer, Long>) mine.get("taken");
        taken.values().removeIf(at -> lastTime(at) <= 0);
        return taken;
    }

    /** The tasks in review: the time handed in and the screenshot. */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Object[]> review(Map<String, Object> mine) {
        return (Map<Integer, Object[]>) mine.get("review");
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> done(Map<String, Object> mine) {
        return (List<Integer>) mine.get("done");
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> fav(Map<String, Object> mine) {
        return (List<Integer>) mine.get("fav");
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
