/*
 * Reports an ad record's content to ImageManager as a JSON object under "content", together with
 * the run time and the scene given at construction.
 */
package app.novel.reader.ad.report.exposure;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.loader.manager.ImageManager;

import ad.fetch.AdRecord;
import app.novel.detail.NovelLog;

public final class ExposureReportTask implements Runnable {
    public final String scene;

    @Override
    public void run() {
        ImageManager reporter = ImageManager.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        String content = this.currentProgress.content;
        try {
            // If wrapping throws, the error is logged and the raw content is reported unchanged. A
            // null content becomes "{}", because JSONObject.put drops null values.
            JSONObject object = new JSONObject();
            object.put("content", content);
            content = object.toString();
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        reporter.report(currentTimeMillis, null, content, this.scene);
    }

    public final AdRecord currentProgress;

    public ExposureReportTask(AdRecord record, String scene) {
        this.currentProgress = record;
        this.scene = scene;
    }
}
