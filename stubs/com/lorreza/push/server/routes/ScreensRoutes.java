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
 * The coin exchange: coins turn into cash at EXCHANGE_RATE coins a yuan, in whole multiples of
 * EXCHANGE_MIN and no more than the balance; each exchange is kept ("screens.exchange.<memberId>").
 * The feedback: a text of at least 10 characters with a contact, kept per user
 * ("screens.feedback.<memberId>").
 * The one-yuan withdrawal: paid once, after ONE_MONEY_TASKS tasks ("screens.onemoney.tasks.<memberId>",
 * a number other flows or a test set); before that it answers 602007 (not enough).
 * The novice tasks: three rounds of tasks, each row opening its native page (funcType 2, the
 * module type the screens start route codes with); a task's progress grows by its reports
 * (task/report with its key), the sign-in task's by a daily sign-in; a finished task's reward
 * (cash, in cents) is claimed once into the novice balance; a round is done when all its rewards
 * are claimed ("screens.novice.<memberId>").
 * The invite page: the friends this user invited ("screens.invitees.<memberId>", a list of member
 * ids) and what they earned the inviter (INVITE_REWARD_CENTS each); the invite wallet shows
 * those earnings, less what was withdrawn ("screens.fission.withdrawn.<memberId>", cents).
 * The share config (app/share/cfg): the user's invitation page on this server, with its memberId.
 * The clock-in calendar of the month: a day is clocked when the user earned coins that day (the
 * coin ledger); every seventh day of the month carries a gift.
 * The invite wallet's withdrawal records ("screens.fission.withdrawals.<memberId>", each with the
 * fields of a record row, newest first): by month from timeStart on, all of them
 * (multiFission/income/withdrawStat) or those of type 2 still waiting for their invoice
 * (multiFission/income/billingStat), each month with its total and the count waiting.
 * The daily page's tasks (task/v2/list): daily tasks and achievements counted from the coin ledger
 * (today's or all), claimed once (a day) by task/report ("screens.daily.<memberId>"). The one-yuan
 * page's lists, the must-earn lists and the love list are made from the catalogues of TaskRoutes and
 * GameRoutes; the invite rewards and QR config from the friends invited. The app ranks, the product
 * library, a product's detail and its similar products are made from the same two catalogues.
 */
public class ScreensRoutes implements ApiRoutes {

    /** Days of the sign-in week and the coins of each day. */
    static final int[] SIGN_GOLD = {10, 20, 30, 40, 50, 60, 100};
    /** The id of day i's reward is SIGN_ID_BASE + i. */
    static final int SIGN_ID_BASE = 101;

    /** Coins for one yuan, and the smallest exchange (its multiples are exchanged). */
    static final int EXCHANGE_RATE = 10000;
    static final int EXCHANGE_MIN = 1000;

    static final int ONE_MONEY_TASKS = 3;
    /** The novice tasks: round, key, title, reports needed, reward in cents, the route code that does it. */
    static final Object[][] NOVICE_TASKS = {
            {1, "NEWER_SIGN", "新人签到", 1, 30, "OPEN_NODES_DAILY_TASK"},
            {1, "NEWER_VIDEO", "看视频领红包", 3, 50, "OPERATE_WATCH_VIDEO"},
            {2, "NEWER_VIDEO_2", "再看视频", 5, 60, "OPERATE_WATCH_VIDEO"},
            {2, "NEWER_PLAY", "试玩一款应用", 1, 80, "HOME_MUST_EARN"},
            {3, "NEWER_INVITE", "邀请一位好友", 1, 100, "INVITE_FRIEND_ACTIVITY"},
    };
    static final int INVITE_REWARD_CENTS = 200;
    /** The daily earn kinds: the ledger's reason, name, description, target coins, the route code that does it. */
    static final Object[][] DAILY_EARN = {
            {"sign", "每日签到", "签到领金币", 10, "OPEN_NODES_DAILY_TASK"},
            {"bonus", "看视频领红包", "刷视频领取红包金币", 100, "DRAW_VIDEO"},
            {"task", "做任务赚金币", "完成任务大厅的任务", 200, "TASK_HALL"},
    };
    /**
     * The daily tasks (counted today) and the achievements (counted ever): key, title, description,
     * the ledger's reason that counts, the count needed, the coins paid when claimed, the route code
     * that does it, daily or not.
     */
    static final Object[][] DAILY_TASKS = {
            {"DAILY_SIGN", "每日签到", "签到一次领金币", "sign", 1, 20, "OPEN_NODES_DAILY_TASK", true},
            {"DAILY_VIDEO", "看视频领红包", "刷视频领取3次红包", "bonus", 3, 50, "DRAW_VIDEO", true},
            {"DAILY_TASK", "完成一个任务", "在任务大厅完成一个任务", "task", 1, 100, "TASK_HALL", true},
            {"ACHIEVE_SIGN", "累计签到7天", "累计签到满7天", "sign", 7, 200, "OPEN_NODES_DAILY_TASK", false},
            {"ACHIEVE_EXCHANGE", "首次兑换", "金币兑换成现金一次", "exchange", 1, 100, "GOLD_EXCHANGE", false},
            {"ACHIEVE_TASK", "任务达人", "累计完成5个任务", "task", 5, 300, "TASK_HALL", false},
    };
    static final String[] CONTACT_FIELDS = {"name", "phone", "qq", "wechat", "groupQrCode", "nickName", "avatar"};
    /** The withdrawal amounts (withdrawId i + 1 is WITHDRAW_CENTS[i]); the first, for newcomers, once a user. */
    static final int[] WITHDRAW_CENTS = {30, 100, 500, 1000};
    static final int WITHDRAW_SCHEME = 1;
    /** Above this a withdrawal waits for a check. */
    static final int WITHDRAW_CHECK_CENTS = 100;

    @Override
    public void register(ApiServer server) {
        server.route("/app/api/wz/activity/one-money/cfg", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> cfg = new LinkedHashMap<>();
            cfg.put("ruleDesc", ONE_MONEY_TASKS);
            cfg.put("taskMinAmount", "0.3");
            synchronized (state) {
                cfg.put("taskFinishNum", number(state, "screens.onemoney.tasks." + user.memberId));
            }
            return Reply.ok(cfg);
        });
        server.route("/app/api/wz/activity/one-money/withdraw-apply", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                if (number(state, "screens.onemoney.tasks." + user.memberId) < ONE_MONEY_TASKS) {
                    return Reply.error("602007", "任务未完成");
                }
                if (number(state, "screens.onemoney.paid." + user.memberId) > 0) {
                    return Reply.error("602008", "已提现");
                }
                state.put("screens.onemoney.paid." + user.memberId, 100);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("showRewardAmount", "1");
            return Reply.ok(bean);
        });
        server.route("/app/api/wz/activity/newer/cfg", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                return Reply.ok(noviceConfig(state, user));
            }
        });
        server.route("/app/api/wz/task/report", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String key = req.param("taskKey");
            synchronized (state) {
                for (Object[] t : DAILY_TASKS) {
                    if (t[0].equals(key)) {
                        if (dailyStatus(state, user, t) != 2) {
                            return Reply.error("4302", "任务未完成或奖励已领取");
                        }
                        listOf(state, "screens.daily." + user.memberId).add(claimMark(t));
                        state.addGold(user, (Integer) t[5], "dailyTask");
                        return Reply.ok(new LinkedHashMap<>());
                    }
                }
                Map<String, Object> progress = novice(state, user);
                for (Object[] t : NOVICE_TASKS) {
                    if (t[1].equals(key)) {
                        int done = progress.get(key) == null ? 0 : (Integer) progress.get(key);
                        progress.put(key, Math.min(done + 1, (Integer) t[3]));
                        return Reply.ok(new LinkedHashMap<>());
                    }
                }
            }
            return Reply.error("4301", "任务不存在");
        });
        // the daily tasks and achievements: 1 to do, 2 done and its coins to claim (task/report), 3 claimed
        server.route("/app/api/wz/task/v2/list", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            List<Object> daily = new ArrayList<>();
            List<Object> achieve = new ArrayList<>();
            synchronized (state) {
                for (Object[] t : DAILY_TASKS) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("taskId", java.util.Arrays.asList(DAILY_TASKS).indexOf(t) + 1);
                    row.put("taskKey", t[0]);
                    row.put("taskKeyType", t[6]);
                    row.put("title", t[1]);
                    row.put("desc", t[2]);
                    row.put("type", (Boolean) t[7] ? 1 : 2);
                    row.put("finishNumNew", Math.min(dailyCount(state, user, t), (Integer) t[4]));
                    row.put("totalNumNew", t[4]);
                    row.put("currencyType", 1);
                    row.put("rewardDesc", "+" + t[5] + "金币");
                    row.put("status", dailyStatus(state, user, t));
                    row.put("funcType", 2);
                    row.put("funcOpt", t[6]);
                    row.put("funcParam", "");
                    row.put("iconUrl", "");
                    ((Boolean) t[7] ? daily : achieve).add(row);
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("dailyTask", daily);
            bean.put("achieveList", achieve);
            return Reply.ok(bean);
        });
        // the one-yuan page's tasks: adType 1 the games of the game hall, 2 the tasks of the task center
        server.route("/ad/api/wz/task/v2/list", (req, state) -> {
            int adType = req.intParam("adType", 2);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : adType == 1 ? GameRoutes.games() : TaskRoutes.tasks()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("adId", t.get("id"));
                row.put("adName", adType == 1 ? t.get("appName") : t.get("title"));
                row.put("description", adType == 1 ? t.get("appBrif") : t.get("desc"));
                row.put("adType", adType);
                row.put("packageName", adType == 1 ? t.get("packageName") : "");
                row.put("funcOpt", "");
                row.put("funcParam", "");
                row.put("iconUrl", "");
                rows.add(row);
            }
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        // a product's head (the earn pages' node, the withdrawal page's app): the task or game of that id
        server.route("/app/api/wz/app/contentDetail", (req, state) -> {
            int id = req.intParam("targetAppId", 0);
            Map<String, Object> node = new LinkedHashMap<>();
            Map<String, Object> t = TaskRoutes.byId(id);
            if (t != null) {
                node.put("appName", t.get("title"));
                node.put("packageName", "");
            } else {
                for (Map<String, Object> g : GameRoutes.games()) {
                    if ((Integer) g.get("id") == id) {
                        node.put("appName", g.get("appName"));
                        node.put("packageName", g.get("packageName"));
                    }
                }
            }
            if (node.isEmpty()) {
                return Reply.error("4001", "产品不存在");
            }
            node.put("appId", String.valueOf(id));
            node.put("appIcon", "");
            node.put("active", 1);
            return Reply.ok(node);
        });
        server.route("/app/api/wz/activity/newer/get-reward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String key = req.param("taskKey");
            synchronized (state) {
                Map<String, Object> progress = novice(state, user);
                for (Object[] t : NOVICE_TASKS) {
                    if (!t[1].equals(key)) {
                        continue;
                    }
                    if (noviceStatus(progress, t) != 2) {
                        return Reply.error("4302", "任务未完成或奖励已领取");
                    }
                    progress.put(key + ".received", true);
                    progress.put("balance", balanceOf(progress) + (Integer) t[4]);
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("currencyType", 2);
                    bean.put("showRewardAmount", yuan((Integer) t[4]));
                    return Reply.ok(bean);
                }
            }
            return Reply.error("4301", "任务不存在");
        });
        server.route("/app/api/wz/activity/punch/in/cfg", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            java.util.Set<LocalDate> earned = new java.util.HashSet<>();
            for (ServerState.LedgerEntry e : state.ledger(user)) {
                if (e.gold > 0) {
                    earned.add(java.time.Instant.ofEpochMilli(e.time).atZone(java.time.ZoneId.systemDefault()).toLocalDate());
                }
            }
            LocalDate today = LocalDate.now();
            List<Object> days = new ArrayList<>();
            for (int d = 1; d <= today.lengthOfMonth(); d++) {
                LocalDate day = today.withDayOfMonth(d);
                Map<String, Object> cell = new LinkedHashMap<>();
                cell.put("weekCode", day.getDayOfWeek().getValue());
                cell.put("status", earned.contains(day) ? 2 : 1);
                cell.put("punchGift", d % 7 == 0 ? 1 : 0);
                cell.put("currencyType", 1);
                cell.put("rewardGold", d % 7 == 0 ? 100 : 10);
                days.add(cell);
            }
            Map<String, Object> cfg = new LinkedHashMap<>();
            cfg.put("punchCfgId", today.getYear() + "" + today.getMonthValue());
            cfg.put("punchTip", "每天完成任务赚到金币即打卡");
            cfg.put("todayDateCode", today.getDayOfMonth());
            cfg.put("todayPunchStatus", earned.contains(today) ? 2 : 1);
            cfg.put("list", days);
            return Reply.ok(cfg);
        });
        server.route("/app/api/wz/multiFission/income/withdrawStat", (req, state) -> withdrawals(state, req, false));
        server.route("/app/api/wz/multiFission/income/billingStat", (req, state) -> withdrawals(state, req, true));
        server.route("/app/api/wz/multiFission/withdraw/myWallet", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            int earned;
            int withdrawn;
            synchronized (state) {
                earned = listOf(state, "screens.invitees." + user.memberId).size() * INVITE_REWARD_CENTS;
                withdrawn = number(state, "screens.fission.withdrawn." + user.memberId);
            }
            Map<String, Object> wallet = new LinkedHashMap<>();
            wallet.put("todayAmount", yuan(earned));
            wallet.put("yesterdayAmount", yuan(0));
            wallet.put("totalAmount", yuan(earned));
            wallet.put("availableWithdrawal", yuan(earned - withdrawn));
            return Reply.ok(wallet);
        });
        server.page("/h5/invite", "<html><body><h1>邀请好友</h1></body></html>");
        server.route("/app/api/wz/app/share/cfg", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> cfg = new LinkedHashMap<>();
            cfg.put("appId", req.intParam("shareAppId", 0));
            cfg.put("title", "一起来赚钱");
            cfg.put("shareTitle", "一起来赚钱");
            cfg.put("desc", "下载登录即得新人红包");
            cfg.put("shareDesc", "下载登录即得新人红包");
            cfg.put("shareUrl", server.url() + "/h5/invite?memberId=" + user.memberId);
            cfg.put("iconPath", "");
            cfg.put("imgPath", "");
            return Reply.ok(cfg);
        });
        server.route("/app/api/wz/activity/inviteAct/cfg", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            int invited;
            synchronized (state) {
                invited = listOf(state, "screens.invitees." + user.memberId).size();
            }
            Map<String, Object> cfg = new LinkedHashMap<>();
            cfg.put("inviteNum", String.valueOf(invited));
            cfg.put("inviteRewardType", 1);
            cfg.put("rewardAmount", invited * INVITE_REWARD_CENTS / 100f);
            cfg.put("remainAmount", 0);
            cfg.put("taskRewardAmount", INVITE_REWARD_CENTS / 100f);
            cfg.put("attentionDesc", "好友登录后即成为你的徒弟");
            cfg.put("taskList", new ArrayList<>());
            cfg.put("teamFlag", invited >= 10 ? 1 : 0);
            cfg.put("teamNumBalance", String.valueOf(Math.max(0, 10 - invited)));
            return Reply.ok(cfg);
        });
        server.route("/app/api/wz/exc-gold-cfg", (req, state) -> {
            Map<String, Object> cfg = new LinkedHashMap<>();
            cfg.put("excRate", EXCHANGE_RATE);
            cfg.put("minExcGold", EXCHANGE_MIN);
            return Reply.ok(cfg);
        });
        server.route("/user/api/wz/user/exc-gold", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            long gold;
            try {
                gold = Long.parseLong(String.valueOf(req.param("gold")).trim());
            } catch (NumberFormatException e) {
                return Reply.error("4101", "兑换金币数有误");
            }
            if (gold < EXCHANGE_MIN || gold % EXCHANGE_MIN != 0) {
                return Reply.error("4101", "兑换金币数有误");
            }
            synchronized (state) {
                if (!state.addGold(user, -gold, "exchange")) {
                    return Reply.error("4102", "金币不足");
                }
                long cents = gold * 100 / EXCHANGE_RATE;
                user.cashCents += cents;
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("gold", String.valueOf(gold));
                record.put("amount", yuan(cents));
                record.put("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                listOf(state, "screens.exchange." + user.memberId).add(0, record);
                fund(state, user, "金币兑换", cents);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("showAmount", yuan(cents));
                return Reply.ok(bean);
            }
        });
        server.route("/user/api/wz/user/exchange/list", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                return Reply.ok(page(listOf(state, "screens.exchange." + user.memberId),
                        req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
            }
        });
        server.route("/app/api/wz/app/withdraw/cfg", (req, state) -> {
            List<Object> modes = new ArrayList<>();
            for (int i = 0; i < WITHDRAW_CENTS.length; i++) {
                Map<String, Object> mode = new LinkedHashMap<>();
                mode.put("withdrawId", i + 1);
                mode.put("amount", WITHDRAW_CENTS[i] / 100f);
                mode.put("funcOpt", "");
                modes.add(mode);
            }
            Map<String, Object> cfg = new LinkedHashMap<>();
            cfg.put("schemeId", WITHDRAW_SCHEME);
            cfg.put("list", modes);
            return Reply.ok(cfg);
        });
        server.route("/user/api/wz/user/withdraw/list", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                return Reply.ok(page(listOf(state, "screens.withdraw." + user.memberId),
                        req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
            }
        });
        // the cash ledger (currencyType 2); fundType 1 the income, 2 the spending, 0 all
        server.route("/user/api/wz/user/fund/list", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            int fundType = req.intParam("fundType", 0);
            synchronized (state) {
                List<Object> rows = new ArrayList<>();
                if (req.intParam("currencyType", 2) == 2) {
                    for (Object o : listOf(state, "screens.fund." + user.memberId)) {
                        if (fundType == 0 || fundType == (Integer) ((Map<?, ?>) o).get("fundType")) {
                            rows.add(o);
                        }
                    }
                }
                return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
            }
        });
        // after a refused withdrawal: the best paid task the user has not taken
        server.route("/user/api/wz/user/withdraw/getRec", (req, state) -> {
            Map<String, Object> t = TaskRoutes.recommended(state, req);
            if (t == null) {
                return Reply.error("4301", "暂无推荐");
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("appId", String.valueOf(t.get("id")));
            rec.put("appShowName", t.get("title"));
            rec.put("appIconPath", "");
            return Reply.ok(rec);
        });
        server.route("/user/api/wz/feedback/feedback", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String content = req.param("content");
            if (content == null || content.trim().length() < 10) {
                return Reply.error("4201", "反馈内容至少10个字");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("content", content);
            record.put("contact", req.param("contact") == null ? "" : req.param("contact"));
            record.put("createTime", now());
            record.put("reply", "");
            synchronized (state) {
                listOf(state, "screens.feedback." + user.memberId).add(0, record);
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/user/api/wz/feedback/list", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                return Reply.ok(page(listOf(state, "screens.feedback." + user.memberId),
                        req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
            }
        });
        // the password pages (OPEN_QQ_GROUP_PASSWORD type 1, OPEN_ADD_CUSTOMER_PASSWORD type 2): the
        // password given in the group or by the service is "config.redCommand.<type>"; the first right
        // one of a user's type is done ("redCommand.<memberId>.<type>")
        server.route("/app/api/wz/activity/redCommand/check", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String type = String.valueOf(req.intParam("type", 0));
            Object command = state.get("config.redCommand." + type);
            if (command == null || !command.equals(req.param("commandKey"))) {
                return Reply.error("4401", "口令错误");
            }
            synchronized (state) {
                if (state.get("redCommand." + user.memberId + "." + type) != null) {
                    return Reply.error("4402", "口令已使用");
                }
                state.put("redCommand." + user.memberId + "." + type, now());
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        // the friends invited, and what each earned the inviter
        server.route("/app/api/wz/multiFission/inviteList", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                List<Object> rows = new ArrayList<>();
                for (Object id : listOf(state, "screens.invitees." + user.memberId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("nickName", nameOf(state, String.valueOf(id)));
                    row.put("avatar", "");
                    row.put("createTime", "");
                    rows.add(row);
                }
                return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
            }
        });
        server.route("/app/api/wz/multiFission/income/detail", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                List<Object> rows = new ArrayList<>();
                for (Object id : listOf(state, "screens.invitees." + user.memberId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("nickName", nameOf(state, String.valueOf(id)));
                    row.put("income", yuan(INVITE_REWARD_CENTS));
                    row.put("createTime", "");
                    rows.add(row);
                }
                return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
            }
        });
        // the invite rewards (MY_INVITE_REWARD): a reward for each friend invited
        server.route("/app/api/wz/activity/inviteAct/parentUserRewardRecord", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            synchronized (state) {
                List<Object> rows = new ArrayList<>();
                for (Object id : listOf(state, "screens.invitees." + user.memberId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(id));
                    row.put("userName", nameOf(state, String.valueOf(id)));
                    row.put("avatarUrl", "");
                    row.put("currencyType", 2);
                    row.put("rewardNum", INVITE_REWARD_CENTS / 100f);
                    row.put("rewardDesc", "邀请好友奖励");
                    row.put("rewardTime", "");
                    rows.add(row);
                }
                return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
            }
        });
        // the invite QR page: what a newcomer can get (the novice tasks' cash) and the inviter's reward a friend
        server.route("/app/api/wz/activity/inviteAct/share/cfg", (req, state) -> {
            int novice = 0;
            for (Object[] t : NOVICE_TASKS) {
                novice += (Integer) t[4];
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("maxReward", novice / 100f);
            bean.put("oldCurrencyType", 2);
            bean.put("oldMaxRewardAmount", INVITE_REWARD_CENTS / 100f);
            return Reply.ok(bean);
        });
        // the clock-in page's "guess you like": the games of the hall the user has not played
        // the app ranks: the catalogues' apps (appType 2), games (1) or both (0), by plays, newest, or pay
        server.route("/app/api/wz/app/rank/hot_rank-list", (req, state) -> Reply.ok(rank(req, "plays")));
        server.route("/app/api/wz/app/rank/new_rank-list", (req, state) -> Reply.ok(rank(req, "appId")));
        server.route("/app/api/wz/app/rank/income_rank-list", (req, state) -> Reply.ok(rank(req, "cents")));
        // the product library (groupType 1 by pay, 2 by heat, 3 newest), a product's detail and its alike
        server.route("/app/api/wz/app/v3/list", (req, state) -> {
            int group = req.intParam("groupType", 1);
            return Reply.ok(rank(req, group == 2 ? "plays" : group == 3 ? "appId" : "cents"));
        });
        server.route("/app/api/wz/app/detail", (req, state) -> {
            Map<String, Object> p = productById(req.intParam("targetAppId", 0));
            return p == null ? Reply.error("4501", "应用不存在") : Reply.ok(p);
        });
        server.route("/app/api/wz/app/similar-list", (req, state) -> {
            Map<String, Object> p = productById(req.intParam("targetAppId", 0));
            List<Object> rows = new ArrayList<>();
            if (p != null) {
                for (Map<String, Object> o : products((Integer) p.get("appType"))) {
                    if (o.get("typeId").equals(p.get("typeId")) && !o.get("appId").equals(p.get("appId"))) {
                        rows.add(o);
                    }
                }
            }
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        server.route("/app/api/wz/app/love-list", (req, state) -> {
            Object played;
            synchronized (state) {
                played = state.get("wzgame." + state.deviceOf(req).user.memberId + ".played");
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> g : GameRoutes.games()) {
                if (played instanceof List && ((List<?>) played).contains(g.get("id"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("appId", g.get("id"));
                row.put("appName", g.get("appName"));
                row.put("appBrif", g.get("appBrif"));
                row.put("appIcon", "");
                row.put("appDownUrl", "");
                row.put("appVersionCode", "1");
                row.put("packageName", g.get("packageName"));
                row.put("tags", g.get("tags"));
                row.put("totalShowPlayNum", "0");
                rows.add(row);
            }
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        // the must-earn page: the task center's apps, best paid first, and by category
        server.route("/app/api/wz/app/necessary/list", (req, state) -> {
            List<Map<String, Object>> tasks = TaskRoutes.tasks();
            tasks.sort((a, b) -> (Integer) b.get("gold") - (Integer) a.get("gold"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : tasks) {
                rows.add(necessary(t));
            }
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        server.route("/app/api/wz/app/necessary/categoryList", (req, state) -> {
            List<Object> groups = new ArrayList<>();
            for (int c = 1; c <= TaskRoutes.TYPES.length; c++) {
                List<Object> apps = new ArrayList<>();
                for (Map<String, Object> t : TaskRoutes.tasks()) {
                    if ((Integer) t.get("typeId") == c) {
                        apps.add(necessary(t));
                    }
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("categoryId", c);
                group.put("categoryName", TaskRoutes.TYPES[c - 1]);
                group.put("appList", apps);
                groups.add(group);
            }
            return Reply.ok(page(groups, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        server.route("/app/api/wz/app/necessary/categoryMoreList", (req, state) -> {
            int category = req.intParam("categoryId", 0);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : TaskRoutes.tasks()) {
                if ((Integer) t.get("typeId") == category) {
                    rows.add(necessary(t));
                }
            }
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        // the daily page's app sign-ins: each app of a task the user has done, to open again each day
        server.route("/app/api/wz/app/sign/moreList", (req, state) -> {
            Map<String, Object> mine = TaskRoutes.mine(state, req);
            List<Object> rows = new ArrayList<>();
            synchronized (mine) {
                Object done = mine.get("done");
                for (Object id : done instanceof List ? (List<?>) done : new ArrayList<>()) {
                    Map<String, Object> t = TaskRoutes.byId(((Number) id).intValue());
                    if (t == null) {
                        continue;
                    }
                    Map<String, Object> step = new LinkedHashMap<>();
                    step.put("title", "打开" + t.get("title") + "试玩3分钟");
                    step.put("finishNum", 0);
                    step.put("totalNum", 3);
                    step.put("status", 1);
                    List<Object> steps = new ArrayList<>();
                    steps.add(step);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("appId", String.valueOf(id));
                    row.put("appName", t.get("title"));
                    row.put("appIcon", "");
                    row.put("amount", 10);
                    row.put("status", 1);
                    row.put("checked", false);
                    row.put("taskList", steps);
                    rows.add(row);
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", rows);
            return Reply.ok(bean);
        });
        server.route("/app/api/wz/multiFission/income/summary", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            int invited;
            synchronized (state) {
                invited = listOf(state, "screens.invitees." + user.memberId).size();
            }
            Map<String, Object> sum = new LinkedHashMap<>();
            sum.put("totalIncome", yuan((long) invited * INVITE_REWARD_CENTS));
            sum.put("totalCount", String.valueOf(invited));
            sum.put("inviteNewDivideAmt", yuan((long) invited * INVITE_REWARD_CENTS));
            for (String k : new String[]{"directDivideAmt", "inDirectDivideAmt", "inviteNewTaskDivideAmt", "memberDivideAmt", "rangeDivideAmt"}) {
                sum.put(k, "0.00");
            }
            return Reply.ok(sum);
        });
        // the team by level: the friends invited, theirs, and so on down to the fourth level
        server.route("/app/api/wz/fission/teamMemberList", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String[] keys = {"firstTeamNum", "secondTeamNum", "thirdTeamNum", "fourthTeamNum"};
            Map<String, Object> team = new LinkedHashMap<>();
            synchronized (state) {
                List<Object> level = new ArrayList<>(listOf(state, "screens.invitees." + user.memberId));
                int total = 0;
                for (String key : keys) {
                    team.put(key, String.valueOf(level.size()));
                    total += level.size();
                    List<Object> next = new ArrayList<>();
                    for (Object id : level) {
                        Object theirs = state.get("screens.invitees." + id);
                        if (theirs instanceof List) {
                            next.addAll((List<?>) theirs);
                        }
                    }
                    level = next;
                }
                team.put("teamTotalNum", String.valueOf(total));
            }
            return Reply.ok(team);
        });
        // the invite wallet's contact card: kept by updateInfo, read by anyone who asks for the member
        server.route("/app/api/wz/multiFission/updateInfo", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> contact = new LinkedHashMap<>();
            for (String k : CONTACT_FIELDS) {
                contact.put(k, req.param(k) == null ? "" : req.param(k));
            }
            synchronized (state) {
                state.put("screens.fission.contact." + user.memberId, contact);
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/wz/multiFission/contact", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String memberId = req.param("queryMemberId");
            if (memberId == null || memberId.trim().isEmpty()) {
                memberId = user.memberId;
            }
            Map<String, Object> card = new LinkedHashMap<>();
            synchronized (state) {
                Object kept = state.get("screens.fission.contact." + memberId);
                for (String k : CONTACT_FIELDS) {
                    Object v = kept instanceof Map ? ((Map<?, ?>) kept).get(k) : null;
                    card.put(k, v == null ? "" : v);
                }
                if ("".equals(card.get("nickName"))) {
                    card.put("nickName", nameOf(state, memberId));
                }
            }
            card.put("memberId", memberId);
            card.put("identityName", "");
            return Reply.ok(card);
        });
        // one withdrawal of the invite wallet, by its withdrawId
        server.route("/app/api/wz/multiFission/income/withdrawDetail", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            String withdrawId = String.valueOf(req.param("withdrawId"));
            synchronized (state) {
                for (Object o : listOf(state, "screens.fission.withdrawals." + user.memberId)) {
                    Map<?, ?> r = (Map<?, ?>) o;
                    if (withdrawId.equals(String.valueOf(r.get("withdrawId")))) {
                        Map<String, Object> detail = new LinkedHashMap<>();
                        detail.put("applyTime", r.get("withDrawTime"));
                        detail.put("cashAmt", r.get("withDrawAmt"));
                        detail.put("billingType", r.get("type"));
                        detail.put("paymentStatus", r.get("status"));
                        detail.put("paymentStatusInt", String.valueOf(r.get("paymentStatus")));
                        detail.put("invoiceFile", r.get("invoiceFile"));
                        return Reply.ok(detail);
                    }
                }
            }
            return Reply.error("4401", "提现记录不存在");
        });
        // the daily earn page: today's coins by how they were earned, each kind with its target
        server.route("/app/api/wz/activity/dailyEarn/cfg", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            long start = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<String, Long> today = new HashMap<>();
            long total = 0;
            for (ServerState.LedgerEntry e : state.ledger(user)) {
                if (e.time >= start && e.gold > 0) {
                    today.merge(e.reason, e.gold, Long::sum);
                    total += e.gold;
                }
            }
            List<Object> items = new ArrayList<>();
            for (Object[] kind : DAILY_EARN) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("taskName", kind[1]);
                item.put("taskDesc", kind[2]);
                item.put("currencyType", 1);
                item.put("needFinishNum", kind[3]);
                item.put("finishNum", today.getOrDefault((String) kind[0], 0L));
                item.put("funcType", 2);
                item.put("funcOpt", kind[4]);
                item.put("funcParam", "");
                item.put("iconPath", "");
                items.add(item);
            }
            Map<String, Object> bean = page(items, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
            bean.put("cfgName", "每日赚");
            bean.put("zoneName", "今日任务");
            bean.put("dailyEarnNum", String.valueOf(total));
            return Reply.ok(bean);
        });
        // the user's favourite apps: opt 1 adds favAppId, opt 2 removes it; named from the task catalogue
        server.route("/app/api/wz/app/fav/fav", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            int appId = req.intParam("favAppId", 0);
            if (appId <= 0) {
                return Reply.error("4501", "应用不存在");
            }
            synchronized (state) {
                List<Object> favs = listOf(state, "screens.fav." + user.memberId);
                favs.remove(Integer.valueOf(appId));
                if (req.intParam("opt", 1) != 2) {
                    favs.add(0, appId);
                }
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/wz/app/fav/list", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            List<Object> rows = new ArrayList<>();
            synchronized (state) {
                for (Object id : listOf(state, "screens.fav." + user.memberId)) {
                    Map<String, Object> t = productById((Integer) id);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("appId", id);
                    row.put("appName", t == null ? String.valueOf(id) : t.get("appName"));
                    row.put("appIcon", "");
                    rows.add(row);
                }
            }
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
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
                // a sign-in does the novice sign-in task
                synchronized (state) {
                    novice(state, user).put("NEWER_SIGN", 1);
                }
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

    private static Reply withdrawals(ServerState state, ApiRequest req, boolean waitingOnly) {
        ServerState.User user = state.deviceOf(req).user;
        String from = req.param("timeStart") == null ? "" : req.param("timeStart");
        Map<String, Map<String, Object>> months = new LinkedHashMap<>();
        synchronized (state) {
            for (Object o : listOf(state, "screens.fission.withdrawals." + user.memberId)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> r = (Map<String, Object>) o;
                String month = String.valueOf(r.get("withDrawTime")).substring(0, 7);
                boolean waiting = Integer.valueOf(2).equals(r.get("type"))
                        && (r.get("invoiceFile") == null || "".equals(r.get("invoiceFile")));
                if ((waitingOnly && !waiting) || (!from.isEmpty() && month.compareTo(from.substring(0, Math.min(7, from.length()))) < 0)) {
                    continue;
                }
                Map<String, Object> group = months.computeIfAbsent(month, m -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("groupDate", m);
                    g.put("recordList", new ArrayList<Object>());
                    g.put("cents", 0L);
                    g.put("invoiceNum", 0);
                    return g;
                });
                @SuppressWarnings("unchecked")
                List<Object> rows = (List<Object>) group.get("recordList");
                rows.add(new LinkedHashMap<>(r));
                group.put("cents", (Long) group.get("cents") + Math.round(Double.parseDouble(String.valueOf(r.get("withDrawAmt"))) * 100));
                group.put("invoiceNum", (Integer) group.get("invoiceNum") + (waiting ? 1 : 0));
            }
        }
        int waitingAll = 0;
        for (Map<String, Object> g : months.values()) {
            waitingAll += (Integer) g.get("invoiceNum");
        }
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> g : months.values()) {
            g.put("totalIncome", yuan((Long) g.remove("cents")));
            // the count waiting for an invoice, over all months, as the first group shows it
            g.put("invoiceNum", waitingAll);
            groups.add(g);
        }
        return Reply.ok(page(groups, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
    }

    /** A number kept in the state (0 when unset); call holding the state. */
    /** A task of the task center as a row of the must-earn page. */
    static Map<String, Object> necessary(Map<String, Object> t) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("appId", t.get("id"));
        row.put("appName", t.get("title"));
        row.put("appIcon", "");
        row.put("packageName", "");
        row.put("categoryId", t.get("typeId"));
        row.put("categoryName", TaskRoutes.TYPES[(Integer) t.get("typeId") - 1]);
        row.put("totalShowRewardAmount", t.get("reward"));
        return row;
    }

    /** The ledger entries of the task's reason, today's for a daily task, all for an achievement. */
    static int dailyCount(ServerState state, ServerState.User user, Object[] task) {
        long start = (Boolean) task[7] ? LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() : 0;
        int n = 0;
        for (ServerState.LedgerEntry e : state.ledger(user)) {
            if (e.time >= start && e.reason.equals(task[3])) {
                n++;
            }
        }
        return n;
    }

    /** A claim is kept as the key (an achievement) or the key and the day (a daily task). */
    static String claimMark(Object[] task) {
        return (Boolean) task[7] ? task[0] + "@" + LocalDate.now() : (String) task[0];
    }

    static int dailyStatus(ServerState state, ServerState.User user, Object[] task) {
        if (listOf(state, "screens.daily." + user.memberId).contains(claimMark(task))) {
            return 3;
        }
        return dailyCount(state, user, task) >= (Integer) task[4] ? 2 : 1;
    }

    static int number(ServerState state, String key) {
        Object n = state.get(key);
        return n == null ? 0 : ((Number) n).intValue();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> novice(ServerState state, ServerState.User user) {
        String key = "screens.novice." + user.memberId;
        if (state.get(key) == null) {
            state.put(key, new HashMap<String, Object>());
        }
        return (Map<String, Object>) state.get(key);
    }

    static int balanceOf(Map<String, Object> progress) {
        return progress.get("balance") == null ? 0 : (Integer) progress.get("balance");
    }

    /** 1 to do, 2 done and its reward claimable, 3 claimed. */
    static int noviceStatus(Map<String, Object> progress, Object[] task) {
        if (Boolean.TRUE.equals(progress.get(task[1] + ".received"))) {
            return 3;
        }
        int done = progress.get(task[1]) == null ? 0 : (Integer) progress.get(task[1]);
        return done >= (Integer) task[3] ? 2 : 1;
    }

    static Map<String, Object> noviceConfig(ServerState state, ServerState.User user) {
        Map<String, Object> progress = novice(state, user);
        List<Object> rounds = new ArrayList<>();
        int round = 0;
        int received = 0;
        for (int r = 1; r <= 3; r++) {
            List<Object> tasks = new ArrayList<>();
            boolean roundDone = true;
            for (Object[] t : NOVICE_TASKS) {
                if ((Integer) t[0] != r) {
                    continue;
                }
                int status = noviceStatus(progress, t);
                roundDone &= status == 3;
                received += status == 3 ? 1 : 0;
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("taskId", tasks.size() + 1 + r * 100);
                task.put("taskKey", t[1]);
                task.put("taskKeyType", t[1]);
                task.put("title", t[2]);
                task.put("desc", "奖励" + yuan((Integer) t[4]) + "元");
                task.put("finishNum", Math.min(progress.get(t[1]) == null ? 0 : (Integer) progress.get(t[1]), (Integer) t[3]));
                task.put("totalNum", t[3]);
                task.put("status", status);
                task.put("funcType", 2);
                task.put("funcOpt", t[5]);
                task.put("funcParam", "");
                task.put("type", r);
                tasks.add(task);
            }
            if (!roundDone && round == 0) {
                round = r;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", r);
            info.put("taskList", tasks);
            rounds.add(info);
        }
        Map<String, Object> pros = new LinkedHashMap<>();
        pros.put("finishNum", received);
        pros.put("totalNum", NOVICE_TASKS.length);
        pros.put("ruleDes", "完成全部新人任务即可提现");
        Map<String, Object> cfg = new LinkedHashMap<>();
        cfg.put("actBalance", balanceOf(progress) / 100f);
        cfg.put("round", round == 0 ? 3 : round);
        cfg.put("taskInfo", rounds);
        cfg.put("taskProsInfo", pros);
        return cfg;
    }

    /**
     * A withdrawal of the user's cash (withdraw/apply, as the withdrawal page and DataApi send it):
     * the amount of withdrawId, else the newcomers' one; the newcomers'
     * amount once a user (600013), no more than the balance (600012). Above WITHDRAW_CHECK_CENTS it
     * waits for a check. Each one is kept ("screens.withdraw.<memberId>") and in the cash ledger.
     * An "amount" alone is the novice page's: its balance, see noviceWithdraw.
     */
    static Reply withdraw(ApiRequest req, ServerState state) {
        ServerState.User user = state.deviceOf(req).user;
        int withdrawId = req.intParam("withdrawId", 0);
        if (withdrawId == 0 && req.param("amount") != null) {
            return noviceWithdraw(req, state, user);
        }
        long cents;
        if (withdrawId > 0) {
            if (withdrawId > WITHDRAW_CENTS.length) {
                return Reply.error("600011", "提现金额有误");
            }
            cents = WITHDRAW_CENTS[withdrawId - 1];
        } else {
            cents = WITHDRAW_CENTS[0];
        }
        boolean needCheck = cents > WITHDRAW_CHECK_CENTS;
        synchronized (state) {
            String once = "screens.withdraw.newcomer." + user.memberId;
            if (cents == WITHDRAW_CENTS[0] && state.get(once) != null) {
                return Reply.error("600013", "新人提现仅限一次");
            }
            if (cents <= 0 || user.cashCents < cents) {
                return Reply.error("600012", "余额不足");
            }
            user.cashCents -= cents;
            if (cents == WITHDRAW_CENTS[0]) {
                state.put(once, Boolean.TRUE);
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("amount", yuan(cents));
            record.put("createTime", now());
            record.put("statusDesc", needCheck ? "审核中" : "已到账");
            listOf(state, "screens.withdraw." + user.memberId).add(0, record);
            fund(state, user, "提现", -cents);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isNeedCheck", needCheck ? 1 : 0);
        result.put("showAmount", yuan(cents));
        result.put("fee", "0.00");
        return Reply.ok(result);
    }

    /**
     * The novice page's withdrawal (only "amount", yuan): out of the novice balance once all its
     * tasks' rewards are claimed, no more than that balance (600012). From 0.10 on it is paid out
     * (a withdrawal kept as the others); less goes into the user's cash (rewardType 2).
     */
    static Reply noviceWithdraw(ApiRequest req, ServerState state, ServerState.User user) {
        long cents = Math.round(Double.parseDouble(req.param("amount")) * 100);
        synchronized (state) {
            Map<String, Object> progress = novice(state, user);
            for (Object[] t : NOVICE_TASKS) {
                if (noviceStatus(progress, t) != 3) {
                    return Reply.error("4303", "完成全部新人任务即可提现");
                }
            }
            if (cents <= 0 || balanceOf(progress) < cents) {
                return Reply.error("600012", "余额不足");
            }
            progress.put("balance", (int) (balanceOf(progress) - cents));
            if (cents < 10) {
                user.cashCents += cents;
                fund(state, user, "新人红包", cents);
            } else {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("amount", yuan(cents));
                record.put("createTime", now());
                record.put("statusDesc", "已到账");
                listOf(state, "screens.withdraw." + user.memberId).add(0, record);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isNeedCheck", 0);
        result.put("rewardType", cents < 10 ? 2 : 1);
        result.put("showAmount", yuan(cents));
        result.put("fee", "0.00");
        return Reply.ok(result);
    }

    /** A change of the user's cash in its ledger, newest first; call holding the state. */
    static void fund(ServerState state, ServerState.User user, String title, long cents) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("title", title);
        row.put("amount", (cents < 0 ? "-" : "+") + yuan(Math.abs(cents)));
        row.put("createTime", now());
        row.put("fundType", cents < 0 ? 2 : 1);
        listOf(state, "screens.fund." + user.memberId).add(0, row);
    }

    /** The name of a member the server knows, else the member id; call holding the state. */
    static String nameOf(ServerState state, String memberId) {
        for (ServerState.Device d : state.devices()) {
            if (d.user.memberId.equals(memberId) && d.user.userName != null) {
                return d.user.userName;
            }
        }
        return memberId;
    }

    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    static String yuan(long cents) {
        return String.format(java.util.Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    /** A list kept in the state under the key, made empty on first use; call holding the state. */
    @SuppressWarnings("unchecked")
    static List<Object> listOf(ServerState state, String key) {
        Object list = state.get(key);
        if (list == null) {
            list = new ArrayList<Object>();
            state.put(key, list);
        }
        return (List<Object>) list;
    }

    /** One page (from 1) of a list, as {list, total}. */
    /**
     * A page of the rank of appType's products, ordered by the key (highest first), each with its
     * place: plays, the newest (highest id) or the pay in cents (a task's coins at 10000 a yuan).
     */
    static Map<String, Object> rank(ApiRequest req, String key) {
        List<Map<String, Object>> rows = products(req.intParam("appType", 0));
        rows.sort((a, b) -> (Integer) b.get(key) - (Integer) a.get(key));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("ranking", String.valueOf(i + 1));
            list.add(rows.get(i));
        }
        return page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
    }

    /** The products of the game catalogue (appType 1), the task catalogue (2) or both (0). */
    static List<Map<String, Object>> products(int appType) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (appType != 2) {
            List<Map<String, Object>> games = GameRoutes.games();
            for (int i = 0; i < games.size(); i++) {
                Map<String, Object> g = games.get(i);
                rows.add(product(g.get("id"), 1, g.get("typeId"), g.get("appName"), g.get("appBrif"), g.get("packageName"),
                        g.get("tags"), (games.size() - i) * 11, (i + 1) * 10, g.get("preReward")));
            }
        }
        if (appType != 1) {
            for (Map<String, Object> t : TaskRoutes.tasks()) {
                rows.add(product(t.get("id"), 2, t.get("typeId"), t.get("title"), t.get("desc"), "", new ArrayList<>(),
                        (Integer) t.get("plays"), (Integer) t.get("gold") / 100, t.get("reward")));
            }
        }
        return rows;
    }

    /** The product of that id in either catalogue, or null. */
    static Map<String, Object> productById(int id) {
        for (Map<String, Object> p : products(0)) {
            if ((Integer) p.get("appId") == id) {
                return p;
            }
        }
        return null;
    }

    static Map<String, Object> product(Object id, int appType, Object typeId, Object name, Object brief, Object packageName,
                                       Object tags, int plays, int cents, Object reward) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("appId", id);
        row.put("appType", appType);
        row.put("typeId", typeId);
        row.put("appName", name);
        row.put("appBrif", brief);
        row.put("appIcon", "");
        row.put("appDownUrl", "");
        row.put("appVersionCode", "1");
        row.put("packageName", packageName);
        row.put("tags", tags);
        row.put("totalShowPlayNum", plays + "人在玩");
        row.put("totalShowRewardAmount", reward);
        row.put("plays", plays);
        row.put("cents", cents);
        return row;
    }

    static Map<String, Object> page(List<Object> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()))));
        bean.put("total", all.size());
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
