/*
 * Keeps one shared copy each of six earn-page data objects. Each field has a getter and a setter
 * that use one preference key, read from ContentConfig.mBaseFinalBean.getSpConstants(). A setter
 * replaces the field and writes the object as JSON through GsonUtils, or passes null when given
 * null. A getter returns the field if it is set; otherwise it parses the stored JSON and keeps the
 * result. The instance is reached only through getInstance, and ContentConfig.mBaseFinalBean must
 * be populated before any getter or setter runs, because every call resolves its key from it.
 */
package com.hz.wzsdk.core.cache;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.entity.red.AppSignListBean;

/**
 * description ：[ 内存缓存，并同步保存到 SharedPreferences；内存为空时从 SharedPreferences 读取 ]
 */

public class EarnCache {
    //签到列表
    private SignListBean signList;
    //有效任务列表
    private DailyOrAchieveListBean dailyTask;
    //常规任务列表
    private DailyOrAchieveListBean achieveTask;
    //APP 签到列表
    private AppSignListBean appSignList;
    /**
     * Loaded and saved under its own key by getMineInfo and setMineInfo, in the same way as the
     * commented fields above.
     */
    private MineInfo mineInfo;
    /**
     * Same pattern for the value handled by getFuncInlet and setFuncInlet; this nested type is the
     * class Gson is told to build on reload.
     */
    private FuncInletListBean.FuncInletBeanList funcInlet;

    private EarnCache() {
    }

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed object
     * that another thread published.
     */
    private static volatile EarnCache instance = null;

    public static EarnCache getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is still null, and the second check inside it
            // stops two threads that both passed the first check from creating two instances.
            synchronized (EarnCache.class) {
                if (instance == null) {
                    instance = new EarnCache();
                }
            }
        }
        return instance;
    }

    /**
     * 获取有限任务列表
     */
    public DailyOrAchieveListBean getDailyTask() {
        // A null field means either nothing has been loaded yet or the last setter received null,
        // so storage is consulted on every call until a non-empty string is found.
        if (dailyTask == null) {
            String earnDailyTaskString = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(), "");
            // The empty default covers a missing key; in that case dailyTask stays null and the
            // method returns null.
            if (!TextUtils.isEmpty(earnDailyTaskString)) {
                dailyTask = GsonUtils.fromJson(earnDailyTaskString, DailyOrAchieveListBean.class);
            }
        }
        // The returned object is the cached instance itself, so caller changes show up in later
        // calls but reach storage only when setDailyTask runs again.
        return dailyTask;
    }

    /**
     * Memory and storage are updated together, so getMineInfo in a new process rebuilds the object
     * from the JSON written here.
     */
    public void setMineInfo(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
        if (mineInfo != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), GsonUtils.toJson(mineInfo));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), null);
        }
    }

    /**
     * 获取常规任务列表
     */
    public DailyOrAchieveListBean getAchieveTask() {
        // Same lazy pattern as getDailyTask but on the achieve-task key, so the two lists share a
        // type yet never share storage.
        if (achieveTask == null) {
            String earnAchieveTaskString = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(), "");
            if (!TextUtils.isEmpty(earnAchieveTaskString)) {
                achieveTask = GsonUtils.fromJson(earnAchieveTaskString, DailyOrAchieveListBean.class);
            }
        }
        return achieveTask;
    }

    /**
     * Gson is given MineInfo.class here, so the stored text must keep the shape that setMineInfo
     * produced with GsonUtils.toJson.
     */
    public MineInfo getMineInfo() {
        if (mineInfo == null) {
            String earnMineInfoString = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), "");
            if (!TextUtils.isEmpty(earnMineInfoString)) {
                mineInfo = GsonUtils.fromJson(earnMineInfoString, MineInfo.class);
            }
        }
        return mineInfo;
    }

    /**
     * 保存常规任务列表
     */
    public void setAchieveTask(DailyOrAchieveListBean bean) {
        // The field is assigned before the write, so the next getAchieveTask returns this object
        // directly without parsing storage.
        achieveTask = bean;
        if (bean != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(), GsonUtils.toJson(bean));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(), null);
        }
    }


    /**
     * 保存签到列表
     */
    public void setSignList(SignListBean list) {
        signList = list;
        if (list != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(), GsonUtils.toJson(list));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(), null);
        }
    }

    /**
     * 保存 APP 签到列表
     */
    public void setAppSignList(AppSignListBean list) {
        appSignList = list;
        if (list != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(), GsonUtils.toJson(list));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(), null);
        }
    }

    /**
     * 获取 APP 签到列表
     */
    public AppSignListBean getAppSignList() {
        // Parsing happens only on a call that finds the field null and a non-empty stored string;
        // later calls reuse the parsed object.
        if (appSignList == null) {
            String appSignListString = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(), "");
            if (!TextUtils.isEmpty(appSignListString)) {
                appSignList = GsonUtils.fromJson(appSignListString, AppSignListBean.class);
            }
        }
        return appSignList;
    }



    /**
     * 保存功能入口
     */
    public void setFuncInlet(FuncInletListBean.FuncInletBeanList list) {
        // Written with GsonUtils.toJson and restored in getFuncInlet as
        // FuncInletListBean.FuncInletBeanList, so both sides must keep using that nested type.
        funcInlet = list;
        if (list != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(), GsonUtils.toJson(list));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(), null);
        }
    }

    /**
     * 保存有效任务列表
     */
    public void setDailyTask(DailyOrAchieveListBean bean) {
        dailyTask = bean;
        if (bean != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(), GsonUtils.toJson(bean));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(), null);
        }
    }

    /**
     * 获取签到列表
     */
    public SignListBean getSignList() {
        // Example: after a fresh start with text stored under the sign-list key, the first call
        // parses it and sets signList; a second call returns that same object with no storage
        // read.
        if (signList == null) {
            String signListString = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(), "");
            if (!TextUtils.isEmpty(signListString)) {
                signList = GsonUtils.fromJson(signListString, SignListBean.class);
            }
        }
        return signList;
    }

    /**
     * 获取功能入口
     */
    public FuncInletListBean.FuncInletBeanList getFuncInlet() {
        if (funcInlet == null) {
            String funcInletString = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(), "");
            if (!TextUtils.isEmpty(funcInletString)) {
                funcInlet = GsonUtils.fromJson(funcInletString, FuncInletListBean.FuncInletBeanList.class);
            }
        }
        return funcInlet;
    }
}
