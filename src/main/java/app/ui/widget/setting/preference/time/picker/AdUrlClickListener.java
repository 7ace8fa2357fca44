/*
 * Rebuilds the preference's time dialog whenever the state callback fires; the boolean argument is
 * not read. The new dialog shows the preference's dialog title as its message, has a negative
 * button with no listener and a positive button handled by AdTarget, and is stored with
 * setPickerDialog but not shown here.
 */
package app.ui.widget.setting.preference.time.picker;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;
import app.ad.inner.novel.theme.StateCallback;

public class AdUrlClickListener implements StateCallback {
    public final TimePickerPreference preference;

    public AdUrlClickListener(TimePickerPreference timePickerPreference) {
        this.preference = timePickerPreference;
    }

    @Override
    public void onStateChanged(boolean z) {
        // Closes a dialog that is still showing before setPickerDialog replaces it, so the old one is
        // not left on screen.
        if (TimePickerPreference.getPickerDialog(this.preference) != null && TimePickerPreference.getPickerDialog(this.preference).isShowing()) {
            TimePickerPreference.getPickerDialog(this.preference).dismiss();
        }
        // AdTarget receives this listener rather than the preference, and reads the preference
        // through its field.
        TimePickerDialog dialog = (TimePickerDialog) new TimePickerDialog.Builder(TimePickerPreference.getPreferenceContext(this.preference)).setMessage(this.preference.getDialogTitle()).setNegativeButton(R.string.dialog_nagtive_button_text, null).setPositiveButton(R.string.dialog_positive_button_text, new AdTarget(this)).create();
        TimePickerPreference.setPickerDialog(this.preference, dialog);
    }
}
