/*
 * Positive-button handler of the dialog built by AdUrlClickListener, reaching the preference
 * through that listener's field. It encodes the picked hour and minute as a millisecond string and
 * stores, resummarizes and refreshes the preference only when the change listener accepts it; the
 * dialog closes either way.
 */
package app.ui.widget.setting.preference.time.picker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class AdTarget implements DialogInterface.OnClickListener {
    public final AdUrlClickListener listener;

    public AdTarget(AdUrlClickListener adUrlClickListener) {
        this.listener = adUrlClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hour = TimePickerPreference.getPickerDialog(this.listener.preference).timePicker.getHour();
        // Selected time in milliseconds: minutes plus hours
        String time = String.valueOf(TimePickerPreference.getPickerDialog(this.listener.preference).timePicker.getMinute() * 60000L + (hour * 3600000L));
        if (TimePickerPreference.notifyChangeFromObject(this.listener.preference, time)) {
            this.listener.preference.setTimeValue(time);
            this.listener.preference.setSummary(this.listener.preference.getSummary());
            TimePickerPreference.refreshFromPreference(this.listener.preference);
        }
        dialog.dismiss();
    }
}
