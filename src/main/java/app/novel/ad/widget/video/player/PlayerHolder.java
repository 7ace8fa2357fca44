package app.novel.ad.widget.video.player;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;

/**
 * Holds the reader's one ad video session: the player, its views and the ad waiting to play.
 */
public class PlayerHolder {

    /** The running session; the reader clears every field when it resets. */
    public static class Session {
        public static NovelAdHvPlayer player;
        public static View playerView;
        public static View coverView;
        public static Object pendingAd;
        public static Object pendingCache;
        public static Object pendingState;
    }
}
