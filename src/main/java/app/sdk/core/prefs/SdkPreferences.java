/*
 * Keeps the SDK's user, app and task settings in one lazily created, process-wide instance, backed
 * by a private SharedPreferences file. Each getter takes a Context, loads its field from the file
 * when the cached value is missing, and keeps it. Each setter assigns the field and writes it back
 * with apply, which returns before the write reaches disk. A getter and its setter must use the
 * same key, and several keys differ from their field names, such as userId stored under "userid".
 * enabled and foregroundService live only in memory.
 */
package app.sdk.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.sdk.core.json.JsonUtil2;
import com.alnenix.support.AppUtils2;

/**
 * <p>
 * 配置表
 */
public class SdkPreferences {
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    public static volatile SdkPreferences instance;

    private static final String PREFER_NAME = "hnmzqjtrwtasksdk";

    public String appKey;

    /**
     * 用户账号
     */
    public String userId;
    
    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 第三方用户账号id
     */
    public String thirdUserId;

    /**
     * 是否同意过隐私策略
     */
    public boolean agreePrivacyStrategy = false;

    /**
     * 用户账户头像链接地址
     */
    public String headPortrait;

    /**
     * 微信公众号Id
     */
    public String wxAppId;

    /**
     * 执行任务的地址
     */
    public String doTaskUrl;
    /**
     * 个人任务列表的地址
     */
    public String myMissionUrl;

    /**
     * 获取可执行任务地址
     */
    public String publicTaskUrl;

    /**
     * 我的订单
     */
    public String myOrderUrl;

    public String appId;
    public String gaid;
    /**
     * OAID
     */
    public String oaid;
    public String cacheOaId;
    public boolean enabled = true;

    /**
     * Serialises only what is in memory: string fields not yet loaded by a getter or set are null
     * and are left out, while the boolean fields always appear.
     */
    public static String toJson() {
        return JsonUtil2.objectToJson(SdkPreferences.getInstance());
    }
    /**
     * Checks once without the lock and again inside it, so two callers racing on first use still
     * create only one instance.
     */
    public static SdkPreferences getInstance() {
        if (instance == null) {
            // 对象为空的时候再进入同步
            synchronized (SdkPreferences.class) {
                if (instance == null) {
                    instance = new SdkPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Like the other string getters that default to "", after the first call the field is non-null
     * and the file is not read again.
     */
    public String getNickName(Context context) {
        if (nickName == null) {
            nickName = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("nickName", "");
        }
        return nickName;
    }

    /**
     * Defaults to null, unlike most getters, so until an oaid has been saved each call reads the
     * file again and may return null.
     */
    public String getOaid(Context context) {
        if (oaid == null) {
            oaid = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("oaid", null);
        }
        return oaid;
    }

    public String getAppKey(Context context) {
        if (appKey == null) {
            appKey = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("appkey", "");
        }
        return appKey;
    }

    public String getUserId(Context context) {
        if (userId == null) {
            userId = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("userid", "");
        }
        return userId;
    }

    public String getHeadPortrait(Context context) {
        if (headPortrait == null) {
            headPortrait = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("headPortrait", "");
        }
        return headPortrait;
    }

    public String getGaid(Context context) {
        if (gaid == null) {
            gaid = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("gaid", "");
        }
        return gaid;
    }

    public String getAppId(Context context) {
        if (appId == null) {
            appId = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("appid", "");
        }
        return appId;
    }

    public String getThirdUserId(Context context) {
        if (thirdUserId == null) {
            thirdUserId = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("thirdUserId", "");
        }
        return thirdUserId;
    }

    /**
     * Only a cached true skips the file; a false value reads the file again on every call and
     * stores what it finds.
     */
    public boolean isAgreePrivacyStrategy(Context context) {
        if (this.agreePrivacyStrategy) {
            return true;
        }
        return agreePrivacyStrategy = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getBoolean("agreePrivacyStrategy", false);
    }

    public String getWxAppId(Context context) {
        if (wxAppId == null) {
            wxAppId = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("wxAppId", "");
        }
        return wxAppId;
    }

    /**
     * Reloads from the file whenever AppUtils2.isValidValue rejects the cached URL, not only when
     * it is null; the three other URL getters work the same way.
     */
    public String getDoTaskUrl(Context context) {
        if (!AppUtils2.isValidValue(doTaskUrl)) {
            doTaskUrl = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("doTaskUrl", "");
        }
        return doTaskUrl;
    }

    public String getMyMissionUrl(Context context) {
        if (!AppUtils2.isValidValue(myMissionUrl)) {
            myMissionUrl = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("myMissionUrl", "");
        }
        return myMissionUrl;
    }

    public String getPublicTaskUrl(Context context) {
        if (!AppUtils2.isValidValue(publicTaskUrl)) {
            publicTaskUrl = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("publicTaskUrl", "");
        }
        return publicTaskUrl;
    }

    public String getMyOrderUrl(Context context) {
        if (!AppUtils2.isValidValue(myOrderUrl)) {
            myOrderUrl = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("myOrderUrl", "");
        }
        return myOrderUrl;
    }


    /**
     * The assignment inside the argument runs before saveString, so the field changes even when
     * context is null and nothing is saved; every setter here that takes a Context works this way.
     */
    public void setDoTaskUrl(Context context, String doTaskUrl) {
        saveString(context, "doTaskUrl", this.doTaskUrl = doTaskUrl);
    }

    public void setMyMissionUrl(Context context, String myMissionUrl) {
        saveString(context, "myMissionUrl", this.myMissionUrl = myMissionUrl);
    }

    public void setPublicTaskUrl(Context context, String publicTaskUrl) {
        saveString(context, "publicTaskUrl", this.publicTaskUrl = publicTaskUrl);
    }

    public void setMyOrderUrl(Context context, String myOrderUrl) {
        saveString(context, "myOrderUrl", this.myOrderUrl = myOrderUrl);
    }

    public void setAgreePrivacyStrategy(Context context, boolean agreePrivacyStrategy) {
        saveBoolean(context, "agreePrivacyStrategy", this.agreePrivacyStrategy = agreePrivacyStrategy);
    }

    public void setWxAppId(Context context, String wxAppId) {
        saveString(context, "wxAppId", this.wxAppId = wxAppId);
    }

    public void setGaid(Context context, String gaid) {
        saveString(context, "gaid", this.gaid = gaid);
    }

    /** Whether the task SDK's services run in the foreground (set by the host). */
    public boolean foregroundService;

    /**
     * Memory-only, like setEnabled: never written to the preferences file, so a new process starts
     * from the field default.
     */
    public void setForegroundService(boolean foregroundService) {
        this.foregroundService = foregroundService;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAppId(Context context, String appId) {
        saveString(context, "appid", this.appId = appId);
    }

    public void setAppKey(Context context, String appkey) {
        saveString(context, "appkey", this.appKey = appkey);
    }

    public void setNickName(Context context, String nickName) {
       saveString(context, "nickName", this.nickName = nickName);
    }
    public void setUserId(Context context, String userId) {
        saveString(context, "userid", this.userId = userId);
    }

    public void setHeadPortrait(Context context, String headPortrait) {
        saveString(context, "headPortrait", this.headPortrait = headPortrait);
    }

    public void setThirdUserId(Context context, String thirdUserId) {
        saveString(context, "thirdUserId", this.thirdUserId = thirdUserId);
    }

    /**
     * A rejected value is stored as an empty string, and cacheOaId is set only while no cacheOaId
     * has been saved.
     */
    public void updateOaid(Context context, String oaid) {

        // 空值、已知的无效值、含有 00000000 或 NO/no 的值都视为无效，保存为空字符串
        boolean validOaid = !TextUtils.isEmpty(oaid);
        if (validOaid) {
            String[] invalidOiads = new String[]{"865407010000009", "865407010000009", "02:00:00:00:00:00",
                    "00:00:00:00:00:00", "null", "", "000000000000000", "00000000", "80F28490", "111111111111111",
                    "00000000-0000-0000-0000-000000000000", "00000000000000000000000000000000"};
            for (int i = 0; i < invalidOiads.length; i++) {
                if (invalidOiads[i].equals(oaid)) {
                    validOaid = false;
                    break;
                }
            }
            if (validOaid) {
                // A value with eight zeros anywhere, such as "AB00000000CD", is rejected even
                // though it is not in the list.
                if (oaid.indexOf("00000000") != -1 || "NO".equals(oaid) || "no".equals(oaid)) {
                    validOaid = false;
                }
            }
        }

        if (!validOaid) {
            oaid = "";
        }

        this.oaid = oaid;
        saveString(context, "oaid", oaid);
        // A first call with "abc" sets both oaid and cacheOaId to "abc"; a later "def" changes
        // only oaid. A rejected first value is cached as "", which is non-null, so cacheOaId then
        // stays "".
        if (getCacheOaId(context) == null) {
            setCacheOaId(context, oaid);
        }
    }

    /**
     * Defaults to null, which updateOaid uses to tell that no cached id has been saved yet.
     */
    public String getCacheOaId(Context context) {
        if (cacheOaId == null) {
            cacheOaId = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).getString("cacheOaId", null);
        }
        return cacheOaId;
    }

    public void setCacheOaId(Context context, String id) {
       saveString(context, "cacheOaId", this.cacheOaId = id);
    }

    /**
     * Does nothing for a null context; apply queues the write and returns without a result.
     */
    public void saveString(Context mContext, String key, String value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Boolean counterpart of saveString, with the same null-context and apply behaviour.
     */
    public void saveBoolean(Context mContext, String key, boolean value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

}
