/*
 * Ad video player that routes lifecycle calls into stop logic: pausing, hiding and video events
 * call stopPlayback, while playback end resets without stopping.
 */
package com.baidu.searchbox.novel.ad.video.vv;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.ad.inner.novel.callback.handler.NullBridgeHandler;
import app.ad.inner.widget.sub.action.callback.AdTarget;
import app.ad.inner.widget.sub.action.handlers.target.AdActionTarget;
import app.novel.detail.NovelLog;

public class NovelAdVvPlayer extends NovelBaseVideoPlayer {
	
	public NovelAdVvPlayer(Context context) {
		super(null);
		// Construction is not supported; this player always fails here.
		throw null;
	}

	public void onFrameRendered(AdActionTarget frameTarget) {
	}

	public void onPlayerInfo(AdActionTarget playTarget,
			AdActionTarget showTarget, AdTarget adTarget) {
	}

	public void onVideoEvent(NullBridgeHandler videoEvent) {
		// Acts only when a video view exists and getDuration reports a positive value.
		if (getVideoView() != null && getDuration() > 0) {
			getVideoView();
			stopPlayback();
			getDuration();
			getVideoView();
		}
	}

	public void updateVisibility(boolean isVisible) {
		getVideoView();
		// Only hiding stops playback; either way, onStateChanged runs last.
		if (!isVisible) {
			stopPlayback();
		}
		getDuration();
		getVideoView();
		onStateChanged();
	}

	@Override
	public void onPlayEnd() {
		// Passing true skips stopPlayback, unlike pausePlayback, which passes false.
		resetPlayback(true);
	}

	public final void resetPlayback(boolean isPlayNext) {
		getVideoView();
		if (!isPlayNext) {
			stopPlayback();
		}
		getDuration();
		getVideoView();
	}

	public void pausePlayback() {
		resetPlayback(false);
	}

	@Override
	public int getDuration() {
		String str = null;
		// Parses the string as an int only when a video view exists and the string is non-empty; a
		// parse failure is logged at debug level and, like every other case, yields 0.
		if (getVideoView() != null) {
			if (!TextUtils.isEmpty(str)) {
				try {
					return Integer.valueOf(str).intValue();
				} catch (NumberFormatException e) {
					NovelLog.logDebug(e.getMessage());
				}
			}
		}
		return 0;
	}

	public void onDetached() {
	}
}
