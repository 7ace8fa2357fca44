package app.core.scheme.dispatch;

/**
 * Hears a scheme's result: the name of the page's callback function (the request's "callback"
 * parameter) and the result as JSON text.
 */
public interface SchemeCallback {

    void handleSchemeDispatchCallback(String callback, String result);
}
