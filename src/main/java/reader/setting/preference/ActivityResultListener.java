/*
 * Callback given an activity result's request code, result code and intent, returning a boolean.
 */
package reader.setting.preference;

import android.content.Intent;

public interface ActivityResultListener {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
