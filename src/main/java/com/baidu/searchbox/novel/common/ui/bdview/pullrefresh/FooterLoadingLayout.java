/*
 * Footer for pull-to-load lists, made of a hint text and a loading animation that change with the
 * pull state. onStateChanged hides both before the base class handles the change, and each state
 * callback then shows what it needs. Only onManualRefresh shows and starts the progress animation.
 * initViews looks the views up once and then puts the footer into RESET.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.pullrefresh.internal.PullState;
import app.ui.widget.setting.preference.display.NovelUtils;

public class FooterLoadingLayout extends LoadingLayout {

    public LoadingAnimView progressView;
    public TextView hintView;

    public FooterLoadingLayout(Context context) {
        super(context, null);
        initViews(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onReset() {
        hintView.setVisibility(View.VISIBLE);
        // In the reset state the footer shows the no-more-content message.
        hintView.setText(R.string.pull_to_refresh_header_no_more_msg);
    }

    @Override
    public void onPullStart() {
        // Unlike the other callbacks, this one does not make the hint visible, so the hint keeps
        // whatever visibility it had.
        hintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public void onReleaseToRefresh() {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onManualRefresh() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public int getContentSize() {
        // Uses the laid-out height of the footer content, which is 0 before layout; the dimension
        // resource is used only when the view is not found.
        View view = findViewById(R.id.pull_to_load_footer_content);
        if (view != null) {
            return view.getHeight();
        }
        return (int) (getResources().getDimension(R.dimen.picture_pull_to_refresh_footer_height));
    }

    @Override
    public View createLoadingView(Context context, ViewGroup container, AttributeSet attrs) {
        // The inflated view is not attached to the container, so the caller must add it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.novel_pullrefresh_pull_to_load_footer, container, false);
        contentView.setBackgroundColor(NovelUtils.getColor(R.color.pull_loading_bg));
        return contentView;
    }

    /**
     * The footer shows no label, so this method does nothing.
     */
    @Override
    public void setManualRefreshingLabel(CharSequence label) {

    }

    @Override
    public void onStateChanged(PullState oldState, PullState newState) {
        // Stops the animation as well as hiding it, so only onManualRefresh leaves it running.
        progressView.setVisibility(View.GONE);
        progressView.stopAnimation();
        hintView.setVisibility(View.INVISIBLE);
        super.onStateChanged(oldState, newState);
    }

    public final void initViews(Context context) {
        // Both views must be present, because the hint color is set right away; setState runs last
        // so that the fields are assigned before any state callback.
        progressView = (LoadingAnimView) findViewById(R.id.pull_to_load_footer_progressbar);
        hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        hintView.setTextColor(NovelUtils.getColor(R.color.picture_loading_text_color));
        setState(PullState.RESET);
    }


    /**
     * 设置topDivider的可见性
     *
     * @param visible topDivider的可见性
     */
    public void setTopDividerVisible(boolean visible) {
        View topDivider = findViewById(R.id.top_divider);
        if (null != topDivider) {
            topDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }
}
