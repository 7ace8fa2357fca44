package com.hz.wzsdk.media.littlered.ui;

import android.os.Bundle;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;

/**
 * The little-red earn page (OPEN_LITTLE_RED_EARN): the H5 page at the configured littleRedUrl,
 * whose task details lie under it ("/task-detail/ID"), shown as an app H5 page. {@link #url} is
 * the address that PRELOAD_WEB warms up.
 */
public class LittleRedEarnFragment extends CommonWebFragment {

    public static String url = ContentConfig.mBaseFinalBean.getUrlConstants().getLittleRedUrl();

    public static LittleRedEarnFragment newInstance() {
        url = ContentConfig.mBaseFinalBean.getUrlConstants().getLittleRedUrl();
        Bundle bundle = new Bundle();
        bundle.putInt("h5Type", 1);
        bundle.putString("url", url);
        bundle.putString("title", "");
        LittleRedEarnFragment fragment = new LittleRedEarnFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }
}
