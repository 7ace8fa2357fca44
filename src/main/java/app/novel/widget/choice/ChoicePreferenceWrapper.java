/*
 * Adapts a single-choice preference to the item listener interface. A selection persists the
 * index, and when entry values exist, the chosen value is set only if the change-listener dispatch
 * returns true.
 */
package app.novel.widget.choice;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoicePreference;

import reader.setting.preference.SingleChoiceItem;

public class ChoicePreferenceWrapper implements SingleChoiceItem.Listener {
    public final NovelSingleChoicePreference preference;

    public ChoicePreferenceWrapper(NovelSingleChoicePreference preference) {
        this.preference = preference;
    }

    /**
     * Has an empty body, so the release calls made on deselection have no effect here.
     */
    public void release() {
    }

    public void onItemSelected(int position) {
        preference.setPersistedIndex(position);
        if (position >= 0 && preference.entryValues != null) {
            String value = preference.entryValues[position].toString();
            if (NovelSingleChoicePreference.dispatchChangeListener(preference, value)) {
                preference.setValue(value);
            }
        }
    }
}
