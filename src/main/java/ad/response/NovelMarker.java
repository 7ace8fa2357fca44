package ad.response;

import proto.lite.MessageLiteOrBuilder;

/**
 * Declares no members beyond those of MessageLiteOrBuilder.
 */
public interface NovelMarker extends MessageLiteOrBuilder {
}
