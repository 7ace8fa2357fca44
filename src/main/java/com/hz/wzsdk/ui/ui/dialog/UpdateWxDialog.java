/*
 * Shows a dialog that cannot be cancelled, whose only wired control is a customer-service button.
 * initView looks that button up and bindListeners attaches its click handler, so bindListeners
 * needs initView to have run first, because kefuButton stays null until then.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * <pre>
 *     desc   : 解绑微信
 * </pre>
 */
public class UpdateWxDialog extends AdDialog {

    private TextView kefuButton;

    public UpdateWxDialog(Activity context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    /**
     * Runs on each tap. It first makes the ContactServiceManager join-or-busy request, then
     * records the Group_EnterCustomerService stat event.
     */
    private void onCustomerServiceClick() {
        ContactServiceManager.getInstance().joinGroupOrNotifyBusy();

        DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "解绑微信弹窗(进入 [链接地址])");
    }

    @Override
    protected void initView() {
        kefuButton = findViewById(R.id.btn_kefu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_wx_layout;
    }

    @Override
    protected void bindListeners() {
        kefuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomerServiceClick();
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isWidthMatchParent() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
