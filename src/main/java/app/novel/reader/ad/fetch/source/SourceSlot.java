/*
 * Describes one creative slot: its SourceAd content, a render_afd holder, a template name and a
 * deep-link command.
 */
package app.novel.reader.ad.fetch.source;

import app.novel.reader.common.json.JsonKeys;

/**
 * 广告创意内容结构
 */
public class SourceSlot {
    /**
     * 广告内容
     */
    @JsonKeys.JsonKey(value = "content")
    public SourceAd content;
    /**
     * Typed as the top-level AdDispatcher, so the JSON nests an integer render_afd inside this
     * render_afd object.
     */
    @JsonKeys.JsonKey(value = "render_afd")
    public AdDispatcher renderAfd;
    /**
     * 广告创意模板
     */
    @JsonKeys.JsonKey(value = "tpl_name")
    public String tplName;
    /**
     * 广告deeplink
     */
    @JsonKeys.JsonKey(value = "deeplink_cmd")
    public String deeplinkCmd;

}
