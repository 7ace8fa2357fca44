/*
 * Handles the close button on the pirated-site dialog. It finishes the activity, stamps the shelf
 * tab's last refresh time and clears the dialog's showing flag. Only in mode 0 does it go on to
 * schedule an exit through PiratedNovelBridge, reopen the pirated URL in the browser for shelf
 * visits, and report a closechangdu popup stat.
 */
package app.novel.piracy;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.anim.layer.AdViewFactory;
import app.provider.util.StringUtils2;
import app.ui.widget.setting.preference.display.NovelUtils;

public class CloseClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;
    public final int mode;

    public CloseClickListener(NovelPiratedDialogActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String str;
        this.activity.finish();
        NovelBookShelfTab.lastRefreshTime = System.currentTimeMillis();
        // Passing 0, 0 right after finish suppresses the exit animation.
        this.activity.overridePendingTransition(0, 0);
        NovelPiratedDialogActivity.isShowing = false;
        if (this.mode == 0) {
            PiratedNovelBridge.getInstance().scheduleExit(true, NovelPiratedDialogActivity.getPiratedUrl(this.activity));
            // The browser opens only when the source param equals "&source=shelf" and a pirated
            // URL exists. "#no_fake_content" is appended before Uri.encode, so the fragment is
            // encoded into the url query value rather than acting as a fragment of the outer link.
            if (TextUtils.equals("&source=shelf", HijackBookHelper.sSourceParam) && !TextUtils.isEmpty(NovelPiratedDialogActivity.getPiratedUrl(this.activity))) {
                String url = StringUtils2.newBuilder("exampleapp://v1/browser/open?url=").append(Uri.encode(NovelPiratedDialogActivity.getPiratedUrl(this.activity) + "#no_fake_content")).toString();
                NovelUtils.openUrl(url);
            }
            String str2 = "click";
            String str3 = "closechangdu";
            int i = 3;
            // Missing novel info reports an empty novel id instead of throwing.
            if (NovelPiratedDialogActivity.getNovelInfo(this.activity) == null) {
                str = "";
            } else {
                str = NovelPiratedDialogActivity.getNovelInfo(this.activity).novelId;
            }
            AdViewFactory.reportPopupStat(str2, str3, i, str);
        }
    }
}
