/*
 * Keeps one in-memory copy of each home and discovery data set and mirrors it as JSON in
 * SharedPreferences-style storage through SPUtils, so a later process can restore the last value
 * without fetching it again. Each setter replaces the field and writes its JSON, or a null entry,
 * under a key of its own from ContentConfig.mBaseFinalBean.getSpConstants(). Each getter returns
 * the field when it is set; otherwise it reads that key, parses non-empty text with GsonUtils and
 * keeps the result in the field. ContentConfig.mBaseFinalBean must be populated before any
 * accessor runs, because every one of them dereferences it.
 */
package com.hz.wzsdk.ui.culling;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.home.culling.HotListBean;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

public class CullingCache {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private volatile static CullingCache instance = null;

    /**
     * Private so that getInstance is the only way to obtain the cache and all callers share the
     * same fields.
     */
    private CullingCache() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static CullingCache getInstance() {
        if (instance == null) {
            synchronized (CullingCache.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new CullingCache();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until a setter runs or its getter restores it from storage; each field below
     * follows the same rule with its own key.
     */
    private RecListBean recommend;
    //推荐应用
    private RecListBean recommendApp;
    //推荐游戏
    private RecListBean recommendGame;
    //玩法列表
    private PlayListBean playList;
    //热门应用
    private HotListBean hotApp;
    //热门游戏
    private HotListBean hotGame;
    //功能入口列表
    private FuncInletListBean.FuncInletBeanList funcInlet;
    //我的信息
    private MineInfo mineInfo;
    //猜您喜欢
    private HomeRecLikeBean guessLike;
    //盈利排行榜
    private CommonBaseRankListBean profitRank;
    //发现页动态排行榜
    private DiscoverDynamicRankBean discoverRank;
    //活动列表
    private TopicListBean topicList;

    /**
     * Updates memory and storage together, so a getter called after a process restart returns this
     * value.
     */
    public void setRecommend(RecListBean rec) {
        recommend = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend(),
                    GsonUtils.toJson(rec));
        } else {
            // A null argument also writes a null entry for the key instead of leaving the old JSON
            // in place.
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend(), null);
        }
    }

    /**
     * For example, after setRecommend(bean) and a restart, the first call finds the field null,
     * reads the stored JSON and caches the parsed copy; later calls return that copy without
     * reading storage.
     */
    public RecListBean getRecommend() {
        if (null == recommend) {
            // An empty default marks a missing key, so nothing is parsed in that case.
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend(), "");
            // When nothing is stored the field stays null, so every later call reads storage again
            // until a value exists.
            if (!TextUtils.isEmpty(ss))
                recommend = GsonUtils.fromJson(ss, RecListBean.class);
        }
        return recommend;
    }

    /**
     * Same write-through pattern as setRecommend, using the app key.
     */
    public void setRecommendApp(RecListBean rec) {
        recommendApp = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(), null);
        }
    }

    /**
     * Parsed into RecListBean, the same type as the other two recommendation caches; only the key
     * differs.
     */
    public RecListBean getRecommendApp() {
        if (null == recommendApp) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(), "");
            if (!TextUtils.isEmpty(ss))
                recommendApp = GsonUtils.fromJson(ss, RecListBean.class);
        }
        return recommendApp;
    }

    /**
     * Same write-through pattern, using the game key.
     */
    public void setRecommendGame(RecListBean rec) {
        recommendGame = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(), null);
        }
    }

    /**
     * Lazy restore from the game key; returns null when nothing has been stored.
     */
    public RecListBean getRecommendGame() {
        if (null == recommendGame) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(), "");
            if (!TextUtils.isEmpty(ss))
                recommendGame = GsonUtils.fromJson(ss, RecListBean.class);
        }
        return recommendGame;
    }

    /**
     * The getter comes before the setter here, but the lazy-load logic matches the others.
     */
    public PlayListBean getPlayList() {
        if (null == playList) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_play_list(), "");
            if (!TextUtils.isEmpty(ss))
                playList = GsonUtils.fromJson(ss, PlayListBean.class);
        }
        return playList;
    }

    /**
     * Replaces the in-memory list first, then overwrites or nulls the stored JSON.
     */
    public void setPlayList(PlayListBean rec) {
        playList = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_play_list(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_play_list(), null);
        }
    }

    /**
     * Hot apps and hot games share HotListBean but use separate keys, so setting one never changes
     * the other.
     */
    public void setHotApp(HotListBean rec) {
        hotApp = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_app(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_app(), null);
        }
    }

    /**
     * Restores hotApp only when the field is null and the stored text is non-empty.
     */
    public HotListBean getHotApp() {
        if (null == hotApp) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_app(), "");
            if (!TextUtils.isEmpty(ss))
                hotApp = GsonUtils.fromJson(ss, HotListBean.class);
        }
        return hotApp;
    }

    /**
     * Same write-through pattern, using the hot game key.
     */
    public void setHotGame(HotListBean rec) {
        hotGame = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_game(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_game(), null);
        }
    }

    /**
     * Lazy restore of hotGame, independent of hotApp.
     */
    public HotListBean getHotGame() {
        if (null == hotGame) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_game(), "");
            if (!TextUtils.isEmpty(ss))
                hotGame = GsonUtils.fromJson(ss, HotListBean.class);
        }
        return hotGame;
    }

    /**
     * Stores the nested FuncInletListBean.FuncInletBeanList type; the getter must parse with that
     * same nested class.
     */
    public void setFuncInlet(FuncInletListBean.FuncInletBeanList rec) {
        funcInlet = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(), null);
        }
    }

    /**
     * A cached value, restored or set, is returned as it is; only a later setFuncInlet call
     * replaces it.
     */
    public FuncInletListBean.FuncInletBeanList getFuncInlet() {
        if (null == funcInlet) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(), "");
            // Parses to the nested list class so the stored JSON maps back to the shape that was
            // written.
            if (!TextUtils.isEmpty(ss))
                funcInlet = GsonUtils.fromJson(ss, FuncInletListBean.FuncInletBeanList.class);
        }
        return funcInlet;
    }

    /**
     * Persists the whole MineInfo as one JSON string; there is no partial update.
     */
    public void setMineInfo(MineInfo rec) {
        mineInfo = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_mine_info(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_mine_info(), null);
        }
    }

    /**
     * Returns null when no MineInfo has been set or stored.
     */
    public MineInfo getMineInfo() {
        if (null == mineInfo) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_mine_info(), "");
            if (!TextUtils.isEmpty(ss))
                mineInfo = GsonUtils.fromJson(ss, MineInfo.class);
        }
        return mineInfo;
    }

    /**
     * Same write-through pattern, using the guess-like key.
     */
    public void setGuessLike(HomeRecLikeBean rec) {
        guessLike = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_guess_like(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_guess_like(), null);
        }
    }

    /**
     * Lazy restore into HomeRecLikeBean.
     */
    public HomeRecLikeBean getGuessLike() {
        if (null == guessLike) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_guess_like(), "");
            if (!TextUtils.isEmpty(ss))
                guessLike = GsonUtils.fromJson(ss, HomeRecLikeBean.class);
        }
        return guessLike;
    }

    /**
     * Same write-through pattern, using the topic list key.
     */
    public void setTopicList(TopicListBean rec) {
        topicList = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_topic_list(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_topic_list(), null);
        }
    }

    /**
     * Lazy restore into TopicListBean.
     */
    public TopicListBean getTopicList() {
        if (null == topicList) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_topic_list(), "");
            if (!TextUtils.isEmpty(ss))
                topicList = GsonUtils.fromJson(ss, TopicListBean.class);
        }
        return topicList;
    }

    /**
     * Same write-through pattern, using the profit rank key.
     */
    public void setProfitRank(CommonBaseRankListBean rec) {
        profitRank = rec;
        if (null != rec) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(),
                    GsonUtils.toJson(rec));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(), null);
        }
    }

    /**
     * Lazy restore into CommonBaseRankListBean.
     */
    public CommonBaseRankListBean getProfitRank() {
        if (null == profitRank) {
            String ss = SPUtils.getString(
                    ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(), "");
            // If parsing yields null the field stays null, so the stored text is read and parsed
            // again on the next call.
            if (!TextUtils.isEmpty(ss))
                profitRank = GsonUtils.fromJson(ss, CommonBaseRankListBean.class);
        }
        return profitRank;
    }
}
