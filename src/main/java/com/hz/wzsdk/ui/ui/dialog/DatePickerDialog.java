/*
 * Shows a bottom dialog where the user picks a start month and an end month, then reports them as
 * epoch-millisecond bounds plus year-month labels. initView fills the two labels from the
 * constructor times and binds one DatePicker. The picker's change callback writes into either the
 * start or the end fields, depending on selectIndex. Tapping a label switches that index and moves
 * the picker to that side's stored time. All date math uses one Calendar fixed at GMT+8, shared by
 * every listener and cleared before reuse, and confirming checks both times before calling the
 * DateRangeListener and dismissing.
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

public class DatePickerDialog extends AdDialog {
    private TextView okView;
    private TextView startTimeView;
    private TextView endTimeView;
    private DatePicker datePicker;
    /**
     * Label built as year + 年 + unpadded month + 月, for example 2024年3月; it is handed to the
     * listener on confirm.
     */
    private String startMonthLabel;
    private String endMonthLabel;
    /**
     * Selects which side the picker edits: 0 for start, 1 for end. It begins at 0 to match the
     * start label being selected in initView.
     */
    private int selectIndex;

    /**
     * Epoch milliseconds; the confirm handler treats 0 as not chosen.
     */
    private long startTime;
    private long endTime;
    private DateRangeListener rangeListener;


    /**
     * The given times are stored as they are and are only normalised to month bounds once the
     * picker reports a change. The dialog can be cancelled by back or by touching outside, and
     * bottom gravity with width factor 1.0 is passed to the base dialog.
     */
    public DatePickerDialog(Activity context, long startTime, long endTime, DateRangeListener rangeListener) {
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
            // From API 21 the framework id "day" is looked up and, if this picker contains that
            // view, it is hidden; getIdentifier returns 0 when no such id exists.
            if (Build.VERSION.SDK_INT >= 21) {
                daySpinnerId = Resources.getSystem().getIdentifier("day", "id","android");
                if(daySpinnerId != 0) {
                    View daySpinner = picker.findViewById(daySpinnerId);
                    if(daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // On older releases the day view is reached by reflection through the private
                // field mDaySpinner or mDayPicker.
                Field[] datePickerfFields = picker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker".equals(datePickerField.getName()))) {
                        datePickerField.setAccessible(true);
                        // If the field read fails, dayPicker stays a plain Object, so the cast
                        // below throws ClassCastException and the outer catch logs it.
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
     * Initializes the view for the DatePickerDialog.
     * Sets up click listeners, selects start and end dates, initializes the DatePicker, hides day field,
     * and validates the selected dates before triggering the rangeListener.
     */
    @Override
    protected void initView() {
        okView = findViewById(R.id.tv_ok);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        datePicker = findViewById(R.id.date_picker);


        // Pinning the Calendar to GMT+8 keeps labels and boundaries independent of the device time
        // zone. The listeners below capture this one instance, so each use starts with clear() and
        // a fresh set.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(startTime);
        startTimeView.setSelected(true);
        // Calendar.MONTH is zero-based, so March gives 2, which is shown as 3 and padded to "03"
        // because 2 < 9; October (9) and later are already two digits.
        int month = calendar.get(Calendar.MONTH);
        String suffix = String.valueOf((month + 1));
        if (month < 9) {
            suffix = "0" + suffix;
        }
        startMonthLabel = calendar.get(Calendar.YEAR)+ "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
        startTimeView.setText(calendar.get(Calendar.YEAR) + "-" + suffix);

        calendar.clear();
        calendar.setTimeInMillis(endTime);

        int month1 = calendar.get(Calendar.MONTH);
        String suffix1 = String.valueOf((month1 + 1));
        if (month1 < 9) {
            suffix1 = "0" + suffix1;
        }
        endMonthLabel = calendar.get(Calendar.YEAR)+ "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
        endTimeView.setText(calendar.get(Calendar.YEAR) + "-" + suffix1);

        calendar.clear();
        calendar.setTimeInMillis(startTime);

        // The picker opens on the stored start time; the day argument still sets its initial
        // position even though the day column is hidden afterwards.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker also reports a zero-based month, so the same padding rule
                        // builds the display suffix.
                        int month2 = month + 1;
                        String suffix = String.valueOf(month2);
                        if (month < 9) {
                            suffix = "0" + suffix;
                        }
                        calendar.clear();
                        // Resetting to the first of the picked month discards the day the picker
                        // reports, so only year and month affect the result.
                        calendar.set(year, month, 1);

                        // The start side takes 00:00:00.000 on the first day of the month, in
                        // GMT+8.
                        if (selectIndex == 0) {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            long longTime = calendar.getTimeInMillis();
                            LogUtils2.d("DatePicker", "selectIndex: " + selectIndex + "-----select time----" + longTime);
                            startTime = longTime;
                            startMonthLabel = year + "年" + month2 + "月";
                            startTimeView.setText(year + "-" + suffix);
                        } else {
                            // The end side takes the last millisecond of the month: for February
                            // 2024, getActualMaximum gives 29, so endTime becomes 2024-02-29
                            // 23:59:59.999 GMT+8.
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)); // 设置为这个月最后一天
                            calendar.set(Calendar.HOUR_OF_DAY, 23);
                            calendar.set(Calendar.MINUTE, 59);
                            calendar.set(Calendar.SECOND, 59);
                            calendar.set(Calendar.MILLISECOND, 999);
                            long longTime1 =  calendar.getTimeInMillis();
                            LogUtils2.d("DatePicker", "selectIndex: " + selectIndex + "-----select time----" + longTime1);
                            endTime = longTime1;
                            endMonthLabel = year + "年" + month2 + "月";
                            endTimeView.setText(year + "-" + suffix);
                        }
                    }
                });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // selectIndex is set before updateDate so that any change callback raised by
                // moving the picker is applied to the start side.
                selectIndex = 0;
                startTimeView.setSelected(true);
                endTimeView.setSelected(false);
                calendar.clear();
                calendar.setTimeInMillis(startTime);
                // Moves the picker to the stored start time so the user edits from its current
                // value.
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                // Same switch as for the start label, but the picker now edits and shows the end
                // side.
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
                // Zero means no time was supplied or picked. Each failed check shows a toast and
                // returns, so the dialog stays open.
                if (startTime == 0) {
                    ToastUtils.toast("请选择开始时间");
                    return;
                }
                if (endTime == 0) {
                    ToastUtils.toast("请选择结束时间");
                    return;
                }
                // Only an end strictly earlier than the start is refused; equal times pass.
                if (endTime < startTime) {
                    ToastUtils.toast("结束时间不能小于开始时间");
                    return;
                }
                // The listener receives the millisecond bounds and the year-month labels, and the
                // dialog is dismissed even when no listener is set.
                if (rangeListener != null) {
                    rangeListener.onRangeSelected(startTime, endTime, startMonthLabel, endMonthLabel);

                }
                dismiss();
            }
        });
        // Runs after init so the picker's child views exist when the day column is hidden.
        hideDayField(datePicker);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getLayoutId() {
        // The year-month-day dialog uses the same layout and view ids.
        return R.layout.dialog_date_picker;
    }


    @Override
    protected boolean canLoadAd() {
        return false;
    }


    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    /**
     * Called once per valid confirm with start and end in epoch milliseconds, plus the two labels
     * held by the dialog.
     */
    public interface DateRangeListener {
        public void onRangeSelected(long start, long enc, String startMonthLable, String endMonthLable);
    }


    protected boolean isOptionEnabled() {
        return false;
    }


}
