package app.novel.ad.video;

import java.io.Serializable;
import java.util.List;

import app.tts.model.AppDetail;
import lib.novel.core.ad.base.video.AdModels;

/**
 * One reward-video ad ready to play, as the ad requests build it and the video screen
 * (NovelAdJiliVideoActivity) shows it. sceneType says which reward the video earns (2000 chapter
 * tail, 3000 page, 4000/6000 listening, 5000/7000 multi-role voices); the openers mark it as
 * source. Passed between screens as an intent extra.
 */
public class AdResult implements Serializable {
    public int sceneType;
    public int source;
    public int bizType;
    public String scene;

    public String adId;
    public String style;
    public String title;
    public String defaultTitle;
    public String description;
    public String buttonText;
    public String actionType;
    public String targetUrl;
    public String cmdScheme;
    public String command;
    public String deeplinkCmd;
    public String deepLinkCmd;
    public String iconUrl;
    public String picUrl;
    public String videoUrl;
    public String videoCoverUrl;
    public String videoTag;
    public int minPlayTime;
    public int timeout;
    public int timeoutMs;
    public float rating;
    public int commentCount;

    public String appName;
    public String appId;
    public String packageName;
    public String downloadUrl;
    public AppDetail appDetail;
    public AppDetail appInfo;

    public String channel;
    public String placement;
    public String extInfo;
    public String fallbackExtInfo;
    public String extra;
    public String extraValue;
    public String extraParam;
    public String extraTitle;
    public String extraDesc;
    public String extraGroup;
    public String extraId;
    public String logParams;
    public String detailType;
    public int judgeTime;
    public String jumpFlag;

    public String trackId;
    public String trackType;
    public String trackUrl;
    public String trackExt;
    public String clickUrl;
    public String showUrl;
    public List<String> showUrls;
    public List<String> startUrls;

    public transient AdSource.Material material;
    public String materialUrl;
    public transient AdSource.Meta sourceMeta;
    public String metaValue;
    public transient AdModels.AdInfo adInfo;

    /**
     * Fills what the result does not hold yet from the ad's content block: the advertised app,
     * the material, the tracking and the detail title.
     */
    public void applySource(AdSource.SourceInfo sourceInfo) {
        if (sourceInfo == null) {
            return;
        }
        if (sourceInfo.app != null) {
            if (appName == null) appName = sourceInfo.app.appName;
            if (packageName == null) packageName = sourceInfo.app.packageName;
            if (downloadUrl == null) downloadUrl = sourceInfo.app.downloadUrl;
        }
        if (sourceInfo.material != null) {
            if (material == null) material = sourceInfo.material;
            if (materialUrl == null) materialUrl = sourceInfo.material.url;
        }
        if (sourceInfo.track != null && trackId == null) {
            trackId = sourceInfo.track.trackId;
            trackType = sourceInfo.track.trackType;
            trackUrl = sourceInfo.track.trackUrl;
            trackExt = sourceInfo.track.trackExt;
        }
        if (sourceInfo.detail != null && title == null) {
            title = sourceInfo.detail.title;
        }
    }
}
