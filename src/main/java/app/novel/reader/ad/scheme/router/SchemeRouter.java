package app.novel.reader.ad.scheme.router;

import shared.platform.novel.util.ui.common.AppUtils;

/**
 * Where a click on a reader ad goes: an app scheme opens the screen that declares it, a web
 * address opens in the light browser.
 */
public abstract class SchemeRouter {

    public static boolean openScheme(String scheme) {
        return AppUtils.openScheme(scheme);
    }

    public static void openWeb(String url) {
        app.ui.widget.setting.preference.display.NovelUtils.openLightBrowser(url);
    }
}
