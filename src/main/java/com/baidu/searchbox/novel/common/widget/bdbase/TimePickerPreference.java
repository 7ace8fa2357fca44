/*
 * Wraps a TimePickerDialog in a DialogPreference so that a time of day, stored as a string of
 * milliseconds, can be picked, persisted and shown as the summary. createDialog builds the picker
 * and a Calendar. setTimeValue persists the string and copies its hours and minutes into that
 * Calendar, and showDialog seeds the picker from the Calendar before showing it. getSummary
 * formats the same Calendar, so the Calendar is the state shared by the stored value, the picker
 * and the summary. The value is saved in instance state separately only when the preference is not
 * persistent.
 */
package com.baidu.searchbox.novel.common.widget.bdbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.time.picker.AdDispatcher;
import app.ui.widget.setting.preference.time.picker.AdUrlClickListener;
import com.baidu.searchbox.story.widget.setting.DialogPreference;
import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import java.util.Calendar;

public class TimePickerPreference extends DialogPreference {

    /**
     * Separate from the inherited dialog field; this picker is the one showDialog displays, and
     * setPickerDialog can replace it.
     */
    public TimePickerDialog dialog2 = null;

    public Calendar calendar;

    public String timeValue;

    /**
     * Only this constructor registers the AdUrlClickListener observer; the three-argument
     * constructor only builds the dialog.
     */
    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        createDialog(context);
        NovelUtils.registerObserver(this, new AdUrlClickListener(this));
    }

    public TimePickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        createDialog(context);
    }

    /**
     * The static helpers below let other classes reach the protected notifyChanged,
     * callChangeListener and context members of a given preference.
     */
    public static void notifyPreferenceChanged(TimePickerPreference pref) {
        pref.notifyChanged();
    }

    public static boolean notifyChangeFromObject(TimePickerPreference pref, Object newValue) {
        return pref.callChangeListener(newValue);
    }

    public static TimePickerDialog setPickerDialog(TimePickerPreference pref, TimePickerDialog pickerDialog) {
        // Stores the picker on the preference and hands the same instance back to the caller.
        pref.dialog2 = pickerDialog;
        return pickerDialog;
    }

    public static TimePickerDialog getPickerDialog(TimePickerPreference pref) {
        return pref.dialog2;
    }

    public static void refreshFromPreference(TimePickerPreference pref) {
        pref.notifyChanged();
    }

    public static Context getPreferenceContext(TimePickerPreference pref) {
        return pref.context;
    }

    public static boolean callChangeListenerFor(TimePickerPreference pref, Object newValue) {
        return pref.callChangeListener(newValue);
    }

    @SuppressLint("PrivateResource")
    public final void createDialog(Context context) {
        // The title is read once, at construction. The negative button gets no listener, and the
        // positive one gets an AdDispatcher bound to this preference.
        dialog2 = (TimePickerDialog) new TimePickerDialog.Builder(context)
                .setMessage(this.getDialogTitle())
                .setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .setPositiveButton(R.string.dialog_positive_button_text, new AdDispatcher(this))
                .create();

        // Starts at the current time, so the summary shows the present time until setTimeValue
        // supplies a value.
        calendar = Calendar.getInstance();
    }

    public void showPickerDialog() {
        showDialog(null);
    }

    @Override
    public View onCreateDialogView() {
        // No inline view is built; the picker is the separate dialog2.
        return null;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
        // The string is persisted before any check, so a non-numeric value is still stored but
        // leaves the Calendar unchanged.
        persistString(timeValue);

        if (this.timeValue != null && TextUtils.isDigitsOnly(this.timeValue)) {

            // A digits-only string too long for a long fails to parse and leaves this at 0, which
            // sets the Calendar to 00:00.
            long timeValueLong = 0;
            try {
                timeValueLong = Long.parseLong(timeValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The value is milliseconds since midnight: "34200000" gives 34200000 / 3600000 = 9
            // hours and (34200000 / 60000) % 60 = 570 % 60 = 30 minutes, so 09:30.
            this.calendar.set(Calendar.HOUR_OF_DAY, (int) (timeValueLong / (3600 * 1000)));
            this.calendar.set(Calendar.MINUTE, (int) ((timeValueLong / (60 * 1000)) % 60));
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public void dismissDialog() {
        // Closes the inherited dialog if it is open, then opens the time picker in its place.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showPickerDialog();
    }

    @Override
    public void showDialog(Bundle state) {
        // Copies the stored hour and minute into the picker so that it opens on the current value.
        if (this.calendar != null) {
            this.dialog2.hour = this.calendar.get(Calendar.HOUR_OF_DAY);
            this.dialog2.minute = this.calendar.get(Calendar.MINUTE);
        }
        dialog2.show();
    }

    @Override
    public CharSequence getSummary() {
        if (this.calendar == null) {
            return null;
        }
        // Follows the device's 12- or 24-hour setting, so 09:30 may read "9:30 AM".
        return DateFormat.getTimeFormat(this.getContext()).format(this.calendar.getTime());
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        // A non-persistent preference would otherwise lose its value when recreated, so the value
        // travels in a SavedState.
        final TimePickerPreference.SavedState myState = new TimePickerPreference.SavedState(superState);
        myState.timeValue = getTimeValue();
        return myState;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The check is an exact class match, so a foreign state or a subclass of SavedState goes
        // to the superclass unchanged.
        if (state == null || !state.getClass().equals(TimePickerPreference.SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        TimePickerPreference.SavedState myState = (TimePickerPreference.SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Going through setTimeValue rebuilds the Calendar and persists the value again.
        setTimeValue(myState.timeValue);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the current timeValue is the fallback if nothing was persisted;
        // otherwise the default is the String returned by onGetDefaultValue.
        setTimeValue(restoreValue ? getPersistedString(timeValue) : (String) defaultValue);
        setSummary(getSummary());
    }

    /**
     * Saved instance state that also keeps the time value.
     */
    private static class SavedState extends Preference.BaseSavedState {
        public String timeValue;

        public SavedState(Parcel source) {
            // Must read in the same order that writeToParcel writes: superclass state first, then
            // timeValue.
            super(source);

            timeValue = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeString(timeValue);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

}
