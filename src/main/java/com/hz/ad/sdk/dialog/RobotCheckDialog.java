/*
 * Shows a tap-the-character check over a remote image: the user is told which character to tap,
 * and each touch-down on the image is reported with its coordinates to an OnRobotCheckListener.
 * The constructor stores the image URL and the character and sets up a non-cancelable window.
 * onCreate loads the image with Glide, builds the highlighted prompt and binds events.
 * updateContent lets the caller swap in a new image and character on the same dialog. Tapping
 * close opens a ConfirmDialog: confirming closes both dialogs and reports onGiveUp, and cancelling
 * returns to the check.
 */
package com.hz.ad.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hz.ad.sdk.R;

/**
 * @Description 防刷弹窗
 */
public class RobotCheckDialog extends Dialog {

    private TextView tipsView;
    private ImageView bgImageView;
    private ImageView closeView;
    private String backImg;
    private String word;
    /**
     * Kept so the close confirmation is built on the same Activity that hosts this dialog.
     */
    private Activity activity;

    /**
     * Optional; while it is null, touches and give-up are dropped.
     */
    private OnRobotCheckListener listener;

    public RobotCheckDialog(@NonNull Activity context, String backImg, String word) {
        super(context, R.style.dialog_style);
        this.activity = context;
        this.backImg = backImg;
        this.word = word;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Every back-key event is consumed, which leaves the close button, with its confirmation,
        // as the only way out for the user.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        setContentView(R.layout.dialog_robot_check);

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // The window flags are replaced by FLAG_NOT_TOUCH_MODAL alone. Touches outside the
        // dialog's bounds therefore go to the windows behind it instead of being held by the
        // dialog.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        getWindow().setAttributes(windowParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindEvents() {

        bgImageView.setClickable(true);
        // Only ACTION_DOWN is reported, with x and y relative to the image view. Returning true
        // for every action keeps later move and up events for this view.
        bgImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onImageTouch(event.getX(), event.getY());
                    }
                }
                return true;
            }
        });


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    private void showConfirmDialog() {
        // The left button is the confirm choice and the right button is cancel, matching
        // ConfirmDialog's wiring of onConfirm and onCancel.
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, "提示", "您是否确认关闭,关闭将获取不到此广告的奖励哦!", "确认", "取消");
        confirmDialog.setConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The confirm dialog is closed first, then this one, and onGiveUp runs only after
                // both are gone.
                confirmDialog.dismiss();
                dismiss();
                if (listener != null) {
                    listener.onGiveUp();
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 更新dialog文案数据
     *
     * @param backImg backImg
     * @param word    word
     */
    public void updateContent(String backImg, String word) {
        // Uses bgImageView and tipsView, which are assigned only in onCreate, so this must run
        // after the dialog has been shown.
        Glide.with(getContext()).load(backImg).into(bgImageView);
        String text = "请点击\"" + word + "\"字，获得此广告";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spText1 = new SpannableString(text);
        SpannableString spText2 = new SpannableString("奖励");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        // Indices 3 to 6 cover the opening quote, the character and the closing quote when word is
        // one character. For example, word "A" puts a quote at 3, A at 4 and a quote at 5. A
        // longer word still stops at index 6.
        spText1.setSpan(colorSpan, 3, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spText1);
        // The appended two-character suffix is highlighted in full, so the prompt ends with the
        // reward word in the same color.
        spText2.setSpan(colorSpan2, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spText2);
        tipsView.setText(builder);
    }

    /**
     * 设置触摸回调
     *
     * @param clickListener OnRobotCheckListener
     */
    public void setListener(OnRobotCheckListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bgImageView = findViewById(R.id.iv_check_bg);
        closeView = findViewById(R.id.iv_close);
        tipsView = findViewById(R.id.tv_check_tips);
        // The same prompt build as updateContent, done here because the views exist only from this
        // point.
        Glide.with(getContext()).load(backImg).into(bgImageView);
        String text = "请点击\"" + word + "\"字，获得此广告";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spText1 = new SpannableString(text);
        SpannableString spText2 = new SpannableString("奖励");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        spText1.setSpan(colorSpan, 3, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spText1);
        spText2.setSpan(colorSpan2, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spText2);
        tipsView.setText(builder);
        bindEvents();
    }

    /**
     * 接受触摸位置
     */
    public interface OnRobotCheckListener {
        /**
         * 触摸点回调
         *
         * @param x float
         * @param y float
         */
        void onImageTouch(float x, float y);

        /**
         * 放弃操作
         */
        void onGiveUp();
    }
}
