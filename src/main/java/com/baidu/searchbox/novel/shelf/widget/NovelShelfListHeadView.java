package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ad.response.WelfareData;
import app.novel.shelf.widget.refresh.RecyclerPullRefreshView;

/**
 * The header above the shelf's books (and inside the empty shelf): the sign-in and welfare strip.
 * It shows while there is welfare data and the shelf is not being edited, and a pull down moves
 * it with the list.
 */
public class NovelShelfListHeadView extends FrameLayout {
    /** Hears the header; the shelf tab is the listener. */
    public interface HeadViewListener {
    }

    public ImageView backgroundView;
    public RecyclerPullRefreshView refreshView;
    public String statSource;
    public HeadViewListener headViewListener;
    public WelfareData welfareData;
    public boolean editMode;
    /** The view the header follows, the highest top it has been seen at, and where the header goes. */
    public View anchorView;
    public int maxTop;
    public int targetTop;

    public NovelShelfListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public NovelShelfListHeadView(Context context, ImageView backgroundView, RecyclerPullRefreshView refreshView,
            String statSource) {
        super(context);
        this.backgroundView = backgroundView;
        this.refreshView = refreshView;
        this.statSource = statSource;
        setVisibility(View.GONE);
    }

    public void setHeadViewListener(HeadViewListener listener) {
        headViewListener = listener;
    }

    public void bindWelfareData(WelfareData data, boolean editMode) {
        this.welfareData = data;
        this.editMode = editMode;
        refresh();
    }

    /** Shows the header again for the data it holds. */
    public void refresh() {
        setVisibility(welfareData != null && !editMode ? View.VISIBLE : View.GONE);
    }

    /** A pull down by offset pixels moves the header and its background with the list. */
    public void setScrollOffset(int offset) {
        setTranslationY(offset);
        if (backgroundView != null) {
            backgroundView.setTranslationY(offset);
        }
    }

    public static View getAnchorView(NovelShelfListHeadView view) {
        return view.anchorView;
    }

    public static int getMaxTop(NovelShelfListHeadView view) {
        return view.maxTop;
    }

    public static void setMaxTop(NovelShelfListHeadView view, int top) {
        view.maxTop = top;
    }

    public static void setTargetTop(NovelShelfListHeadView view, int top) {
        view.targetTop = top;
    }
}
