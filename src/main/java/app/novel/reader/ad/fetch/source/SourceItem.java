/*
 * Holds one ad creative body: an id, a template id and a list of SourceSlot contents, plus the
 * untagged fields responses, extra and label.
 */
package app.novel.reader.ad.fetch.source;

import java.util.List;

import app.novel.reader.common.json.JsonKeys;

public class SourceItem {
    /**
     * 广告Id
     */
    @JsonKeys.JsonKey(value = "id")
    public String id;
    /**
     * 模板id
     */
    @JsonKeys.JsonKey(value = "templateId")
    public String templateId;
    /**
     * 广告创意内容列表
     */
    @JsonKeys.JsonKey(value = "info")
    public List<SourceSlot> info;
    @JsonKeys.JsonKey(value = "imTimeSign")
    public String imTimeSign;
    /** The creatives of a pirated-page ad item. */
    public List<SourceAd> responses;
    /**
     * Unlike the fields above it, this one carries no JsonKey tag.
     */
    public String extra;
    public String label;
}
