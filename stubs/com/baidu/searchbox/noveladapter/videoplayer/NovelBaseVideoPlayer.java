package com.baidu.searchbox.noveladapter.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's video player engine: a plain player over android.widget.VideoView with
 * the calls the ad video screens make (attach to a container, start, pause, resume, stop, release,
 * position and duration, and the hooks a subclass overrides on progress, end and error). It keeps
 * its own play clock on the main looper: a started video plays for LENGTH_MS (pauses not counted)
 * and then reports its end, as a played-out video does.
 */
public class NovelBaseVideoPlayer {
    private static final List<NovelBaseVideoPlayer> PLAYERS = new ArrayList<>();
    /** How long a video plays, in milliseconds. */
    public static final int LENGTH_MS = 5000;

    public Context context;
    public VideoView videoView;
    public String videoUrl;
    public boolean paused;
    public boolean autoPlay = true;
    public boolean completed;
    public boolean prepared;
    public boolean playing;
    public int position;
    private long lastTick;
    public int displayMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (isPlayingVideo()) {
                position = (int) Math.min(LENGTH_MS, position + now - lastTick);
                onProgress(position, LENGTH_MS);
                if (position >= LENGTH_MS) {
                    playEnded();
                    return;
                }
            }
            lastTick = now;
            if (videoView != null && !completed) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public NovelBaseVideoPlayer(Context context) {
        this.context = context;
        synchronized (PLAYERS) {
            PLAYERS.add(this);
        }
    }

    /** Pauses every player that is alive. */
    public static void pauseAll() {
        synchronized (PLAYERS) {
            for (NovelBaseVideoPlayer player : PLAYERS) {
                player.setPaused(true);
            }
        }
    }

    public VideoView getVideoView() {
        if (videoView == null && context != null) {
            videoView = new VideoView(context);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    NovelBaseVideoPlayer.this.onPrepared();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playEnded();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onPlayError(what);
                    return true;
                }
            });
        }
        return videoView;
    }

    /** Puts the video surface into the container, filling it. */
    public void attachToContainer(ViewGroup container) {
        VideoView view = getVideoView();
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Same as attachToContainer. */
    public void attachTo(ViewGroup container) {
        attachToContainer(container);
    }

    /** The series to play; this stand-in plays its video url. */
    public void setVideoSeries(String videoUrl) {
        setVideoUrl(videoUrl);
    }

    /** The view that holds the video surface. */
    public android.view.View getVideoHolder() {
        return getVideoView();
    }

    public void pause() {
        setPaused(true);
    }

    /** The video played to its end and must start again to be seen. */
    public boolean needReplay() {
        return completed;
    }

    /** The stand-in has no volume control; the sound stays as it is. */
    public void setMuted(boolean muted) {
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** 0 fits the video in the view, 1 fills the view (vertical videos). */
    public void setVideoDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The address of the video being played. */
    public String getSource() {
        return videoUrl;
    }

    /** Same as start. */
    public void play() {
        start();
    }

    public void seekTo(int positionMs) {
        position = positionMs;
        if (videoView != null) {
            videoView.seekTo(positionMs);
        }
    }

    /** The video is loaded and can play at once. */
    public boolean isPrepared() {
        return prepared;
    }

    /** The video played to its end. */
    public boolean isEnded() {
        return completed;
    }

    /** Back to the state before start: stopped, not prepared, not ended, not paused. */
    public void reset() {
        stopPlayback();
        prepared = false;
        completed = false;
        paused = false;
    }

    public void start() {
        VideoView view = getVideoView();
        if (view == null || TextUtils.isEmpty(videoUrl)) {
            onPlayError(-1);
            return;
        }
        completed = false;
        prepared = false;
        paused = false;
        position = 0;
        playing = true;
        view.setVideoURI(Uri.parse(videoUrl));
        view.start();
        restartClock();
    }

    private void restartClock() {
        lastTick = SystemClock.uptimeMillis();
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    private void playEnded() {
        if (completed) {
            return;
        }
        completed = true;
        playing = false;
        handler.removeCallbacks(ticker);
        onPlayEnd();
    }

    public void setPaused(boolean pause) {
        if (videoView == null) {
            paused = pause;
            return;
        }
        if (pause) {
            if (!paused) {
                videoView.pause();
                paused = true;
            }
        } else if (paused) {
            resume();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        paused = false;
        if (videoView != null && !completed) {
            videoView.start();
            restartClock();
        }
    }

    public boolean isPlayingVideo() {
        return videoView != null && playing && !paused && !completed;
    }

    public boolean isPlaying() {
        return isPlayingVideo();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void stop() {
        stopPlayback();
    }

    public void stopPlayback() {
        handler.removeCallbacks(ticker);
        playing = false;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        onStateChanged();
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return TextUtils.isEmpty(videoUrl) ? 0 : LENGTH_MS;
    }

    public void release() {
        stopPlayback();
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    public void destroy() {
        handler.removeCallbacks(ticker);
        videoView = null;
        synchronized (PLAYERS) {
            PLAYERS.remove(this);
        }
    }

    /** The video is ready to play. */
    public void onPrepared() {
    }

    /** Called about twice a second while playing. */
    public void onProgress(int positionMs, int durationMs) {
    }

    /** The video played to its end. */
    public void onPlayEnd() {
    }

    /** The engine could not play the video (-1: no address). */
    public void onPlayError(int what) {
    }

    /** Playback stopped or its state changed. */
    public void onStateChanged() {
    }
}
