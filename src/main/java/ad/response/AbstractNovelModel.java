package ad.response;

import support.data.model.base.entity.BaseModel;

/**
 * Declares no members beyond BaseModel and cannot be instantiated directly.
 */
public abstract class AbstractNovelModel extends BaseModel {
}
