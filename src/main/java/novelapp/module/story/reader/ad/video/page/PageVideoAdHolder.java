package novelapp.module.story.reader.ad.video.page;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ad.response.AppCard;

/**
 * Holds the reader's page video ad: its player and the ad it plays.
 */
public class PageVideoAdHolder {
    public static NovelBaseVideoPlayer videoPlayer;
    public static Object adModel;
    public static AppCard adInfo;
}
