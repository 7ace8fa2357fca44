package com.baidu.searchbox.discovery.novel.view.downloadbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.download.state.InstallStatus;
import downloadbtn.DownloadButtonClickListener;

/**
 * An app download's button: its status (0 to 5: none, downloading, paused, done, installed,
 * failed) shows as its word; a tap hands the status to its callback, without one the word is
 * shown again.
 */
public class NovelNewDownloadButton extends TextView {
    private static final String[] WORDS = {"下载", "暂停", "继续", "安装", "打开", "重试"};

    public int status;
    public Callback callback;

    public NovelNewDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new DownloadButtonClickListener(this));
        updateView(this);
    }

    public void setStatus(int status) {
        this.status = status;
        updateView(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static int getStatus(NovelNewDownloadButton button) {
        return button.status;
    }

    public static Callback getCallback(NovelNewDownloadButton button) {
        return button.callback;
    }

    public static void updateView(NovelNewDownloadButton button) {
        if (button.status >= 0 && button.status < WORDS.length) {
            button.setText(WORDS[button.status]);
        }
    }

    /** Hears a tap on the button, with the download's status. */
    public interface Callback {
        void updateStatus(InstallStatus status);
    }
}
