// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRequest;
import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server replacement: the configs that the wz screens and the home read.
 * <ul>
 * <li>the app's dynamic config (app/v3/cfg): the JSON text kept in the state under "config.v3"; none
 * set, the config the app ships (its asset wz_dynamic_config.json), which the server stands
 * beside;</li>
 * <li>the web view cache config (webview/cfg): the H5 pages this server serves to the home;</li>
 * <li>the customer-service entrances (cs/new/customer/cfg) by type: kept under "config.cs.&lt;type&gt;"
 * (a map of the entrance's fields); none set, a page of this server (entranceType 2, its link); all
 * of them, with their types, for the ktz and new-customer configs;</li>
 * <li>the entrance lists (enter/list) by catKey: kept under "config.enter.&lt;catKey&gt;" (a list of
 * entries: funcOpt, title); none set, the route codes of ENTRANCES;</li>
 * <li>the school entrance (school/entrance/cfg): the tutorial page of this server;</li>
 * <li>the unread message count (msg/no-read-count): the user's messages kept under
 * "messages.&lt;memberId&gt;" (maps with "read" false until read);</li>
 * <li>the start's notice (msgSplash/cfg, /stat), the push id, the white list of the risk rules, the
 * recommended-app popup's limits, the node list and the risk tip (adTips/cfg).</li>
 * </ul>
 */
public class WzConfigRoutes implements ApiRoutes {

    static final String DYNAMIC_CONFIG_ASSET = "src/main/assets/wz_dynamic_config.json";
    /** A native page's module type, as the screens pass it. */
    static final int MOD_TYPE_ANDROID = 2;
    /** The entrances of each category: catKey, then route code and title pairs. */
    static final String[][] ENTRANCES = {
            {"mine_quick", "CLOCK_IN", "打卡", "COLLECT", "我的收藏", "INVITE_FRIEND_ACTIVITY", "邀请好友",
                    "CUSTOMER_SERVICE", "联系客服", "SETTING", "设置", "FEEDBACK", "意见反馈",
                    "GOLD_EXCHANGE", "金币兑换", "WITHDRAWAL", "提现"},
            {"home_quick", "OPEN_NODES_DAILY_TASK", "每日任务", "CLOCK_IN", "打卡", "ONE_MONEY", "一元提现",
                    "NOVICE_RED", "新人红包", "TASK_HALL", "任务大厅", "GAME_MAIN", "游戏大厅",
                    "DRAW_VIDEO", "刷视频", "INVITE_FRIEND_ACTIVITY", "邀请好友"},
            {"earn_quick", "TASK_HALL", "任务大厅", "GAME_MAIN", "游戏大厅", "HOME_MUST_EARN", "必赚",
                    "OPEN_DAILY_EARN", "每日赚"},
            {"small_program_exit_box", "OPEN_NODES_DAILY_TASK", "每日任务", "DRAW_VIDEO", "刷视频",
                    "TASK_HALL", "任务大厅", "GAME_MAIN", "游戏大厅"},
            {"home_picture_quick1", "NOVICE_RED", "新人红包"},
            {"home_picture_quick2", "INVITE_FRIEND_ACTIVITY", "邀请好友"},
            {"home_picture_quick3", "ONE_MONEY", "一元提现"},
    };
    /** The customer-service entrances: type, button, description. */
    static final Object[][] CONTACTS = {
            {1, "加入专属群", "专属群，玩赚问题有人答"},
            {3, "兑换客服", "兑换遇到问题，联系客服"},
            {6, "在线客服", "在线客服，工作日 9:00-18:00"},
            {7, "加入邀请群", "邀请好友的技巧，群里分享"},
            {11, "加入玩赚交流群", "学习玩赚挣钱技巧，尽在用户交流群"},
    };

    @Override
    public void register(ApiServer server) {
        server.route("/app/api/wz/app/v3/cfg", (req, state) -> {
            Object config = state.get("config.v3");
            if (config == null) {
                File asset = new File(DYNAMIC_CONFIG_ASSET);
                if (!asset.isFile()) {
                    return Reply.error("4404", "暂无配置");
                }
                config = new String(Files.readAllBytes(asset.toPath()), StandardCharsets.UTF_8);
            }
            return Reply.ok(config);
        });
        server.route("/app/api/wz/webview/cfg", (req, state) -> {
            List<Object> items = new ArrayList<>();
            for (String page : new String[]{"/h5", "/h5/task", "/h5/order"}) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("h5Url", base(req) + page);
                item.put("cacheApiPath", new ArrayList<>());
                items.add(item);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("h5Config", items);
            return Reply.ok(bean);
        });
        server.route("/user/api/wz/cs/new/customer/cfg", (req, state) -> {
            Map<?, ?> bean = contact(state, req, req.intParam("type", 0));
            return bean == null ? Reply.error("4601", "暂无客服配置") : Reply.ok(bean);
        });
        // the nodes' and the home's "my" tab's entrances: every customer-service entrance with its type
        for (String path : new String[]{"/cpl/api/ktz/cfg/v2/get", "/red/api/new/customer/cfg/v2/get"}) {
            server.route(path, (req, state) -> {
                List<Object> list = new ArrayList<>();
                for (Object[] c : CONTACTS) {
                    Map<Object, Object> e = new LinkedHashMap<>(contact(state, req, (Integer) c[0]));
                    e.put("type", c[0]);
                    list.add(e);
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("list", list);
                return Reply.ok(bean);
            });
        }
        server.route("/app/api/wz/enter/list", (req, state) -> {
            String catKey = req.param("catKey");
            List<Object> funcs = new ArrayList<>();
            Object set = state.get("config.enter." + catKey);
            if (set instanceof List) {
                for (Object o : (List<?>) set) {
                    Map<?, ?> e = (Map<?, ?>) o;
                    funcs.add(func((String) e.get("funcOpt"), (String) e.get("title")));
                }
            } else {
                for (String[] cat : ENTRANCES) {
                    if (cat[0].equals(catKey)) {
                        for (int i = 1; i + 1 < cat.length; i += 2) {
                            funcs.add(func(cat[i], cat[i + 1]));
                        }
                    }
                }
            }
            List<Object> groups = new ArrayList<>();
            if (!funcs.isEmpty()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("funcList", funcs);
                groups.add(group);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", groups);
            return Reply.ok(bean);
        });
        server.route("/app/api/wz/app/school/entrance/cfg", (req, state) -> {
            Map<String, Object> entrance = new LinkedHashMap<>();
            entrance.put("title", "玩赚学院");
            entrance.put("description", "新手教程，赚钱技巧");
            entrance.put("url", base(req) + "/h5/school");
            List<Object> list = new ArrayList<>();
            list.add(entrance);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("detailCfgEntities", list);
            return Reply.ok(bean);
        });
        server.route("/user/api/wz/user/msg/no-read-count", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            int unread = 0;
            synchronized (state) {
                for (Object m : ScreensRoutes.listOf(state, "messages." + user.memberId)) {
                    if (!Boolean.TRUE.equals(((Map<?, ?>) m).get("read"))) {
                        unread++;
                    }
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("noReadCount", unread);
            return Reply.ok(bean);
        });
        // the start's notice: the first notice of "notices" (maps: id, title, content, imgPath,
        // funcType, funcOpt, funcParam) that the user has neither closed nor turned off; none, no notice
        server.route("/user/api/wz/user/msgSplash/cfg", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                List<Object> seen = ScreensRoutes.listOf(state, "notices.seen." + user.memberId);
                for (Object n : ScreensRoutes.listOf(state, "notices")) {
                    if (!seen.contains(((Number) ((Map<?, ?>) n).get("id")).intValue())) {
                        return Reply.ok(n);
                    }
                }
            }
            return Reply.ok(null);
        });
        // type 0 closed, 1 not to be shown again: either way this user has seen it
        server.route("/user/api/wz/user/msgSplash/stat", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                ScreensRoutes.listOf(state, "notices.seen." + user.memberId).add(req.intParam("splashMsgId", 0));
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/user/api/wz/user/push-regId", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            state.put("push.regId." + user.memberId, req.param("pushRegisterId"));
            return Reply.ok(new LinkedHashMap<>());
        });
        // the risk rules' white list: the member ids under "risk.whiteUsers"
        server.route("/user/api/wz/whiteUser/white-info", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> bean = new LinkedHashMap<>();
            synchronized (state) {
                bean.put("whiteInfo", ScreensRoutes.listOf(state, "risk.whiteUsers").contains(user.memberId) ? 1 : 0);
            }
            return Reply.ok(bean);
        });
        // the recommended-app popup's limits ("config.recApp"); none set, no limit (0)
        server.route("/app/api/wz/recApp/cfg", (req, state) -> {
            Object set = state.get("config.recApp");
            if (set != null) {
                return Reply.ok(set);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            for (String k : new String[]{"popupMaxClickNum", "clickNum", "checkVideoNum", "avgVideoEcpm",
                    "checkFullVideoNum", "avgFullVideoEcpm"}) {
                bean.put(k, 0);
            }
            return Reply.ok(bean);
        });
        // the withdrawal page's and look-around's nodes: their rows carry no field the app reads
        server.route("/app/api/wz/app/node-list", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", new ArrayList<>());
            return Reply.ok(bean);
        });
        // the risk tip (DialogManager.showRiskTips, the daily-video page): why no video now (type 1, too
        // many actions: a toast; else the day's count used up), with the best paid tasks of the task
        // center not yet done as other ways to earn; "config.adTips.<type>" replaces it
        server.route("/app/api/wz/adTips/cfg", (req, state) -> {
            int type = req.intParam("type", 2);
            Object set = state.get("config.adTips." + type);
            if (set != null) {
                return Reply.ok(set);
            }
            List<Map<String, Object>> tasks = TaskRoutes.tasks();
            tasks.sort((a, b) -> (Integer) b.get("gold") - (Integer) a.get("gold"));
            Map<String, Object> mine = TaskRoutes.mine(state, req);
            List<Object> list = new ArrayList<>();
            synchronized (mine) {
                for (Map<String, Object> t : tasks) {
                    if (list.size() < 3 && !((List<?>) mine.get("done")).contains(t.get("id"))) {
                        Map<String, Object> e = new LinkedHashMap<>();
                        e.put("appId", String.valueOf(t.get("id")));
                        e.put("appPackageName", "");
                        e.put("title", t.get("title"));
                        e.put("iconPath", "");
                        e.put("funcOpt", "TASK_DETAILS");
                        e.put("funcParam", String.valueOf(t.get("id")));
                        list.add(e);
                    }
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("tipWord", type == 1 ? "操作过于频繁，请稍后再试" : "今日次数已用完，试试其他赚钱方式");
            bean.put("brushTipType", 0);
            bean.put("brushTipReason", "");
            bean.put("brushRelieveTime", 0);
            bean.put("list", list);
            return Reply.ok(bean);
        });
        server.page("/h5/kefu", "<html><head><meta charset=\"utf-8\"><title>客服</title></head>"
                + "<body><h3>联系客服</h3><p>工作日 9:00-18:00 在线</p></body></html>");
        server.page("/h5/kefu/qr", "<html><head><meta charset=\"utf-8\"><title>群二维码</title></head>"
                + "<body><p>扫码加入交流群</p></body></html>");
        server.page("/h5/school", "<html><head><meta charset=\"utf-8\"><title>玩赚学院</title></head>"
                + "<body><h3>玩赚学院</h3><ol><li>每日签到领金币</li><li>做任务、玩游戏赚金币</li>"
                + "<li>金币兑换现金并提现</li></ol></body></html>");
        // the pages of the content config's webUrlConstants: agreement, privacy, FAQ
        server.page("/h5/agreement", "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h3>用户服务协议</h3></body></html>");
        server.page("/h5/privacy", "<html><head><meta charset=\"utf-8\"><title>隐私政策</title></head>"
                + "<body><h3>隐私政策</h3></body></html>");
        server.page("/h5/problem", "<html><head><meta charset=\"utf-8\"><title>常见问题</title></head>"
                + "<body><h3>常见问题</h3></body></html>");
    }

    /** The customer-service entrance of the type: the one set in the state, else this server's page; null for none. */
    static Map<?, ?> contact(ServerState state, ApiRequest req, int type) {
        Object set = state.get("config.cs." + type);
        if (set instanceof Map) {
            return (Map<?, ?>) set;
        }
        for (Object[] c : CONTACTS) {
            if ((Integer) c[0] == type) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("btnName", c[1]);
                bean.put("desce", c[2]);
                bean.put("coreIncome", 0);
                bean.put("entranceType", 2);
                bean.put("url", base(req) + "/h5/kefu?type=" + type);
                bean.put("qrCode", base(req) + "/h5/kefu/qr?type=" + type);
                return bean;
            }
        }
        return null;
    }

    static Map<String, Object> func(String funcOpt, String title) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("funcType", MOD_TYPE_ANDROID);
        f.put("funcOpt", funcOpt);
        f.put("funcParam", "");
        f.put("title", title);
        f.put("icon", "");
        return f;
    }

    /** This server's address as the caller reached it. */
    static String base(ApiRequest req) {
        String host = req.header("host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }
}
