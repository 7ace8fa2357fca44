/*
 * Handles the large start-read button on the book detail page. It reports a show event when the
 * button is shown. On a click it reports a click event, then either opens a scheme URL or copies
 * landscape fields into a new UserProfile and passes it to CommentLoader.openReader. Null config
 * or landscape data ends either callback early.
 */
package bookdetail.listener;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.comment.util.CommentLoader;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.data.model.ScreenConfig;
import app.data.model.UserProfile;

public class StartReadHandler implements NovelBookDetailStartReadViewLarge.StartReadListener {

    @Override // com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge.StartReadListener
    public void onStartReadClick(ScreenConfig settings) {
        // Debounce comes first in the condition, so a rejected rapid click is dropped even when
        // the settings are valid, and no click event is reported for it.
        if (AdViewFactory.isDebounced(500L) || settings == null || settings.landscape == null) {
            return;
        }
        CommentLoader.reportEvent1764(settings.landscape.source, "click", "detail", "detail_read", settings.landscape.gid, settings.landscape.category, settings.visibleFlag, settings.name);
        // The scheme route returns at once. Only a null or empty scheme reaches the
        // profile-building steps below.
        if (!TextUtils.isEmpty(settings.landscape.scheme)) {
            NovelUtils.openUrl(settings.landscape.scheme);
            return;
        }
        UserProfile userProfile = new UserProfile();
        userProfile.email = settings.landscape.email;
        userProfile.username = settings.landscape.username;
        userProfile.avatarUrl = settings.landscape.avatarUrl;
        boolean z = settings.landscape.highlighted;
        String str = settings.landscape.title;
        userProfile.category = settings.landscape.category;
        userProfile.bio = settings.landscape.bio;
        boolean z2 = settings.landscape.hasBadge;
        String str2 = settings.landscape.description;
        userProfile.gender = settings.landscape.gender;
        String str3 = settings.landscape.source;
        String str4 = settings.landscape.extraText;
        userProfile.location = settings.landscape.extraLabel;
        userProfile.website = settings.landscape.extraCode;
        CommentLoader.openReader(userProfile);
    }

    @Override // com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge.StartReadListener
    public void onStartReadShow(ScreenConfig settings) {
        if (settings == null || settings.landscape == null) {
            return;
        }
        // Shares its event label and page values with the click report and differs only in the
        // "show" action string.
        CommentLoader.reportEvent1764(settings.landscape.source, "show", "detail", "detail_read", settings.landscape.gid, settings.landscape.category, settings.visibleFlag, settings.name);
    }
}
