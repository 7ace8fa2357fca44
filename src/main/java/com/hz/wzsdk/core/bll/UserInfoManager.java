/*
 * Keeps the current user's MineInfo in memory and as JSON in SPUtils, restoring it when the
 * singleton is created. fetchUserInfo requests the profile and passes a valid result to
 * updateUserInfo. updateUserInfo is the only method that replaces the cache after construction: it
 * persists it, pushes it to QuickManager, HZWzLogin and the ad token manager, posts it on
 * EventBus, updates the notification and reports a WeChat bind. getUserInfo returns whatever is
 * cached, which is null before any restore or update.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.AdConfigHelper;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.widget.LiveNotification;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

/**
 * 用户信息管理器
 * <p>
 * 负责调用"我的页面"接口获取用户信息，
 * 将用户信息存储到 SP 中，供全局使用。
 * 同时负责与登录模块的状态同步，以及通过 EventBus 通知各模块。
 * </p>
 */
public class UserInfoManager {

    private UserInfoManager() {
        // USER_INFO_KEY is a compile-time constant, so it can be used here though declared below.
        // Empty or unparsable JSON leaves userInfo null.
        String json = SPUtils.getString(USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                userInfo = GsonUtils.fromJson(json, MineInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class SingletonHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    private static final String USER_INFO_KEY = "sp_user_info";

    public static UserInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 缓存的用户信息
     */
    private MineInfo userInfo;

    /**
     * 友盟用户画像onProfileSignIn是否已调用，避免重复调用
     */
    private boolean profileSignedIn = false;

    /**
     * 用户信息获取回调
     */
    public interface UserInfoCallback {
        void onSuccess3(MineInfo mineInfo);
        void onError(String msg);
    }

    /**
     * 同步登录状态
     * <p>
     * 更新 HZWzLogin 中的手机号绑定标记和微信绑定标记，并通过 EventBus 广播用户信息
     * </p>
     */
    public void syncLoginState() {
        // Requires a cached userInfo; with it null this throws NullPointerException. It reapplies
        // the same login flags and EventBus post as updateUserInfo but neither fetches nor
        // persists.
        HZWzLogin.setWechatBoundFlag(!TextUtils.isEmpty(userInfo.getMobile()));
        HZWzLogin.setLoginEnabled(userInfo.getWxBind() == 1);
        EventBus.getDefault().post(userInfo);
    }

    /**
     * 获取用户信息(调用"我的页面"接口)
     * <p>
     * 获取成功后更新本地缓存并通知监听者
     * </p>
     *
     * @param callback 回调
     */
    public void fetchUserInfo(final UserInfoCallback callback) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean value) {
                super.onSuccess(value);
                // A server-side error goes to onError with its message and leaves the cache as it
                // was.
                if (value.getError()) {
                    if (callback != null) {
                        callback.onError(value.getMsg());
                    }
                    return;
                }
                MineInfo mineInfo = value.getJavaBean(MineInfo.class);
                // A payload that does not map to MineInfo is reported as 数据异常, with the cache
                // unchanged.
                if (mineInfo == null) {
                    if (callback != null) {
                        callback.onError("数据异常");
                    }
                    return;
                }
                AdConfigHelper.TokenManager.setPlatformUid(mineInfo.getMemberId());
                // The cache and listeners are updated before the callback runs, so getUserInfo
                // inside onSuccess3 already returns mineInfo.
                updateUserInfo(mineInfo);
                if (callback != null) {
                    callback.onSuccess3(mineInfo);
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // A failed request is reported too, so callers waiting for the user go on.
                if (callback != null) {
                    callback.onError(errMsg);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        // The request is started from an IO thread. It is the signed form, which carries the
        // user's token: the device fields alone name the device, not the user signed in or out.
        TaskCenter.TaskExecutor.getInstance().runOnIo(new TaskCenter.Task() {
            @Override
            public void work(Object... args) {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).getMineInfo(
                                HttpParamsUtils.buildDefaultParams()),
                        commonObserver);
            }
        });
    }

    /**
     * 刷新用户信息
     * <p>
     * 重新调用接口获取最新用户信息并更新本地缓存
     * </p>
     */
    public void refreshUserInfo() {
        // Without a callback, the result is seen only through getUserInfo and the EventBus post.
        fetchUserInfo(null);
    }

    /**
     * 更新本地用户信息缓存，同步登录状态，并通知监听者
     * @param mineInfo 最新的用户信息
     */
    public void updateUserInfo(MineInfo mineInfo) {
        if (mineInfo == null) {
            return;
        }
        // Compared before the cache is replaced. For example, cached wxBind 0 and new wxBind 1
        // gives true, while with nothing cached the result is false even if the new value is 1.
        boolean isWxBindChanged = userInfo != null && userInfo.getWxBind() != mineInfo.getWxBind();
        userInfo = mineInfo;
        // 序列化并持久化到SP
        SPUtils.putString(USER_INFO_KEY, GsonUtils.toJson(mineInfo));
        // devId is the id given to QuickManager and later to Bugly and analytics, while memberId
        // goes to the ad token manager.
        String userId = mineInfo.getDevId();
        QuickManager.setUserID(userId);
        QuickManager.setMineInfo(mineInfo);
        // 同步登录状态
        HZWzLogin.setWechatBoundFlag(!TextUtils.isEmpty(mineInfo.getMobile()));
        HZWzLogin.setLoginEnabled(mineInfo.getWxBind() == 1);
        // 通知其他监听者
        AdConfigHelper.TokenManager.setPlatformUid(mineInfo.getMemberId());
        EventBus.getDefault().post(mineInfo);
        SPUtils.put("wxIconurl", mineInfo.getAvatar());
        LiveNotification.notifyText(mineInfo.getShowAmount(), mineInfo.getShowGold());
        // Bugly 用户ID 与友盟用户画像：仅首次调用，防止重复
        if (!profileSignedIn) {
            CrashReport.setUserId(mineInfo.getDevId() + " - " + AdConfigHelper.TokenManager.getSdkId());
            MobclickAgent.onProfileSignIn(mineInfo.getDevId());
            profileSignedIn = true;
        }
        // Called on every update, after the cache already holds the new info.
        DialogManager.getInstance().checkWxBindPopup();
        // 绑定成功上报
        if (mineInfo.getWxBind() == 1) {
            DataApi.getInstance().reportBind(1, mineInfo.getUnionId(), isWxBindChanged);
        }
    }

    /**
     * 获取已缓存的用户信息
     *
     * @return 用户信息，可能为null
     */
    public MineInfo getUserInfo() {
        return userInfo;
    }
}
