/*
 * Runnable that reads the inject/inject.js asset through its host as a javascript: url. It then
 * posts a SuccessReplyTask that carries that script and this task, so the reply can still reach
 * the caller's data.
 */
package app.light.browser.js.inject;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class InjectScriptTask implements Runnable {

    public final String data;
    public final WebViewJsInterface host;

    public InjectScriptTask(WebViewJsInterface host, String data) {
        super();
        this.host = host;
        this.data = data;
    }

    @Override
    public void run() {
        String script = host.loadAssetScript(host.context, "inject/inject.js");
        CursorCloser.post(new SuccessReplyTask(this, script));
    }
}
