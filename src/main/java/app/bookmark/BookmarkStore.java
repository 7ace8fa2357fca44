/*
 * Marker interface adding nothing to the MessageReader contract it extends.
 */
package app.bookmark;

import proto.lite.MessageReader;

public interface BookmarkStore extends MessageReader
{
}
