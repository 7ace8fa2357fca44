/*
 * Throttles and buffers statistics events, saving them through EventTracker.saveEvent and sending
 * them with EventTracker.flushEvents on the TaskExecutor IO thread. A lazily created singleton
 * keeps, per key, the time of the last accepted save, so the throttled path drops repeats of a key
 * inside a one-second window. The immediate path skips that map and can flush at once. The
 * constructor starts an RxTimerUtils countdown whose doNext callback also flushes, so saved events
 * are submitted without a caller flushing. The enum holds the report keys and their descriptions.
 */
package com.hz.wzsdk.core.bll.putStat;

import sdk.stat.api.event.EventTracker;

import android.util.Log;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.utils.RxTimerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @DelayPutStatHelper <br>
 * @描述 延迟上报统计帮助类，同一key在1秒内最多上报一次，并定时提交已记录的事件
 */
public class DelayPutStatHelper {


    /**
     * Volatile so that, under the double-checked locking in getInstance, another thread never sees
     * a reference to a partly constructed helper.
     */
    private static volatile DelayPutStatHelper instance;
    private RxTimerUtils timer;
    /**
     * Maps a key to the System.currentTimeMillis value of its last accepted save. Entries are only
     * added or overwritten, never removed, so it holds one entry per distinct key ever throttled.
     */
    private Map<String, Long> lastPutTimes = new HashMap<>();
    /**
     * 入口来源类型
     */
    public String homePageEntry = "首页进入";
    public String myEntry = "我的进入";
    public String earnMoneyEntry = "去赚钱进入";

    public String newsEntry = "资讯进入";

    private DelayPutStatHelper() {
        timer = RxTimerUtils.get();

        // The first argument is 5000 ms. doNext does no work itself beyond scheduling a flush, and
        // onComplete is empty, so nothing happens when the countdown finishes.
        timer.countdown(5 * 1000, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                // The flush is handed to the IO executor, so it does not run on the thread that
                // delivers the timer callback.
                TaskExecutor.getInstance().runOnIo(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.flushEvents();
                    }
                });


            }

            @Override
            public void onComplete() {

            }
        });

    }

    public static DelayPutStatHelper getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a helper and starting a
        // second timer.
        if (instance == null) {
            synchronized (DelayPutStatHelper.class) {
                if (instance == null) {
                    instance = new DelayPutStatHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 统计上报，同一key在1秒内只上报一次
     *
     * @param key
     */
    public void putStatThrottled(String key, String text) {
        // The first call for a key always saves and records the current time.
        if (lastPutTimes.get(key) == null) {
            lastPutTimes.put(key, System.currentTimeMillis());
            Log.e("DelayPutStat", "key -->" + key + " value---->" + text);
            EventTracker.saveEvent(key, text);
        } else if (lastPutTimes.get(key) + 1000 <= System.currentTimeMillis()) {
            // The time is read again here rather than reusing the earlier read, so the stored mark
            // can be a few milliseconds later than the time that was compared.
            lastPutTimes.put(key, System.currentTimeMillis());
            Log.e("DelayPutStat", "key -->" + key + " value---->" + text);
            EventTracker.saveEvent(key, text);
        }
    }


    /**
     * Saves with an empty text through the throttled path. It shares the one-second window with
     * putStatThrottled calls for the same key, whatever their text.
     */
    public void putStatKey(String key) {
        putStatThrottled(key, "");
    }


    /**
     * Never throttled, and it does not update lastPutTimes, so it does not shorten or extend a
     * window for putStatThrottled. With isNow true, a flush is queued on the IO thread right away.
     * With isNow false, the event waits for the next flush, whether from the timer or from another
     * caller.
     */
    public void putStatImmediate(String key, String text, boolean isNow) {
        EventTracker.saveEvent(key, text);

        if (isNow) {

            TaskExecutor.getInstance().runOnIo(new Runnable() {

                @Override

                public void run() {

                    EventTracker.flushEvents();

                }

            });

        }

    }


    /**
     * 统计事件类型，key 为上报键，loc 为事件说明
     */
    public enum DelayPutStatMnum {

        /**
         * Each constant's key is the string reported as the event key, and loc only describes when
         * it fires. Renaming a key changes what gets reported.
         */
        HOME_NEW_GIFT_CLICK("home_new_gift_click", "点击新人红包弹框的立即领取按钮"),
        NEW_GIFT_SHOW("new_gift_show", "进入新人红包页面触发"),
        NEW_GIFT_CLICK("new_gift_click", "点击新人红包悬浮窗"),
        BIG_BALL_CLICK("big_ball_click", "悬浮球转完3圈时点击悬浮球"),
        BALL_CLICK("ball_click", "悬浮球未转完3圈时点击前往去赚钱页面"),
        START_APP("start_app", "启动APP"),
        START_PAGE_FIRST("start_page_first", "启动APP，展示第一个开屏广告"),
        START_PAGE_SECOND("start_page_second", "启动APP，展示第二个开屏广告"),
        HOME_SHOW("home_show", "进入应用首页"),
        GOLD_PAGE_SHOW("gold_page_show", "进入到金币兑换页面"),
        MONEY_PAGE_SHOW("money_page_show", "进入到余额提现页面"),
        HOME_BAR_CLICK("home_bar_click", "点击首页某个功能入口按钮"),
        ALL_INSTALL_CLICK("all_install_click", "点击首页-必赚-全部安装按钮"),
        SHARE_CLICK("share_click", "用户点击产品详情页的分享按钮时触发"),
        COLLECT_CLICK("collect_click", "用户点击产品详情页的收藏按钮时触发"),
        JXZ_CLICK("jxz_click", "用户点击继续赚按钮时触发"),
        AGREEMENT_SHOW("agreement_show", "用户打开用户服务协议页面时触发"),
        PRIVACY_SHOW("privacy_show", "用户打开隐私保护政策页面时触发"),
        EXIT_LOGIN("exit_login", "用户退出登录时触发"),
        MY_BAR_CLICK("my_bar_click", "用户点击我的-功能入口某个按钮时触发"),
        MY_BAR_MORE_CLICK("my_bar_more_click", "用户点击我的-常用功能某个按钮时触发"),
        MESSAGE_SHOW("message_show", "用户进入消息中心时触发"),
        APP_ICON_SIGN("app_icon_sign", "长按应用图标，点击对应ICON"),
        APP_ICON_CREDIT("app_icon_credit", "ICON-余额提现"),
        APP_ICON_APP("app_icon_app", "ICON-热门应用"),
        APP_ICON_MONEY("app_icon_money", "ICON-去赚钱"),
        INVITE_SHOW("invite_show", "用户进入邀请好友页面时触发"),
        INVITE_CLICK("invite_click", "用户点击邀请好友页面的邀请按钮时触发"),
        TASK_BAR_CLICK("task_bar_click", "点击去赚钱中的某个功能入口时上报"),
        CLOCKIN_SHOW("clockin_show", "用户进入到打卡界面时上报"),
        CLOCKIN_EVERYDAY_NUM("clockin_everyday_num", "用户今日打卡成功上报"),
        CLOCKIN_DAY_RANGE("clockin_day_range", "用户获得后台配置的连续打卡奖励上报"),
        TIME_GIFT_GET("time_gift_get", "定时场景红包领取"),
        TIME_GIFT_CLOSE("time_gift_close", "定时场景红包取消"),
        TIME_GIFT_NUM("time_gift_num", "定时场景红包触发"),
        SCREEN_AD_FAIL("screen_ad_fail", "插屏广告拉取失败时上报"),
        INFO_AD_FAIL("info_ad_fail", "信息流广告拉取失败时上报"),
        FULL_AD_FAIL("full_ad_fail", "全屏广告拉取失败时上报"),
        INSPIRE_AD_FAIL("inspire_ad_fail", "激励视频广告拉取失败时上报"),
        SEARCH_CLICK("search_click", "用户在任意位置点击搜索框即上报"),
        HOME_TAB_CLICK("home_tab_click", "用户点击首页某个tab页面按钮时触发"),
        JX_USER_MOVEMENT_SHOW("jx_user_movement_show", "用户在首页-玩家动态，点击进入此板块出"),
        FX_TAB_CLICK("fx_tab_click", "点击首页-发现的富豪榜/用户动态按钮触发"),
        MOVEMENT_CATE_SHOW("movement_cate_show", "展示用户动态-全部动态页面即触发"),
        APP_CATE_CLICK("app_cate_click", "用户点击应用库任意分类时触发，记录分类的名称"),
        GAME_CATE_CLICK("game_cate_click", "用户点击游戏库任意分类时触发，记录分类的名称"),
        PRODUCT_SHOW("product_show", "用户通过任意方式进入玩赚大厅时触发"),
        RANK_SHOW("rank_show", "用户进入排行榜板块时触发"),
        RANK_TAB_CLICK("rank_tab_click", "在排行榜板块点击对应tab栏时触发"),
        TRY_LOGIN("try_login", "用户进入登录页面时触发"),
        EXIT_APP_PAGE_SHOW("exit_app_page_show", "展示退出弹窗时触发"),
        EXIT_APP_PAGE_CLICK("exit_app_page_click", "用户点击退出弹窗的放弃赚钱"),
        EXIT_APP_PAGE_CLOSE("exit_app_page_close", "用户关闭了退出弹窗，继续使用APP"),
        REWARD_NOTICE_CLICK("reward_notice_click", "弹出奖励告知弹窗后，用户点击了看视频更多奖励"),
        REWARD_NOTICE_CLOSE("reward_notice_close", "弹出奖励告知弹窗后，用户未点击看视频更多奖励，直接关闭了奖励告知弹窗。"),

        MAKE_MONEY_SHOW("make_money_show", "用户进入去赚钱页面时触发"),


        TRY_GAME_SEARCH("try_game_search", "手游-搜索 进入玩赚游戏-搜索页即触发"),
        TRY_GAME_PLAYING("try_game_playing", "手游-在玩 进入手游-在玩页触发 "),
        TRY_GAME_REWARD_INFO("try_game_reward_info", "手游-奖励明细 进入手游-奖励明细页触发 "),
        TRY_GAME_REWARD_LIST("try_game_reward_list", "手游-排行榜 进入手游-排行榜页触发 "),
        TRY_GAME_COLLECT("try_game_collect", "手游-收藏 进入手游-收藏页触发 "),
        TRY_GAME_INVITE("try_game_invite", "手游-邀请好友 进入手游-邀请好友页触发 "),
        TRY_GAME_CATE_CHOOSE("try_game_cate_choose", "游戏分类点击 在手游大厅/手游模块，点击某个手游分类按钮触发 "),

        /**
         * Its key is upper case, unlike the lower-case keys around it, and is reported exactly as
         * written.
         */
        TRY_GAME_MAIN_BTN("TRY_GAME_MAIN_BTN", "手游-主页按钮（手游大厅，排行榜，高额任务，我的）"),
        TRY_TASK_SEARCH("try_task_search", "任务-搜索 进入玩赚任务-搜索页页面展示即触发 "),
        TRY_TASK_POP("try_task_pop", "任务-热门好单 进入玩赚任务-热门好单页触发 "),
        TRY_TASK_HIGH_REWARD("try_task_high_reward", "任务-高额奖励 进入玩赚任务-高额奖励页触发 "),
        TRY_TASK_RICH("try_task_rich", "任务-富豪榜单 进入玩赚任务-富豪榜单页触发 "),
        TRY_TASK_REWARD_INFO("try_task_reward_info", "任务-奖励明细 进入玩赚任务-奖励明细页触发 "),
        TRY_TASK_ORDER("try_task_order", "任务-我的接单 进入玩赚任务-我的接单页触发 "),
        TRY_TASK_TO_GAME("try_task_to_game", "任务-游戏赚钱 进入玩赚任务-游戏赚钱页触发 "),
        TRY_TASK_SHARE("try_task_share", "任务-邀请赚钱 进入玩赚任务-邀请赚钱页触发 "),
        TRY_TASK_COLLECT("try_task_collect", "任务-我的收藏 进入玩赚任务-我的收藏页触发 "),
        TRY_TASK_CATE_CHOOSE("try_task_cate_choose", "任务分类点击 在任务大厅/全部任务板块，点击某个分类按钮（选中触发，取消选择不触发） "),

        TRY_TASK_MAIN_BTN("try_task_main_btn", "玩赚任务-主页-底部按钮"),

        /**
         * These three network-check keys are camel case and are reported as written.
         */
        PING_HOST_FAIL("pingHostFail", "域名连通失败"),
        IP_BLACK("IPBlack", "域名解析到黑名单IP"),
        HOST_CHECK_FAIL("checkIPFail", "检测失败");


        /**
         * Public and not final, so any code holding a constant can reassign its key or loc for all
         * users.
         */
        public String key;
        public String loc;

        DelayPutStatMnum(String key, String loc) {
            this.key = key;
            this.loc = loc;
        }
    }


}
