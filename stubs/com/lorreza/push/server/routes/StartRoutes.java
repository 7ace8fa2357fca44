// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The routes the app's start calls: the domain probe and pool, the device's token, the version
 * check, the user's info and the black-list check, and the H5 home page.
 */
public class StartRoutes implements ApiRoutes {

    /**
     * The user as the app's MineInfo reads it.
     */
    public static Map<String, Object> userJson(ServerState state, ServerState.User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("memberId", user.memberId);
        map.put("devId", user.devId);
        map.put("chUuid", user.memberId);
        map.put("extUuid", user.memberId);
        map.put("userId", user.devId);
        map.put("userName", user.userName);
        map.put("nickName", user.userName);
        map.put("avatar", user.avatar);
        map.put("mobile", user.mobile);
        map.put("unionId", user.unionId);
        map.put("wxBind", user.wxBind);
        map.put("alipayBind", user.alipayBind);
        map.put("isNewUser", user.isNewUser);
        map.put("gold", user.gold);
        map.put("showGold", String.valueOf(user.gold));
        String yuan = String.format(Locale.ROOT, "%d.%02d", user.cashCents / 100, user.cashCents % 100);
        map.put("amount", yuan);
        map.put("showAmount", yuan);
        map.put("banLogin", state.banLogin(user));
        return map;
    }

    @Override
    public void register(ApiServer server) {
        server.page("/app/api/wz/connect/cfg", "{\"error\":false}");
        server.page("/h5", "<html><body><h1>首页</h1></body></html>");
        server.page("/h5/order", "<html><body><h1>订单</h1></body></html>");
        server.page("/h5/task", "<html><body><h1>任务</h1></body></html>");

        // No pool: the app keeps the configured domain.
        server.route("/app/api/wz/domain/pool", (req, state) -> Reply.ok(new ArrayList<>()));

        // The device's token (the user is made on the first call); fails while failures are set.
        server.statRoute("/user/api/wz/user/activity", (req, state) -> {
            if (state.takeDeviceInitFailure()) {
                return Reply.error("500", "设备初始化失败");
            }
            ServerState.Device device = state.deviceOf(req);
            if (state.banLogin(device.user) != 0) {
                return Reply.error("403", "禁止登录");
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("hzToken", device.hzToken);
            map.put("memberId", device.user.memberId);
            return Reply.ok(map);
        });

        server.route("/app/api/wz/app/version/check", (req, state) -> {
            if (req.intParam("opt", 0) == 7) {
                // the app's report that it was updated to the version the check gave
                state.put("version.installed", req.intParam("appVersionId", 0));
            }
            ServerState.Version v = state.version();
            Map<String, Object> map = new LinkedHashMap<>();
            if (v == null) {
                map.put("versionId", req.intParam("versionCode", 0));
                map.put("versionCode", req.intParam("versionCode", 0));
                map.put("versionName", req.param("versionName"));
                map.put("isUpdate", 0);
            } else {
                map.put("versionId", v.versionId);
                map.put("versionCode", v.versionId);
                map.put("versionName", v.versionName);
                map.put("isUpdate", v.isUpdate);
                map.put("isForceUpdate", v.isForce);
                map.put("desc", v.content);
                map.put("appDownUrl", v.downloadUrl);
            }
            return Reply.ok(map);
        });

        server.route("/user/api/wz/user/user-info", (req, state) ->
                Reply.ok(userJson(state, state.deviceOf(req).user)));

        // The channel's type: an ordinary channel (chRemark 4 would be the single-video channel).
        server.route("/ch/api/ch/mark/check", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("chRemark", 0);
            return Reply.ok(map);
        });

        server.route("/user/api/wz/blackUser/black-info", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("banLogin", state.banLogin(state.deviceOf(req).user));
            return Reply.ok(map);
        });
    }
}
