package app.novel.detail.js;

/** Runs a script the page gave (its callback) in the page. */
public class CallbackTask implements Runnable {
    public final NovelJsInterface jsInterface;
    public final String script;

    public CallbackTask(NovelJsInterface jsInterface, String script) {
        this.jsInterface = jsInterface;
        this.script = script;
    }

    @Override
    public void run() {
        jsInterface.evaluateJs(script);
    }
}
