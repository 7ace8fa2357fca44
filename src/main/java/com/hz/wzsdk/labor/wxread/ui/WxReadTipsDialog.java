package com.hz.wzsdk.labor.wxread.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.labor.R;

/**
 * Tells the user to read in WeChat: shows the read link, which "copy" puts on the clipboard.
 */
public class WxReadTipsDialog extends Dialog {

    private final String url;

    public WxReadTipsDialog(Activity activity, String url) {
        super(activity);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wxread_tips);
        ((TextView) findViewById(R.id.tv_wxread_url)).setText(url);
        findViewById(R.id.tv_wxread_copy).setOnClickListener(v -> {
            ClipboardUtils.copyText(url);
            ToastUtils.toast("复制成功");
            dismiss();
        });
        findViewById(R.id.tv_wxread_close).setOnClickListener(v -> dismiss());
    }
}
