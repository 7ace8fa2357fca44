package app.novel.reader.ad.fetch.source;

import java.util.List;

import app.novel.ad.video.AdExtra;
import app.novel.ad.video.AdInfo;
import app.novel.reader.common.json.JsonKeys;

/**
 * 广告创意内容
 */
public class SourceAd {

    /**
     * 广告Id
     */
    @JsonKeys.JsonKey(value = "id")
    public String id;
    /**
     * 视频
     */
    @JsonKeys.JsonKey(value = "video")
    public AdInfo.SourceDuration video;
    /**
     * 视频内容信息
     */
    @JsonKeys.JsonKey(value = "videoInfo")
    public SourceVideo videoInfo;
    /**
     * 可调起状态
     */
    @JsonKeys.JsonKey(value = "invokeable")
    public int invokeable;
    /**
     * 深度链接
     */
    @JsonKeys.JsonKey(value = "deeplink_info")
    public AdViewRunnable deeplinkInfo;
    /**
     * 激励信息
     */
    @JsonKeys.JsonKey(value = "encourage_info")
    public AdExtra encourageInfo;
    /**
     * 广告通用信息
     */
    @JsonKeys.JsonKey(value = "ad_common")
    public AdInfo.SourceExtra adCommon;
    /**
     * 广告的创意主体内容
     */
    @JsonKeys.JsonKey(value = "operate")
    public SourceCreative operate;
    /**
     * 广告监测链接列表
     */
    @JsonKeys.JsonKey(value = "ad_monitor_url")
    public List<AdInfo.SourceLink> adMonitorUrl;

}
