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
}
