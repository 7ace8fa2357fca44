/*
 * Shows a bottom-anchored, full-width year-month picker and reports the chosen month as a
 * zero-padded "yyyy-MM" string. initView derives the starting month from selectedMillis in GMT+8,
 * seeds the DatePicker with it, and then hides the picker's day column so only year and month can
 * be changed. Each date change rewrites both yearMonth and selectedMillis. The OK button hands
 * yearMonth to the listener and dismisses the dialog, but only when selectedMillis is non-zero.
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
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

public class DateYMPickerDialog extends AdDialog {

    private TextView okView;
    private DatePicker datePicker;

    /**
     * Starts as the month of selectedMillis and is replaced on every picker change, so OK always
     * reports the last month shown.
     */
    private String yearMonth;
    private OnDateSelectListener dateListener;
    /**
     * Doubles as the "something chosen" flag: a value of 0 from the constructor makes OK show a
     * toast until the user moves the picker.
     */
    private long selectedMillis;

    public interface OnDateSelectListener {
        /**
         * 时间选择
         *
         * @param yearMonth 年-月
         */
        void onDateSelected(String yearMonth);
    }

    public DateYMPickerDialog(Activity activity, long selectedMillis, OnDateSelectListener dateListener) {
        super(activity, 0L);
        this.selectedMillis = selectedMillis;
        this.dateListener = dateListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setWindowParams(Gravity.BOTTOM, 1.0);
    }


    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_ym_picker;
    }

    @Override
    protected void initView() {
        okView = findViewById(R.id.tv_ok);
        datePicker = findViewById(R.id.date_picker);
        // 按东八区计算初始年-月
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(selectedMillis);
        // Calendar months are zero-based, so month 8 becomes "9" and is padded to "09", while
        // month 9 becomes "10" and is left as is.
        int month = calendar.get(Calendar.MONTH);
        String monthString = String.valueOf(month + 1);
        if (month < 9) {
            monthString = "0" + monthString;
        }
        yearMonth = calendar.get(Calendar.YEAR) + "-" + monthString;
        //初始化日期
        calendar.clear();
        calendar.setTimeInMillis(selectedMillis);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String monthString = String.valueOf(monthOfYear + 1);
                if (monthOfYear < 9) {
                    monthString = "0" + monthString;
                }
                calendar.clear();
                // Pins selectedMillis to midnight on the 1st of the chosen month in GMT+8, which
                // keeps it non-zero for any real date and enables OK.
                calendar.set(year, monthOfYear, 1, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                selectedMillis = calendar.getTimeInMillis();
                yearMonth = year + "-" + monthString;
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (selectedMillis == 0) {
                    ToastUtils.toast("请选择开始时间");
                } else {
                    if (dateListener != null) {
                        dateListener.onDateSelected(yearMonth);
                    }
                    dismiss();
                }
            }
        });
        // Runs after init so the day spinner already exists when it is looked up and hidden.
        hideDayField(datePicker);
    }

    /**
     * Hides the day column in two ways. On Lollipop and later it finds the framework view by its
     * system "day" id; on older versions it uses reflection over the picker's mDaySpinner or
     * mDayPicker fields. Any failure is caught and printed, which leaves the day column visible.
     */
    private void hideDayField(DatePicker mDatePicker) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int id = Resources.getSystem().getIdentifier("day", "id", "android");
                if (id != 0) {
                    View dayPickerView = mDatePicker.findViewById(id);
                    if (dayPickerView != null) {
                        dayPickerView.setVisibility(View.GONE);
                    }
                }
            } else {
                // 只能获取私有属性来修改 但是 版本适配性 不好，不建议用
                Field[] datePickerFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }
}
