/*
 * Callback for a click on a preference within a preference screen, returning a boolean.
 */
package reader.setting.preference;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

public interface PreferenceClickListener {

	boolean onPreferenceClick(PreferenceScreen preferenceScreen,
			Preference preference);
}
