/*
 * Asks the server for the channel type and, for a logged-in user who has not been sent there yet,
 * opens one invite page through QuickManager. The request is started from a runnable handed to
 * TaskCenter's main-thread executor, and the response callback picks the page from the bean's
 * chRemark. A shared MMKV boolean, keyed by a name from ContentConfig's SP constants, is set only
 * after a page is opened, so later calls skip navigation while it stays true.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.AccountCenter;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.RequestParamsHelper;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ChannelTypeBean;
import com.hz.wzsdk.core.entity.ResultBean;

public class InviteRewardHelper {
    /**
     * 按渠道类型，首次登录后跳转到对应的邀请页面
     */
    public static void checkInviteReward(final Context context) {

        // The context is captured here and used only when the response arrives, so it must still
        // be able to start a page at that point.
        TaskCenter.TaskExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).fetchChannelType(RequestParamsHelper.buildParams((java.util.Map<String, Object>) null)),
                        new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // A response flagged as an error opens nothing and leaves the flag unset, so a
                // later call can try again.
                if (!result.getError()) {
                    final ChannelTypeBean channelTypeBean = result.getJavaBean(ChannelTypeBean.class);
                    // chRemark 2 opens OPEN_FISSION_FRIEND, 3 opens FISSION_INVITATION_EARN, and
                    // any other value, or a bean that came back null, falls to the last branch and
                    // opens INVITE_FRIEND_ACTIVITY.
                    if (channelTypeBean!=null && channelTypeBean.getChRemark() == 2) {
                        // Each branch needs a non-empty uuid from the token manager and an unset
                        // flag; because the flag is written only after startWithAndroid, a call
                        // made before login defers the page rather than using up the one-time
                        // jump.
                        if (!TextUtils.isEmpty(AccountCenter.TokenManager.getUuid()) && !MmkvStore.getDefault().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite())) {
                            QuickManager.INSTANCE.startWithAndroid(context, "OPEN_FISSION_FRIEND");
                            MmkvStore.getDefault().putBoolean2(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                        }
                    } else if (channelTypeBean!=null && channelTypeBean.getChRemark() == 3) {
                        // Only the chRemark 3 branch stores the value on QuickManager, and it does
                        // so before the login check, so it is recorded even when no page opens.
                        QuickManager.INSTANCE.chRemark = channelTypeBean.getChRemark();
                        if (!TextUtils.isEmpty(AccountCenter.TokenManager.getUuid()) && !MmkvStore.getDefault().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite())) {
                            QuickManager.INSTANCE.startWithAndroid(context, "FISSION_INVITATION_EARN");
                            MmkvStore.getDefault().putBoolean2(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                        }
                    } else {
                        if (!TextUtils.isEmpty(AccountCenter.TokenManager.getUuid()) && !MmkvStore.getDefault().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite())) {
                            QuickManager.INSTANCE.startWithAndroid(context, "INVITE_FRIEND_ACTIVITY");
                            MmkvStore.getDefault().putBoolean2(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // A failed request only reaches the base observer; the flag is untouched and
                // nothing is retried here.
                super.onFail(errorMessage);
            }
        });

            }
        });

    }
}
