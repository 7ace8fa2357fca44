// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server replacement: the one-key earn bar (ui.api.WzApi fastCash routes). Each
 * user goes through the bar's positions in turn (recommended apps, then task earn); a position
 * reported (actStat) moves the user to the next one, and an app taken there (type 1) is offered no
 * more. Kept in the state under "onekey.<memberId>".
 */
public class OneKeyEarnRoutes implements ApiRoutes {

    /** The positions offered in turn (OneKeyEarnManager.PopKey codes). */
    static final int[] POSITIONS = {66000, 66008};
    /** The apps offered: id, name. */
    static final Object[][] APPS = {
            {501, "速赚小游戏"},
            {502, "步步有钱"},
            {503, "看点头条"},
    };

    @Override
    public void register(ApiServer server) {
        server.route("/app/api/wz/app/fastCash/cfg", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, user);
            synchronized (p) {
                @SuppressWarnings("unchecked")
                List<Integer> taken = (List<Integer>) p.get("taken");
                List<Object> apps = new ArrayList<>();
                for (Object[] a : APPS) {
                    if (taken.contains(a[0])) {
                        continue;
                    }
                    Map<String, Object> app = new LinkedHashMap<>();
                    app.put("appId", a[0]);
                    app.put("appName", a[1]);
                    app.put("appIcon", "");
                    app.put("funcOpt", "PRODUCT_DETAIL");
                    app.put("funcParam", String.valueOf(a[0]));
                    apps.add(app);
                }
                Map<String, Object> cfg = new LinkedHashMap<>();
                cfg.put("active", apps.isEmpty() ? 0 : 1);
                cfg.put("popUpKey", POSITIONS[(Integer) p.get("position") % POSITIONS.length]);
                cfg.put("appList", apps);
                cfg.put("taskList", new ArrayList<>());
                cfg.put("xadSubTaskList", new ArrayList<>());
                return Reply.ok(cfg);
            }
        });
        server.route("/app/api/wz/app/fastCash/actStat", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, user);
            synchronized (p) {
                int key = req.intParam("popUpKey", 0);
                if (key != POSITIONS[(Integer) p.get("position") % POSITIONS.length]) {
                    return Reply.error("4601", "弹窗位置不符");
                }
                if (req.intParam("type", 0) == 1) {
                    @SuppressWarnings("unchecked")
                    List<Integer> taken = (List<Integer>) p.get("taken");
                    taken.add(req.intParam("appId", 0));
                }
                p.put("position", (Integer) p.get("position") + 1);
                return Reply.ok(new LinkedHashMap<>());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> progress(ServerState state, ServerState.User user) {
        synchronized (state) {
            String key = "onekey." + user.memberId;
            Map<String, Object> p = (Map<String, Object>) state.get(key);
            if (p == null) {
                p = new LinkedHashMap<>();
                p.put("position", 0);
                p.put("taken", new ArrayList<Integer>());
                state.put(key, p);
            }
            return p;
        }
    }
}
