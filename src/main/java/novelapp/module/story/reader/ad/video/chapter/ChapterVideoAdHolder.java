package novelapp.module.story.reader.ad.video.chapter;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ad.response.AppCard;

/**
 * Holds the reader's chapter video ad: its player and the ad it plays.
 */
public class ChapterVideoAdHolder {
    public static NovelBaseVideoPlayer videoPlayer;
    public static Object adModel;
    public static AppCard adInfo;
}
