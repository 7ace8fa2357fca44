/*
 * Describes an ad entry with its creative materials, id, key-value extras and a render flag.
 */
package app.novel.reader.ad.fetch.source;

import java.util.List;

import app.novel.reader.common.json.JsonKeys;

/**
 * 广告
 */
public class SourceResponse {
    /**
     * 广告创意主体列表
     */
    @JsonKeys.JsonKey(value = "material")
    public List<SourceItem> material;
    /**
     * 广告id
     */
    @JsonKeys.JsonKey(value = "id")
    public String id;
    /**
     * 扩展字段列表
     */
    @JsonKeys.JsonKey(value = "extra")
    public List<AdTarget> extra;
    /**
     * 是否渲染退货商品信息
     */
    @JsonKeys.JsonKey(value = "isRenderReturnGoodsInfo")
    public boolean isRenderReturnGoodsInfo;

    /**
     * Scans extra in order and returns the value of the first entry keyed extraParam, or an empty
     * string if there is none. For example, [{k:a},{k:extraParam,v:x}] gives x. extra must be
     * non-null, or the loop throws NullPointerException.
     */
    public String getExtraParam() {
        for (AdTarget target : extra) {
            if ("extraParam".equals(target.key)) {
                return target.value;
            }
        }
        return "";
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing SourceResponse.
     */
    public class AdTarget {
        @JsonKeys.JsonKey(value = "k")
        public String key;
        @JsonKeys.JsonKey(value = "v")
        public String value;
    }
}
