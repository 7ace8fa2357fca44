/*
 * Pairs a client action type with its ad info, and isAfdNon tests the action string.
 */
package app.novel.reader.ad.fetch.source;

import app.novel.reader.common.json.JsonKeys;

/**
 * 客户端行为及对应的广告信息
 */
public class ClientBridge {
    /**
     * 客户端行为
     */
    @JsonKeys.JsonKey(value = "type_detail")
    public String typeDetail;
    /**
     * 广告信息
     */
    @JsonKeys.JsonKey(value = "info")
    public SourceResponse info;

    public boolean isAfdNon() {
        // The literal is the receiver, so a null typeDetail gives false.
        return "afd_non".equals(typeDetail);
    }
}
