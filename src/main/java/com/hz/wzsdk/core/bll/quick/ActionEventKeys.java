/*
 * Declares a flat set of String keys as constants in one interface, with no methods and no mutable
 * state. The keys fall into families by prefix, such as RANK_, PRODUCT_, TASK_, GAME_,
 * FISSION_INVITATION_, OPEN_ and CODE_, though members of one family are spread through the file
 * rather than kept together. Almost every value is the constant's own identifier text. The
 * exceptions are the CODE_ keys, which hold digit strings, and one alias that repeats another
 * key's value.
 */
package com.hz.wzsdk.core.bll.quick;

/**
 * Every field here is implicitly public, static and final, and each is a compile-time constant.
 * Java copies such values into each class that reads them at compile time, so a changed value only
 * reaches those classes once they are recompiled.
 */
public interface ActionEventKeys {

    /**
     * Value and identifier are spelled alike but are not tied together. Renaming a constant leaves
     * its string unchanged unless the literal is edited as well, and editing the literal changes
     * the key that code holding the old text will match.
     */
    String CUSTOMER_SERVICE = "CUSTOMER_SERVICE";
    String TASK_HALL = "TASK_HALL";
    /**
     * The RANK_ keys cross NEW, HOT and PROFIT with APP, GAME and ALL, giving nine combinations.
     * RANK_RICH stands outside that grid and has no APP, GAME or ALL suffix.
     */
    String RANK_NEW_APP = "RANK_NEW_APP";
    String RANK_HOT_APP = "RANK_HOT_APP";
    String RANK_RICH = "RANK_RICH";
    String RANK_PROFIT_APP = "RANK_PROFIT_APP";
    String RANK_NEW_GAME = "RANK_NEW_GAME";
    String RANK_HOT_GAME = "RANK_HOT_GAME";
    String RANK_PROFIT_GAME = "RANK_PROFIT_GAME";//游戏赚钱收入排行榜
    String RANK_NEW_ALL = "RANK_NEW_ALL";
    String RANK_HOT_ALL = "RANK_HOT_ALL";
    String RANK_PROFIT_ALL = "RANK_PROFIT_ALL";

    /**
     * Each PRODUCT_ pair gives APP and GAME a HOT variant beside the plain key. PRODUCT_APP_HOT
     * and PRODUCT_APP are separate strings, so one never matches the other.
     */
    String PRODUCT_APP_HOT = "PRODUCT_APP_HOT";
    String PRODUCT_APP = "PRODUCT_APP";
    String PRODUCT_GAME_HOT = "PRODUCT_GAME_HOT";
    String PRODUCT_GAME = "PRODUCT_GAME";
    String TOPIC_LIST = "TOPIC_LIST"; // 专题列表
    String CHEERFUL_VIDEO = "CHEERFUL_VIDEO";
    String DRAW_VIDEO = "DRAW_VIDEO";
    String EARN_EARN = "EARN_EARN";
    String TASK_HOT_LIST = "TASK_HOT_LIST";
    String GAME_MISSION_HALL = "GAME_MISSION_HALL";//游戏任务大厅
    String WZ_MAIN_FRAGMENT = "WZ_MAIN_FRAGMENT";
    String TASK_COLLECTION = "TASK_COLLECTION"; // 任务专题
    /**
     * PRODUCT_DETAIL_NEW, PRODUCT_DETAIL and PRODUCT_DETAIL_DYNAMIC are three distinct values. A
     * lookup by one of them does not find entries stored under the others.
     */
    String PRODUCT_DETAIL_NEW = "PRODUCT_DETAIL_NEW";
    String EARN_HOME = "EARN_HOME";
    String HOME_DISCOVER_DYNAMIC = "HOME_DISCOVER_DYNAMIC";
    String GAME_GAME_DETAILS = "GAME_GAME_DETAILS";
    String GAME_MY_COLLECT = "GAME_MY_COLLECT";
    String GAME_SEARCH = "GAME_SEARCH";
    String CLOSE_POWER_OPTIMIZE = "CLOSE_POWER_OPTIMIZE";
    String USER_SERVICE_AGREEMENT = "USER_SERVICE_AGREEMENT";
    String PRIVACY_POLICY = "PRIVACY_POLICY";
    String NEWCOMER_TASKS = "NEWCOMER_TASKS";
    String CHANGE_BIND_PHONE = "CHANGE_BIND_PHONE";
    String MODIFY_PHONE = "MODIFY_PHONE";
    String BQGAME_MAIN = "BQGAME_MAIN";
    String BQGAME_MGAME = "BQGAME_MGAME";
    String BQGAME_EARN = "BQGAME_EARN";
    String NOVICE_RED = "NOVICE_RED";
    String EXIT_WZ = "EXIT_WZ";
    String TASK_DETAILS = "TASK_DETAILS"; // 任务详情
    String GAME_REWARD_RECORD = "GAME_REWARD_RECORD";
    String GAME_PLAY_RECORD_ON = "GAME_PLAY_RECORD_ON";
    String GAME_PLAY_RECORD_OFF = "GAME_PLAY_RECORD_OFF";
    /**
     * GAME_HOT_RANK is a different string from RANK_HOT_GAME, because word order is part of the
     * value. The GAME_..._RANK family continues with GAME_PROFIT_RANK further down.
     */
    String GAME_HOT_RANK = "GAME_HOT_RANK";
    String GAME_NEW_RANK = "GAME_NEW_RANK";
    String GAME_RICH_RANK = "GAME_RICH_RANK";
    String GAME_HIGH_TASK = "GAME_HIGH_TASK";
    String TO_EARN = "TO_EARN";
    String TASK_SEARCH = "TASK_SEARCH";

    /**
     * The value is the identifier's exact text, spelling included, so any incoming key must carry
     * the same letters to be equal to it.
     */
    String TASK_ACOUNT = "TASK_ACOUNT";
    String TASK_PENDING_TASK = "TASK_PENDING_TASK";
    String TASK_STARTING_TASK = "TASK_STARTING_TASK";
    String TASK_HIGH_REWARD = "TASK_HIGH_REWARD";
    String TASK_TASK = "TASK_TASK";
    String TASK_RANK = "TASK_RANK";

    String OPERATE_OPEN_QQ = "OPERATE_OPEN_QQ";
    String OPERATE_BIND_WECHAT = "OPERATE_BIND_WECHAT";
    String OPERATE_BIND_PHONE = "OPERATE_BIND_PHONE";
    String HOME_PLAY_APP = "HOME_PLAY_APP";
    String HOME_PLAY_GAME = "HOME_PLAY_GAME";
    String GAME_MAIN = "GAME_MAIN";

    //首页可赚更多
    String HOME_MUST_EARN = "HOME_MUST_EARN";
    /**
     * HOME_MUST_EARN and HOME_MUST_EARN_MORE differ only by the suffix. An exact equals check
     * keeps them apart, but a startsWith check on the shorter key would also accept the longer
     * one.
     */
    String HOME_MUST_EARN_MORE = "HOME_MUST_EARN_MORE";
    String HOME_CULLING = "HOME_CULLING";

    String MESSAGE_ACTIVITY_WELFARE = "MESSAGE_ACTIVITY_WELFARE";
    String LOOK_AROUND_MORE_LIST = "LOOK_AROUND_MORE_LIST";
    String FISSION_INVITATION_OTHER_TEAM = "FISSION_INVITATION_OTHER_TEAM";
    String SEARCH = "SEARCH";
    String CLOCK_IN = "CLOCK_IN";
    String COLLECT = "COLLECT";
    String INVITE_FRIEND_ACTIVITY = "INVITE_FRIEND_ACTIVITY";
    String OPEN_QUICK_MORE = "OPEN_QUICK_MORE";
    String MY_INVITE = "MY_INVITE";
    String BDNEW_MAIN = "BDNEW_MAIN";
    String BDNEW_MGAME = "BDNEW_MGAME";
    String BDNEW_EARN = "BDNEW_EARN";
    String BDNEW_MINE = "BDNEW_MINE";
    String MINE = "MINE";
    String NOVEL_MINE = "NOVEL_MINE";
    /**
     * This constant holds "NOVEL_MINE", the same text as NOVEL_MINE. The two compare equal and
     * cannot both appear as case labels in one switch, since Java rejects duplicate case
     * constants.
     */
    String NOVEL_MINE_2 = "NOVEL_MINE";
    String OPERATE_NOVEL_VIDEO = "OPERATE_NOVEL_VIDEO";
    String MY_INVITE_REWARD = "MY_INVITE_REWARD";
    /**
     * The CODE_ constants are Strings made of digits, with the digits repeated in the identifier.
     * An Integer never equals a String, so a numeric code has to be converted to text before it
     * will match one of these.
     */
    String CODE_10061 = "10061";
    String CODE_10060 = "10060";
    String CODE_10062 = "10062";
    String LIKE_SETTING = "LIKE_SETTING";
    String CULLING_RECOMMEND_LIST = "CULLING_RECOMMEND_LIST";//平台推荐更多列表

    /**
     * More CODE_ keys appear further down, for 10007 and 10018, so a search by the CODE_ prefix
     * finds every numeric key rather than reading one block.
     */
    String CODE_10017 = "10017";
    String CODE_10063 = "10063";
    String CODE_10064 = "10064";
    String CODE_10067 = "10067";

    String ACHIEVEMENT_TASKS = "ACHIEVEMENT_TASKS";//成就任务

    String TOPIC_DETAIL = "TOPIC_DETAIL";

    String MESSAGE_DETAIL = "MESSAGE_DETAIL";//消息详情

    String MESSAGE_SYSTEM = "MESSAGE_SYSTEM";//系统消息
    String MESSAGE_OFFICIAL_YI = "MESSAGE_OFFICIAL_YI";//官方福利
    String MESSAGE_DAILY = "MESSAGE_DAILY";//日常推荐

    String INVITE_RANK = "INVITE_RANK";//邀请好友排行榜

    String COOLING_DAILY_TASKS = "COOLING_DAILY_TASKS";//每日任务

    String INCOME_DETAIL_GOLD = "INCOME_DETAIL_GOLD";//收益详情

    String SIGN_IN_TASKS = "SIGN_IN_TASKS";//签到任务

    String ONE_MONEY = "ONE_MONEY";//一元提现
    String WITHDRAWAL = "WITHDRAWAL";
    /**
     * Like TASK_ACOUNT, this value follows its identifier letter for letter. It is distinct from
     * FISSION_INVITATION_WITHDRAWAL_DETAIL despite the matching note.
     */
    String WITHDRAWA_DETAIL = "WITHDRAWA_DETAIL";//提现明细

    // 分享
    String OPERATE_SHARE = "OPERATE_SHARE";

    String GOLD_EXCHANGE = "GOLD_EXCHANGE";//金币兑换
    String GOLD_EXCHANGE_DETAIL = "GOLD_EXCHANGE_DETAIL";//兑换记录
    String PRODUCT_DETAIL = "PRODUCT_DETAIL";//商品详情

    String COMMON_PROBLEM = "COMMON_PROBLEM";//问题反馈--常见问题
    String FEEDBACK = "FEEDBACK";//问题反馈--新建反馈
    String FEEDBACK_RECORD = "FEEDBACK_RECORD";//反馈记录

    String LOOK_AROUND = "LOOK_AROUND";
    String INVITE_FRIENDS_SCAN = "INVITE_FRIENDS_SCAN";

    /**
     * LOOKLOOK_DAILY_TASKS carries the same note as COOLING_DAILY_TASKS, yet the two values
     * differ, so they are separate keys.
     */
    String LOOKLOOK_DAILY_TASKS = "LOOKLOOK_DAILY_TASKS";//每日任务

    String GUESS_LIKE_LIST = "GUESS_LIKE_LIST";

    String OPEN_APP_H5 = "OPEN_APP_H5";

    String INCOME_DETAIL_CASH = "INCOME_DETAIL_CASH";//收益明细
    /**
     * The FISSION_INVITATION_ family begins here and runs through CONTACT_INFO, then picks up
     * again with the WITHDRAWAL keys below.
     */
    String FISSION_INVITATION_FRIEND = "FISSION_INVITATION_FRIEND";//我邀请的朋友列表
    String FISSION_INVITATION_FRIEND_MORE = "FISSION_INVITATION_FRIEND_MORE";// 我邀请的更多朋友列表
    String FISSION_INVITATION_MINE = "FISSION_INVITATION_MINE";//我的邀请
    String FISSION_INVITATION_EARN = "FISSION_INVITATION_EARN";//邀请赚钱
    String FISSION_INVITATION_SHARE = "FISSION_INVITATION_SHARE";
    String FISSION_INVITATION_MY_INCOME = "FISSION_INVITATION_MY_INCOME";
    String FISSION_INVITATION_MY_TEAM = "FISSION_INVITATION_MY_TEAM";//我的团队
    String FISSION_INVITATION_MY_MONEY = "FISSION_INVITATION_MY_MONEY";
    String FISSION_INVITATION_UPLOAD_INVOICE = "FISSION_INVITATION_UPLOAD_INVOICE";//邀请好友--上传发票
    String FISSION_INVITATION_MY_INFO = "FISSION_INVITATION_MY_INFO";//邀请好友--我的信息
    String FISSION_INVITATION_CONTACT_INFO = "FISSION_INVITATION_CONTACT_INFO";

    /**
     * FISSION_NEWER_LIST, FISSION_TEAM_LIST and FISSION_TEAM_PEOPLE_LIST lack the INVITATION
     * infix, so a filter on the FISSION_INVITATION_ prefix skips them.
     */
    String FISSION_NEWER_LIST = "FISSION_NEWER_LIST";
    String FISSION_INVITATION_WITHDRAWAL = "FISSION_INVITATION_WITHDRAWAL";//提现
    String FISSION_INVITATION_WITHDRAWAL_RECORD = "FISSION_INVITATION_WITHDRAWAL_RECORD";//提现记录
    String FISSION_INVITATION_WITHDRAWAL_DETAIL = "FISSION_INVITATION_WITHDRAWAL_DETAIL";//提现明细
    String FISSION_TEAM_LIST = "FISSION_TEAM_LIST";//团队列表
    String FISSION_TEAM_PEOPLE_LIST = "FISSION_TEAM_PEOPLE_LIST";


    String JOIN_QQ_GROUP = "JOIN_QQ_GROUP";
    String JOIN_WECHAT_GROUP = "JOIN_WECHAT_GROUP";

    /**
     * The value keeps the identifier's spelling exactly, and only that text matches it.
     */
    String OPEN_ERAM_MORE = "OPEN_ERAM_MORE";//赚钱更多任务
    String OPEN_WXREAD_SDK = "OPEN_WXREAD_SDK";//微信读书
    String OPEN_IBX_SDK = "OPEN_IBX_SDK";
    String IBX_HOME = "IBX_HOME";
    String IBX_INDEX = "IBX_INDEX";
    String IBX_VIDEO = "IBX_VIDEO";
    String IBX_EARN = "IBX_EARN";
    String IBX_MINE = "IBX_MINE";
    /**
     * OPEN_WXREAD_SDK_NEW is a separate value from OPEN_WXREAD_SDK, and it also begins with that
     * key's text, so only exact comparison tells the two apart.
     */
    String OPEN_WXREAD_SDK_NEW = "OPEN_WXREAD_SDK_NEW";

    String SETTING = "SETTING";
    String OPERATE_VOICE_RED_POCKET = "OPERATE_VOICE_RED_POCKET";
    String OPERATE_WATCH_VIDEO = "OPERATE_WATCH_VIDEO";//看视频
    /**
     * This key shares its note with OPERATE_WATCH_VIDEO but has its own value.
     */
    String OPERATE_WATCH_GAME_VIDEO = "OPERATE_WATCH_GAME_VIDEO";//看视频
    String OPEN_ALIPAY_RED_POCKET_CODE = "OPEN_ALIPAY_RED_POCKET_CODE";//点开支付宝红包二维码
    String OPEN_ALIPAY_RED_POCKET_GROUP = "OPEN_ALIPAY_RED_POCKET_GROUP";//进入支付宝红包群
    String OPEN_BAOQU_GAME = "OPEN_BAOQU_GAME";
    String NOVEL_INDEX = "NOVEL_INDEX";
    String OPEN_CHEERFUL_EARN = "OPEN_CHEERFUL_EARN";
    String OPEN_EARN_SDK = "OPEN_EARN_SDK";
    String OPEN_NODES_DAILY_TASK = "OPEN_NODES_DAILY_TASK";
    String OPEN_NOTIFICATION = "OPEN_NOTIFICATION";
    String NODES_MINE = "NODES_MINE";
    String CHEERFUL_MINE = "CHEERFUL_MINE";
    String SEARCH_NODES = "SEARCH_NODES";
    String MOKO_VIDEO = "MOKO_VIDEO";
    /**
     * The MOKO_, IBX_ and CHEERFUL_ groups run in parallel with HOME, INDEX, EARN and MINE or
     * VIDEO suffixes. CHEERFUL_VIDEO and CHEERFUL_MINE sit earlier in the file, away from the rest
     * of their group.
     */
    String MOKO_HOME = "MOKO_HOME";
    String MOKO_INDEX = "MOKO_INDEX";
    String MOKO_EARN = "MOKO_EARN";
    String MOKO_MINE = "MOKO_MINE";
    String CHEERFUL_INDEX = "CHEERFUL_INDEX";
    String CHEERFUL_HOME = "CHEERFUL_HOME";
    String CHEERFUL_EARN = "CHEERFUL_EARN";
    String EARN_INTRODUCTION = "EARN_INTRODUCTION";

    String OPEN_SHAKE_ACT = "OPEN_SHAKE_ACT";
    String OPEN_WZINFORMATION = "OPEN_WZINFORMATION";
    String OPEN_DAY_VIDEO_SIGN_ACT = "OPEN_DAY_VIDEO_SIGN_ACT";
    String OPEN_HAPPY_EARN_NEWS = "OPEN_HAPPY_EARN_NEWS";
    String OPEN_PROGRAM_H5 = "OPEN_PROGRAM_H5";
    String OPEN_MILLION_JACKPOT = "OPEN_MILLION_JACKPOT";
    String CODE_10007 = "10007";
    String GAME_PROFIT_RANK = "GAME_PROFIT_RANK";

    String OPEN_BUSINESS_COOPERATION = "OPEN_BUSINESS_COOPERATION";
    String CODE_10018 = "10018";

    /**
     * The value is the identifier verbatim, so its spelling is part of the key.
     */
    String OPEN_VIDEO_ACTIVITIE = "OPEN_VIDEO_ACTIVITIE";
    String OPEN_H5_VIDEO = "OPEN_H5_VIDEO";
    String OPEN_ADD_CUSTOMER_PASSWORD = "OPEN_ADD_CUSTOMER_PASSWORD";
    String OPEN_QQ_GROUP_PASSWORD = "OPEN_QQ_GROUP_PASSWORD";
    String OPEN_GROUP_LEADER_RECRUIT = "OPEN_GROUP_LEADER_RECRUIT";
    String OPEN_WANJIA_GROUP = "OPEN_WANJIA_GROUP";
    String OPEN_KTZ_MY_PROMOTE = "OPEN_KTZ_MY_PROMOTE";
    String OPEN_KTZ_PROMOTE_HALL = "OPEN_KTZ_PROMOTE_HALL";
    String OPEN_HST_MY_PROMOTE = "OPEN_HST_MY_PROMOTE";
    String OPEN_HST_PROMOTE_HALL = "OPEN_HST_PROMOTE_HALL";
    String OPEN_FISSION_FRIEND = "OPEN_FISSION_FRIEND";
    String OPEN_ALERT_WINDOW = "OPEN_ALERT_WINDOW";
    String OPEN_EXCHANGE_H5 = "OPEN_EXCHANGE_H5";
    String OPEN_CLEAR_CLASS_ACT = "OPEN_CLEAR_CLASS_ACT";

    String OPEN_TIANZAONEWS_EARN = "OPEN_TIANZAONEWS_EARN";

    String OPEN_QUICKBOX_EARN = "OPEN_QUICKBOX_EARN";
    String OPEN_QUICK_HAND_EARN = "OPEN_QUICK_HAND_EARN";
    String OPEN_FUKA_COLLECT = "OPEN_FUKA_COLLECT";
    String OPEN_DAILY_EARN = "OPEN_DAILY_EARN";
    String USER_DYNAMIC = "USER_DYNAMIC";
    String HOME_DISCOVER_RICH_RANK = "HOME_DISCOVER_RICH_RANK";
    String HOME_PLAY_ALL = "HOME_PLAY_ALL";
    String PRODUCT_DETAIL_DYNAMIC = "PRODUCT_DETAIL_DYNAMIC";

    String WZ_DOWNLOAD = "WZ_DOWNLOAD";

    String OPEN_OBREVEL_SDK = "OPEN_OBREVEL_SDK";
    String OPEN_FACAI_TREE = "OPEN_FACAI_TREE";
    String OPEN_WANZ_GREAT_PLAYER = "OPEN_WANZ_GREAT_PLAYER";
    String OPEN_MOKU_STAR = "OPEN_MOKU_STAR";
    String OPEN_EXPERIENCE_EARN = "OPEN_EXPERIENCE_EARN";
    String OPEN_LITTLE_RED_EARN = "OPEN_LITTLE_RED_EARN";
    String OPEN_HELPOTHER_EARN = "OPEN_HELPOTHER_EARN";
    /**
     * The _GOING suffix makes this key distinct from OPEN_OBREVEL_SDK, though it starts with that
     * key's full text.
     */
    String OPEN_OBREVEL_SDK_GOING = "OPEN_OBREVEL_SDK_GOING";
    String OPEN_LOOK_GIFT_EARN = "OPEN_LOOK_GIFT_EARN";
    /**
     * OPEN_CPL_LOOK_GIFT_EARN and OPEN_LUCKY_LOOK_GIFT_EARN each differ from OPEN_LOOK_GIFT_EARN
     * and do not share its value.
     */
    String OPEN_CPL_LOOK_GIFT_EARN = "OPEN_CPL_LOOK_GIFT_EARN";
    String OPEN_APPLET_EARN = "OPEN_APPLET_EARN";
    String OPEN_HELPEACH_EARN = "OPEN_HELPEACH_EARN";

    String PRELOAD_WEB = "PRELOAD_WEB";
    String OPEN_LUCKY_LOOK_GIFT_EARN = "OPEN_LUCKY_LOOK_GIFT_EARN";
    String OPEN_KANJIA_KING = "OPEN_KANJIA_KING";//砍价王
    String OPEN_SHORTVIDEO_PUSHAD_EARN = "OPEN_SHORTVIDEO_PUSHAD_EARN";//短视频推广赚钱

    String OPEN_WECHAT_PROGRAM_EARN = "OPEN_WECHAT_PROGRAM_EARN";

    String OPEN_MORE_SIGN = "OPEN_MORE_SIGN";

    /**
     * New keys are added as further constant fields. The interface does not check that values are
     * unique, as NOVEL_MINE_2 shows, so a new value can collide with an existing one.
     */
    String OPEN_ALIPAY_MINI_PROGRAM = "OPEN_ALIPAY_MINI_PROGRAM";//打开支付宝小程序

}
