package com.telsaria.jtrw.manager;

import android.app.Activity;
import android.content.Intent;

import com.alnenix.support.AppUtils2;
import com.alnenix.support.DisplayUtils;

/**
 * Opens a WeChat mini program named by the task page. Without WeChat the user is told so.
 */
public class MiniProgramManager {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static final MiniProgramManager INSTANCE = new MiniProgramManager();

    public static MiniProgramManager getInstance() {
        return INSTANCE;
    }

    /**
     * originId is the mini program's original id, path the page in it, type its release type
     * ("0" release, "1" test, "2" preview).
     */
    public void launch(String originId, String path, String type, Activity activity) {
        if (activity == null) {
            return;
        }
        if (!AppUtils2.isValidValue(originId) || !DisplayUtils.isAppInstalled(activity, WECHAT_PACKAGE)) {
            AppUtils2.showMessage(activity, "请先安装微信");
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            AppUtils2.showMessage(activity, "请先安装微信");
            return;
        }
        intent.putExtra("originId", originId);
        intent.putExtra("path", path);
        intent.putExtra("miniProgramType", type);
        activity.startActivity(intent);
    }
}
