package novel.reader.base.ui.widget.toggle.picker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class PickerClickListener implements DialogInterface.OnClickListener {
    public final TimePickerHolder owner;

    public PickerClickListener(TimePickerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both the hour and the minute are read from the picker dialog at click time.
        int mHour = TimePickerPreference.getPickerDialog(this.owner.currentProgress).timePicker.getCurrentHour();
        // Selected time in milliseconds: minutes * 60000 + hours * 3600000
        String mMinute = String.valueOf(TimePickerPreference.getPickerDialog(this.owner.currentProgress).timePicker.getCurrentMinute() * 60000L + mHour * 3600000L);
        // Example: 2:30 gives 30*60000 + 2*3600000 = 9000000 ms, passed as a string. The value is
        // stored only if acceptsValue allows it.
        boolean z = TimePickerPreference.acceptsValue(this.owner.currentProgress, mMinute);
        if (z) {
            this.owner.currentProgress.setTimeValue(mMinute);
            TimePickerPreference preference = this.owner.currentProgress;
            // The summary is rebuilt after the new value is set, so it shows the new time.
            preference.updateSummary(preference.buildSummary());
            TimePickerPreference.notifyTimeChanged(this.owner.currentProgress);
        }
        // The dialog closes whether or not the value was accepted.
        dialog.dismiss();
    }
}
