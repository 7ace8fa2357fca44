/*
 * Runnable that calls SearchBoxJsBridge.postScript with its holder, its data and whether the
 * holder's pluginParams are ready. Readiness is read when the task runs, not when it is built.
 */
package app.light.browser.js.inject;

public class PostMessageTask implements Runnable {

    public final String data;
    public final SearchBoxJsBridge holder;

    public PostMessageTask(SearchBoxJsBridge holder, String data) {
        super();
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void run() {
        SearchBoxJsBridge.postScript(this.holder, this.holder.pluginParams.isReady(), this.data);
    }
}
