/*
 * Completion callback that cancels toasts and posts a root refresh, then opens a target chosen
 * from its url and logs a click for its book. Web urls go to the light browser. Other urls open
 * through NovelUtils, unless the status text matches a fixed value; in that case the novel home
 * opens on the bookshelf tab.
 */
package app.novel.download.manager;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import java.util.Map;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.toast.CompletionCallback;
import app.novel.toast.ToastHelper;
import app.novel.toast.ToastUtils2;

public final class DownloadTask implements CompletionCallback {

    public final String url;
    public final String statusText;
    public final String bookId;
    public final String chapterId;
    public final String source;
    public final String ext1;
    public final String gid;
    public final Map extras;

    @Override
    public void onComplete() {

        ToastUtils2.cancelAllToasts();
        ToastHelper.postRootRefresh();

        // An empty url returns here, so no page opens and the click is not logged.
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            NovelUtils.openLightBrowser(url);
        } else {

            // Only an exact match on the status text switches from the url to the bookshelf; a
            // null statusText never matches.
            if (TextUtils.equals(statusText, "\u5df2\u6210\u529f\u52a0\u5165\u4e66\u67b6")) {
                NovelHomeActivity.launch(
                        UbcUtils.getAppContext(),
                        "reader",
                        NovelHomeActivity.Tab.BOOKSHELF);
            } else {
                NovelUtils.openUrl(url);
            }
        }

        // Logging needs a non-empty book id; the other fields are passed as given.
        if (!TextUtils.isEmpty(bookId)) {
            CursorCloser.logClick(bookId,
                    "click",
                    chapterId,
                    source,
                    ext1,
                    gid,
                    extras);
        }
    }

    public DownloadTask(
            String url,
            String statusText,
            String bookId,
            String chapterId,
            String source,
            String ext1,
            String gid,
            Map extras) {
        this.url = url;
        this.statusText = statusText;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.ext1 = ext1;
        this.gid = gid;
        this.extras = extras;
    }

}
