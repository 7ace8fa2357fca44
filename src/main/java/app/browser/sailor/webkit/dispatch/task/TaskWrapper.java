/*
 * Wraps an ExposureTimerTask that may be null and exposes its URI, headers, enabled flag, progress
 * string, JSON slot and key lookup. Each accessor reads the public field afresh and returns null
 * or false, or does nothing, when the field is unset.
 */
package app.browser.sailor.webkit.dispatch.task;

import android.net.Uri;

import app.browser.sailor.core.ExposureTimerTask;

import java.util.HashMap;

import org.json.JSONObject;

public class TaskWrapper implements app.novel.core.NovelBase {
    public ExposureTimerTask currentProgress;

    public Uri getUri() {
        // Reading the field into a local once means the null check and the access use the same
        // reference, even if the field is reassigned in between.
        ExposureTimerTask iExposureTimerTask = this.currentProgress;
        return iExposureTimerTask != null ? iExposureTimerTask.uri : null;
    }

    public HashMap<String, String> getHeaders() {
        ExposureTimerTask iExposureTimerTask = this.currentProgress;
        return iExposureTimerTask != null ? iExposureTimerTask.headers : null;
    }

    public boolean isEnabled() {
        ExposureTimerTask iExposureTimerTask = this.currentProgress;
        return iExposureTimerTask != null && iExposureTimerTask.enabled;
    }

    public String getCurrentProgress() {
        ExposureTimerTask iExposureTimerTask = this.currentProgress;
        return iExposureTimerTask != null ? iExposureTimerTask.currentProgress : null;
    }

    public TaskWrapper(ExposureTimerTask iExposureTimerTask) {
        this.currentProgress = iExposureTimerTask;
    }

    /**
     * With no task, the JSON object is dropped without any error.
     */
    public void setJson(JSONObject jSONObject) {
        ExposureTimerTask iExposureTimerTask = this.currentProgress;
        if (iExposureTimerTask != null) {
            iExposureTimerTask.json = jSONObject;
        }
    }

    public String lookup(String str) {
        ExposureTimerTask iExposureTimerTask = this.currentProgress;
        if (iExposureTimerTask != null) {
            return iExposureTimerTask.lookup(str);
        }
        return null;
    }
}
