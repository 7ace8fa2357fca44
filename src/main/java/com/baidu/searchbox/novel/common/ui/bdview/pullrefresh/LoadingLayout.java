/*
 * Serves as the base for pull-to-refresh layouts: a FrameLayout that hosts one loading view
 * supplied by a subclass and tracks the current and previous PullState. setState() records a
 * change, and onStateChanged() routes the new state to a per-state hook; subclasses override these
 * hooks, whose defaults here do nothing. Both the pull height and the trigger height come from the
 * subclass's getContentSize(). setLoadingVisible() collapses or restores the loading view's
 * height, so a hidden layout takes no space.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Objects;

import app.ui.widget.setting.preference.display.NovelUtils;

import app.pullrefresh.internal.PullState;
import app.pullrefresh.internal.RefreshMarker;

public abstract class LoadingLayout extends FrameLayout implements RefreshMarker {
    public PullState currentState;
    /**
     * Holds the state replaced by the most recent setState() change; both fields start as NONE.
     */
    public PullState previousState;
    public View loadingView;

    public LoadingLayout(Context context){
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs){
        super(context, attrs, 0);
        currentState = PullState.NONE;
        previousState = currentState;
        // This runs inside the LoadingLayout constructor, so for any subclass createLoadingView is
        // called before that subclass's own field initializers have run.
        initLoadingView(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        currentState = PullState.NONE;
        previousState = currentState;
        initLoadingView(context, attrs);
    }

    public abstract View createLoadingView(Context context, ViewGroup parent, AttributeSet attrs);

    public abstract int getContentSize();

    public PullState getCurrentState(){
        return currentState;
    }

    public int getPullHeight() {
        return getContentSize();
    }

    public PullState getPreviousState(){
        return previousState;
    }

    @Override
    public int getTriggerHeight() {
        return getContentSize();
    }

    public void initLoadingView(Context context, AttributeSet attrs){
        loadingView = createLoadingView(context, this, attrs);
        // A null loading view stops construction with a NullPointerException that carries this
        // message.
        Objects.requireNonNull(loadingView, "Loading view can not be null.");
        ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
        // The loading view keeps its own layout height if it already has params, and wraps its
        // content otherwise; its width always fills this layout.
        int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        addView(loadingView, param);
    }

    public void onOverScroll() {
    }

    public void onPull(float scale) {
    }

    public void onPullStart() {
    }

    @Override
    public void onReleaseToRefresh() {

    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public void onManualRefresh() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void runAction(boolean isDeleting, String label, final Runnable action) {
        // Runs the action at once on the calling thread; the flag and the label are not used here.
        action.run();
    }

    @Override
    public void onStateChanged(PullState newState, PullState oldState) {
        // Dispatches on the ordinal of the new state
        switch (newState.ordinal()){
            case 1:
                onReset();
                break;
            case 2:
                onPullStart();
                break;
            case 3:
                onOverScroll();
                break;
            case 4:
                onReleaseToRefresh();
                break;
            case 6:
                onRefreshing();
                break;
            case 7:
                onManualRefresh();
                break;
        }
    }

    @Override
    public void onLayoutHeightChanged(int height) {

    }

    public void setPullLabel(CharSequence charSequence) {

    }

    public void setRefreshingLabel(CharSequence charSequence) {

    }

    public void setManualRefreshingLabel(CharSequence charSequence) {

    }

    @Override
    public void setLoadingLabel(CharSequence charSequence) {

    }

    @Override
    public void setTextColorRes(int resId) {

    }

    @Override
    public void setLoadingBackgroundColor(int color) {
        if (loadingView != null){
            loadingView.setBackgroundColor(color);
        }
    }

    @Override
    public void setLoadingBackgroundColorRes(int resId){
        if (loadingView != null){
            loadingView.setBackgroundColor(NovelUtils.getColor(resId));
        }
    }

    public void setLoadingDrawable(Drawable drawable){

    }

    public void setState(PullState state){
        // Setting the state the layout already has does nothing, so a hook never fires twice in a
        // row for the same state.
        if (currentState != state){
            previousState = currentState;
            currentState = state;
            onStateChanged(state, previousState);
        }
    }

    public void setLoadingVisible(boolean visible){
        // Compares against this layout's visibility, not the loading view's, so repeated calls
        // with the same flag return early.
        if (visible == (getVisibility() == View.VISIBLE))
            return;
        ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
        // Without layout params, neither the height nor the visibility changes.
        if (lp != null){
            // Hiding sets the height to 0 and the visibility to INVISIBLE, so the view takes no
            // space; showing restores WRAP_CONTENT rather than any earlier fixed height.
            lp.height = visible ? LayoutParams.WRAP_CONTENT : 0;
            requestLayout();
            setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
