/*
 * Drives a progress-bar download button for a rewarded-video ad. showAdInfo builds a
 * DownloadController2, and updateState registers this view as that controller's
 * ToastGravityCallback and sets the click handling. Status reports then come back through
 * applyGravity. applyGravity first forwards each report to an optional VideoDownloadCallback, then
 * rewrites the label and the bar progress from the state. A separate DownloadStateListener, set
 * through setListener, runs on click after the controller dispatches its status.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.control.DownloadController2;
import app.novel.sdk.download.listener.impl.video.ad.DownloadClickHandler;
import app.anim.layer.AdViewFactory;
import app.novel.toast.callback.CallType;
import app.novel.toast.callback.ToastGravityCallback;
import app.novel.detail.NovelLog;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * Description: 激励视频下载信息展示view
 */
public class NovelAdJiliVideoDownloadBtnView extends BaseNovelCustomView implements ToastGravityCallback {
    public DownloadStateListener listener;
    public ProgressBar progressBar;
    public TextView descText;
    public ImageView iconView;
    public VideoDownloadCallback callback;

    public NovelAdJiliVideoDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_jili_video_download_btn;
    }

    @Override
    public void initViews() {
        progressBar = findViewById(R.id.pb_progress_bar_day);
        descText = findViewById(R.id.tv_desc);
        iconView = findViewById(R.id.iv_desc_icon);

    }

    @Override
    public void applyAttributes(AttributeSet attrs) {


    }

    @Override
    public void initListeners() {
        // Tints the bar's background layer before any state is shown. Nothing happens if that
        // layer cannot be found.
        setErrorStyle();

    }


    @Override
    public void onStart() {

    }

    public boolean isSupported() {
        return true;
    }

    @Override
    public void onInitFinished() {
        // Relies on initViews having found pb_progress_bar_day by this point.
        progressBar.setVisibility(VISIBLE);
    }

    public void setProgressValue(int value) {
        int invalidValue = 0;
        // A value of exactly 100 is replaced by 0, so setProgressValue(100) from the install and
        // open states leaves the bar empty. A value of 99 is shown as 99.
        if (value == 100) {
            value = invalidValue;
        }
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
    }

    public void setDescText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    public void setSubDesc(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    public GradientDrawable getBackgroundDrawable(boolean night) {
        GradientDrawable gd = null;
        // Any failure is logged and yields null, which callers must check. This covers a progress
        // drawable that is not a LayerDrawable, a background layer that is not a GradientDrawable,
        // or a null bar.
        try {
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            gd = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception e) {
            NovelLog.logDebug(e.toString());
        }
        return gd;
    }

    public void setErrorStyle() {
        GradientDrawable gd = getBackgroundDrawable(false);
        // A fixed color int is applied to the background layer only. The progress layer keeps its
        // own color.
        final int color = -32182;
        if (gd != null) {
            gd.setColor(color);
        }
    }

    public void setCallback(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    public void setListener(DownloadStateListener lis) {
        listener = lis;

    }

    @Override
    public void applyGravity(CallType gravityState, int progress) {
        CallType logStatus = gravityState;
        // A null state is treated as STATE_NONE, so the callback never receives null.
        if (logStatus == null) {
            logStatus = CallType.STATE_NONE;
        }
        // The external callback sees the state before this view updates its own label.
        if (callback != null) {
            callback.applyGravity(logStatus, progress);
        }
        // 按状态序号切换展示
        switch (logStatus.ordinal()) {
            // Cases are matched by CallType ordinal, so reordering that enum changes which label
            // appears. Ordinals without a case keep the previous label and progress. For example,
            // ordinal 1 with progress 42 shows "42%" and a bar at 42.
            case 0:
                descText.setText("立即下载");
                setProgressValue(0);
                break;
            case 1:
                descText.setText(progress + "%");
                setProgressValue(progress);
                break;
            case 2:
                descText.setText("继续下载");
                setProgressValue(progress);
                break;
            case 4:
                descText.setText("立即安装");
                setProgressValue(100);
                break;
            case 7:
                descText.setText("重新下载");
                setProgressValue(0);
                break;
            case 8:
                descText.setText("立即打开");
                setProgressValue(100);
                break;
            case 9:
                descText.setText("立即打开");
                setProgressValue(100);
                break;
            case 10:
                descText.setText(progress + "%");
                setProgressValue(progress);
                break;
            default:
        }
    }

    public void showAdInfo(String adButtonType, String appName) {
        // The app name fills both the first and the third argument, and the other fields are empty
        // strings.
        DownloadController2 controller = AdViewFactory.createRequest(appName,
                "", appName,
                "", adButtonType,
                "", "");
        // The listener and click handler are attached before start(), so any status the controller
        // reports from start() onward reaches applyGravity.
        updateState(true, false, controller);
        controller.start();
    }

    public void updateState(boolean isDownload,
                            boolean isShowIcon,
                            DownloadController2 controller) {
        // The icon image is chosen only when the icon is shown. A hidden icon keeps its old image.
        if (isShowIcon) {
            if (isDownload) {
                if (iconView != null) {
                    iconView.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                }
            } else {
                if (iconView != null) {
                    iconView.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
                }
            }

        }
        // Non-download mode sets a fixed details label and attaches no controller or click
        // handler.
        if (!isDownload) {
            setDescText("查看详情");
        }
        if (iconView != null) {
            iconView.setVisibility(isShowIcon ? VISIBLE : GONE);
        }
        // Each call in download mode adds this view to the controller again and replaces the
        // view's click listener.
        if (isDownload && controller != null) {
            controller.addListener(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The controller dispatches first, then the DownloadStateListener runs. That
                    // listener must be a DownloadClickHandler, or the cast throws.
                    controller.dispatchStatus();
                    if (getListener(NovelAdJiliVideoDownloadBtnView.this) != null) {
                        ((DownloadClickHandler) getListener(NovelAdJiliVideoDownloadBtnView.this)).handleClick();
                    }
                }
            });
        }
    }

    /**
     * The anonymous click listener calls this at click time, so it reads whatever listener was set
     * most recently, not the one present at setup.
     */
    public static DownloadStateListener getListener(NovelAdJiliVideoDownloadBtnView view) {
        return view.listener;
    }

    public interface DownloadStateListener {
    }

    public interface VideoDownloadCallback {
        /**
         * Receives every state applyGravity gets, already mapped from null to STATE_NONE, together
         * with the raw progress.
         */
        void applyGravity(CallType gravityState, int progress);
    }

}
