/*
 * Reporting sink that takes an event id with its content, and exposes a tag.
 */
package app.cache.common;

public interface EventLogger {
    void report(String id, String content);
    String getTag();
}
