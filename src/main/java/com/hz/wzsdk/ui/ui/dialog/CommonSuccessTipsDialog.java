/*
 * Shows a success message with a caller-given title and tip text inside the AdDialog frame.
 * initView sets both texts. getExtraLayoutId names an extra button layout for the base class to
 * use, and this class attaches no listeners of its own.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CommonSuccessTipsDialog extends AdDialog {
    public CommonSuccessTipsDialog(Activity activity, String title, String tips) {
        super(activity);
        titleMessage = title;
        tipsMessage = tips;
        int width = Gravity.CENTER;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowLayout(width, 0.85);
    }

    private TextView titleText, tipsText;
    private String titleMessage, tipsMessage;

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        titleText.setText(titleMessage);
        tipsText.setText(tipsMessage);
    }


    /**
     * The extra layout id is handed to the base class here; nothing in this class refers to that
     * layout's views.
     */
    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_success_tips;
    }

    @Override
    protected void bindListeners() {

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
        return false;
    }
}
