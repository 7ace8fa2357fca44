/*
 * Turns a LaunchEnum value into a route key string and hands it to QuickManager.INSTANCE through
 * one of two parallel switches. startWz calls QuickManager's three-argument startWz, while
 * startWzSingle calls its four-argument startWzSingle with a trailing null. Both switches give
 * each constant the same key and second argument. Callers reach both through the lazily created
 * singleton from getInstance. The key comes from the switch, not from the enum's fields.
 */
package com.hz.wzsdk.core.api;

import android.content.Context;
import android.util.Log;

import com.hz.wzsdk.core.bll.quick.QuickManager;

public class LaunchApi {
    /**
     * Holds the one LaunchApi handed out by getInstance; null until the first call.
     */
    private static LaunchApi instance;

    /**
     * Private so that getInstance is the only way to obtain a LaunchApi.
     */
    private LaunchApi() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LaunchApi getInstance() {
        if (instance == null) {
            instance = new LaunchApi();
        }
        return instance;
    }

    /**
     * Shortcut that opens the CULLING route, which the switch below maps to HOME_CULLING with an
     * empty second argument.
     */
    public void startWz(Context context) {
        startWz(context, LaunchEnum.CULLING);
    }

    /**
     * Same mapping as startWz(Context, LaunchEnum), but forwards to QuickManager.startWzSingle
     * with null as the fourth argument. The two switches agree case by case, so a key or second
     * argument edited in one must be edited in the other to keep them in step.
     */
    public void startWzSingle(Context context, LaunchEnum le) {
        // Logs the requested constant before dispatch. A null le still logs as null, and then the
        // switch throws NullPointerException, because Java does so when switching on a null enum
        // reference.
        Log.e("JChan", "start sdk single-->" + le);
        // Each of the 40 constants has its own case, so each one yields exactly one QuickManager
        // call.
        switch (le) {
            case CULLING:
                // An empty second argument and a null fourth argument are the pattern for every
                // case here except BOUNTY_EARN.
                QuickManager.INSTANCE.startWzSingle(context, "HOME_CULLING", "", null);
                break;
            case RANKING:
                QuickManager.INSTANCE.startWzSingle(context, "RANK_PROFIT_ALL", "", null);
                break;
            // DISCOVER and DYNAMIC share the HOME_DISCOVER_DYNAMIC key, so both constants open the
            // same route.
            case DISCOVER:
                QuickManager.INSTANCE.startWzSingle(context, "HOME_DISCOVER_DYNAMIC", "", null);
                break;
            case TO_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "TO_EARN", "", null);
                break;
            case MINE:
                QuickManager.INSTANCE.startWzSingle(context, "MINE", "", null);
                break;
            case COLLECT:
                QuickManager.INSTANCE.startWzSingle(context, "COLLECT", "", null);
                break;
            case MESSAGE:
                QuickManager.INSTANCE.startWzSingle(context, "MESSAGE_OFFICIAL_YI", "", null);
                break;
            case ONE:
                QuickManager.INSTANCE.startWzSingle(context, "ONE_MONEY", "", null);
                break;
            case INVITE:
                QuickManager.INSTANCE.startWzSingle(context, "INVITE_FRIEND_ACTIVITY", "", null);
                break;
            case EXCHANGE:
                QuickManager.INSTANCE.startWzSingle(context, "GOLD_EXCHANGE", "", null);
                break;
            case WITHDRAWAL:
                QuickManager.INSTANCE.startWzSingle(context, "WITHDRAWAL", "", null);
                break;
            case GUESS_LIKE:
                QuickManager.INSTANCE.startWzSingle(context, "GUESS_LIKE_LIST", "", null);
                break;
            case LIKE_SETTING:
                QuickManager.INSTANCE.startWzSingle(context, "LIKE_SETTING", "", null);
                break;
            // PRODUCT has id 0x03 but its case sits after LIKE_SETTING. Case order does not follow
            // id order, and Java matches by constant, so reordering cases changes nothing.
            case PRODUCT:
                QuickManager.INSTANCE.startWzSingle(context, "PRODUCT_APP", "", null);
                break;
            case NOVICE_RED:
                QuickManager.INSTANCE.startWzSingle(context, "NOVICE_RED", "", null);
                break;
            case PRODUCT_GAME:
                QuickManager.INSTANCE.startWzSingle(context, "PRODUCT_GAME", "", null);
                break;
            case DYNAMIC:
                QuickManager.INSTANCE.startWzSingle(context, "HOME_DISCOVER_DYNAMIC", "", null);
                break;
            case GAME_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "GAME_MISSION_HALL", "", null);
                break;
            case APP_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "TASK_HALL", "", null);
                break;
            case SHORT_VIDEO:
                QuickManager.INSTANCE.startWzSingle(context, "DRAW_VIDEO", "", null);
                break;
            case NOVEL:
                QuickManager.INSTANCE.startWzSingle(context, "NOVEL_INDEX", "", null);
                break;
            // The only case that passes a non-empty second argument: the fixed string 10063
            // alongside the PRODUCT_DETAIL key.
            case BOUNTY_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "PRODUCT_DETAIL", "10063", null);
                break;
            case CRAZY_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_MOKU_STAR", "", null);
                break;
            case EASY_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_CHEERFUL_EARN", "", null);
                break;
            case READ_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_WXREAD_SDK", "", null);
                break;
            case NEWS_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_WZINFORMATION", "", null);
                break;
            case MINI_GAME:
                QuickManager.INSTANCE.startWzSingle(context, "BQGAME_MAIN", "", null);
                break;
            case REWARD_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_IBX_SDK", "", null);
                break;
            case MORE_SIGN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_MORE_SIGN", "", null);
                break;
            case HELP_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_HELPOTHER_EARN", "", null);
                break;
            case STABLE_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_QUICKBOX_EARN", "", null);
                break;
            case ANSWER_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_OBREVEL_SDK", "", null);
                break;
            case EXPERIENCE_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_EXPERIENCE_EARN", "", null);
                break;
            case LOOK_LOOK_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_LOOK_GIFT_EARN", "", null);
                break;
            case NODES_DAILY_TASK:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_NODES_DAILY_TASK", "", null);
                break;
            case HOUR_CLOCKIN:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_DAY_VIDEO_SIGN_ACT", "", null);
                break;
            case MILLION_JACKPOT:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_MILLION_JACKPOT", "", null);
                break;
            case LUCKY_ACTIVITY:
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_LUCKY_LOOK_GIFT_EARN", "", null);
                break;
            case EARN_EARN:
                QuickManager.INSTANCE.startWzSingle(context, "EARN_EARN", "", null);
                break;
            case LOOK_AROUND:
                QuickManager.INSTANCE.startWzSingle(context, "LOOK_AROUND", "", null);
                break;
            // Reached by no current constant. A constant added to LaunchEnum without a matching
            // case would land here and do nothing, with only the log line above as a trace.
            default:
                break;
        }
    }


    /**
     * Dispatches to QuickManager's three-argument startWz with the key and second argument chosen
     * by the switch; for example, RANKING yields startWz(context, "RANK_PROFIT_ALL", "").
     */
    public void startWz(Context context, LaunchEnum le) {
        // Same logging and null behaviour as in startWzSingle.
        Log.e("JChan", "start sdk -->" + le);
        // Keys and second arguments match startWzSingle case for case, so keep edits in both
        // switches.
        switch (le) {
            case CULLING:
                QuickManager.INSTANCE.startWz(context, "HOME_CULLING", "");
                break;
            case RANKING:
                QuickManager.INSTANCE.startWz(context, "RANK_PROFIT_ALL", "");
                break;
            case DISCOVER:
                QuickManager.INSTANCE.startWz(context, "HOME_DISCOVER_DYNAMIC", "");
                break;
            case TO_EARN:
                QuickManager.INSTANCE.startWz(context, "TO_EARN", "");
                break;
            case MINE:
                QuickManager.INSTANCE.startWz(context, "MINE", "");
                break;
            case COLLECT:
                QuickManager.INSTANCE.startWz(context, "COLLECT", "");
                break;
            case MESSAGE:
                QuickManager.INSTANCE.startWz(context, "MESSAGE_OFFICIAL_YI", "");
                break;
            case ONE:
                QuickManager.INSTANCE.startWz(context, "ONE_MONEY", "");
                break;
            case INVITE:
                QuickManager.INSTANCE.startWz(context, "INVITE_FRIEND_ACTIVITY", "");
                break;
            case EXCHANGE:
                QuickManager.INSTANCE.startWz(context, "GOLD_EXCHANGE", "");
                break;
            case WITHDRAWAL:
                QuickManager.INSTANCE.startWz(context, "WITHDRAWAL", "");
                break;
            case GUESS_LIKE:
                QuickManager.INSTANCE.startWz(context, "GUESS_LIKE_LIST", "");
                break;
            case LIKE_SETTING:
                QuickManager.INSTANCE.startWz(context, "LIKE_SETTING", "");
                break;
            case PRODUCT:
                QuickManager.INSTANCE.startWz(context, "PRODUCT_APP", "");
                break;
            case NOVICE_RED:
                QuickManager.INSTANCE.startWz(context, "NOVICE_RED", "");
                break;
            case PRODUCT_GAME:
                QuickManager.INSTANCE.startWz(context, "PRODUCT_GAME", "");
                break;
            // Same key as DISCOVER, as in the other switch.
            case DYNAMIC:
                QuickManager.INSTANCE.startWz(context, "HOME_DISCOVER_DYNAMIC", "");
                break;
            case GAME_EARN:
                QuickManager.INSTANCE.startWz(context, "GAME_MISSION_HALL", "");
                break;
            case APP_EARN:
                QuickManager.INSTANCE.startWz(context, "TASK_HALL", "");
                break;
            case SHORT_VIDEO:
                QuickManager.INSTANCE.startWz(context, "DRAW_VIDEO", "");
                break;
            case NOVEL:
                QuickManager.INSTANCE.startWz(context, "NOVEL_INDEX", "");
                break;
            // Mirrors the BOUNTY_EARN case in startWzSingle, including the 10063 second argument.
            case BOUNTY_EARN:
                QuickManager.INSTANCE.startWz(context, "PRODUCT_DETAIL", "10063");
                break;
            case CRAZY_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_MOKU_STAR", "");
                break;
            case EASY_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_CHEERFUL_EARN", "");
                break;
            case READ_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_WXREAD_SDK", "");
                break;
            case NEWS_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_WZINFORMATION", "");
                break;
            case MINI_GAME:
                QuickManager.INSTANCE.startWz(context, "BQGAME_MAIN", "");
                break;
            case REWARD_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_IBX_SDK", "");
                break;
            case MORE_SIGN:
                QuickManager.INSTANCE.startWz(context, "OPEN_MORE_SIGN", "");
                break;
            case HELP_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_HELPOTHER_EARN", "");
                break;
            case STABLE_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_QUICKBOX_EARN", "");
                break;
            case ANSWER_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_OBREVEL_SDK", "");
                break;
            case EXPERIENCE_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_EXPERIENCE_EARN", "");
                break;
            case LOOK_LOOK_EARN:
                QuickManager.INSTANCE.startWz(context, "OPEN_LOOK_GIFT_EARN", "");
                break;
            case NODES_DAILY_TASK:
                QuickManager.INSTANCE.startWz(context, "OPEN_NODES_DAILY_TASK", "");
                break;
            case HOUR_CLOCKIN:
                QuickManager.INSTANCE.startWz(context, "OPEN_DAY_VIDEO_SIGN_ACT", "");
                break;
            case MILLION_JACKPOT:
                QuickManager.INSTANCE.startWz(context, "OPEN_MILLION_JACKPOT", "");
                break;
            case LUCKY_ACTIVITY:
                QuickManager.INSTANCE.startWz(context, "OPEN_LUCKY_LOOK_GIFT_EARN", "");
                break;
            case EARN_EARN:
                QuickManager.INSTANCE.startWz(context, "EARN_EARN", "");
                break;
            case LOOK_AROUND:
                QuickManager.INSTANCE.startWz(context, "LOOK_AROUND", "");
                break;
            // As in startWzSingle, only a constant without a case of its own would reach this
            // no-op.
            default:
                break;
        }
    }

    /**
     * Forty constants with ids running from 0x00 to 0x27 in declaration order. Each has a Chinese
     * label in desc and an empty funcOpt, and the route key is chosen by the switches above, not
     * by these fields.
     */
    public enum LaunchEnum {
        CULLING(0x00, "", "首页-精选"),
        RANKING(0x01, "", "首页-排行榜"),
        DISCOVER(0x02, "", "首页-发现"),
        PRODUCT(0x03, "", "玩赚大厅-应用"),
        TO_EARN(0x04, "", "去赚钱"),
        MINE(0x05, "", "我的页面"),
        COLLECT(0x06, "", "收藏页面"),
        MESSAGE(0x07, "", "消息中心"),
        ONE(0x08, "", "一元提现"),
        INVITE(0x09, "", "邀请好友"),
        EXCHANGE(0x0A, "", "金币兑换"),
        WITHDRAWAL(0x0B, "", "提现页面"),
        GUESS_LIKE(0x0C, "", "猜你喜欢"),
        LIKE_SETTING(0x0D, "", "喜好设置"),
        NOVICE_RED(0x0E, "", "新人红包"),
        PRODUCT_GAME(0x0F, "", "玩赚大厅-游戏"),
        DYNAMIC(0x10, "", "动态"),
        GAME_EARN(0x11, "", "手游赚"),
        APP_EARN(0x12, "", "任务赚"),
        SHORT_VIDEO(0x13, "", "视频赚"),
        NOVEL(0x14, "", "小说赚"),
        BOUNTY_EARN(0x15, "", "悬赏赚"),
        CRAZY_EARN(0x16, "", "疯狂赚"),
        EASY_EARN(0x17, "", "轻松赚"),
        READ_EARN(0x18, "", "阅读赚"),
        NEWS_EARN(0x19, "", "资讯赚"),
        MINI_GAME(0x1A, "", "小游戏"),
        REWARD_EARN(0x1B, "", "赏金赚"),
        MORE_SIGN(0x1C, "", "更多签到"),
        HELP_EARN(0x1D, "", "帮帮赚"),
        STABLE_EARN(0x1E, "", "稳稳赚"),
        ANSWER_EARN(0x1F, "", "答题赚"),
        EXPERIENCE_EARN(0x20, "", "体验赚"),
        LOOK_LOOK_EARN(0x21, "", "看看赚"),
        NODES_DAILY_TASK(0x22, "", "日常任务"),
        HOUR_CLOCKIN(0x23, "", "整点打卡"),
        MILLION_JACKPOT(0x24, "", "亿元奖池"),
        LUCKY_ACTIVITY(0x25, "", "幸运活动"),
        EARN_EARN(0x26, "", "赚赚"),
        LOOK_AROUND(0x27, "", "逛一逛"),;

        /**
         * Numeric code, one per constant, increasing by one in declaration order.
         */
        private int id;
        private String funcOpt;
        /**
         * Human-readable Chinese label for the screen, such as 首页-精选 for CULLING.
         */
        private String desc;

        LaunchEnum(int id, String funcOpt, String desc) {
            this.id = id;
            this.funcOpt = funcOpt;
            this.desc = desc;
        }
    }
}
