/*
 * Shows a failure message with a title, a tip text and a button label given by the caller, and
 * reports back through an optional ActionListener. initView fills the texts and wires both the
 * button and the close image to the same handler. That handler ignores fast repeated taps,
 * dismisses the dialog and then calls the listener, so the caller gets onAction whichever of the
 * two controls the user taps. bindListeners stays empty because all wiring happens in initView.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CommonFailTipsDialog extends AdDialog {
    public CommonFailTipsDialog(Activity activity, String title, String tips, String button) {
        super(activity);
        titleMessage = title;
        tipsMessage = tips;
        buttonText = button;
        int width = Gravity.CENTER;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowLayout(width, 0.85);
    }

    private TextView titleText, tipsText, confirmButton;
    private String titleMessage, tipsMessage, buttonText;
    private ActionListener actionListener;

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        confirmButton = (TextView) findViewById(R.id.tv_get);
        titleText.setText(titleMessage);
        tipsText.setText(tipsMessage);
        // Appending an empty string turns a null label into the text "null" instead of passing
        // null to setText.
        confirmButton.setText(buttonText + "");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtils.isFastDoubleClick drops a tap that follows the previous one too
                // closely, so a quick second tap does not dismiss or notify again.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
        // closeImage comes from the base class; giving it the button's handler means closing the
        // dialog also counts as the action.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_fail_tips;
    }

    @Override
    protected void bindListeners() {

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
        return false;
    }


    public interface ActionListener {
        void onAction();
    }

    /**
     * The listener can be set at any time before a tap; with none set, either control only
     * dismisses the dialog.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
