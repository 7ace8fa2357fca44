/*
 * Handles the confirm button of the time picker dialog. It reads the hour and minute and converts
 * them to milliseconds. The value is stored and shown only if the preference accepts the change,
 * and the dialog is dismissed either way.
 */
package novel.reader.base.ui.widget.toggle.picker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

import app.ui.widget.setting.preference.time.picker.AdUrlClickListener;

public class PickerClickListener implements DialogInterface.OnClickListener {
    public final AdUrlClickListener owner;

    public PickerClickListener(AdUrlClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int mHour = TimePickerPreference.getPickerDialog(this.owner.preference).timePicker.getHour();
        // Selected time in milliseconds: minutes * 60000 + hours * 3600000
        String mMinute = String.valueOf(TimePickerPreference.getPickerDialog(this.owner.preference).timePicker.getMinute() * 60000L + mHour * 3600000L);
        // For example, 7:30 becomes "27000000". If this returns false, the stored time and summary
        // stay unchanged.
        boolean z = TimePickerPreference.notifyChangeFromObject(this.owner.preference, mMinute);
        if (z) {
            this.owner.preference.setTimeValue(mMinute);
            TimePickerPreference preference = this.owner.preference;
            preference.setSummary(preference.getSummary());
            TimePickerPreference.refreshFromPreference(this.owner.preference);
        }
        dialog.dismiss();
    }
}
