/*
 * Holds the deep-link data of a creative, kept in SourceAd's deeplink_info field: a display name,
 * an app link, a web link and extension info.
 */
package app.novel.reader.ad.fetch.source;

import app.novel.reader.common.json.JsonKeys;

public class AdViewRunnable {
    /**
     * 名称
     */
    @JsonKeys.JsonKey(value = "name")
    public String name;
    /**
     * 应用链接
     */
    @JsonKeys.JsonKey(value = "app_url")
    public String appUrl;
    /**
     * web链接
     */
    @JsonKeys.JsonKey(value = "web_url")
    public String webUrl;
    /**
     * 深度链接扩展信息
     */
    @JsonKeys.JsonKey(value = "ext_info")
    public String extInfo;
}
