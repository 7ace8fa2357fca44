package lib.novel.core.ad.base.video;

import java.io.Serializable;

/**
 * The models of the reward-video ad as the video screen plays it.
 */
public abstract class AdModels {

    /** The video of a reward ad: its address and orientation (1 horizontal, 2 vertical). */
    public static class AdInfo implements Serializable {
        public String videoUrl;
        public int orientation;

        public AdInfo() {
        }

        public AdInfo(String videoUrl, int orientation) {
            this.videoUrl = videoUrl;
            this.orientation = orientation;
        }
    }
}
