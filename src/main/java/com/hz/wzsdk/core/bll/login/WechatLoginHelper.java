/*
 * Binds a WeChat account to the user through the Umeng share SDK. bindWechat checks that WeChat is
 * available and clears any earlier authorization with startWechatAuth. Whatever that step reports,
 * it then runs doWechatAuth to authorize again. The returned profile is saved locally with
 * SPUtils, reduced to nickname, gender code, avatar, openid and unionid, and posted by
 * bindWechatToServer. On a successful reply, user info is refreshed before success is reported.
 * Listener calls come from the SDK callbacks or from the HTTP observer.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.share.ShareCallback;
import com.hz.wzsdk.core.share.ShareHelper2;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.HashMap;
import java.util.Map;

public class WechatLoginHelper {


    private void doWechatAuth(Activity activity, HZWzLogin.OnBindWechatListener listener) {
        // The config is applied before authorize is called, so the authorization below runs with
        // it.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        ShareHelper2.authorize(activity, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat(), new ShareCallback() {
            @Override
            public void onShareProgress(int platform, int action) {
                Logger2.debug2("HZUMAuthListener,  onStart(), platformType: " + platform + ", action: " + action);
            }

            @Override
            public void onShareResult(int platform, int action, Map<String, String> data) {
                Logger2.debug2("HZUMAuthListener,  onComplete(), platformType: " + platform + ", action: " + action);

                for (Map.Entry<String, String> m : data.entrySet()) {
                    Logger2.log("wechat", " key " + m.getKey() + " : data " + m.getValue());
                }
                // Profile fields are cached under wx-prefixed keys before the server call, so they
                // are stored even if binding later fails; a missing key passes null to SPUtils.
                SPUtils.put("wxNickname", data.get("name"));
                SPUtils.put("wxOpenid", data.get("openid"));
                SPUtils.put("wxCity", data.get("city"));
                SPUtils.put("wxGender", data.get("gender"));
                SPUtils.put("wxCountry", data.get("country"));
                SPUtils.put("wxUnionid", data.get("unionid"));
                SPUtils.put("wxProvince", data.get("province"));
                SPUtils.put("wxIconurl", data.get("iconurl"));

                //获取授权信息
                Map<String, Object> map = new HashMap<>();
                map.put("nickname", data.get("name"));
                String userSex = data.get("gender");
                // Gender text becomes a code: 0 when empty or unmatched, 1 when it contains 男, 2
                // when it contains 女. The second check runs last, so text containing both ends as
                // 2; for example "男" gives 1 and null gives 0.
                int sex = 0;
                if (!TextUtils.isEmpty(userSex)) {
                    if (userSex.contains("男")) {
                        sex = 1;
                    }
                    if (userSex.contains("女")) {
                        sex = 2;
                    }
                }
                map.put("gender", sex);
                map.put("avatar", data.get("iconurl"));

                // openid and unionid identify the WeChat account for the server-side binding.
                map.put("openid", data.get("openid"));
                map.put("unionid", data.get("unionid"));

                //绑定到服务器
                bindWechatToServer(map, listener);

            }

            @Override
            public void onShareError(int platform, int action, Throwable t) {
                Logger2.errorWithThrowable("HZUMAuthListener,  onError(), platformType: " + platform + ", action: " + action, t);
                // Errors reach the listener as a generic localized message; the throwable only
                // goes to the log.
                listener.onWeChatAuthFail(ResUtils.getString(R.string.hzwz_tips_auth_failed));
            }

            @Override
            public void onShareCancel(int platform, int action) {
                Logger2.debug2("HZUMAuthListener,  onCancel(), platformType: " + platform + ", action: " + action);
                listener.onWeChatAuthCancel();
            }
        });
    }

    /**
     * Clears any existing WeChat authorization through cancelAuthorize; the new authorization is
     * started from bindWechat's callback once this step reports back.
     */
    private void startWechatAuth(Activity activity, ShareCallback authListener) {
        ShareHelper2.cancelAuthorize(activity, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat(), authListener);
    }

    private void bindWechatToServer(Map<String, Object> map, HZWzLogin.OnBindWechatListener listener) {
        // The request is built and queued inside a TaskCenter task, and the observer's callbacks
        // deliver the result.
        TaskCenter.TaskExecutor.getInstance().runTask(new TaskCenter.Task() {
            @Override
            public void work(Object... params) {
                HttpClient.
                        INSTANCE.
                        execute(
                                HttpClient.
                                        INSTANCE.
                                        getService(ActivityApi.WzApi.class)
                                        .bindWechat(HttpParamsUtils.buildParams(map)),
                                new CommonObserver<ResultBean>() {
                                    @Override
                                    public void onSuccess(ResultBean resultBean) {
                                        super.onSuccess(resultBean);
                                        // A successful bind triggers a user info refresh before
                                        // the listener is told; a reply flagged as an error
                                        // forwards the server message.
                                        if (!resultBean.getError()) {
                                            UserInfoManager.getInstance().refreshUserInfo();
                                            listener.onBindWechatSuccess();
                                        } else
                                            listener.onBindWechatFail(resultBean.getMsg());
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        super.onFail(errorMsg);
                                        listener.onBindWechatFail(errorMsg);
                                    }
                                });
            }
        });

    }

    public void bindWechat(Activity activity, HZWzLogin.OnBindWechatListener listener) {
        // Fails at once with the not-available message when WeChat is not supported on this
        // device, before any authorization call.
        if (!ShareHelper2.isSupported(activity, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat())) {
            listener.onBindWechatFail(ResUtils.getString(R.string.hzwz_tips_not_wechat));
            return;
        }
        startWechatAuth(activity, new ShareCallback() {

            @Override
            public void onShareProgress(int platformType, int action) {
            }

            // Every outcome of the cancel step, including an error or a cancel, goes on to the new
            // authorization, so a failed cancel never stops binding.
            @Override
            public void onShareResult(int platformType, int action, Map<String, String> data) {
                doWechatAuth(activity, listener);
            }

            @Override
            public void onShareError(int platformType, int action, Throwable throwable) {
                doWechatAuth(activity, listener);
            }

            @Override
            public void onShareCancel(int platformType, int action) {
                doWechatAuth(activity, listener);
            }
        });
    }
}
