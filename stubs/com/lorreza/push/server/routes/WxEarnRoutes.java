// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The WeChat earn entries of the labor router (AdTarget): whether the app's reading mini program is open
 * (`/app/api/wz/app/status`: status 1 only when one is set up, `config.wxread.miniProgram`; else the app asks
 * the reading service for a link), the mini-program earn (`/app/api/wz/app/wx-program/reward`: the coins a task
 * pays, and isLimit 1 once the user has done all of today's tasks), its page (`/wxprogram`, at the setting
 * wxprogram.page.url) and what the page asks through the app's bridge (requestApi): today's tasks
 * (`.../wx-program/tasks`) and a task done (`.../wx-program/finish`), which pays its coins once a day
 * (`wxprogram.<memberId>.<date>`).
 */
public class WxEarnRoutes implements ApiRoutes {

    static final String[][] TASKS = {{"m1", "打开小程序：每日签到"}, {"m2", "打开小程序：看视频"}, {"m3", "打开小程序：猜成语"}};
    static final long REWARD = 300;

    @SuppressWarnings("unchecked")
    private static Set<String> doneToday(ServerState state, ServerState.User user) {
        String key = "wxprogram." + user.memberId + "." + LocalDate.now();
        Object done = state.get(key);
        if (done == null) {
            done = new HashSet<String>();
            state.put(key, done);
        }
        return (Set<String>) done;
    }

    @Override
    public void register(ApiServer server) {
        server.route("/app/api/wz/app/status", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("status", state.get("config.wxread.miniProgram") == null ? 0 : 1);
            return Reply.ok(map);
        });
        server.route("/app/api/wz/app/wx-program/reward", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("isLimit", doneToday(state, state.deviceOf(req).user).size() >= TASKS.length ? 1 : 0);
            map.put("userReward", String.valueOf(REWARD));
            return Reply.ok(map);
        });
        server.statRoute("/app/api/wz/app/wx-program/tasks", (req, state) -> {
            Set<String> done = doneToday(state, state.deviceOf(req).user);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (String[] t : TASKS) {
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("id", t[0]);
                task.put("title", t[1]);
                task.put("done", done.contains(t[0]));
                tasks.add(task);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("tasks", tasks);
            return Reply.ok(map);
        });
        server.statRoute("/app/api/wz/app/wx-program/finish", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String id = req.param("taskId");
            boolean known = false;
            for (String[] t : TASKS) {
                known |= t[0].equals(id);
            }
            if (!known) {
                return Reply.error("1", "任务不存在");
            }
            synchronized (state) {
                if (!doneToday(state, user).add(id)) {
                    return Reply.error("2", "今日已完成");
                }
                state.addGold(user, REWARD, "wxprogram " + id);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("gold", REWARD);
            return Reply.ok(map);
        });
        server.page("/wxprogram", "<html><head><meta charset=\"utf-8\"><title>微信小程序赚</title></head><body>"
                + "<h3>微信小程序赚</h3><p>每完成一个小程序任务奖励 <span id=\"reward\"></span> 金币</p><div id=\"tasks\"></div>"
                + "<script>document.getElementById('reward').innerText = new URLSearchParams(location.search).get('userReward');"
                + "function load() { android.requestApi('{}', '/app/api/wz/app/wx-program/tasks', 'showTasks', 'failed'); }"
                + "function finish(id) { android.requestApi(JSON.stringify({taskId: id}), '/app/api/wz/app/wx-program/finish', 'load', 'failed'); }"
                + "function failed() { document.getElementById('tasks').innerText = '网络连接失败'; }"
                + "function showTasks(text) { var html = ''; JSON.parse(text).tasks.forEach(function (t) {"
                + " html += '<p>' + t.title + ' ' + (t.done ? '已完成' : '<button onclick=\"finish(\\'' + t.id + '\\')\">去完成</button>') + '</p>'; });"
                + " document.getElementById('tasks').innerHTML = html; }"
                + "load();</script></body></html>");
    }
}
