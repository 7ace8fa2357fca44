package sdk.box.novel.bridge.actions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.context.AppContext;
import app.novel.toast.CompletionCallback;
import app.scheme.dispatch.SchemeRouter;
import base.app.activity.util.ActivityStack;

/** Actions the novel scheme bridge hands to the views it shows for a page. */
public final class NovelActions {

    private NovelActions() {
    }

    /**
     * The button of a page's novel toast ("showNovelToast"): opens the toast's scheme and, when the
     * page gave a report id, reports the click with the page's ubc parameters as the show was
     * reported. The toast text is not used.
     */
    public static final class ToastClick implements CompletionCallback {
        public final String scheme;
        public final String reportId;
        public final String page;
        public final String source;
        public final String from;
        public final String value;
        public final Map<String, String> ext;

        public ToastClick(String scheme, String message, String reportId, String page, String source,
                          String from, String value, Map<String, String> ext) {
            this.scheme = scheme;
            this.reportId = reportId;
            this.page = page;
            this.source = source;
            this.from = from;
            this.value = value;
            this.ext = ext;
        }

        @Override
        public void onComplete() {
            Activity top = ActivityStack.getTopActivity();
            Context context = top != null ? top : AppContext.getApplication();
            if (!TextUtils.isEmpty(scheme)) {
                SchemeRouter.invoke(context, scheme);
            }
            if (!TextUtils.isEmpty(reportId)) {
                CursorCloser.reportShow(reportId, "click", page, source, from, value, ext);
            }
        }
    }

    /** Answers the bridge gives from the app's own records. */
    public static final class Ops {

        private Ops() {
        }

        /**
         * The page's "offlineInfo" answer: each offline download with its book id and status (200
         * finished); finishedOnly leaves out the ones still running.
         */
        public static org.json.JSONObject getOfflineInfo(boolean finishedOnly) {
            org.json.JSONArray books = new org.json.JSONArray();
            try {
                for (ad.response.OfflineUrlRecord record
                        : app.book.db.SearchBoxDownloadDao.getInstance().getVisibleDownloads()) {
                    if (finishedOnly && record.status != 200) {
                        continue;
                    }
                    books.put(new org.json.JSONObject().put("gid", String.valueOf(record.bookId))
                            .put("status", record.status));
                }
                return app.core.scheme.dispatch.util.SchemeUtils.wrapResult(
                        new org.json.JSONObject().put("books", books), 0);
            } catch (org.json.JSONException e) {
                return app.core.scheme.dispatch.util.SchemeUtils.wrapResult(null, 1);
            }
        }
    }
}
