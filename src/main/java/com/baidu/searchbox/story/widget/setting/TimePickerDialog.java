/*
 * Alert dialog whose content is a BdTimePicker preset to the hour and minute fields. onCreate
 * builds the picker and passes it to the inherited builder as its custom view. show restyles the
 * builder's single button before displaying the dialog. Builder.createDialog makes the base
 * builder produce this class.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

public class TimePickerDialog extends BoxAlertDialog {

    /**
     * Read only in onCreate; set it before the dialog is first shown so the dialog can appear over
     * the lock screen and dismiss the keyguard.
     */
    public boolean fullScreen = false;
    /**
     * Copied into the picker in onCreate, so set these before showing; later changes do not reach
     * a picker that already exists.
     */
    public int hour, minute;
    public BdTimePicker timePicker;

    public TimePickerDialog(Context context) {
        super(context, R.style.bdreader_NoTitleDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // A new picker is built each time onCreate runs.
        timePicker = new BdTimePicker(getContext());

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        timePicker.setLayoutParams(param);
        timePicker.setScrollCycle(true);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        builder.setCustomView(timePicker);
    }

    @Override
    public void show() {
        TextView singleButton = builder.getSingleButton();
        // When there is no single button, its default style is kept.
        if (singleButton != null) {
            singleButton.setBackgroundResource(R.drawable.bdreader_dialog_btn_day_bg_all_selector);
        }
        super.show();
    }

    public static class Builder extends BoxAlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Overrides the base factory so this builder produces a TimePickerDialog.
         */
        @Override
        public BoxAlertDialog createDialog(Context context) {
            return new TimePickerDialog(context);
        }

    }
}
