/*
 * Shows a contact link that the user can copy to the clipboard. In onPostInit the dialog asks
 * ContactServiceManager for contact data of type 6. The callback stores the URL in contactUrl and
 * shows it underlined, while an error or an empty reply only shows a toast. The copy button reads
 * contactUrl, so a tap before a good reply gets a toast instead of a copy.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CopyUrlDialog extends AdDialog {
    public CopyUrlDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowLayout(Gravity.CENTER, 0.85);
    }


    private TextView urlText, copyButton;
    /**
     * Stays null until a reply with a non-empty URL arrives, and it is what the copy button
     * copies.
     */
    private String contactUrl;

    @Override
    protected void initView() {
        urlText = (TextView) findViewById(R.id.tv_url);
        copyButton = (TextView) findViewById(R.id.tv_copy_url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_copy_url;
    }

    @Override
    protected void bindListeners() {
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and the empty string, so nothing is copied
                // before a good reply.
                if (TextUtils.isEmpty(contactUrl)) {
                    ToastUtils.toast("暂未获取到链接");
                    return;
                }
                ClipboardUtils.copyText(contactUrl);
                ToastUtils.toast("复制成功");
            }
        });
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // requestContact is public, so a caller may fetch again with another homeType; the dialog
        // itself always asks with 6.
        requestContact(6);
    }

    public void requestContact(int homeType) {
        ContactServiceManager.getInstance().fetchContact(homeType, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean contactServiceBean) {
                // A null bean and a bean with an empty URL are handled like onError, leaving
                // contactUrl and the shown text unchanged.
                if (contactServiceBean == null || TextUtils.isEmpty(contactServiceBean.getUrl())) {
                    ToastUtils.toast("目前咨询人数过多，请稍候重试");
                    return;
                }
                contactUrl = contactServiceBean.getUrl();
                urlText.setText(contactServiceBean.getUrl());

                // 下划线
                urlText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // 抗锯齿
                urlText.getPaint().setAntiAlias(true);
            }

            @Override
            public void onError(String message) {
                ToastUtils.toast("目前咨询人数过多，请稍候重试");
            }
        });
    }


    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isOutsideTouchCancelable() {
        return true;
    }

}
