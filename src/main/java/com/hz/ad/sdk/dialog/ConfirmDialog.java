/*
 * Shows a modal prompt with a title, a message and up to two buttons, and forwards button taps to
 * one OnConfirmListener. The constructor stores the texts and sets up the window. onCreate later
 * looks up the views, fills them in and hides any button whose text is empty, and only then
 * attaches the click handlers. Outside taps and the back key cannot close the dialog, so the
 * caller must dismiss it, usually from inside the listener.
 */
package com.hz.ad.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.ad.sdk.R;

/**
 * @Description 提示弹窗
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView tipsView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Null until setConfirmListener is called, and taps are ignored while it is null. It is read
     * at tap time, so setting it after show() still takes effect.
     */
    private OnConfirmListener listener;
    private String title;
    private String tips;
    private String leftText;
    private String rightText;

    public ConfirmDialog(@NonNull Context context, String title, String tips, String leftText, String rightText) {
        super(context, R.style.dialog_style);
        this.title = title;
        this.tips = tips;
        this.leftText = leftText;
        this.rightText = rightText;
        getWindow().setDimAmount(0.7f);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Returning true for every back-key event, down and up alike, consumes it, so the back key
        // does nothing while the dialog is up.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        setContentView(R.layout.dialog_tips);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindButtons() {
        // The left button maps to onConfirm and the right button to onCancel. Neither handler
        // dismisses the dialog, so the listener has to do that.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * 设置确认回调
     *
     * @param clickListener OnConfirmListener
     */
    public void setConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        titleView.setText(title);
        tipsView.setText(tips);
        // Empty or null text hides the button with GONE. Passing an empty string for one side
        // therefore gives a one-button dialog.
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
        }
        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        }
        // Runs last because the buttons stay null until they are found above.
        bindButtons();
    }

    /**
     * 接受确认提示
     */
    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
