/*
 * Groups the ads returned for one ad position: a compose type, the position code and a list of
 * SourceResponse entries.
 */
package app.novel.reader.ad.fetch.source;

import java.util.List;

import app.novel.reader.common.json.JsonKeys;

public class AdHolder {
    /**
     * 组合类型
     */
    @JsonKeys.JsonKey(value = "compose_type")
    public String composeType;
    /**
     * 广告信息
     */
    @JsonKeys.JsonKey(value = "adInfo")
    public List<SourceResponse> adInfo;
    /**
     * 广告位标识
     */
    @JsonKeys.JsonKey(value = "locCode")
    public String locCode;
}
