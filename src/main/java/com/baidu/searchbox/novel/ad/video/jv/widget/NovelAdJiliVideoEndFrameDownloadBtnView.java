/*
 * Shows a download button for the end frame of a rewarded video ad: an icon, a label, a pie
 * progress indicator and a horizontal progress bar. A DownloadController2 is attached with
 * setActionListener, which registers the view with the controller and wires clicks to
 * dispatchStatus plus the download listener's handleClick. State changes arrive through
 * applyGravity, which forwards them to the view listener and then sets label, pie visibility, bar
 * progress and icon for that state. Style refreshes recolor the card, label and bar background and
 * also call start on the controller.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.download.control.DownloadController2;
import app.novel.sdk.download.listener.impl.video.ad.DownloadClickHandler;

import app.novel.detail.NovelLog;
import app.novel.toast.callback.CallType;
import app.novel.toast.callback.ToastGravityCallback;

public class NovelAdJiliVideoEndFrameDownloadBtnView extends BaseNovelCustomView implements ToastGravityCallback {
    public RelativeCardView rootLayout;
    public ImageView iconView;
    public TextView descText;
    public ProgressBar progressBar;
    public PieProgressBar pieProgressBar;

    /**
     * Stays null until setActionListener is called; applyActiveStyle and onStartDownload call
     * start on it only when set.
     */
    public DownloadController2 actionListener;
    public NovelAdJiliVideoDownloadBtnView.DownloadStateListener downloadListener;
    public NovelAdJiliVideoDownloadBtnView.VideoDownloadCallback viewListener;

    public interface ButtonCallback {
    }

    public NovelAdJiliVideoEndFrameDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessor that reads the field directly, so it returns null until setDownloadListener
     * has been called.
     */
    public static NovelAdJiliVideoDownloadBtnView.DownloadStateListener getDownloadListener(NovelAdJiliVideoEndFrameDownloadBtnView view) {
        return view.downloadListener;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jili_end_frame_download_btn;
    }

    @Override
    public void initViews() {
        // These lookups need the layout from getLayoutId to be inflated already; every later
        // method reads these fields.
        rootLayout = (RelativeCardView) findViewById(R.id.download_btn_root_layout);
        pieProgressBar = (PieProgressBar) findViewById(R.id.download_btn_progress_bar);
        iconView = (ImageView) findViewById(R.id.download_btn_icon);
        descText = (TextView) findViewById(R.id.download_btn_desc);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar_day);
        // The horizontal bar is visible from creation, so no download state hides it; only its
        // value changes.
        progressBar.setVisibility(View.VISIBLE);
    }

    public boolean isEnabledState() {
        return true;
    }

    public void setCallback(ButtonCallback callback) {
    }

    /**
     * The view registers itself on the controller, so the controller can reach it as a
     * ToastGravityCallback. A null argument clears the field but keeps any click listener set by
     * an earlier call.
     */
    public void setActionListener(final DownloadController2 listener) {
        actionListener = listener;
        if (actionListener != null) {
            actionListener.addListener(this);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The controller's dispatchStatus runs before the download listener's click
                    // handling. The controller is the one captured when the listener was set, not
                    // the current field value.
                    listener.dispatchStatus();
                    if (downloadListener != null) {
                        // This cast requires the download listener to also implement
                        // DownloadClickHandler, or the click throws ClassCastException.
                        DownloadClickHandler callback = (DownloadClickHandler) downloadListener;
                        callback.handleClick();
                    }
                }
            });
        }

    }

    public void setDownloadListener(NovelAdJiliVideoDownloadBtnView.DownloadStateListener listener) {
        this.downloadListener = listener;
    }

    public void setViewListener(NovelAdJiliVideoDownloadBtnView.VideoDownloadCallback listener) {
        this.viewListener = listener;
    }

    @Override
    public void onReset() {
    }

    /**
     * Each call first forwards the state to the view listener and then updates this view. Ordinals
     * with no case below change nothing here beyond that forwarding.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void applyGravity(CallType state, int progress) {
        // Normalizing a null state here means the view listener and the switch never receive null.
        if (state == null) {
            state = CallType.STATE_NONE;
        }
        if (viewListener != null) {
            viewListener.applyGravity(state, progress);
        }
        // Cases are the ordinals of CallType
        switch (state.ordinal()) {
            case 1:
            case 10:
                if (descText != null) {
                    // The %% prints a literal percent sign, so progress 42 shows "已下载42%".
                    descText.setText(String.format("已下载%d%%", progress));
                }
                // Only these in-progress states show the pie and hide the icon.
                updateProgress(true, progress);
                updateIcon(false, 0);
                break;
            case 2:
                if (descText != null) {
                    descText.setText("继续下载");
                }
                updateProgress(false, progress);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_pause);
                break;
            case 8:
            case 9:
                if (descText == null) {
                    // A null label still gets the same progress and icon update as the branch
                    // below.
                    updateProgress(false, 100);
                    updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
                    break;
                } else {
                    descText.setText("立即打开");
                    updateProgress(false, 100);
                    updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
                    break;
                }
            case 7:
                if (descText == null) {
                    updateProgress(false, 0);
                    updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                    break;
                } else {
                    descText.setText("重新下载");
                    updateProgress(false, 0);
                    updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                    break;
                }
            case 0:
                if (descText == null) {
                    updateProgress(false, 0);
                    updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                    break;
                } else {
                    descText.setText("立即下载");
                    updateProgress(false, 0);
                    updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                    break;
                }
            case 4:
                if (descText != null) {
                    descText.setText("立即安装");
                }
                // Passing 100 here (and for cases 8 and 9) hides the pie. Through setProgress, it
                // also leaves the horizontal bar at 0.
                updateProgress(false, 100);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_finish);
                break;
        }
    }

    public boolean isDownloadable() {
        return false;
    }

    public void setDescText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    /**
     * With rotate true the pie shows the value; with rotate false it is hidden. In both cases the
     * horizontal bar receives the value through setProgress.
     */
    public void updateProgress(boolean rotate, int progress) {
        if (pieProgressBar != null) {
            if (rotate) {
                // The last two arguments are passed unchanged from this call; only progress
                // varies.
                pieProgressBar.setProgress(progress, 0, -1);
                pieProgressBar.setVisibility(View.VISIBLE);
            } else {
                pieProgressBar.setVisibility(View.GONE);
            }
        }
        setProgress(progress);
    }

    public void setProgress(int mProgress) {
        // A full value resets the bar instead of filling it: 100 becomes 0, while 99 stays 99.
        // This is why finished and open states show an empty bar.
        if (mProgress == 100) {
            mProgress = 0;
        }
        if (progressBar != null) {
            progressBar.setProgress(mProgress);
        }
    }

    public GradientDrawable getProgressBackground() {
        try {
            // The progress drawable must be a LayerDrawable whose background layer is a
            // GradientDrawable. A different drawable, or a null bar, throws inside the try block.
            // The exception is logged and the method returns null, so callers must check for null.
            LayerDrawable progressBarBg = (LayerDrawable) progressBar.getProgressDrawable();
            return (GradientDrawable) progressBarBg.findDrawableByLayerId(android.R.id.background);
        } catch (Exception exception) {
            NovelLog.logDebug(exception.toString());
            return null;
        }
    }

    /**
     * An iconId of 0 keeps the current image. When showing, the image is set before the view
     * becomes visible; when hiding, it is set after.
     */
    public void updateIcon(boolean showIcon, int iconId) {
        if (iconView != null) {
            if (showIcon) {
                if (iconId != 0) {
                    iconView.setImageResource(iconId);
                }
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
                if (iconId != 0) {
                    iconView.setImageResource(iconId);
                }
            }
        }
    }

    @Override
    public void onRefreshStyle() {
        // Style refresh reuses the active style, so every refresh also calls start on the
        // controller.
        applyActiveStyle();
    }

    public void applyActiveStyle() {
        if (rootLayout != null) {
            // The card and the bar background (set below) use the same color value; -1 makes the
            // label text white.
            rootLayout.setCardBackgroundColor(-32182);
        }
        if (descText != null) {
            descText.setTextColor(-1);
        }
        if (actionListener != null) {
            actionListener.start();
        }
        GradientDrawable progressBarBg = getProgressBackground();
        if (progressBarBg != null) {
            progressBarBg.setColor(-32182);
        }
    }

    public void onStartDownload() {
        // No null check here, so initViews must have run before this is called.
        progressBar.setVisibility(View.VISIBLE);
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(-32182);
        }
        if (actionListener != null) {
            actionListener.start();
        }
        if (descText != null) {
            descText.setTextColor(-1);
        }
    }
}
