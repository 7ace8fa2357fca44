/*
 * Routes three quick-operation codes received from QuickManager. Two of them open earning pages as
 * fragments, after a device ban check that shows a risk-tips dialog on the top activity instead
 * when the module is banned. The third preloads web pages. Unknown codes return false, so other
 * routers can take them. bizData is passed on to the opened fragment.
 */
package com.hz.wzsdk.media.bll;

import android.app.Activity;
import android.content.Context;

import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.web.WebPreloader;
import com.hz.wzsdk.media.ktz.ui.KTZEarnFragment;
import com.hz.wzsdk.media.littlered.ui.LittleRedEarnFragment;

import java.util.List;

public class MediaQuickProcessor extends QuickRouter {

    @Override
    public boolean canHandle(Context context, String operate, String bizData, QuickManager.OperateCallback callback) {
        if ("OPEN_SHORTVIDEO_PUSHAD_EARN".equals(operate)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.KTZ_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getTopActivity(), 1, 1, operate, BlackManager.BanTypeModule.FORBID_KTZ_REWARD.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            // This is reached only when the device is not banned; the KTZ earn page opens with an
            // empty int array and the caller's bizData.
            navigate(KTZEarnFragment.newInstance(), new int[0], bizData);
            return true;
        } else if ("OPEN_LITTLE_RED_EARN".equals(operate)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.RED_BOOK_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getTopActivity(), 1, 1, operate, BlackManager.BanTypeModule.FORBID_RED_BOOK_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                // Here a ban also opens no fragment, but the code still reports true.
                return true;
            }
            navigate(LittleRedEarnFragment.newInstance(), new int[0], bizData);
            return true;
        } else if ("PRELOAD_WEB".equals(operate)) {
            // When the preloader has no H5 list (null or empty), the two earning pages' own urls
            // are preloaded instead; otherwise every listed url is. The context is cast to
            // Activity for each window.
            List<String> h5Urls = WebPreloader.getInstance().getH5Urls();
            if (h5Urls == null || h5Urls.isEmpty()) {
                UiApi.getInstance().showPreloadWebWindow((Activity) context, LittleRedEarnFragment.url, 0);
                UiApi.getInstance().showPreloadWebWindow((Activity) context, KTZEarnFragment.url, 0);
            } else {
                for (String h5Url : h5Urls) {
                    UiApi.getInstance().showPreloadWebWindow((Activity) context, h5Url, 0);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean needsActivity() {
        return false;
    }
}
