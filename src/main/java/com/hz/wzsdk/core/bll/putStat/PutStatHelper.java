/*
 * Tracks app and game promotion events and reports them to the server as statistics. A lazily
 * created singleton keeps a list of in-progress download items keyed by ad id, plus the last entry
 * location, entry ad id and game location. Callers record an item when a download starts, report
 * success or failure by ad id, and drop items by package name once the package is installed. Each
 * report is wrapped as a one-element stats list, round-tripped through JSON into a Map, and posted
 * on a background task. The WzApi endpoint is chosen by item type: 0 for apps, 1 for game events,
 * 2 for placements.
 */
package com.hz.wzsdk.core.bll.putStat;

import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.stat.AppPutStat;
import com.hz.wzsdk.core.entity.stat.GamePutStatOpt;
import com.hz.wzsdk.core.entity.stat.GameStats;
import com.hz.wzsdk.core.entity.stat.GsonStatsBean;
import com.hz.wzsdk.core.entity.stat.PutStatOpt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PutStatHelper {

    /**
     * 正在处理（下载）的列表，安装完成即移除。
     */
    private List<PutStatItem> items = new ArrayList<>();

    /**
     * Set by reportEnter or setEntryLocation; 0 means unset, which getEntryLocation replaces with
     * a fallback.
     */
    private int entryLocation;
    /**
     * Written only by logDebug, which stores its location argument here; 0 means unset.
     */
    private int entryAdId;
    /**
     * Written by reportGameEnter; 0 means unset, which getLastLocation replaces with a fallback.
     */
    private int lastLocation;

    private static PutStatHelper instance;
    private PutStatHelper(){ }

    /**
     * Double-checked locking so that only the first caller constructs the instance and later calls
     * skip the lock.
     */
    public static PutStatHelper getInstance(){
        if (instance == null){
            synchronized (PutStatHelper.class){
                if (instance == null){
                    instance = new PutStatHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan by ad id only, so two items with the same adId but different packages count as
     * one.
     */
    private boolean containsItem(int adId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).adId == adId) return true;
        }
        return false;
    }

    /** 上报位置 */
    public enum PutStatLocationEnumNew {
        // 首页-精选
        LOC_HOME_SELECTED_CHOICEREC(110101, "首页-精选-精选推荐"),
        LOC_HOME_SELECTED_RECAPP(110102, "首页-精选-推荐应用"),
        LOC_HOME_SELECTED_RECGAME(110103, "首页-精选-推荐游戏"),
        LOC_HOME_SELECTED_SPECIALGO(110104, "首页-精选-专题进入"),
        LOC_HOME_SELECTED_PREVALENT(110105, "首页-精选-流行软件"),
        LOC_HOME_SELECTED_HOTGAME(110106, "首页-精选-火热好游"),
        LOC_HOME_SELECTED_GUESSYOULICK(110107, "首页-精选-猜你喜欢"),
        LOC_HOME_SELECTED_REVENUELIST(110108, "首页-精选-收益榜"),
        LOC_HOME_SELECTED_IPLAY(110109, "首页-精选-我在玩"),
        // 首页-我在玩
        LOC_HOME_IPLAY_ALL(110201,"首页-我在玩-全部"),
        LOC_HOME_IPLAY_GAME(110202,"首页-我在玩-游戏"),
        LOC_HOME_IPLAY_APP(110203,"首页-我在玩-应用"),
        // 首页-发现-用户动态
        LOC_HOME_FIND_USERDYNAMIC(110301,"首页-发现-用户动态"),
        // 首页-必赚-上下、赚钱攻略
        LOC_HOME_EARM_UP(110401,"首页-必赚-上"),
        LOC_HOME_EARM_DOWN(110402,"首页-必赚-下"),
        LOC_HOME_EARM_STRATEGY(110403,"首页-赚钱攻略"),
        // 玩赚大厅-应用-收益、热度、新品
        LOC_PRODUCTLIB_APP_PROFIT(120101,"玩赚大厅-应用-收益"),
        LOC_PRODUCTLIB_APP_HOT(120102,"玩赚大厅-应用-热度"),
        LOC_PRODUCTLIB_APP_NEW(120103,"玩赚大厅-应用-新品"),
        // 玩赚大厅-游戏-收益、热度、新品
        LOC_PRODUCTLIB_GAME_PROFIT(120201,"玩赚大厅-游戏-收益"),
        LOC_PRODUCTLIB_GAME_HOT(120202,"玩赚大厅-游戏-热度"),
        LOC_PRODUCTLIB_GAME_NEW(120203,"玩赚大厅-游戏-新品"),
        // 打卡-猜你喜欢
        LOC_CLOCKIN_GUESSYOULICK(180101,"打卡-猜你喜欢"),
        // 排行榜-收益榜-全部、应用、游戏
        LOC_RANKINGLIST_REVENUELIST_ALL(130101,"排行榜-收益榜-全部"),
        LOC_RANKINGLIST_REVENUELIST_APP(130102,"排行榜-收益榜-应用"),
        LOC_RANKINGLIST_REVENUELIST_GAME(130103,"排行榜-收益榜-游戏"),
        // 排行榜-热度榜-全部、应用、游戏
        LOC_RANKINGLIST_HOTLIST_ALL(130201,"排行榜-热度榜-全部"),
        LOC_RANKINGLIST_HOTLIST_APP(130202,"排行榜-热度榜-应用"),
        LOC_RANKINGLIST_HOTLIST_GAME(130203,"排行榜-热度榜-游戏"),
        // 排行榜-新品榜-全部、应用、游戏
        LOC_RANKINGLIST_NEWLIST_ALL(130301,"排行榜-新品榜-全部"),
        LOC_RANKINGLIST_NEWLIST_APP(130302,"排行榜-新品榜-应用"),
        LOC_RANKINGLIST_NEWLIST_GAME(130303,"排行榜-新品榜-游戏"),
        // 去赚钱-其他签到、签到任务、每日任务、成就任务
        LOC_EARN_OTHER_SIGN(150101,"去赚钱-其他签到"),
        LOC_EARN_SIGN_TASK(150102,"去赚钱-签到任务"),
        LOC_EARN_DAILY_TASK(150103,"去赚钱-每日任务"),
        LOC_EARN_DAILY_TASK_ONE_MONEY(150105,"去赚钱-每日任务-一元提现"),
        LOC_EARN_ACHIEVED_TASK(150104,"去赚钱-成就任务"),
        // 我的-我的收藏
        LOC_MINE_MYCOLLECT(140101,"我的-我的收藏"),
        // 搜索-搜索结果、搜索热词
        LOC_SEARCH_SEARCHRESULT(160101,"搜索-搜索结果"),
        LOC_SEARCH_SEARCHHOT(160102,"搜索-搜索热词"),
        // 产品详情页-相似产品
        LOC_DETAILS_SIMILARPRODUCT(170101,"产品详情页-相似产品"),
        // 新人活动
        LOC_NEW_REDENVELOPES(190101,"新人活动"),
        // 桌面ICON长按进入
        LOC_LAUNCHER_ICON(200101,"桌面ICON长按进入产品详情页"),
        // 观看视频达到日限按钮
        LOC_MAX_VIDEO_NUM_BTN(200102,"观看视频达到日限-试试新产品"),
        // 顶部通知栏
        LOC_TOP_NOTICE_WINDOW(200103,"进入详情位置（顶部通知栏）");



        /**
         * index is the numeric code sent as the loc field of a report, e.g. 160101 for a search
         * result; the loc label is not read by any method here.
         */
        public int index;
        public String loc;
        PutStatLocationEnumNew(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    /**进入任务界面的位置*/
    public enum PutStatTaskMenu {
        WZTASK_PLAYLIST(1, "任务-推荐试玩"),
        WZTASK_SEARCH(2, "任务-搜索"),
        WZTASK_CHANGETASK_VERIFICATION(3, "任务-校验换个任务"),
        WZTASK_MINE(4, "任务-我的接单"),
        WZTASK_CHANGETASK_GIVEUP(5, "任务-放弃换个任务"),
        WZTASK_COLLECTIONLIST(6, "手游-收藏列表"),
        WZTASK_TASKHALL(7, "任务-任务大厅"),
        WZTASK_ONE_MONTY(8, "任务-一元提现");

        /**
         * index values are small sequential codes starting at 1, separate from the six-digit
         * location codes above.
         */
        public int index;
        public String loc;
        PutStatTaskMenu(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    /**进入手游界面的位置*/
    public enum PutStatGameMenu {
        WZGAME_SEARCH(1, "手游-搜索"),
        WZGAME_PLAYLIST(2, "手游-在玩列表"),
        WZGAME_GAMEHALL(3, "手游-手游大厅"),
        WZGAME_CHANGEGAME(4, "手游-校验换个游戏"),
        WZGAME_COLLECTIONLIST(5, "手游-收藏列表"),
        WZGAME_RANKINGLIST(6, "手游-排行榜"),
        WZGAME_ONEMONEY(7, "手游-一元提现");

        public int index;
        public String loc;
        PutStatGameMenu(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    /**
     * One tracked download; type picks the report endpoint and opt enum, loc is sent with every
     * report for it, and pkgName matches it to an installed package.
     */
    public static class PutStatItem {
        public int type; // 0是产品，1是游戏事件，2是投放
        public int adId;
        public String pkgName;
        public int loc;
        public PutStatItem(int type, int adId, String pkgName, int loc) {
            this.type = type;
            this.adId = adId;
            this.pkgName = pkgName;
            this.loc = loc;
        }
    }

    /**
     * Null is ignored and the first item for an adId wins. An item added here also makes a later
     * reportDownloadStart for that adId return without reporting.
     */
    public void addItem(PutStatItem item) {
        if (item != null) {
            if (!containsItem(item.adId)) items.add(item);
        }
    }

    /**
     * On 0 the fallback 1 is stored, so the error is logged only once until logDebug sets a new
     * value.
     */
    public int getEntryAdId() {
        if (entryAdId == 0) {
            Log.e("JChan", "数据异常，没有传入从哪里界面跳转进来的。");
            entryAdId = 1;
        }
        return entryAdId;
    }

    /**
     * Unset falls back to 110101, the index of LOC_HOME_SELECTED_CHOICEREC, and that value is kept
     * for later calls.
     */
    public int getEntryLocation() {
        if (entryLocation == 0) {
            Log.e("JChan", "数据异常，没有传入从哪里界面跳转进来的。");
            entryLocation = 110101;
        }
        return entryLocation;
    }

    /**
     * Same pattern as the other getters: log once, then store and return 1.
     */
    public int getLastLocation() {
        if (lastLocation == 0) {
            Log.e("JChan", "数据异常，没有传入从哪里界面跳转进来的。");
            lastLocation = 1;
        }
        return lastLocation;
    }

    public void setEntryLocation(int entryLocation) {
        this.entryLocation = entryLocation;
    }

    /**
     * Returns the first item with this adId, or null when it is not tracked.
     */
    private PutStatItem findItemByAdId(int adId) {
        for (int i = 0; i < items.size(); i++) {
            PutStatItem item = items.get(i);
            if (item.adId == adId) return item;
        }
        return null;
    }

    public void reportAppStat(final int adId, final int opt, final int context) {
        reportAppStatWithError(adId, opt, context, "");
    }

    /**
     * The stat is built on an IO task. Numbers are sent as strings, and msg is empty for plain
     * reportAppStat calls.
     */
    public void reportAppStatWithError(final int adId, final int opt, final int context, String msg) {

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                List<AppPutStat> stat = new ArrayList<>();
                AppPutStat item = new AppPutStat();
                item.setCount(1);
                item.setLoc(String.valueOf(context));
                item.setTargetAppId(String.valueOf(adId));
                item.setOpt(String.valueOf(opt));
                item.setErrorMsg(msg);
                stat.add(item);
                GsonStatsBean<List<AppPutStat>> stats = new GsonStatsBean<>();
                stats.setStats(stat);
                String itemStr = GsonUtils.toJson(stats);
                // Round-trips the bean through JSON to get a Map for HttpParamsUtils.buildParams.
                // Each report carries exactly one stat with count 1.
                Map<String, Object> map = GsonUtils.fromJson(itemStr, Map.class);
                LogUtils2.logDebug("JChan", "stats " + GsonUtils.toJson(map));

                // executeRequest schedules a further task before sending. The observer's callbacks
                // are empty, so success and failure are both ignored.
                executeRequest(getService(WzApi.class).reportAppPutStat(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ResultBean data) {

                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });

            }
        });
    }

    public void reportGameEvent(final int adId, final int opt, final int context) {
        reportGameStatWithError(adId, opt, context, "");
    }

    /**
     * Builds the parameter Map on the caller's thread and only sends it on the IO task, through
     * reportYadPut.
     */
    public void reportGameStat(final int adId, final int opt, final int context) {
        GameStats stat = new GameStats();
        stat.setOpt(String.valueOf(opt));
        stat.setAdId(String.valueOf(adId));
        stat.setLoc(String.valueOf(context));
        List<GameStats> stats = new ArrayList<>();
        stats.add(stat);
        GsonStatsBean<List<GameStats>> gson = new GsonStatsBean<>();
        gson.setStats(stats);
        String result = GsonUtils.toJson(gson);
        final Map<String, Object> params = GsonUtils.fromJson(result, Map.class);
        LogUtils2.logDebug("JChan", "stats " + GsonUtils.toJson(params));

        TaskExecutor.getInstance().runTaskOnIo(new Task() {
            @Override
            public void work(Object... o) {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApi.class).reportYadPut(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                });
            }
        });
    }

    /**
     * Builds and sends inside one TaskExecutor.runTask task, through reportXadPut, attaching msg
     * as the error message.
     */
    public void reportGameStatWithError(final int adId, final int opt, final int context, final String msg) {
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... o) {
                GameStats stat = new GameStats();
                stat.setOpt(String.valueOf(opt));
                stat.setAdId(String.valueOf(adId));
                stat.setLoc(String.valueOf(context));
                stat.setErrorMsg(msg);
                List<GameStats> stats = new ArrayList<>();
                stats.add(stat);
                GsonStatsBean<List<GameStats>> gson = new GsonStatsBean<>();
                gson.setStats(stats);
                String result = GsonUtils.toJson(gson);
                Map<String, Object> params = GsonUtils.fromJson(result, Map.class);
                LogUtils2.logDebug("JChan", "stats " + GsonUtils.toJson(params));

                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApi.class).reportXadPut(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                });
            }
        });
    }

    /**
     * Reports an enter event. Type 0 uses PutStatOpt.index, while types 1 and 2 use GamePutStatOpt
     * ordinals, so reordering that enum changes the codes sent. Any other type sends nothing.
     */
    public void reportStatByType(int type, int adId, int context) {
        if (type == 0) { // 产品上报
            reportAppStat(adId, PutStatOpt.ENTER_DETAIL.index, context);
        } else if (type == 1) { // 游戏事件上报
            reportGameEvent(adId, GamePutStatOpt.ENTER.ordinal(), context);
        } else if (type == 2) { // 投放上报
            reportGameStat(adId, GamePutStatOpt.ENTER.ordinal(), context);
        }
    }

    private void reportEnterStat(int adId, int location) {
        reportStatByType(0, adId, location);
    }

    /**
     * The report is sent before the item is stored. A second start for the same adId is therefore
     * silent and leaves the first item's type and loc in place.
     */
    public void reportDownloadStart(PutStatItem item) {
        if (containsItem(item.adId)) return;
        if (item.type == 0) { // 产品上报
            reportAppStat(item.adId, PutStatOpt.START_DOWNLOAD.index, item.loc);
        } else if (item.type == 1) { // 游戏事件上报
            reportGameEvent(item.adId, GamePutStatOpt.DOWNLOAD_START.ordinal(), item.loc);
        } else if (item.type == 2) { // 投放上报
            reportGameStat(item.adId, GamePutStatOpt.DOWNLOAD_START.ordinal(), item.loc);
        }
        items.add(item);
    }

    /**
     * Success keeps the item tracked, so the install report can still find it later through
     * removeInstalledItem.
     */
    public void reportDownloadSuccess(int adId) {
        PutStatItem item = findItemByAdId(adId);
        if (item == null) return;
        if (item.type == 0) { // 产品上报
            reportAppStat(item.adId, PutStatOpt.DOWNLOAD_SUCCESS.index, item.loc);
        } else if (item.type == 1) { // 游戏事件上报
            reportGameEvent(item.adId, GamePutStatOpt.DOWNLOADED.ordinal(), item.loc);
        } else if (item.type == 2) { // 投放上报
            reportGameStat(item.adId, GamePutStatOpt.DOWNLOADED.ordinal(), item.loc);
        }
    }

    /**
     * An untracked adId is ignored. For type 2 the failure goes through reportGameStat, which has
     * no error field, so msg is not sent.
     */
    public void reportDownloadFailed(int adId, String msg) {
        PutStatItem item = findItemByAdId(adId);
        if (item == null) return;
        if (item.type == 0) { // 产品上报
            reportAppStatWithError(item.adId, PutStatOpt.DOWNLOAD_FAIL.index, item.loc, msg);
        } else if (item.type == 1) { // 游戏事件上报
            reportGameStatWithError(adId, GamePutStatOpt.DOWNLOAD_FAILED.ordinal(), item.loc, msg);
        } else if (item.type == 2) { // 投放上报
            reportGameStat(adId, GamePutStatOpt.DOWNLOAD_FAILED.ordinal(), item.loc);
        }
    }

    /**
     * Remembers the location for getEntryLocation and always reports as an app (type 0).
     */
    public void reportEnter(int adId, int location) {
        this.entryLocation = location;
        reportStatByType(0, adId, location);
    }

    /**
     * Stores location into entryAdId; adId is only used in the log line.
     */
    public void logDebug(String adId, int location) {
        try {
            this.entryAdId = location;
        } catch (Exception e) {
            Log.e("JChan", "数据异常，adid:" + adId);
            e.printStackTrace();
        }
    }

    /**
     * lastLocation is stored before parsing, so a non-numeric adId such as "abc" still updates it
     * but sends no report, because the NumberFormatException is caught and logged.
     */
    public void reportGameEnter(String adId, int location) {
        try {
            this.lastLocation = location;
            reportStatByType(1, Integer.parseInt(adId), location);
        } catch (Exception e) {
            Log.e("JChan", "数据异常，adid:" + adId);
            e.printStackTrace();
        }
    }

    /**
     * Every item whose pkgName matches is removed through the iterator, which avoids a
     * ConcurrentModificationException. Type-0 matches send one install report in total: two app
     * items for the same package yield one report and two removals. Each non-zero item sends its
     * own INSTALLED game event through reportGameEvent, type 2 included.
     */
    public void removeInstalledItem(String pkgName) {
        boolean reportedStat = false;
        Iterator<PutStatItem> it = items.iterator();
        while (it.hasNext()) {
            PutStatItem item = it.next();
            if (TextUtils.equals(item.pkgName, pkgName)) {
                if (item.type == 0) {
                    if (!reportedStat) { // 产品上报
                        reportAppStat(item.adId, PutStatOpt.INSTALL_SUCCESS.index, item.loc);
                        reportedStat = true;
                    }
                } else { // 游戏事件上报
                    reportGameEvent(item.adId, GamePutStatOpt.INSTALLED.ordinal(), item.loc);
                }
                it.remove();
            }
        }
    }

    /**
     * Defers the HTTP call to a TaskExecutor task; the raw Observer receives whatever HttpClient
     * delivers.
     */
    public <T> void executeRequest(final Observable<T> observable, final Observer observer) {
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... objects) {
                HttpClient.INSTANCE.execute(observable, observer);
            }
        });
    }

    /**
     * Delegates to the shared HttpClient, so every report uses the same client instance.
     */
    public <T> T getService(Class<T> service) {
        return HttpClient.INSTANCE.getService(service);
    }

}
