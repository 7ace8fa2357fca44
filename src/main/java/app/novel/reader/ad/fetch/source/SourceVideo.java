/*
 * Holds the video creative details read from JSON: poster and video id, title, app name and
 * package, and the video, download and page links. It also carries a banner block (title, icon,
 * brand, share link, button text, button scheme and legal text), extension data, a video command
 * and click monitoring links. Each field is tagged with its JSON key, mostly in camelCase, though
 * video_cmd uses an underscore.
 */
package app.novel.reader.ad.fetch.source;

import app.novel.reader.common.json.JsonKeys;

/**
 * videoTime is declared as a long, so values beyond the int range still fit.
 */
public class SourceVideo {
    /**
     * 封面图
     */
    @JsonKeys.JsonKey(value = "posterImage")
    public String posterImage;
    /**
     * 视频id
     */
    @JsonKeys.JsonKey(value = "vid")
    public String vid;
    /**
     * 视频标题
     */
    @JsonKeys.JsonKey(value = "title")
    public String title;
    /**
     * 应用名称
     */
    @JsonKeys.JsonKey(value = "appName")
    public String appName;
    /**
     * APP包名
     */
    @JsonKeys.JsonKey(value = "packageName")
    public String packageName;
    /**
     * 视频链接
     */
    @JsonKeys.JsonKey(value = "videoUrl")
    public String videoUrl;
    /**
     * 视频时长
     */
    @JsonKeys.JsonKey(value = "videoTime")
    public long videoTime;
    /**
     * 下载链接
     */
    @JsonKeys.JsonKey(value = "downloadUrl")
    public String downloadUrl;
    /**
     * 页面链接
     */
    @JsonKeys.JsonKey(value = "pageUrl")
    public String pageUrl;
    /**
     * banner展示title
     */
    @JsonKeys.JsonKey(value = "bannerTitle")
    public String bannerTitle;
    /**
     * banner图标Url
     */
    @JsonKeys.JsonKey(value = "bannerIcon")
    public String bannerIcon;
    /**
     * banner品牌名
     */
    @JsonKeys.JsonKey(value = "bannerBrandName")
    public String bannerBrandName;
    /**
     * banner分享页面链接
     */
    @JsonKeys.JsonKey(value = "bannerShareUrl")
    public String bannerShareUrl;
    /**
     * banner按钮文字描述
     */
    @JsonKeys.JsonKey(value = "bannerButtonText")
    public String bannerButtonText;
    /**
     * banner按钮Scheme
     */
    @JsonKeys.JsonKey(value = "bannerButtonScheme")
    public String bannerButtonScheme;
    /**
     * banner法务文案
     */
    @JsonKeys.JsonKey(value = "bannerLawContent")
    public String bannerLawContent;
    /**
     * 扩展信息
     */
    @JsonKeys.JsonKey(value = "extInfo")
    public String extInfo;
    /**
     * 视频命令
     */
    @JsonKeys.JsonKey(value = "video_cmd")
    public String videoCmd;

    /**
     * Declared as Object, so a value of any JSON shape may land here, and readers must check its
     * runtime type before casting.
     */
    @JsonKeys.JsonKey(value = "ext")
    public Object ext;

    /**
     * 点击监测链接
     */
    @JsonKeys.JsonKey(value = "clickUrls")
    public java.util.List<String> clickUrls;

}
