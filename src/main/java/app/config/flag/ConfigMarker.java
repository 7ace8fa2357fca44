package app.config.flag;

/**
 * The host configuration the novel asks for its request urls.
 */
public interface ConfigMarker {
    /** The url with the host's and the SDK's parameters added (sign-in state as given). */
    String buildQueryString(String url, boolean isLogin);
}
