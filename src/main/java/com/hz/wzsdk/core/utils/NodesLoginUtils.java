/*
 * Keeps two shared-preference values: the last day a login was recorded and how many distinct days
 * have had one. recordLogin writes both values, and the other two methods only read them.
 */
package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;

/** 节点登录辅助类 */
public class NodesLoginUtils {

    /** 登录次数 */
    private static String LOGIN_NUM_KEY = "nodes_login_num";
    /** 登录日期 */
    private static String LAST_LOGIN_DATE_KEY = "nodes_last_login_date";

    /** 记录当天首次登录，并累加登录次数 */
    public static void recordLogin(){
        String lastLoginDate = SPUtils.getString(LAST_LOGIN_DATE_KEY,"");
        // The count only grows when no date is stored or the stored date is not today, so repeated
        // calls on one day count once.
        if(TextUtils.isEmpty(lastLoginDate) ||
                !DateUtils.isToday(DateUtils.string2Date(lastLoginDate,DateUtils.yyyyMMdd.get()))){
            SPUtils.putString(LAST_LOGIN_DATE_KEY,DateUtils.millis2String(System.currentTimeMillis(),"yyyy-MM-dd"));
            Log.e("NodesUtils",SPUtils.getString(LAST_LOGIN_DATE_KEY,"")+"");
            SPUtils.putInt(LOGIN_NUM_KEY,SPUtils.getInt(LOGIN_NUM_KEY,0) + 1);
        }
    }
    /** 当前天是否登录过 */
    public static boolean isLoggedInToday(){
        String lastLoginDate = SPUtils.getString(LAST_LOGIN_DATE_KEY,"");
        if(!TextUtils.isEmpty(lastLoginDate) &&
                DateUtils.isToday(DateUtils.string2Date(lastLoginDate,DateUtils.yyyyMMdd.get()))){
            return true;
        }
        return false;
    }
    /** 统计登录次数 */
    public static int getLoginNum(){
        // This returns 1 before anything is recorded, while recordLogin starts from 0, so the
        // first recorded day also gives 1.
        return SPUtils.getInt(LOGIN_NUM_KEY,1);
    }
}
