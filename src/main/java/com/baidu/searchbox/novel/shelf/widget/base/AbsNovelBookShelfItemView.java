package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelfgroup.ui.ShelfItem;

/**
 * A book on the shelf: its cover, name and how far it is read; in the edit mode a check mark tells
 * whether it is selected. The list lays the parts out in a row, the grid in a column.
 */
public abstract class AbsNovelBookShelfItemView extends NovelBaseShelfItemView {
    public final LinearLayout body;
    public final NovelContainerImageView coverView;
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView checkView;
    public boolean itemSelected;

    public AbsNovelBookShelfItemView(Context context, boolean vertical) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        body = new LinearLayout(context);
        body.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        body.setGravity(vertical ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * density);
        body.setPadding(pad, pad, pad, pad);
        coverView = new NovelContainerImageView(context);
        coverView.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        body.addView(coverView, new LinearLayout.LayoutParams((int) (60 * density), (int) (80 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(vertical ? 0 : pad, vertical ? pad / 2 : 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView = new TextView(context);
        summaryView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
        summaryView.setTextSize(12);
        texts.addView(titleView);
        texts.addView(summaryView);
        body.addView(texts, new LinearLayout.LayoutParams(vertical ? LayoutParams.WRAP_CONTENT : 0,
                LayoutParams.WRAP_CONTENT, vertical ? 0 : 1));
        checkView = new TextView(context);
        checkView.setGravity(Gravity.CENTER);
        body.addView(checkView, new LinearLayout.LayoutParams((int) (28 * density), (int) (28 * density)));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resetView();
    }

    /** Clears what an earlier book showed (the views are recycled). */
    public void resetView() {
        itemSelected = false;
        titleView.setText("");
        summaryView.setText("");
        coverView.setImageUrl(null);
        checkView.setVisibility(View.GONE);
    }

    /** Whether the book is checked in the edit mode. */
    public void updateSelected(boolean selected) {
        itemSelected = selected;
        checkView.setText(selected ? "\u2611" : "\u2610");
    }

    /** The edit screen slides in: the check mark fades in with it. */
    public void setAnimationFraction(float fraction) {
        checkView.setAlpha(fraction);
    }

    @Override
    public void bindItem(ShelfItem item) {
        super.bindItem(item);
        if (item instanceof NovelBookShelfItemInfo) {
            itemSelected = ((NovelBookShelfItemInfo) item).mSelected;
        }
    }

    @Override
    /** Whether the bound book is one the shelf recommends (a preset book not yet opened). */
    public boolean isRecommendBook() {
        return shelfItem instanceof NovelBookShelfItemInfo
                && app.novel.shelf.tab.BookShelfManager.getInstance().isBookRecommended(((NovelBookShelfItemInfo) shelfItem).mGid);
    }

    public void refreshView() {
        ShelfItem item = shelfItem;
        if (item == null) {
            resetView();
            return;
        }
        // a book's name is its mItemTitle (its title holds the book's extra JSON)
        titleView.setText(item instanceof NovelBookShelfItemInfo ? ((NovelBookShelfItemInfo) item).mItemTitle : item.title);
        coverView.setImageUrl(item.icon);
        if (item instanceof NovelBookShelfItemInfo) {
            float progress = ((NovelBookShelfItemInfo) item).mReadProgress;
            summaryView.setText(progress > 0 ? Math.round(progress) + "%" : (item.summary == null ? "" : item.summary));
        } else {
            summaryView.setText(item.summary == null ? "" : item.summary);
        }
        checkView.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        updateSelected(itemSelected);
    }

    /** The cell's ad data came in: the cell shows its item again. */
    public void onAdDataLoaded() {
        refreshView();
    }

    /** In the edit mode a click checks or unchecks the book instead of opening it. */
    @Override
    public void onClick(View view) {
        if (isEditMode() && shelfItem instanceof NovelBookShelfItemInfo) {
            NovelBookShelfItemInfo info = (NovelBookShelfItemInfo) shelfItem;
            info.mSelected = !itemSelected;
            updateSelected(info.mSelected);
            if (info.mListener != null) {
                if (info.mSelected) {
                    info.mListener.onItemChecked(info.mGid);
                } else {
                    info.mListener.onItemUnchecked(info.mGid);
                }
            }
            return;
        }
        super.onClick(view);
    }
}
