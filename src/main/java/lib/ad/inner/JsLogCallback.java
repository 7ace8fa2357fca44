package lib.ad.inner;

/** Runs a script in the page a screen shows. */
public interface JsLogCallback {
    void runJavaScript(String script);
}
