/*
 * Shows a dialog whose text names an item, keeps the state of a checkbox in shared preferences,
 * and on confirm starts a quick flow through QuickManager and then closes. The base AdDialog
 * inflates the layout from getLayoutId. initView looks up the views and fills the text, and
 * bindListeners then attaches handlers to those views, so the view fields must be set before
 * listeners are bound.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 去取消收藏的弹窗
 */
public class CancelCollectDialog extends AdDialog {
    public CancelCollectDialog(Activity activity, String itemName) {
        super(activity);
        this.itemName = itemName;
        int width = Gravity.CENTER;
        // Back presses and outside touches are turned off in the constructor; the window layout
        // gets Gravity.CENTER through the local width and 0.85 as its second value.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowLayout(width, 0.85f);
    }

    private CheckBox agreeCheckBox;
    private ColourTextView tipsText;
    private TextView confirmButton;
    private TextView collectText;
    private String itemName;

    @Override
    protected void initView() {
        agreeCheckBox = (CheckBox) findViewById(R.id.cbox_argee);
        tipsText = (ColourTextView) findViewById(R.id.tv_ctv_pop);
        confirmButton = (TextView) findViewById(R.id.btn_go);
        collectText = (TextView) findViewById(R.id.tv_collect);
        // The string resource is a format pattern with one slot for itemName, so a null itemName
        // shows as the text "null".
        collectText.setText(String.format(ResUtils.getString(R.string.hzwz_text_cancel_collect_content), itemName));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_collect;
    }


    @Override
    protected void bindListeners() {
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The checkbox and the tips text both write the same "isCancelCollectQuick" key, so
            // the stored flag follows the checkbox however its state changes.
            SPUtils.put("isCancelCollectQuick", isChecked);
        });
        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked also fires the checked-change listener above, so one tap on the tips
                // text writes the same value to the key twice.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                SPUtils.put("isCancelCollectQuick", agreeCheckBox.isChecked());
            }
        });
        confirmButton.setOnClickListener(v -> onGoClick(v));
    }

    private void onGoClick(View v) {
        // activityRef is held by the base class; its get() result is passed to startWithAndroid
        // with the "PRODUCT_APP" tag, and the dialog closes after that call returns.
        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "PRODUCT_APP");
        dismiss();
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected boolean isOutsideTouchCancelable() {
        return true;
    }

}
