package app.novel.download.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;
import com.example.novelaarmerge.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.core.scheme.dispatch.util.SchemeUtils;
import app.anim.layer.AdViewFactory;
import app.action.model.ActionIntent;
import app.action.model.ActionIntentVersion;
import app.reader.data.PiratedCatalogLoader;
import app.novel.toast.ToastHelper2;

public abstract class NovelDownloadManager {

    /**
     * Allows one chapter preload at a time; ChapterPreloadCallback clears it on both result and
     * error.
     */
    public static boolean downloading = false;

    /**
     * Stops quietly when the params don't parse or a tap comes within 500 ms of the last. Shows a toast when
     * offline, or when a different gid, compared ignoring case, is already downloading. An empty
     * gid on either side never blocks. Otherwise the download receiver is asked to open the book's chapter list.
     */
    public static void startDownload(Context context, SourcePayload d) {
        JSONObject params = app.novel.detail.NovelJsBridge2.getJsonParams(d);
        if (params == null) {
            return;
        }
        params.optString("downtype");
        params.optString("from");
        String gid = params.optString("gid");
        params.optString("cid");
        if (AdViewFactory.isFastDoubleClick()) {
            return;
        } else if (!CursorCloser.isNetworkAvailable(context)) {
            ToastHelper2.make(context, R.string.novel_net_error).show(false);
            return;
        } else if (!TextUtils.isEmpty(app.novel.download.NovelDownloadManager.currentBookId)
                && !TextUtils.isEmpty(gid)
                && !app.novel.download.NovelDownloadManager.currentBookId.equalsIgnoreCase(gid)) {
            // another book is already being downloaded
            ToastHelper2.make(context, R.string.novel_downloading_toast_string).show(false);
            return;
        }

        UbcUtils.getAppContext();
        AdViewFactory.isNotSupported();
        new ActionIntentVersion();
        UbcUtils.getAppContext();
        new ActionIntent("login", "native", "novel_download");
        // the book's download request goes to the download receiver, which opens its chapter list
        Intent intent = new Intent(context, NovelCoreDownloadStoryReceiver.class);
        intent.putExtra("gid", gid);
        intent.putExtra("fromaction", params.optString("from"));
        intent.putExtra("key_random", NovelCoreDownloadStoryReceiver.randomKey);
        context.sendBroadcast(intent);
    }

    public static JSONObject buildDownloadParams(boolean isAllDownload) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_alldownload", isAllDownload ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On JSONException the params are dispatched without the is_alldownload flag; otherwise it
        // is 1 or 0.
        return SchemeUtils.wrapResult(params, 0);
    }

    /**
     * Returns the value just stored, so it can be used inline as a condition.
     */
    public static boolean setDownloading(boolean res) {
        downloading = res;
        return downloading;
    }

    /**
     * A non-numeric or negative chapterIndex, or a preload already running, ends the call with no
     * callback.
     */
    public static void preloadChapter(String chapterIndex, final String bookCursor) {
        final long index;
        try {
            index = Long.parseLong(chapterIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (index < 0) {
            return;
        } else if (downloading) {
            return;
        }
        // Set before the async load starts so a second call is refused; only the callback clears
        // it.
        downloading = true;
        PiratedCatalogLoader.preloadCatalog(index, new ChapterPreloadCallback(bookCursor, index));
    }

}
