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
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the API server replacement: the routes of the event screens (WzActivityApi and the
 * kankan routes of api2.WzApi). Each user's progress is kept in the state under "wzact.<memberId>":
 * counters of the day (key "<date>.<name>") and running balances in cents. Amounts are drawn at
 * random within each activity's range; withdrawals move a balance to the user's cash.
 */
public class ActivityRoutes implements ApiRoutes {

    /** Shakes a day. */
    static final int SHAKE_TIMES = 10;
    /** A shake pays 1 to 30 cents; 10 cents can be withdrawn. */
    static final int SHAKE_MAX_CENTS = 30;
    static final int SHAKE_WITHDRAW_CENTS = 10;
    /** Cuts a day; a bargain is done at 10000 cents (100 yuan, the page's full progress bar). */
    static final int CUT_TIMES = 20;
    static final int CUT_TARGET_CENTS = 10000;
    /** Lucky tests: the five ad types, each so many times a day. */
    static final int LUCK_TIMES = 3;
    /** The jackpot's share and each task's reward, in coins. */
    static final int JACKPOT_GOLD = 500;
    static final int JACKPOT_TASK_GOLD = 100;
    static final int JACKPOT_TASKS = 3;
    /** Look-and-earn rounds a day. */
    static final int LOOK_TIMES = 5;
    /** Red packets of the group a day. */
    static final int RED_GROUP_TIMES = 10;
    /** The daily video activity: ad types and views a day per type. */
    static final int[] DOSE_AD_TYPES = {1, 3, 4, 5, 6};
    static final int DOSE_TIMES = 5;
    /** Video tasks a day. */
    static final int CPL_TIMES = 10;
    /** Cards collected a day (the page's check answers an error once they are spent). */
    static final int CARD_TIMES = 10;

    private final Random random = new Random();

    @Override
    public void register(ApiServer server) {
        shake(server);
        cutDown(server);
        luck(server);
        jackpot(server);
        look(server);
        dose(server);
        redGroup(server);
        cards(server);
        videoTask(server);
    }

    // ---- shake (/app/api/yao) ----

    private void shake(ApiServer server) {
        server.route("/app/api/yao/enterDetail", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("remainNum", SHAKE_TIMES - today(p, "shake"));
            bean.put("availableAmount", yuan(cents(p, "shake.balance")));
            bean.put("list", records(p, "shake.records"));
            return Reply.ok(bean);
        });
        server.route("/app/api/yao/check", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            if (today(p, "shake") >= SHAKE_TIMES) {
                return Reply.error("3001", "今日次数已用完");
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/yao/reward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                if (today(p, "shake") >= SHAKE_TIMES) {
                    return Reply.error("3001", "今日次数已用完");
                }
                count(p, "shake");
                int cents = 1 + random.nextInt(SHAKE_MAX_CENTS);
                add(p, "shake.balance", cents);
                record(p, "shake.records", user, yuan(cents));
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("reward", yuan(cents));
                return Reply.ok(bean);
            }
        });
        server.route("/app/api/yao/withdraw", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                int cents = cents(p, "shake.balance");
                if (cents < SHAKE_WITHDRAW_CENTS) {
                    return Reply.error("3002", "满0.1元才可提现");
                }
                p.put("shake.balance", 0);
                cash(state, user, cents);
                Map<String, Object> bean = new LinkedHashMap<>();
                // 3: paid to the bound WeChat; 1: not paid there (no WeChat bound), kept as cash
                bean.put("actionType", user.wxBind == 1 ? 3 : 1);
                bean.put("withdrawMoney", yuan(cents));
                return Reply.ok(bean);
            }
        });
    }

    // ---- bargain (/app/api/cutDown) ----

    private void cutDown(ApiServer server) {
        server.route("/app/api/cutDown/check", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            if (today(p, "cut") >= CUT_TIMES) {
                return Reply.error("3101", "今日砍价次数已用完");
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/cutDown/reward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                if (today(p, "cut") >= CUT_TIMES) {
                    return Reply.error("3101", "今日砍价次数已用完");
                }
                count(p, "cut");
                add(p, "cut.num", 1);
                int left = CUT_TARGET_CENTS - cents(p, "cut.balance");
                // Each cut takes a random part of what is left, at least a cent; the rewarded one
                // (rewardBeh 1) takes twice as much.
                int cents = Math.max(1, Math.min(left, (1 + random.nextInt(Math.max(1, left / 5)))
                        * (req.intParam("rewardBeh", 0) == 1 ? 2 : 1)));
                add(p, "cut.balance", cents);
                p.put("cut.last", cents);
                record(p, "cut.records", user, yuan(cents));
                return Reply.ok(bargain(p));
            }
        });
        server.route("/app/api/cutDown/enterDetail", (req, state) -> Reply.ok(bargain(progress(state, req))));
        server.route("/app/api/cutDown/withdraw", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                int cents = cents(p, "cut.balance");
                if (cents <= 0) {
                    return Reply.error("3102", "暂无可提现金额");
                }
                p.put("cut.balance", 0);
                add(p, "cut.withdrawn", cents);
                cash(state, user, cents);
                Map<String, Object> bean = bargain(p);
                bean.put("withdrawMoney", yuan(cents));
                return Reply.ok(bean);
            }
        });
    }

    private Map<String, Object> bargain(Map<String, Object> p) {
        int balance = cents(p, "cut.balance");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("availableAmount", yuan(balance));
        bean.put("alreadyWithdrawMoney", yuan(cents(p, "cut.withdrawn")));
        bean.put("reward", yuan(cents(p, "cut.last")));
        bean.put("rewardNum", CUT_TIMES - today(p, "cut"));
        bean.put("rewardType", 1);
        bean.put("beforeWithdrawFlag", balance > 0 && balance < CUT_TARGET_CENTS ? 1 : 0);
        bean.put("allWithdrawFlag", balance >= CUT_TARGET_CENTS ? 1 : 0);
        bean.put("withdrawMoney", 0);
        bean.put("list", records(p, "cut.records"));
        return bean;
    }

    // ---- lucky tests (/ad/api/wz/luck) ----

    private void luck(ApiServer server) {
        server.route("/ad/api/wz/luck/check", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("enable", "1");
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/luck/config", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            String[] names = {"", "财运测试", "爱情测试", "事业测试", "健康测试", "桃花测试"};
            List<Map<String, Object>> list = new ArrayList<>();
            for (int adType = 1; adType <= 5; adType++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("adType", adType);
                item.put("oneDayMaxNum", LUCK_TIMES);
                item.put("receivedNum", today(p, "luck." + adType));
                item.put("popName", names[adType]);
                item.put("popDesc", "看完广告即可查看结果并领取奖励");
                list.add(item);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("luckyRewardConfigList", list);
            return Reply.ok(bean);
        });
        // a test played after its video is paid at once; one whose result shows first (the
        // notice) is paid what it showed once its video is watched (getReward, by its sign)
        server.route("/ad/api/wz/luck/rewardNotice", (req, state) -> luckReward(req, state, false));
        server.route("/ad/api/wz/luck/reward", (req, state) -> luckReward(req, state, true));
        server.route("/ad/api/wz/luck/getReward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                Object cents = p.remove("luck.sign." + req.param("rewardSign"));
                if (!(cents instanceof Integer)) {
                    return Reply.error("3202", "奖励已领取");
                }
                cash(state, user, (Integer) cents);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("reward", String.valueOf(yuan((Integer) cents)));
                return Reply.ok(bean);
            }
        });
    }

    private interface Route {
        Reply handle(ApiRequest req, ServerState state);
    }

    /** A test's result: its reward in cents, shown in yuan as the app shows it (获得 0.35 元). */
    private Reply luckReward(ApiRequest req, ServerState state, boolean pay) {
        ServerState.User user = state.deviceOf(req).user;
        Map<String, Object> p = progress(state, req);
        int adType = req.intParam("adType", 1);
        synchronized (p) {
            if (today(p, "luck." + adType) >= LUCK_TIMES) {
                return Reply.error("3201", "今日测试次数已用完");
            }
            count(p, "luck." + adType);
            int cents = req.intParam("rewardBeh", 0) == 1 ? 20 + random.nextInt(81) : 10;
            String sign = UUID.randomUUID().toString().replace("-", "");
            if (pay) {
                cash(state, user, cents);
            } else {
                p.put("luck.sign." + sign, cents);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("showStr", "测试完成");
            bean.put("reward", String.valueOf(yuan(cents)));
            bean.put("rewardSign", sign);
            return Reply.ok(bean);
        }
    }

    // ---- million jackpot (/ad/api/wz/jackpot) ----

    private void jackpot(ApiServer server) {
        server.route("/ad/api/wz/jackpot/check", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("enable", today(p, "jackpot.share") > 0 ? 0 : 1);
            bean.put("gold", 0);
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/jackpot/task", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 1; i <= JACKPOT_TASKS; i++) {
                int actionType = 10 + i;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("actionType", actionType);
                item.put("taskName", "看视频任务" + i);
                item.put("reward", JACKPOT_TASK_GOLD + "金币");
                // 1: claimable, 2: done.
                item.put("status", today(p, "jackpot.task." + actionType) > 0 ? 2 : 1);
                list.add(item);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", list);
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/jackpot/rewardInfo", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            String sign = UUID.randomUUID().toString().replace("-", "");
            synchronized (p) {
                p.put("jackpot.sign." + sign, req.param("actionType"));
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("gold", 2 == req.intParam("actionType", 0) ? JACKPOT_GOLD : JACKPOT_TASK_GOLD);
            bean.put("rewardSign", sign);
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/jackpot/getReward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            int actionType = req.intParam("actionType", 0);
            synchronized (p) {
                if (p.remove("jackpot.sign." + req.param("rewardSign")) == null) {
                    return Reply.error("3301", "奖励已领取");
                }
                String counter = actionType == 2 ? "jackpot.share" : "jackpot.task." + actionType;
                if (today(p, counter) > 0) {
                    return Reply.error("3302", "今日已领取");
                }
                count(p, counter);
                int gold = req.intParam("rewardBeh", 0) == 1
                        ? (actionType == 2 ? JACKPOT_GOLD : JACKPOT_TASK_GOLD) : 0;
                state.addGold(user, gold, "jackpot");
                if (actionType == 2) {
                    record(p, "jackpot.records", user, gold + "金币");
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("enable", actionType == 2 ? 0 : 1);
                bean.put("gold", gold);
                return Reply.ok(bean);
            }
        });
        server.route("/ad/api/wz/jackpot/rewardList", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", records(progress(state, req), "jackpot.records"));
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/jackpot/report", (req, state) -> Reply.ok(new LinkedHashMap<>()));
    }

    // ---- look and earn (/ad/api/wz/kankan) ----

    private void look(ApiServer server) {
        server.route("/ad/api/wz/kankan/check", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            Map<String, Object> bean = new LinkedHashMap<>();
            // "2": the rounds of the day are used up; "1": a round can be opened.
            bean.put("enable", today(p, "look") >= LOOK_TIMES ? "2" : "1");
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/kankan/rewardList", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", records(progress(state, req), "look.records"));
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/kankan/userRewardList", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("totalReward", yuan(cents(progress(state, req), "look.total")));
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/kankan/reward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                if (today(p, "look") >= LOOK_TIMES) {
                    return Reply.error("3401", "今日次数已用完");
                }
                count(p, "look");
                int cents = req.intParam("rewardBeh", 0) == 1 ? 5 + random.nextInt(26) : 1;
                add(p, "look.total", cents);
                cash(state, user, cents);
                record(p, "look.records", user, yuan(cents));
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("reward", yuan(cents));
                return Reply.ok(bean);
            }
        });
    }

    // ---- daily video activity (/ad/api/wz/videoActivity) ----

    private void dose(ApiServer server) {
        server.route("/ad/api/wz/videoActivity/newConfig", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            String[] names = {"", "看激励视频", "", "看插屏广告", "看全屏视频", "看横幅广告", "看信息流广告"};
            List<Map<String, Object>> list = new ArrayList<>();
            for (int adType : DOSE_AD_TYPES) {
                int done = today(p, "dose." + adType);
                List<Map<String, Object>> steps = new ArrayList<>();
                for (int n = 1; n <= DOSE_TIMES; n++) {
                    Map<String, Object> step = new LinkedHashMap<>();
                    step.put("totalNumber", n);
                    step.put("finishNumber", Math.min(done, n));
                    step.put("status", done >= n ? 1 : 0);
                    steps.add(step);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("adType", adType);
                item.put("activityStatus", done >= DOSE_TIMES ? 2 : 1);
                item.put("taskName", names[adType]);
                item.put("todayReward", yuan(cents(p, "dose.earned." + adType)));
                item.put("totalReward", yuan(DOSE_TIMES * 10));
                item.put("finishNum", done);
                item.put("totalNum", DOSE_TIMES);
                item.put("rewardList", steps);
                list.add(item);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("status", 1);
            bean.put("ruleInfo", "每种广告每日可看" + DOSE_TIMES + "次，看完即得奖励。");
            bean.put("list", list);
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/videoActivity/videoCount", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("videoNum", DOSE_TIMES - today(p, "dose." + req.intParam("adType", 1)));
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/videoActivity/v2/appList", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", new ArrayList<>());
            return Reply.ok(bean);
        });
        server.route("/ad/api/wz/videoActivity/v2/reward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            int adType = req.intParam("adType", 1);
            synchronized (p) {
                if (today(p, "dose." + adType) >= DOSE_TIMES) {
                    return Reply.error("3501", "今日次数已用完");
                }
                count(p, "dose." + adType);
                boolean rewarded = req.intParam("rewardBeh", 0) == 1;
                int cents = rewarded ? 10 : 0;
                add(p, "dose.earned." + adType, cents);
                cash(state, user, cents);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("isReward", rewarded ? 1 : 0);
                bean.put("reward", yuan(cents));
                return Reply.ok(bean);
            }
        });
        server.route("/ad/api/wz/videoActivity/subsidyReward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                // A subsidy once a day, after the day's views of one ad type are all done.
                boolean done = today(p, "dose." + req.intParam("adType", 1)) >= DOSE_TIMES;
                boolean first = done && today(p, "dose.subsidy") == 0;
                if (first) {
                    count(p, "dose.subsidy");
                    cash(state, user, 30);
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("isReward", first ? 1 : 0);
                bean.put("reward", yuan(first ? 30 : 0));
                return Reply.ok(bean);
            }
        });
    }

    // ---- red packet group (/app/api/ali/redBagGroup) ----

    private void redGroup(ApiServer server) {
        // the Alipay binding (AlipayLoginHelper): an auth code binds the user's Alipay account
        server.route("/user/api/wz/ali/receiveAuthCode", (req, state) -> {
            if (req.param("authCode") == null || req.param("authCode").isEmpty()) {
                return Reply.error("3602", "授权码为空");
            }
            state.deviceOf(req).user.alipayBind = 1;
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/ali/redBagGroup/check", (req, state) -> {
            if (today(progress(state, req), "red") >= RED_GROUP_TIMES) {
                return Reply.error("3601", "今日红包已领完");
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/ali/redBagGroup/enterDetail", (req, state) -> {
            count(progress(state, req), "red.enter");
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/ali/redBagGroup/reward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                if (today(p, "red") >= RED_GROUP_TIMES) {
                    return Reply.error("3601", "今日红包已领完");
                }
                count(p, "red");
                int cents = req.intParam("rewardBeh", 0) == 1 ? 10 + random.nextInt(41) : 1 + random.nextInt(5);
                add(p, "red.total", cents);
                // 1: paid to the bound Alipay account (a record here), else (2) kept as balance.
                if (user.alipayBind == 1) {
                    record(p, "red.alipay", user, yuan(cents));
                } else {
                    cash(state, user, cents);
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("reward", yuan(cents));
                bean.put("rewardType", user.alipayBind == 1 ? 1 : 2);
                return Reply.ok(bean);
            }
        });
        server.route("/app/api/ali/redBagGroup/totalReward", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("totalReward", yuan(cents(progress(state, req), "red.total")));
            return Reply.ok(bean);
        });
    }

    // ---- card collecting (/app/api/jifu) ----

    static final String[] CARDS = {"cardWan", "cardZhuan", "cardJi", "cardFu", "cardKa"};

    private void cards(ApiServer server) {
        server.route("/app/api/jifu/check", (req, state) -> {
            if (today(progress(state, req), "card") >= CARD_TIMES) {
                return Reply.error("3702", "今日集卡次数已用完");
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.route("/app/api/jifu/enterDetail", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            Map<String, Object> bean = cardState(p);
            bean.put("list", records(p, "card.records"));
            return Reply.ok(bean);
        });
        server.route("/app/api/jifu/reward", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                if (today(p, "card") >= CARD_TIMES) {
                    return Reply.error("3702", "今日集卡次数已用完");
                }
                count(p, "card");
                // One card a video; the fifth card (ka) is the rare one.
                int card = random.nextInt(100) < 4 ? 4 : random.nextInt(4);
                add(p, "card." + CARDS[card], 1);
                Map<String, Object> bean = cardState(p);
                for (int i = 0; i < CARDS.length; i++) {
                    bean.put("thisC" + CARDS[i].substring(1), i == card ? 1 : 0);
                }
                return Reply.ok(bean);
            }
        });
        Route withdraw = (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                for (String c : CARDS) {
                    if (cents(p, "card." + c) <= 0) {
                        return Reply.error("3701", "集齐五福才可提现");
                    }
                }
                for (String c : CARDS) {
                    add(p, "card." + c, -1);
                }
                cash(state, user, 100);
                record(p, "card.records", user, yuan(100));
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("rewardType", req.path().endsWith("withdrawToBalance") ? 2 : 1);
                bean.put("withdrawMoney", yuan(100));
                return Reply.ok(bean);
            }
        };
        server.route("/app/api/jifu/withdraw", withdraw::handle);
        server.route("/app/api/jifu/withdrawToBalance", withdraw::handle);
    }

    private Map<String, Object> cardState(Map<String, Object> p) {
        Map<String, Object> bean = new LinkedHashMap<>();
        boolean all = true;
        for (String c : CARDS) {
            int n = cents(p, "card." + c);
            bean.put(c, n);
            all &= n > 0;
        }
        bean.put("withdrawFlag", all ? 1 : 0);
        bean.put("availableAmount", all ? yuan(100) : 0f);
        return bean;
    }

    // ---- video tasks (/app/api/wz/cplVideo) ----

    private void videoTask(ApiServer server) {
        server.route("/app/api/wz/cplVideo/cfg", (req, state) -> {
            Map<String, Object> p = progress(state, req);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("status", today(p, "cpl") >= CPL_TIMES ? "0" : "1");
            bean.put("todayNum", String.valueOf(today(p, "cpl")));
            bean.put("rewardDesc", "每看完一个视频得奖励，每日" + CPL_TIMES + "次。");
            return Reply.ok(bean);
        });
        server.route("/app/api/wz/cplVideo/reward", (req, state) -> {
            ServerState.User user = state.deviceOf(req).user;
            Map<String, Object> p = progress(state, req);
            synchronized (p) {
                if (today(p, "cpl") >= CPL_TIMES) {
                    return Reply.error("3801", "今日次数已用完");
                }
                count(p, "cpl");
                int gold = req.intParam("rewardBeh", 0) == 1 ? 50 : 0;
                state.addGold(user, gold, "cplVideo");
                record(p, "cpl.records", user, String.valueOf(gold)).put("rewardGold", String.valueOf(gold));
                return Reply.ok(new LinkedHashMap<>());
            }
        });
        server.route("/app/api/wz/cplVideo/rewardList", (req, state) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", records(progress(state, req), "cpl.records"));
            return Reply.ok(bean);
        });
    }

    // ---- progress of a user ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> progress(ServerState state, ApiRequest req) {
        ServerState.User user = state.deviceOf(req).user;
        synchronized (state) {
            String key = "wzact." + user.memberId;
            Object p = state.get(key);
            if (p == null) {
                p = new HashMap<String, Object>();
                state.put(key, p);
            }
            return (Map<String, Object>) p;
        }
    }

    /** Counts of today under a name. */
    static int today(Map<String, Object> p, String name) {
        return cents(p, LocalDate.now() + "." + name);
    }

    static void count(Map<String, Object> p, String name) {
        add(p, LocalDate.now() + "." + name, 1);
    }

    static int cents(Map<String, Object> p, String key) {
        synchronized (p) {
            Object v = p.get(key);
            return v instanceof Integer ? (Integer) v : 0;
        }
    }

    static void add(Map<String, Object> p, String key, int n) {
        synchronized (p) {
            p.put(key, cents(p, key) + n);
        }
    }

    static float yuan(int cents) {
        return Float.parseFloat(String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100));
    }

    private static void cash(ServerState state, ServerState.User user, int cents) {
        synchronized (state) {
            user.cashCents += cents;
        }
    }

    /** Adds a row (newest first, at most 20) to a user's record list and returns it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> record(Map<String, Object> p, String key, ServerState.User user, Object reward) {
        synchronized (p) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) p.get(key);
            if (list == null) {
                list = new ArrayList<>();
                p.put(key, list);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.devId);
            row.put("nickName", user.userName);
            row.put("userName", user.userName);
            row.put("reward", String.valueOf(reward));
            list.add(0, row);
            while (list.size() > 20) {
                list.remove(list.size() - 1);
            }
            return row;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(Map<String, Object> p, String key) {
        synchronized (p) {
            Object list = p.get(key);
            return list == null ? new ArrayList<>() : new ArrayList<>((List<Map<String, Object>>) list);
        }
    }
}
