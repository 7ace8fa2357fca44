package com.telsaria.jtrw.manager;

import android.app.Activity;

import com.alnenix.support.AppUtils2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.sdk.core.prefs.SdkPreferences;

/**
 * Opens a WeChat mini program named by the task page through the WeChat open SDK, with the WeChat
 * app id the host set (IMzqEntrance.setWxAppId). Without WeChat the user is told so.
 */
public class MiniProgramManager {

    private static final MiniProgramManager INSTANCE = new MiniProgramManager();

    public static MiniProgramManager getInstance() {
        return INSTANCE;
    }

    /**
     * originId is the mini program's original id, path the page in it, type its release type
     * ("0" release, "1" test, "2" preview; anything else counts as release).
     */
    public void launch(String originId, String path, String type, Activity activity) {
        if (activity == null || !AppUtils2.isValidValue(originId)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, SdkPreferences.getInstance().getWxAppId(activity));
        if (!api.isWXAppInstalled()) {
            AppUtils2.showMessage(activity, "请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = path;
        int miniProgramType = 0;
        try {
            miniProgramType = Integer.parseInt(type);
        } catch (NumberFormatException ignored) {
        }
        req.miniprogramType = miniProgramType >= 0 && miniProgramType <= 2 ? miniProgramType : 0;
        api.sendReq(req);
    }
}
