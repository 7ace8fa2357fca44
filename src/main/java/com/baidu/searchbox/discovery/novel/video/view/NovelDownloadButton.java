package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.novel.sdk.business.ad.video.view.DownloadButtonUpdater;

/**
 * The download button of the novel's video ad: it keeps the download's state, progress and the
 * text to show, and redraws on the UI thread (DownloadButtonUpdater) after each change.
 */
public class NovelDownloadButton extends TextView {
    public int state;
    public int progress;
    public String displayText = "下载";

    public NovelDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(displayText);
    }

    public void update(int state, int progress, String displayText) {
        this.state = state;
        this.progress = progress;
        this.displayText = displayText;
        post(new DownloadButtonUpdater(this));
    }

    public static String getDisplayText(NovelDownloadButton button) {
        return button.displayText;
    }

    public static int getState(NovelDownloadButton button) {
        return button.state;
    }

    public static int getProgress(NovelDownloadButton button) {
        return button.progress;
    }
}
