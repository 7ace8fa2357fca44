/*
 * Builds a horizontal time picker from two wheel views inflated from a layout: one lists the hours
 * 00–23 and the other the minutes 00–59, and each is backed by a TimePickerAdapter that shows its
 * strings as centered text views. Every constructor zeroes hour and minute and creates a listener
 * before calling init, because init attaches that listener to both wheels. init then reads the
 * current clock into hour and minute and turns both wheels to those positions. The instance
 * setters check the range and update both the field and the wheel, while the static helpers write
 * only the field.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ViewMeasureUtils;

public class BdTimePicker extends LinearLayout {
    /**
     * Hour of day, 0–23. Item i of the hour wheel is the text of i, so this value is also the
     * wheel's item index.
     */
    public int hour;
    public int minute;
    public WheelView hourWheel;
    public WheelView minuteWheel;

    public BdTimePicker(Context context) {
        super(context);
        hour = 0;
        minute = 0;
        // This must be assigned before init runs, or init would pass null to both wheels.
        nothingSelectedListener = new BdAdapterView.OnItemSelectedListener() {

            public void onNothingSelected(BdAdapterView<?> adapterview) {
            }
        };
        init(context);
    }

    public BdTimePicker(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        hour = 0;
        minute = 0;
        nothingSelectedListener = new BdAdapterView.OnItemSelectedListener() {

            public void onNothingSelected(BdAdapterView<?> adapterview) {
            }
        };
        init(context);
    }

    @TargetApi(11)
    @SuppressLint({"NewApi"})
    public BdTimePicker(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        hour = 0;
        minute = 0;
        nothingSelectedListener = new BdAdapterView.OnItemSelectedListener() {

            public void onNothingSelected(BdAdapterView<?> adapterview) {
            }
        };
        init(context);
    }

    /**
     * Sets the items on the wheels before setting their positions, so setCurrentItem always has 24
     * and 60 entries to index into.
     */
    public final void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(com.example.novelaarmerge.R.layout.bdreader_timepicker_layout, this);
        hourWheel = (WheelView) findViewById(com.example.novelaarmerge.R.id.wheel_hour);
        hourWheel.setOnItemSelectedListener(nothingSelectedListener);
        hourWheel.setAdapter(new TimePickerAdapter(context));
        minuteWheel = (WheelView) findViewById(com.example.novelaarmerge.R.id.wheel_minute);
        minuteWheel.setOnItemSelectedListener(nothingSelectedListener);
        minuteWheel.setAdapter(new TimePickerAdapter(context));
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is already 0–23, so it serves as a wheel index with no conversion. For
        // example, at 14:05 the hour wheel shows item 14 ("14") and the minute wheel shows item 5
        // ("05").
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        ArrayList<String> arraylist = new ArrayList<String>(24);
        ArrayList<String> arraylist1 = new ArrayList<String>(60);
        for (int i = 0; i < 24; i++) {
            // "%02d" pads each value to two digits, so 7 becomes "07". Both columns therefore have
            // the same width.
            arraylist.add(String.format("%02d", new Object[]{
                    Integer.valueOf(i)
            }));
        }

        for (int j = 0; j < 60; j++) {
            arraylist1.add(String.format("%02d", new Object[]{
                    Integer.valueOf(j)
            }));
        }

        ((TimePickerAdapter) hourWheel.getAdapter()).setItems(arraylist);
        ((TimePickerAdapter) minuteWheel.getAdapter()).setItems(arraylist1);
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }


    public void setHour(int hour) {
        // Checks the range before any state changes, so a rejected value leaves both the field and
        // the wheel as they were.
        if(hour<0||hour>=24)
            throw new IllegalArgumentException("The hour must be between 0 and 23.");
        this.hour = hour;
        hourWheel.setCurrentItem(hour);
    }

    public void setMinute(int minute) {
        // Accepts 0–59. Past this check, the field and the minute wheel move together.
        if(minute<0||minute>=60)
            throw new IllegalArgumentException("The hour must be between 0 and 59.");
            this.minute = minute;
            minuteWheel.setCurrentItem(minute);
        }

        /**
         * Applies the same setting to both wheels so they always scroll alike.
         */
        public void setScrollCycle(boolean cycle) {
            hourWheel.setScrollCycle(cycle);
            minuteWheel.setScrollCycle(cycle);
        }

        public void setWheelsEnabled(boolean flag) {
            minuteWheel.setWheelEnabled(flag);
            hourWheel.setWheelEnabled(flag);
        }

        public BdAdapterView.OnItemSelectedListener nothingSelectedListener;
        public static interface OnTimeChangedListener  {
        }
    /**
     * Supplies text items to a wheel. A view is created only when the wheel offers no view to
     * reuse, and every view, new or reused, is bound to the requested position's text.
     */
    public static class TimePickerAdapter extends BaseAdapter {
        public ArrayList<String> items;
        public int itemWidth;
        public int itemHeight;
        public Context context;

        public  void setItems(ArrayList<String> arraylist) {
            // Keeps the caller's list itself rather than a copy, then tells the wheel to reload
            // its items.
            items = arraylist;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With no items set, the count is 0, so the wheel asks for no views.
            if (items != null) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            Object obj = null;
            if (items != null) {
                obj = items.get(i);
            }
            return obj;
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so ids cannot tell items apart.
            return 0L;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            View view1 = view;
            // A reused view keeps the look set by createView, and bindView only replaces its text.
            if (view1 == null) {
                view1 = createView(context, i, viewgroup);
            }
            bindView(i, view1);
            return view1;
        }

        public View createView(Context context1, int i, ViewGroup viewgroup) {
            TextView textview = new TextView(context1);
            // Each item is itemWidth by itemHeight. The height is converted from 50dp in the
            // constructor.
            textview.setLayoutParams(new BdGallery.LayoutParams(itemWidth, itemHeight));
            textview.setGravity(Gravity.CENTER);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 20dp and scales with screen
            // density.
            textview.setTextSize(1, 20F);
            textview.setTextColor(NovelUtils.getColor(com.example.novelaarmerge.R.color.GC1));
            textview.setBackgroundColor(NovelUtils.getColor(com.example.novelaarmerge.R.color.GC10));
            return textview;
        }

        public void bindView(int i, View view) {
            ((TextView) view).setText((CharSequence) items.get(i));
        }

        public TimePickerAdapter(Context context1) {
            items = null;
            itemWidth = -1;
            itemHeight = 50;
            context = null;
            context = context1;
            // Replaces the raw 50 set above with 50dp converted to pixels for this context.
            itemHeight = ViewMeasureUtils.dpToPx(context, 50);
        }
    }
    /**
     * Writes only the field and does no range check, so the wheel can show a different hour from
     * getHour().
     */
    public static int setHour(BdTimePicker bdtimepicker, int i){
        bdtimepicker.hour = i;
        return i;
    }
    public static void resetPicker(BdTimePicker bdtimepicker){
    }
    public static WheelView getMinuteWheel(BdTimePicker bdtimepicker){
        return bdtimepicker.minuteWheel;
    }
    public static WheelView getHourWheel(BdTimePicker bdtimepicker){
        return bdtimepicker.hourWheel;
    }
    public static int setMinute(BdTimePicker bdtimepicker, int i){
        bdtimepicker.minute = i;
        return i;
    }

    /**
     * Replaces the adapter that init filled. setMinute then positions by index in the new adapter.
     */
    public void setMinuteAdapter(SpinnerAdapter spinneradapter) {
        minuteWheel.setAdapter(spinneradapter);
    }

    public void setHourAdapter(SpinnerAdapter spinneradapter) {
        hourWheel.setAdapter(spinneradapter);
    }

    /**
     * Returns the stored field, not the wheel's current position.
     */
    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
    public void setOnTimeChangedListener(BdTimePicker.OnTimeChangedListener ontimechangedlistener) {
    }

}
