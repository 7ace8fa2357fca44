/*
 * As a Runnable, this reads the service's content at run time, wraps it as a JSON string under a
 * "content" key, and passes it to the image manager's report call along with the current time and
 * the stored log prefix.
 */
package app.novel.upload;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.loader.manager.ImageManager;
import app.data.model.Service2;
import app.novel.detail.NovelLog;

public final class ContentUploadTask implements Runnable {
    public final Service2 mService;

    public final String mLogPrefix;

    public ContentUploadTask(Service2 service, String prefix) {
        mService = service;
        mLogPrefix = prefix;
    }

    @Override
    public void run() {
        ImageManager manager = ImageManager.getInstance();
        // The timestamp is taken when run executes, not when the task is constructed.
        long timestamp = System.currentTimeMillis();
        String content = mService.content;
        // Wrap the content in a JSON object; if that fails the raw content is uploaded.
        try {
            JSONObject obj = new JSONObject();
            obj.put("content", content);
            content = obj.toString();
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        manager.report(timestamp, null, content, mLogPrefix);
    }
}
