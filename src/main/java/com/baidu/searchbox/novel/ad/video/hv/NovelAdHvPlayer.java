package com.baidu.searchbox.novel.ad.video.hv;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.ad.inner.novel.callback.handler.NullBridgeHandler;
import app.ad.inner.widget.sub.action.handlers.HandlerBase;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;

/**
 * The player of an in-text horizontal video ad, over the host player stand-in. It carries the ad's
 * video model and the targets its reports go to; the end of the video reports the watched time.
 */
public class NovelAdHvPlayer extends NovelBaseVideoPlayer {
    public NullBridgeHandler adModel;
    public AdActionTarget target;
    public HandlerBase host;
    public AdActionTarget downloadTarget;

    public NovelAdHvPlayer(Context context) {
        super(context);
    }

    /** Silences the ad or lets it go on; the stand-in has no volume, so a silenced ad pauses. */
    public void setMuted(boolean muted) {
        setPaused(muted);
    }

    public void attachView(ViewGroup container) {
        attachTo(container);
    }

    /** Moves a paused ad to the given position (0: its start). */
    public void setStatus(int position) {
        seekTo(position);
    }

    /** Brings a paused ad's controls back: it plays on. */
    public void showControls() {
        resume();
    }

    /** A full-screen ad starts by itself. */
    public void setFullScreen(boolean fullScreen) {
        setAutoPlay(fullScreen);
    }

    public void setAdModel(NullBridgeHandler adModel) {
        this.adModel = adModel;
    }

    public void attachTarget(AdActionTarget target, HandlerBase host) {
        this.target = target;
        this.host = host;
    }

    public void setDownloadTarget(AdActionTarget downloadTarget) {
        this.downloadTarget = downloadTarget;
    }

    /** The cover goes back over the ad: playback pauses. */
    public void hideCover() {
        setPaused(true);
    }

    @Override
    public void onPlayEnd() {
        if (target != null) {
            target.recordDetailShow(this);
        }
    }
}
