package com.hz.wzsdk.labor.wxread.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;

/**
 * The WeChat-read page inside the app (OPEN_WXREAD_SDK with enter scheme 2): the read page of the
 * dynamic config (else the configured wxread address), for the user, as the mini-program entry
 * opens it ("?readKey=<chUuid>&token=<token>").
 */
public class WxReadFragment extends CommonWebFragment {

    public static WxReadFragment newInstance() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        String url = config != null && config.getAppIn() != null && config.getAppIn().getWxRead() != null
                && !TextUtils.isEmpty(config.getAppIn().getWxRead().getReadUrl())
                ? config.getAppIn().getWxRead().getReadUrl()
                : ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread();
        MineInfo info = UserInfoManager.getInstance().getUserInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("h5Type", 1);
        bundle.putString("url", url + "?readKey=" + (info == null ? "" : info.getChUuid()) + "&token=" + TokenManager.getToken());
        bundle.putString("title", "");
        WxReadFragment fragment = new WxReadFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }
}
