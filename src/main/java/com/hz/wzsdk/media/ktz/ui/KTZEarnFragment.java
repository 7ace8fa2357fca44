package com.hz.wzsdk.media.ktz.ui;

import android.os.Bundle;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;

/**
 * The short-video promotion earn page (OPEN_SHORTVIDEO_PUSHAD_EARN): the H5 page at the configured
 * ktzUrl, shown as an app H5 page. {@link #url} is the address that PRELOAD_WEB warms up.
 */
public class KTZEarnFragment extends CommonWebFragment {

    public static String url = ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl();

    public static KTZEarnFragment newInstance() {
        url = ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl();
        Bundle bundle = new Bundle();
        bundle.putInt("h5Type", 1);
        bundle.putString("url", url);
        bundle.putString("title", "");
        KTZEarnFragment fragment = new KTZEarnFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }
}
