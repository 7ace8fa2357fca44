/*
 * PrefsStore bound to the "searchbox_skin_prefs_name" store; ThemeManager reads the night-mode
 * flag through its mSp.
 */
package union.novel.search.skin.theme.prefs;

import union.novel.base.storage.prefs.PrefsStore;

public class SkinPrefs extends PrefsStore {

    public SkinPrefs(SkinPrefsOptions options) {
        super("searchbox_skin_prefs_name");
    }

    public static SkinPrefs getInstance() {
        return SkinPrefsHolder.sSinglton;
    }
}
