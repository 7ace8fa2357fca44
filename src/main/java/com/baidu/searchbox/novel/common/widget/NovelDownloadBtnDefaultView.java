package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.control.DownloadController2;
import app.novel.toast.callback.CallType;
import app.novel.toast.callback.ToastGravityCallback;

/**
 * The ad banners' download button: a progress bar behind a word that follows the download state
 * of the controller it is bound to (download, percent, continue, install, retry, open); a click
 * hands on to the controller. Bound without a download it is a plain button.
 */
public class NovelDownloadBtnDefaultView extends FrameLayout implements ToastGravityCallback {

    /** Told of the button's download flow (nothing is asked of it yet). */
    public interface OnDownloadListener {
    }

    public final ProgressBar progressBar;
    public final TextView textView;
    public DownloadController2 controller;
    public OnDownloadListener downloadListener;
    public boolean showIcon;
    private ToastGravityCallback boundCallback;

    public NovelDownloadBtnDefaultView(Context context) {
        this(context, null);
    }

    public NovelDownloadBtnDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyGravity(CallType.STATE_NONE, 0);
    }

    /**
     * With isDownload and a controller the button follows the controller's state and a click runs
     * its download step; otherwise it shows "view details" and the caller sets its click.
     */
    public void setupDownload(boolean isDownload, boolean showIcon, final DownloadController2 controller) {
        this.showIcon = showIcon;
        this.controller = isDownload ? controller : null;
        if (this.controller != null) {
            progressBar.setVisibility(VISIBLE);
            boundCallback = new ToastGravityCallback() {
                @Override
                public void applyGravity(CallType state, int progress) {
                    if (NovelDownloadBtnDefaultView.this.controller == controller) {
                        NovelDownloadBtnDefaultView.this.applyGravity(state, progress);
                    }
                }
            };
            this.controller.addListener(boundCallback);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.handleClick();
                }
            });
        } else {
            progressBar.setVisibility(GONE);
            textView.setText("查看详情");
        }
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
    }

    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public void applyGravity(CallType state, int progress) {
        if (state == null) {
            state = CallType.STATE_NONE;
        }
        switch (state) {
            case STATE_DOWNLOADING:
            case STATE_RESUMED:
            case STATE_WAITING:
                textView.setText(progress + "%");
                progressBar.setProgress(progress);
                break;
            case STATE_PAUSE:
                textView.setText("继续下载");
                progressBar.setProgress(progress);
                break;
            case STATE_COMPLETED:
            case STATE_INSTALLING:
                textView.setText("立即安装");
                progressBar.setProgress(100);
                break;
            case STATE_FAILED:
                textView.setText("重新下载");
                progressBar.setProgress(0);
                break;
            case STATE_INSTALLED:
            case STATE_OPEN_APK:
                textView.setText("立即打开");
                progressBar.setProgress(100);
                break;
            default:
                textView.setText("立即下载");
                progressBar.setProgress(0);
                break;
        }
    }
}
