/*
 * Runnable that runs the injected script on the host's web view, then replies with a JSON object
 * of errno "1" and errmsg "success". The reply uses the originating InjectScriptTask's data as its
 * id.
 */
package app.light.browser.js.inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessReplyTask implements Runnable {

    public final String data;
    public final InjectScriptTask task;

    public SuccessReplyTask(InjectScriptTask task, String data) {
        super();
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        this.task.host.evaluateJs(this.data);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("errno", "1");
            json.putOpt("errmsg", "success");
            // replyJson drops the reply when that data is empty, so such a caller gets the script
            // but no answer.
            this.task.host.replyJson( json, this.task.data);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
