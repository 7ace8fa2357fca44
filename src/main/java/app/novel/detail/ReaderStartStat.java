/*
 * Runnable that reports a reader-start performance event. It builds a JSON record with the
 * reporter's value and origin, the fixed page "reader" and the source. Duration, gid, cid,
 * animation type and page type are nested in an ext object stored as a string. The record is sent
 * as event 580 through the stats manager.
 */
package app.novel.detail;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.widget.novel.reader.CursorCloser;
import novel.pay.preview.NovelEventReporter;

public final class ReaderStartStat implements Runnable {
    public final String source;
    public final String duration;
    public final String gid;
    public final String cid;
    public final String animType;
    public final String pageType;

    @Override
    public void run() {
        JSONObject data = new JSONObject();
        try {
            data.put("value", NovelEventReporter.value);
            data.put("from", NovelEventReporter.getFrom());
            data.put("page", "reader");
            data.put("source", source);
            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            ext.put("gid", gid);
            ext.put("cid", cid);
            ext.put("anim_type", animType);
            ext.put("page_type", pageType);
            // Common parameters are added only for the start_reader source. Other sources send ext
            // with just the five fields above.
            if (TextUtils.equals(source, "start_reader")) {
                ReaderStats.appendCommonParams(ext);
            }
            data.put("ext", ext.toString());
            NovelLog.logDebug("NovelPerformanceUbc", "readerStart ext = " + ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statsManager = CursorCloser.getInstance();
        // The record goes through translateValue before sending. When the stats manager has no UBC
        // manager, the event is dropped.
        String wrappedData = statsManager.translateValue(data.toString());
        if (statsManager.getUbcManager() != null) {
            statsManager.getUbcManager().onEvent("580", wrappedData);
        }
    }

    public ReaderStartStat(String source, String duration, String gid, String cid, String animType, String pageType) {
        this.source = source;
        this.duration = duration;
        this.gid = gid;
        this.cid = cid;
        this.animType = animType;
        this.pageType = pageType;
    }
}
