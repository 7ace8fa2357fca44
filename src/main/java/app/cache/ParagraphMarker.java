/*
 * Empty marker interface with no members.
 */
package app.cache;

public interface ParagraphMarker {
}
