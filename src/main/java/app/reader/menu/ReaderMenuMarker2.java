/*
 * Empty marker interface with no methods, usable only as a type tag.
 */
package app.reader.menu;

public interface ReaderMenuMarker2 {
}
