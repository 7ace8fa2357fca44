/*
 * Marker interface with no methods, implemented by the reader's plugin-facing wrapper types.
 */
package app.reader;

public interface PluginObject {
}
