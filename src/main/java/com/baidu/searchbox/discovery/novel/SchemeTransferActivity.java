package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;

import host.plugin.ui.base.HostActivity;

/**
 * 将 baiduboxsdk scheme 转换为 baiduboxapp scheme 后跳转
 */
public class SchemeTransferActivity extends HostActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String schemeString = getIntent().getData() != null ? getIntent().getData().toString() : null;
        // replace swaps every occurrence of "baiduboxsdk", not just the prefix.
        if (!TextUtils.isEmpty(schemeString) && schemeString.startsWith("baiduboxsdk")) {
            // the app's scheme router serves it (no screen is registered for the baiduboxapp scheme)
            app.scheme.dispatch.SchemeRouter.invoke(this, schemeString.replace("baiduboxsdk", "baiduboxapp"));
        }
        // Runs whether or not the scheme was forwarded, so this activity never stays open.
        finish();
    }
}
