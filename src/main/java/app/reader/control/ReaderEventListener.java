package app.reader.control;

/**
 * Marker interface with no methods, so implementing it adds no obligations.
 */
public interface ReaderEventListener {
}
