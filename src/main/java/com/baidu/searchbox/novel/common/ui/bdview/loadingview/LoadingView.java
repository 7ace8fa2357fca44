/*
 * A loading indicator that inflates a layout holding a background container, a progress bar and a
 * message text, then restyles those three views with drawables and a text colour. show and hide
 * switch its visibility, and setMessage writes the text. While attached to a window, the view is
 * registered as an observer with ReaderUtils through a LoadingViewListener. As a ViewContainer it
 * returns itself as both the loading view and the plain view.
 */
package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.progressbar.SmoothProgressBar;
import com.example.novelaarmerge.R;

import app.browser.kernel.ReaderUtils;
import app.ui.widget.setting.preference.display.NovelUtils;

import loading.LoadingViewListener;
import loading.ViewContainer;

public class LoadingView extends FrameLayout implements ViewContainer<LoadingView> {

    public SmoothProgressBar progressBar;
    public TextView messageView;
    public View rootContainer;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * With attachToRoot set to true, the layout's children become children of this frame, so the
     * lookups below find them. applyResources must run after the lookups, or it would see null
     * fields.
     */
    public void initView() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.novel_loading_novel_ui_loading_layout, this, true);
        rootContainer = findViewById(R.id.root_container);
        progressBar = (SmoothProgressBar) findViewById(R.id.ui_loading_bar);
        messageView = (TextView) findViewById(R.id.message);
        applyResources();
    }

    /**
     * Each view is restyled only when its id was found, so a layout without one of them is skipped
     * instead of failing.
     */
    public void applyResources() {
        if (rootContainer != null) {
            rootContainer.setBackground(rootContainer.getResources()
                    .getDrawable(R.drawable.novel_styles_novel_loading_bg));
        }
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(progressBar.getResources()
                    .getDrawable(R.drawable.novel_progressbar_loading_progress_animation));
        }
        if (messageView != null) {
            messageView.setTextColor(NovelUtils.getColor(R.color.loading_text_color));
        }
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * This has no null check, so the layout must contain R.id.message or the call throws
     * NullPointerException.
     */
    public void setMessage(int messageRes) {
        messageView.setText(messageRes);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registration is keyed by this view and undone in onDetachedFromWindow, so the
        // observer lasts only while the view is attached.
        ReaderUtils.addObserver(this, new LoadingViewListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderUtils.removeObserver(this);
    }


    @Override
    public LoadingView asLoadingView() {
        return this;
    }

    @Override
    public View getView() {
        return asLoadingView();
    }
}
