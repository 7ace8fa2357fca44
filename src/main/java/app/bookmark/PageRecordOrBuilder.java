package app.bookmark;

import proto.lite.MessageReader;

/**
 * What a bookmark record and its builder share.
 */
public interface PageRecordOrBuilder extends MessageReader {
}
