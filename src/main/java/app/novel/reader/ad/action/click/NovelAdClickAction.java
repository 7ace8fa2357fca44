/*
 * Click action for a novel ad. handleClick sets up the download tasks and sends the stored URL to
 * a web page, an in-app scheme or the bookshelf. It then logs a click event built from the stored
 * ad fields.
 */
package app.novel.reader.ad.action.click;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.reader.ad.scheme.router.SchemeRouter;
import app.novel.reader.common.stats.NovelStatsLogger;
import app.novel.book.NovelUtils;

import java.util.Map;

import lib.sdk.core.ad.download.task.DownloadTask;
import lib.sdk.core.ad.download.task.NovelAdBaseView;
import lib.sdk.core.ad.download.task.NovelProgressEcho;

public final class NovelAdClickAction implements NovelAdBaseView {
    public final String adId;
    public final String logType;

    @Override
    public void handleClick() {
        DownloadTask.initNovelTasks();
        NovelProgressEcho.echoProgress();
        // An empty URL returns here: the download setup has already run, but no click is logged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Anything other than an http(s) link is handled inside the app
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // When the status equals this fixed text, the URL is ignored and the home screen opens
            // on its bookshelf tab.
            if (TextUtils.equals(status,"已成功加入书架")) {
                NovelHomeActivity.launch(NovelUtils.getContext(), "reader",
                        NovelHomeActivity.Tab.BOOKSHELF);
            } else {
                SchemeRouter.openScheme(url);
            }
        } else {
            SchemeRouter.openWeb(url);
        }
        // Logging is skipped when adId is empty, after navigation has already happened.
        if (!TextUtils.isEmpty(adId)) {
            NovelStatsLogger.logEvent(adId, "click", source, pageId, logType, posId, extras);
        }
    }

    public final String posId;
    public final String source;
    public final String status;
    public final String url;
    public final String pageId;
    public final Map extras;

    public NovelAdClickAction(String url, String status, String adId, String source, String pageId,
                              String logType, String posId, Map extras) {
        this.url = url;
        this.status = status;
        this.adId = adId;
        this.source = source;
        this.pageId = pageId;
        this.logType = logType;
        this.posId = posId;
        this.extras = extras;
    }
}
