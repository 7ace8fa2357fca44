/*
 * Shows a bottom dialog where the user picks a start day and an end day, then reports them as
 * epoch-millisecond bounds plus yyyy-MM-dd labels. initView formats both labels from the
 * constructor times and binds one DatePicker. The picker's change callback updates either the
 * start or the end fields, according to selectIndex. Tapping a label switches that index and moves
 * the picker to that side's stored time. One Calendar fixed at GMT+8 is shared by all listeners
 * and cleared before each use, and confirming checks that both times are non-zero and ordered
 * before calling the DateYMDRangeListener and dismissing.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

public class DateYMDPickerDialog extends AdDialog {
    private TextView okView;
    private TextView startTimeView;
    private TextView endTimeView;
    private DatePicker datePicker;
    /**
     * Label in yyyy-MM-dd form with zero-padded month and day, for example 2024-03-05; it is
     * passed to the listener on confirm.
     */
    private String startDateLabel;
    private String endDateLabel;
    /**
     * 0 means the picker edits the start date and 1 the end date. It begins at 0 to match the
     * start label selected in initView.
     */
    private int selectIndex;

    /**
     * Epoch milliseconds; the confirm handler treats 0 as not chosen.
     */
    private long startTime;
    private long endTime;
    private DateYMDRangeListener rangeListener;


    /**
     * The given times are stored as they are and are only normalised to day bounds after the
     * picker reports a change. The dialog can be cancelled by back or by touching outside, and
     * bottom gravity with width factor 1.0 goes to the base dialog.
     */
    public DateYMDPickerDialog(Activity context, long startTime, long endTime, DateYMDRangeListener rangeListener) {
        super(context, 0L);
        this.startTime = startTime;
        this.endTime = endTime;
        this.rangeListener = rangeListener;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        setGravityAndWidth(Gravity.BOTTOM, 1.0);
    }

    /**
     * Hides the day column of the given DatePicker so that only year and month can be picked.
     *
     * @param picker The DatePicker instance to hide the day picker for.
     */
    private void hideDayField(DatePicker picker) {
        try {
            int daySpinnerId;
            // On API 21 and later, the framework "day" view is hidden if this picker contains it;
            // getIdentifier yields 0 when the id is absent.
            if (Build.VERSION.SDK_INT >= 21) {
                daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = picker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // On earlier releases, the day view is reached by reflection through the private
                // field mDaySpinner or mDayPicker.
                Field[] datePickerfFields = picker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker".equals(datePickerField.getName()))) {
                        datePickerField.setAccessible(true);
                        // If the field read fails, this stays a plain Object, so the cast below
                        // throws and the outer catch logs it.
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(picker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Initializes the view for the DateYMDPickerDialog.
     * Sets up click listeners, selects start and end dates, initializes the DatePicker,
     * and validates the selected dates before triggering the rangeListener.
     */
    @Override
    protected void initView() {
        okView = findViewById(R.id.tv_ok);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        datePicker = findViewById(R.id.date_picker);


        // GMT+8 keeps labels and boundaries fixed regardless of the device time zone. Every
        // listener below captures this one Calendar, so each use clears and resets it first.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(startTime);
        startTimeView.setSelected(true);
        // The month is zero-based, so March gives 2 and is shown as 03, and day 5 becomes 05;
        // together they produce 2024-03-05.
        int month = calendar.get(Calendar.MONTH);
        String suffix = String.valueOf((month + 1));
        if (month < 9) {
            suffix = "0" + suffix;
        }

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dSuffix = String.valueOf(day);
        if (day < 10) {
            dSuffix = "0" + dSuffix;
        }
        startDateLabel = calendar.get(Calendar.YEAR) + "-" + suffix + "-" + dSuffix;
        startTimeView.setText(startDateLabel);

        calendar.clear();
        calendar.setTimeInMillis(endTime);

        int month1 = calendar.get(Calendar.MONTH);
        String suffix1 = String.valueOf((month1 + 1));
        if (month1 < 9) {
            suffix1 = "0" + suffix1;
        }

        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        String dSuffix1 = String.valueOf(day1);
        if (day1 < 10) {
            dSuffix1 = "0" + dSuffix1;
        }
        endDateLabel = calendar.get(Calendar.YEAR) + "-" + suffix1 + "-" + dSuffix1;
        endTimeView.setText(endDateLabel);

        calendar.clear();
        calendar.setTimeInMillis(startTime);

        // The picker opens on the stored start date; later moves come back through the change
        // callback below.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        int month2 = month + 1;
                        String suffix = String.valueOf(month2);
                        if (month < 9) {
                            suffix = "0" + suffix;
                        }

                        // dayOfMonth is one-based, so only values below 10 need a leading zero.
                        String dSuffix = "" + dayOfMonth;
                        if (dayOfMonth < 10) {
                            dSuffix = "0" + dSuffix;
                        }

                        calendar.clear();
                        // Unlike the month dialog, the picked day is kept, so the boundaries fall
                        // on day limits.
                        calendar.set(year, month, dayOfMonth);

                        // The start side becomes 00:00:00.000 of the picked day, in GMT+8.
                        if (selectIndex == 0) {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            long longTime = calendar.getTimeInMillis();
                            LogUtils2.d("DatePicker", "selectIndex: " + selectIndex + "-----select time----" + longTime);
                            startTime = longTime;
                            startDateLabel = year + "-" + suffix + "-" + dSuffix;
                            startTimeView.setText(startDateLabel);
                        } else {
                            // The end side becomes the last millisecond of the picked day: picking
                            // 2024-03-05 gives 2024-03-05 23:59:59.999 GMT+8, so a one-day range
                            // still has start before end.
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth); // 设置为选中的那一天
                            calendar.set(Calendar.HOUR_OF_DAY, 23);
                            calendar.set(Calendar.MINUTE, 59);
                            calendar.set(Calendar.SECOND, 59);
                            calendar.set(Calendar.MILLISECOND, 999);
                            long longTime1 = calendar.getTimeInMillis();
                            LogUtils2.d("DatePicker", "selectIndex: " + selectIndex + "-----select time----" + longTime1);
                            endTime = longTime1;
                            endDateLabel = year + "-" + suffix + "-" + dSuffix;
                            endTimeView.setText(endDateLabel);
                        }
                    }
                });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // selectIndex is set before updateDate so that any change callback caused by
                // moving the picker lands on the start side.
                selectIndex = 0;
                startTimeView.setSelected(true);
                endTimeView.setSelected(false);
                calendar.clear();
                calendar.setTimeInMillis(startTime);
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                // Mirrors the start handler: later picker changes update endTime and endDateLabel.
                selectIndex = 1;
                startTimeView.setSelected(false);
                endTimeView.setSelected(true);
                calendar.clear();
                calendar.setTimeInMillis(endTime);
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Zero means no time was supplied or picked. Failed checks show a toast and
                // return, keeping the dialog open.
                if (startTime == 0) {
                    ToastUtils.toast("请选择开始时间");
                    return;
                }
                if (endTime == 0) {
                    ToastUtils.toast("请选择结束时间");
                    return;
                }
                // Only an end strictly earlier than the start is refused; equal values pass.
                if (endTime < startTime) {
                    ToastUtils.toast("结束时间不能小于开始时间");
                    return;
                }
                // The listener receives the millisecond bounds and the yyyy-MM-dd labels, and
                // dismiss follows even without a listener.
                if (rangeListener != null) {
                    rangeListener.onRangeSelected(startTime, endTime, startDateLabel, endDateLabel);

                }
                dismiss();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        // The year-month dialog uses the same layout, so both dialogs rely on the same view ids.
        return R.layout.dialog_date_picker;
    }


    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected void bindListeners() {

    }

    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    /**
     * Invoked once per valid confirm with start and end in epoch milliseconds and the two
     * yyyy-MM-dd labels.
     */
    public interface DateYMDRangeListener {
        public void onRangeSelected(long start, long enc, String startMonthLable, String endMonthLable);
    }



}
