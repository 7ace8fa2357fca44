package sdk.reader.core.feature.main.guide;

import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;

/** Whether the shelf guides are switched off ("NOVEL_SP_READER", key_guide_disabled). */
public final class GuideConfig {

    private GuideConfig() {
    }

    public static boolean isGuideDisabled() {
        Prefs prefs = Prefs.getSharedPreferences("NOVEL_SP_READER");
        return prefs.preferences != null && prefs.preferences.getBoolean("key_guide_disabled", false);
    }
}
