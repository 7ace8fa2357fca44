/*
 * Renders a video ad's download button whose label, pie progress and icon follow the download
 * state. bindAdCallback registers the view with a DownloadController2 through addListener. It also
 * makes each click call dispatchStatus on that controller before the optional
 * OnDownloadClickListener. State updates arrive through applyGravity, which maps each CallType to
 * a label, a progress display and an icon. Card styling has a highlighted mode (applyTheme) and a
 * plain mode (clearStyle), and the isStyleDirty and isDownloadRunning flags decide which mode
 * refreshTheme applies. startCardAnimation fades the card from the plain color to the highlighted
 * color.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.download.control.DownloadController2;
import app.novel.detail.NovelLog;
import app.novel.toast.callback.CallType;
import app.novel.toast.callback.ToastGravityCallback;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.sub.action.callback.sub.AdViewRunnable;

public class NovelAdVvBottomDownloadBtnView extends BaseNovelCustomView implements ToastGravityCallback {
    public RelativeCardView rootLayout;
    public PieProgressBar progressBar;
    public ImageView iconView;
    public TextView descView;
    public OnDownloadClickListener clickListener;
    public DownloadController2 adCallback;
    /**
     * Set by markStyleDirty and cleared by clearStyle; while true, refreshTheme reapplies the
     * highlighted colors.
     */
    public boolean isStyleDirty = false;
    /**
     * Set through setDownloadRunning and cleared by clearStyle and startCardAnimation; while true
     * and the style is not dirty, refreshTheme leaves the colors alone.
     */
    public boolean isDownloadRunning = false;

    /**
     * Passing null clears adCallback, so applyTheme and clearStyle skip start(), but any click
     * listener set by an earlier bind stays in place.
     */
    public void bindAdCallback(final DownloadController2 callback) {
        adCallback = callback;
        if (callback != null) {
            callback.addListener(this);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The controller is told about the click first; the external listener is
                    // optional and runs only afterwards.
                    callback.dispatchStatus();
                    if (clickListener == null) {
                        return;
                    }
                    clickListener.onClick();
                }
            });
        }
    }

    public void bindDownloadListener(DownloadStateListener listener) {
    }

    public NovelAdVvBottomDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text colors match clearStyle; only the card background differs, taking the highlighted color
     * for the current theme.
     */
    public final void applyTheme() {
        boolean isNightTheme = isNightMode();
        if (rootLayout != null) {
            int color = isNightTheme ? -8965612 : -43751;
            rootLayout.setCardBackgroundColor(color);
        }
        if (adCallback != null) {
            adCallback.start();
        }
        if (descView != null) {
            int color = isNightTheme ? Integer.MAX_VALUE : -1;
            descView.setTextColor(color);
        }
    }

    /**
     * When hidden, the progress value is ignored, so callers that pass 100 or the current progress
     * with isShow false only hide the bar.
     */
    public void updateProgress(boolean isShow, int progress) {
        boolean isNightTheme = isNightMode();
        if (progressBar != null) {
            if (isShow) {
                int color = isNightTheme ? Integer.MAX_VALUE : -1;
                progressBar.setProgress(progress, 0, color);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An iconRes of 0 keeps the current image; in the hidden branch a non-zero iconRes still
     * replaces the image after the view is hidden.
     */
    public final void updateIcon(boolean isShow, int iconRes) {
        if (iconView != null) {
            if (isShow) {
                if (iconRes != 0) {
                    iconView.setImageResource(iconRes);
                }
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
                if (iconRes != 0) {
                    iconView.setImageResource(iconRes);
                }
            }
        }
    }

    /**
     * Each icon helper checks night mode at call time, so every applyGravity call picks the
     * drawable for the current theme.
     */
    private int getInstallIconRes() {
        return isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_install_night : R.drawable.novel_ic_ad_inner_download_btn_icon_install_day;
    }

    private int getOpenIconRes() {
        return isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_open_night : R.drawable.novel_ic_ad_inner_download_btn_icon_open_day;
    }

    private int getNoneIconRes() {
        return isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_none_night : R.drawable.novel_ic_ad_inner_download_btn_icon_none_day;
    }

    public void markStyleDirty() {
        isStyleDirty = true;
    }

    /**
     * Resets both flags, so later refreshTheme calls keep landing here until markStyleDirty or
     * setDownloadRunning(true) is called.
     */
    public void clearStyle() {
        boolean isNightTheme = isNightMode();
        if (rootLayout != null) {
            int color = isNightTheme ? 436207615 : 872415231;
            rootLayout.setCardBackgroundColor(color);
        }
        if (descView != null) {
            int color = isNightTheme ? Integer.MAX_VALUE : -1;
            descView.setTextColor(color);
        }
        isStyleDirty = false;
        isDownloadRunning = false;
        if (adCallback != null) {
            adCallback.start();
        }
    }

    public void setDownloadRunning(boolean running) {
        isDownloadRunning = running;
    }

    @Override
    public void onReset() {
        clearStyle();
    }

    public void setClickListener(OnDownloadClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null status is treated as STATE_NONE. For example, ordinal 1 with progress 45 shows the
     * downloading label, draws 45 on the pie bar and hides the icon. Ordinals 3, 5, 6 and any
     * above 10 reach default and leave the view unchanged.
     */
    @Override
    public void applyGravity(CallType status, int progress) {
        if (status == null) status = CallType.STATE_NONE;
        String desc;
        // states are told apart by their declaration order
        switch (status.ordinal()) {
            case 0:
                // The label is computed and set only when descView exists; without it, only the
                // progress bar and the icon change.
                desc = descView != null ? "立即下载" : null;
                if (descView != null) {
                    descView.setText(desc);
                }
                updateProgress(false, 0);
                updateIcon(true, getNoneIconRes());
                break; 
            case 1:
            case 10:
                desc = descView != null ? "正在下载" : null;
                if (descView != null) {
                    descView.setText(desc);
                }
                updateProgress(true, progress);
                updateIcon(false, 0);
                break;
            // The bar is hidden here, so the 100 passed to updateProgress has no visible effect.
            case 4:
                if (descView != null) {
                    descView.setText("立即安装");
                }
                updateProgress(false, 100);
                updateIcon(true, getInstallIconRes());
                break;
            case 8:
            case 9:
                if (descView != null) {
                    descView.setText("立即打开");
                }
                updateProgress(false, 100);
                updateIcon(true, getOpenIconRes());
                break;
            // The bar is hidden even though the real progress is passed, and the label offers to
            // continue the download.
            case 2:
                desc = descView != null ? "继续下载" : null;
                if (descView != null) {
                    descView.setText(desc);
                }
                updateProgress(false, progress);
                updateIcon(true, getNoneIconRes());
                break; 
            case 7:
                desc = descView != null ? "重新下载" : null;
                if (descView != null) {
                    descView.setText(desc);
                }
                updateProgress(false, 0);
                updateIcon(true, getNoneIconRes());
                break; 
            default:
                break;
        }
    }

    @Override
    public void findViews() {
        rootLayout = (RelativeCardView) findViewById(R.id.download_btn_root_layout);
        progressBar = (PieProgressBar) findViewById(R.id.download_btn_progress_bar);
        iconView = (ImageView) findViewById(R.id.download_btn_icon);
        descView = (TextView) findViewById(R.id.download_btn_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_download_btn;
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onAttributesChanged(AttributeSet attrs) {
    }

    @Override
    public void refreshTheme() {
        // A dirty style wins over a running download. For example, with dirty false and running
        // true, nothing changes.
        if (isStyleDirty) {
            applyTheme();
        } else if (!isDownloadRunning) {
            clearStyle();
        }
    }

    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

    public interface OnDownloadClickListener {
        void onClick();
    }

    public interface DownloadStateListener {
    }

    /**
     * Clears the running flag but does not set isStyleDirty. Any exception from the animation is
     * logged and not rethrown, so a failed animation leaves the card color as it was.
     */
    public void startCardAnimation() {
        boolean isNightTheme = isNightMode();
        isDownloadRunning = false;
        try {
            int fromColor;
            int toColor;
            if (isNightTheme) {
                fromColor = 436207615;
                toColor = -8965612;
            } else {
                fromColor = 872415231;
                toColor = -43751;
            }
            // The start and end colors are the clearStyle and applyTheme card colors for the same
            // theme, so the fade runs between the two modes over 1000 ms.
            NovelUtils.animateBackground(rootLayout, fromColor, toColor, 1000, new AdViewRunnable(this));
        } catch (Exception e) {
            NovelLog.logDebug(e.toString());
        }
    }
}
