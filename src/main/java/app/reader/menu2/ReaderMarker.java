/*
 * Empty marker interface that declares no methods.
 */
package app.reader.menu2;

public interface ReaderMarker {
}
