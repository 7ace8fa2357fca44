package ad.response;

import proto.lite.MessageLiteOrBuilder;

/**
 * Adds no members to MessageLiteOrBuilder.
 */
public interface ShelfEditPresenter extends MessageLiteOrBuilder {

}
