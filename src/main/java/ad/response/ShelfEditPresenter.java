package ad.response;

import com.novel.reader.proto.lite.MessageBase;

/**
 * Adds no members to MessageBase.
 */
public interface ShelfEditPresenter extends MessageBase {

}
