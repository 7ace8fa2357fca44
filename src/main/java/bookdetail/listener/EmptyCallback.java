/*
 * Handles the exit-top start-read button on the book detail page. On show it reports a show event.
 * On click it reports a click event, then either opens the item's scheme URL or builds a
 * UserProfile from the landscape data and opens the reader with it. Both callbacks return early
 * when the config or its landscape data is null.
 */
package bookdetail.listener;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.comment.util.CommentLoader;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.data.model.ScreenConfig;
import app.data.model.UserProfile;

public class EmptyCallback implements NovelBookDetailStartReadViewLargeExitTop.ExitTopStartReadListener {

    @Override // com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop.ExitTopStartReadListener
    public void onStartReadClick(ScreenConfig settings) {
        // The debounce check runs first, so a click rejected by AdViewFactory.isDebounced(500L)
        // returns before the null checks and before any event is reported.
        if (AdViewFactory.isDebounced(500L) || settings == null || settings.landscape == null) {
            return;
        }
        CommentLoader.reportEvent1764(settings.landscape.source, "click", "detail", "detail_read", settings.landscape.gid, settings.landscape.category, settings.visibleFlag, settings.name);
        // A non-empty scheme takes priority and ends the handler, so no profile is built; a null
        // or empty scheme falls through to the reader path.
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

    @Override // com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop.ExitTopStartReadListener
    public void onStartReadShow(ScreenConfig settings) {
        if (settings == null || settings.landscape == null) {
            return;
        }
        // Unlike the click path, this has no debounce, so each show call with non-null landscape
        // data is reported.
        CommentLoader.reportEvent1764(settings.landscape.source, "show", "detail", "detail_read", settings.landscape.gid, settings.landscape.category, settings.visibleFlag, settings.name);
    }
}
