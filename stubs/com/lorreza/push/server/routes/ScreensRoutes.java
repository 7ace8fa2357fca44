// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRequest;
import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server replacement: the routes of the wz screens. The sign-in (clock-in) of the
 * daily page: a week of rewards; each day one can be claimed, in order; a missed day starts the
 * week again, and a full week starts the next one. Each user's sign-in is kept in the state under
 * "screens.sign.<memberId>" (the last day signed and the days signed in a row).
 */
public class ScreensRoutes implements ApiRoutes {

    /** Days of the sign-in week and the coins of each day. */
    static final int[] SIGN_GOLD = {10, 20, 30, 40, 50, 60, 100};
    /** The id of day i's reward is SIGN_ID_BASE + i. */
    static final int SIGN_ID_BASE = 101;

    @Override
    public void register(ApiServer server) {
        server.route("/app/api/wz/activity/sign/v2/config", (req, state) -> {
            Map<String, Object> s = sign(state, req);
            synchronized (s) {
                return Reply.ok(signConfig(s));
            }
        });
        server.route("/app/api/wz/activity/sign/v2/get-reward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> s = sign(state, req);
            synchronized (s) {
                int streak = streak(s);
                if (LocalDate.now().toString().equals(s.get("last"))) {
                    return Reply.error("4001", "今日已签到");
                }
                if (req.intParam("signCfgId", -1) != SIGN_ID_BASE + streak) {
                    return Reply.error("4002", "签到奖励不可领取");
                }
                s.put("last", LocalDate.now().toString());
                s.put("streak", streak + 1);
                state.addGold(user, SIGN_GOLD[streak], "sign");
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("showRewardAmount", SIGN_GOLD[streak] + "金币");
                return Reply.ok(bean);
            }
        });
    }

    /**
     * Days signed in a row that still count: none when the last sign-in was before yesterday, and
     * none once a full week is done and today is a new day.
     */
    private static int streak(Map<String, Object> s) {
        Object last = s.get("last");
        int streak = s.get("streak") == null ? 0 : (Integer) s.get("streak");
        if (last == null) {
            return 0;
        }
        LocalDate day = LocalDate.parse((String) last);
        LocalDate today = LocalDate.now();
        if (day.isBefore(today.minusDays(1))) {
            return 0;
        }
        if (day.isBefore(today) && streak >= SIGN_GOLD.length) {
            return 0;
        }
        return streak;
    }

    private static Map<String, Object> signConfig(Map<String, Object> s) {
        int streak = streak(s);
        boolean signedToday = LocalDate.now().toString().equals(s.get("last"));
        List<Object> rewards = new ArrayList<>();
        for (int i = 0; i < SIGN_GOLD.length; i++) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", SIGN_ID_BASE + i);
            r.put("receiveType", 1);
            r.put("showRewardAmount", SIGN_GOLD[i] + "金币");
            // 2 claimed, 1 may be claimed today, 0 not yet
            r.put("status", i < streak ? 2 : (i == streak && !signedToday ? 1 : 0));
            rewards.add(r);
        }
        Map<String, Object> cond = new LinkedHashMap<>();
        cond.put("title", "每日签到");
        cond.put("desc", "连续签到领取奖励");
        cond.put("taskKey", "SIGN_IN");
        cond.put("taskKeyType", "SIGN_IN");
        cond.put("status", signedToday ? 2 : 1);
        cond.put("finishNumNew", signedToday ? 1 : 0);
        cond.put("totalNumNew", 1);
        List<Object> conds = new ArrayList<>();
        conds.add(cond);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("signCfgId", SIGN_ID_BASE + Math.min(streak, SIGN_GOLD.length - 1));
        bean.put("todaySignStatus", signedToday ? 1 : 0);
        bean.put("rewards", rewards);
        bean.put("signConds", conds);
        return bean;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sign(ServerState state, ApiRequest req) {
        ServerState.User user = state.deviceOf(req).user;
        synchronized (state) {
            String key = "screens.sign." + user.memberId;
            Object s = state.get(key);
            if (s == null) {
                s = new HashMap<String, Object>();
                state.put(key, s);
            }
            return (Map<String, Object>) s;
        }
    }
}
