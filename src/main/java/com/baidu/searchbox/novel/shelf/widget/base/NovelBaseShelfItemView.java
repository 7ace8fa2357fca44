package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.novel.shelfgroup.ui.ShelfItem;

/**
 * One cell of the shelf (a book, a group, an ad) in the list or the grid. The adapters bind an
 * item and the shelf's mode to it; a click reports the item to the ItemListener, and a long click
 * asks for the shelf's edit screen.
 */
public abstract class NovelBaseShelfItemView extends FrameLayout implements View.OnClickListener,
        View.OnLongClickListener {
    /** Shelf modes: showing the books, or editing them (check marks). */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    /** Hears the cells of the shelf. */
    public interface ItemListener {
        void onShelfItemClick(NovelBaseShelfItemView view, ShelfItem item);

        void onShelfItemLongClick(NovelBaseShelfItemView view, ShelfItem item);
    }

    public ShelfItem shelfItem;
    public ItemListener itemListener;
    public int shelfMode = MODE_NORMAL;
    public boolean lastItem;
    public boolean highlighted;
    /** The view that carries the cell's background, where a cell has one. */
    public View container;

    public NovelBaseShelfItemView(Context context) {
        this(context, null);
    }

    public NovelBaseShelfItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelBaseShelfItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void bindItem(ShelfItem item) {
        shelfItem = item;
    }

    public void setItemClickListener(ItemListener listener) {
        itemListener = listener;
    }

    public void setShelfMode(int mode) {
        shelfMode = mode;
    }

    /** Shows the cell as the mode asks (the check mark of the edit mode). */
    public void updateMode(int mode) {
        shelfMode = mode;
        refreshView();
    }

    public boolean isEditMode() {
        return shelfMode == MODE_EDIT;
    }

    /** Whether the cell shows a book the shelf recommends (the book cells answer). */
    public boolean isRecommendBook() {
        return false;
    }

    public void setLastItem(boolean last) {
        lastItem = last;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        setPressed(highlighted);
    }

    /** Shows the bound item; a cell that shows none (an ad slot) keeps this. */
    public void refreshView() {
    }

    /** The day or night theme changed: the cell sets its colours again. */
    public void refreshTheme() {
    }

    @Override
    public void onClick(View view) {
        if (itemListener != null && shelfItem != null) {
            itemListener.onShelfItemClick(this, shelfItem);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemListener != null && shelfItem != null && !isEditMode()) {
            itemListener.onShelfItemLongClick(this, shelfItem);
            return true;
        }
        return false;
    }
}
