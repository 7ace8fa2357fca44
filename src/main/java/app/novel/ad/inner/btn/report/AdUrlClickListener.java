/*
 * Opens an ad's destination on click and then records the click. The web URL is passed to the
 * superclass and also kept in this class's own public field, which handleClick reads when it picks
 * a target.
 */
package app.novel.ad.inner.btn.report;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import base.app.activity.util.ActivityStack;
import app.stats.report.AdPosition;

public class AdUrlClickListener extends DetailClickReporter {
    public String webUrl;

    @Override
    public void handleClick(AdPosition position) {
        // The link URL wins over the web URL, which wins over the deep link.
        boolean hasLinkUrl = !TextUtils.isEmpty(this.linkUrl);

        // Only the first non-empty target is opened. TextUtils.isEmpty treats null and an empty
        // string alike, so a null field falls through to the next option.
        if (hasLinkUrl) {
            Context context = UbcUtils.getAppContext();
            String linkUrl = this.linkUrl;
            ActivityStack.openUrl(context, linkUrl);
        } else {
            boolean hasWebUrl = !TextUtils.isEmpty(this.webUrl);

            if (hasWebUrl) {
                Context context = UbcUtils.getAppContext();
                String webUrl = this.webUrl;
                ActivityStack.openUrl(context, webUrl);
            } else {
                boolean hasDeepLinkUrl = !TextUtils.isEmpty(this.deepLinkUrl);

                // When all three targets are empty, nothing opens, but the click is still tracked
                // below.
                if (hasDeepLinkUrl) {
                    String deepLinkUrl = this.deepLinkUrl;
                    NovelUtils.openDeepLink(
                        deepLinkUrl,
                        packageName,
                        className,
                        fromPage
                    );
                }
            }
        }

        // This runs after every branch, including the case where nothing opened, so each
        // handleClick call reports the click with the given position.
        trackClick(position);
    }

    public AdUrlClickListener(boolean isOnline,
                              String params,
                              String source,
                              String item,
                              String cardSource,
                              String featureType,
                              String adTypeRaw,
                              List<String> iconList,
                              List<String> lines,
                              int metaType,
                              String webUrl) {
        super(isOnline, params, source, item, cardSource, featureType, adTypeRaw, iconList, lines, metaType, webUrl);
        // This is assigned after super returns, so the field is still null while the superclass
        // constructor runs.
        this.webUrl = webUrl;
    }
}
