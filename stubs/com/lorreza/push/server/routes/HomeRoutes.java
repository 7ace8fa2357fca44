// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the API server replacement: the routes of the home and router part (DataApi): the scene
 * bonus (offered, then received once a day per user and scene), the withdrawal, the flow policy
 * segment and the reports the app sends (play, device, installs, accessibility services, payment
 * binding, put statistics, update dialog statistics, promotion jumps), which are kept in the state
 * under "home.reports";
 * the real-name checks (a name and an 18-character ID card number), kept per user under
 * "home.realName". The exit dialog's figures (app_logout), from the user's coin ledger and the cash
 * ledger and withdrawals of ScreensRoutes.
 */
public class HomeRoutes implements ApiRoutes {

    /**
     * Coins of one scene bonus.
     */
    static final long BONUS_GOLD = 100;

    @Override
    public void register(ApiServer server) {
        server.route("/app/api/wz/bonus/info", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String scene = req.param("sceneParam");
            if (receivedToday(state, user).contains(scene)) {
                // a spent bonus as the app reads one (VideoFragment: a failure "领取成功")
                return Reply.error("1001", "领取成功");
            }
            String sign = UUID.randomUUID().toString().replace("-", "");
            pending(state).put(sign, new String[]{user.memberId, scene});
            Map<String, Object> bonus = new LinkedHashMap<>();
            bonus.put("rewardSign", sign);
            bonus.put("rewardTitle", "");
            bonus.put("rewardDesc", scene);
            bonus.put("currencyType", 1);
            bonus.put("rewardGold", BONUS_GOLD);
            bonus.put("showRewardGold", String.valueOf(BONUS_GOLD));
            bonus.put("preCondType", 1);  // claimed directly (2: after a reward video, 3: after a share)
            bonus.put("limitFlag", 0);
            return Reply.ok(bonus);
        });
        server.route("/app/api/wz/bonus/receive", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String sign = req.param("rewardSign");
            String[] owner = sign == null ? null : pending(state).get(sign);
            if (owner == null || !owner[0].equals(user.memberId) || !receivedToday(state, user).add(owner[1])) {
                return Reply.error("1001", "奖励已领取");
            }
            pending(state).remove(sign);
            state.addGold(user, BONUS_GOLD, "bonus");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("currencyType", 1);
            result.put("showRewardGold", String.valueOf(BONUS_GOLD));
            result.put("showRewardAmount", "0.00");
            return Reply.ok(result);
        });
        server.route("/user/api/wz/user/withdraw/apply", ScreensRoutes::withdraw);
        server.route("/ad/api/wz/flowPolicy/segment", (req, state) -> {
            Map<String, Object> segment = new LinkedHashMap<>();
            segment.put("segmentName", "0");
            segment.put("limitCfgId", 0);
            segment.put("frontEndRec", 0);
            return Reply.ok(segment);
        });
        server.route("/user/api/wz/user/realName/wx", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, String> info = realNames(state).get(user.memberId);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("name", info == null ? "" : info.get("name"));
            result.put("idCard", info == null ? "" : info.get("idCard"));
            return Reply.ok(result);
        });
        for (String path : new String[]{"/user/api/wz/user/realName/submit", "/user/api/wz/user/realName/alipay"}) {
            server.route(path, (req, state) -> {
                ServerState.User user = state.deviceOf(req).user;
                String name = req.param("name");
                String idCard = req.param("idCard");
                if (name == null || name.trim().isEmpty() || idCard == null || !idCard.trim().matches("\\d{17}[\\dXx]")) {
                    return Reply.error("3001", "姓名或身份证号有误");
                }
                Map<String, String> info = new LinkedHashMap<>();
                info.put("name", name.trim());
                info.put("idCard", idCard.trim());
                if (req.param("aliAccount") != null) {
                    info.put("aliAccount", req.param("aliAccount"));
                }
                realNames(state).put(user.memberId, info);
                return Reply.ok(null);
            });
        }
        for (String path : new String[]{"/user/api/wz/report/play", "/user/api/wz/user/device/extra",
                "/user/api/wz/package/install", "/user/api/wz/package/openBarrierFree",
                "/user/api/wz/payment/bind/report", "/app/api/wz/app/put/stat", "/ad/api/wz/xad/put-stat",
                "/ad/api/wz/yad/put-stat", "/app/api/wz/app/update/stat", "/app/api/wz/recStar/jump/report"}) {
            server.route(path, (req, state) -> {
                reports(state).add(req.path());
                return Reply.ok(null);
            });
        }
        // the exit dialog (DialogApi.showExitDialog): today's coins of the ledger, today's cash
        // income and withdrawals, and what the user has left
        server.route("/app/api/wz/app/app_logout", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            LocalDate day = LocalDate.now();
            long start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long gold = 0;
            for (ServerState.LedgerEntry e : state.ledger(user)) {
                if (e.time >= start && e.gold > 0) {
                    gold += e.gold;
                }
            }
            long income = 0;
            long withdrawn = 0;
            synchronized (state) {
                for (Object o : ScreensRoutes.listOf(state, "screens.fund." + user.memberId)) {
                    Map<?, ?> row = (Map<?, ?>) o;
                    if (String.valueOf(row.get("createTime")).startsWith(day.toString())
                            && Integer.valueOf(1).equals(row.get("fundType"))) {
                        income += cents(String.valueOf(row.get("amount")));
                    }
                }
                for (Object o : ScreensRoutes.listOf(state, "screens.withdraw." + user.memberId)) {
                    Map<?, ?> row = (Map<?, ?>) o;
                    if (String.valueOf(row.get("createTime")).startsWith(day.toString())) {
                        withdrawn += cents(String.valueOf(row.get("amount")));
                    }
                }
            }
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("todayGetGold", String.valueOf(gold));
            tip.put("todayGetAmount", ScreensRoutes.yuan(income));
            tip.put("todayWithdrawBalanceAmount", ScreensRoutes.yuan(withdrawn));
            tip.put("availableGold", String.valueOf(user.gold));
            tip.put("availableAmount", ScreensRoutes.yuan(user.cashCents));
            return Reply.ok(tip);
        });
    }

    /** Cents of an amount in yuan as the ledgers write it ("+1.00", "0.30"). */
    static long cents(String yuan) {
        return new java.math.BigDecimal(yuan.replace("+", "")).movePointRight(2).longValue();
    }

    @SuppressWarnings("unchecked")
    static synchronized Map<String, String[]> pending(ServerState state) {
        Object o = state.get("home.bonus");
        if (o == null) {
            o = new LinkedHashMap<String, String[]>();
            state.put("home.bonus", o);
        }
        return (Map<String, String[]>) o;
    }

    /** The scenes whose bonus the user received today (one a day each). */
    @SuppressWarnings("unchecked")
    static synchronized Set<String> receivedToday(ServerState state, ServerState.User user) {
        String key = "home.bonus.received." + user.memberId + "." + LocalDate.now();
        Object o = state.get(key);
        if (o == null) {
            o = new HashSet<String>();
            state.put(key, o);
        }
        return (Set<String>) o;
    }

    @SuppressWarnings("unchecked")
    static synchronized Map<String, Map<String, String>> realNames(ServerState state) {
        Object o = state.get("home.realName");
        if (o == null) {
            o = new LinkedHashMap<String, Map<String, String>>();
            state.put("home.realName", o);
        }
        return (Map<String, Map<String, String>>) o;
    }

    @SuppressWarnings("unchecked")
    static synchronized List<String> reports(ServerState state) {
        Object o = state.get("home.reports");
        if (o == null) {
            o = new ArrayList<String>();
            state.put("home.reports", o);
        }
        return (List<String>) o;
    }
}
