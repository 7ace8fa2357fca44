package reader.setting.preference;

import android.content.Context;

/**
 * Names of the preferences files the settings rows keep their values in.
 */
public class PreferenceNames {
    /** The reader's own settings file. */
    public static String novelStore(Context context) {
        return "NOVEL_SP_READER";
    }
}
