package novel.sdk.ad.media.video.model;

/**
 * What the ad video player needs to play one video: its address and, for the reports, the tag of
 * the scene that plays it.
 */
public class VideoPlayInfo {
    public String videoUrl;
    public String sourceTag;

    public VideoPlayInfo(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
