package app.ad.inner.video;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

/** Holds the player of the ad video whose sound was last turned on. */
public class AdVideoPlayerHolder {
    public static NovelBaseVideoPlayer videoPlayer;

    public static void setVideoPlayer(NovelBaseVideoPlayer player) {
        videoPlayer = player;
    }
}
