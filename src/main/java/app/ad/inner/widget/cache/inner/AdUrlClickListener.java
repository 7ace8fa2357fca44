/*
 * Captures HashMap<Long, AdTarget> as a generic type so that readMap can parse the stored shelf
 * JSON.
 */
package app.ad.inner.widget.cache.inner;

import ad.sdk.novel.util.json.type.JsonTypeToken;

import java.util.HashMap;

/**
 * 书架缓存数据反序列化所用的类型
 */
public class AdUrlClickListener extends JsonTypeToken<HashMap<Long, AdTarget>> {
    public AdUrlClickListener(AdTargetImpl cache) {}
}
