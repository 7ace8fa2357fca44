/*
 * Marker interface that declares no methods.
 */
package app.reader.callback;

public interface ReaderListener {
}
