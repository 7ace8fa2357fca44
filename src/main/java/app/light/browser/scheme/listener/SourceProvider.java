package app.light.browser.scheme.listener;

/**
 * Names where a light page was opened from (the source its scheme calls carry).
 */
public interface SourceProvider {
    String getSource();
}
