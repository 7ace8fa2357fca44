package lib.novel.core.ad.base.video;

import android.app.Activity;
import android.widget.ProgressBar;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.ad.video.AdResult;
import novel.sdk.ad.media.video.model.VideoPlayInfo;

/**
 * The reward-video player: plays the ad's video, moves the screen's progress bar with it and
 * tells its listener when the video ends or cannot be played.
 */
public class NovelAdVideoPlayer extends NovelBaseVideoPlayer {

    /** What the video screen hears from the player. */
    public interface PlayerListener {
        void onProgress(int positionMs, int durationMs);

        void onCompleted();

        void onError();
    }

    public ProgressBar progressBar;
    public PlayerListener playerListener;
    public String sourceTag;
    public String bookId;
    public AdResult adData;
    public NovelAdJiliVideoView hostView;

    public NovelAdVideoPlayer(Activity activity) {
        super(activity);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void setVideoInfo(VideoPlayInfo info) {
        if (info != null) {
            if (info.sourceTag == null) {
                info.sourceTag = sourceTag;
            }
            setVideoUrl(info.videoUrl);
        }
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setAdData(AdResult adData) {
        this.adData = adData;
    }

    public void attachView(NovelAdJiliVideoView view) {
        this.hostView = view;
    }

    @Override
    public void onProgress(int positionMs, int durationMs) {
        if (progressBar != null && durationMs > 0) {
            progressBar.setMax(durationMs);
            progressBar.setProgress(positionMs);
        }
        if (playerListener != null) {
            playerListener.onProgress(positionMs, durationMs);
        }
    }

    @Override
    public void onPlayEnd() {
        if (progressBar != null) {
            progressBar.setProgress(progressBar.getMax());
        }
        if (playerListener != null) {
            playerListener.onCompleted();
        }
    }

    @Override
    public void onPlayError(int what) {
        if (playerListener != null) {
            playerListener.onError();
        } else if (hostView != null) {
            hostView.showErrorView();
        }
    }
}
