/*
 * Header for pull-to-refresh, with an arrow that flips with the pull state, a hint text, a
 * progress bar and an optional last-update caption. onStateChanged restores the arrow and hides
 * the progress bar before calling the base class. The state callbacks then rotate the arrow and
 * set the hint, and onManualRefresh swaps the arrow for the progress bar. runAction slides the
 * content in from above, using animation listeners built around this layout. initViews must have
 * found the views, because every callback uses them.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.pullrefresh.internal.HeaderAnimListener;
import app.pullrefresh.internal.HeaderTranslateListener;
import app.pullrefresh.internal.PullState;

public class HeaderLoadingLayout extends LoadingLayout {

    public ImageView arrowView;
    public TextView hintView;
    public ProgressBar progressBar;

    /**
     * Both rotations last 120 ms and keep their end angle, so the arrow stays flipped until it is
     * reversed or cleared.
     */
    public Animation flipAnimation;
    public Animation reverseAnimation;
    public RelativeLayout headerContent;
    public TextView timeView;
    public TextView lastUpdateTimeView;

    public HeaderLoadingLayout(Context context) {
        super(context, null);
        initViews(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onPullStart() {
        // Clearing drops any rotation the arrow is holding, which returns it to upright.
        arrowView.clearAnimation();
        hintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onReleaseToRefresh() {
        // The reverse rotation, from -180 back to 0, runs only when the previous state was
        // RELEASE_TO_REFRESH.
        if (PullState.RELEASE_TO_REFRESH == getPreviousState()) {
            arrowView.clearAnimation();
            arrowView.startAnimation(reverseAnimation);
        }
        hintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        // Clears any running rotation first, then flips the arrow from 0 to -180 and holds it
        // there.
        arrowView.clearAnimation();
        arrowView.startAnimation(flipAnimation);
        hintView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onManualRefresh() {
        arrowView.clearAnimation();
        arrowView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public int getContentSize() {
        // Height of the content container, which is 0 before layout; the dimension resource is
        // used only when the container was not found.
        if (headerContent != null) {
            return headerContent.getHeight();
        }

        return (int) (getResources().getDimension(R.dimen.picture_pull_to_refresh_height_height));
    }

    @Override
    public View createLoadingView(Context context, ViewGroup container,
                                  AttributeSet attrs) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.novel_pullrefresh_pulltorefresh_header, container, false);
        return contentView;
    }

    @Override
    public void setManualRefreshingLabel(CharSequence label) {
        // A null or empty label hides the caption but keeps its space; the time text is set either
        // way.
        boolean empty = TextUtils.isEmpty(label);
        lastUpdateTimeView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        timeView.setText(label);
    }

    @Override
    public void onStateChanged(PullState oldState, PullState newState) {
        // Undoes the arrow and progress-bar changes made by onManualRefresh before the base class
        // handles the state change.
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        super.onStateChanged(oldState, newState);
    }

    /**
     * Shows the label in the header, slides the header's content down into place, and runs the
     * action 800 ms after the slide ends.
     */
    @Override
    public void runAction(boolean isDeleting, String label, final Runnable action) {
        hintView.setText(label);
        // Animates from minus the content height up to 0; before layout the height is 0, so the
        // slide covers no distance.
        ValueAnimator slide = ValueAnimator.ofInt(-headerContent.getHeight(), 0);
        slide.addUpdateListener(new HeaderTranslateListener(this));
        slide.addListener(new HeaderAnimListener(this, action));
        slide.start();
    }

    /**
     * Returns the content container, which is null if initViews did not find it.
     */
    public static View getContentView(HeaderLoadingLayout layout) {
        return layout.headerContent;
    }

    public final void initViews(Context context) {
        headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        arrowView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        hintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        timeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        lastUpdateTimeView = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

        // The pivot is the arrow's own center, so the arrow turns in place.
        flipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setDuration(120);
        flipAnimation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setDuration(120);
        reverseAnimation.setFillAfter(true);
    }
}
