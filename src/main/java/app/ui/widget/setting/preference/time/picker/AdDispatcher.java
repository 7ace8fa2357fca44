package app.ui.widget.setting.preference.time.picker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

/**
 * Positive-button handler for the time dialog. The chosen time is stored and committed only when
 * validateTime accepts it; the dialog is dismissed either way.
 */
public class AdDispatcher implements DialogInterface.OnClickListener {
    public final TimePickerPreference preference;

    public AdDispatcher(TimePickerPreference timePickerPreference) {
        this.preference = timePickerPreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hour = TimePickerPreference.getDialog(this.preference).timePicker.getCurrentHour();
        // Selected time in milliseconds: minutes plus hours
        String time = String.valueOf(TimePickerPreference.getDialog(this.preference).timePicker.getCurrentMinute() * 60000L + (hour * 3600000L));
        if (TimePickerPreference.validateTime(this.preference, time)) {
            this.preference.setTimeValue(time);
            this.preference.applyThemeColors(this.preference.getSummary());
            TimePickerPreference.commitTime(this.preference);
        }
        dialog.dismiss();
    }
}
