package app.ui.widget.setting.preference.time.picker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

/**
 * Positive-button handler for the time dialog. The chosen time is stored and committed only when
 * the change listener accepts it; the dialog is dismissed either way.
 */
public class AdDispatcher implements DialogInterface.OnClickListener {
    public final TimePickerPreference preference;

    public AdDispatcher(TimePickerPreference timePickerPreference) {
        this.preference = timePickerPreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hour = TimePickerPreference.getPickerDialog(this.preference).timePicker.getHour();
        // Selected time in milliseconds: minutes plus hours
        String time = String.valueOf(TimePickerPreference.getPickerDialog(this.preference).timePicker.getMinute() * 60000L + (hour * 3600000L));
        if (TimePickerPreference.notifyChangeFromObject(this.preference, time)) {
            this.preference.setTimeValue(time);
            this.preference.setSummary(this.preference.getSummary());
            TimePickerPreference.refreshFromPreference(this.preference);
        }
        dialog.dismiss();
    }
}
