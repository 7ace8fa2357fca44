/*
 * Lays out a row of ToolbarItem views and sends their clicks to one ToolbarItemClickListener.
 * setItems clears the row, creates any missing view, detaches each view from an earlier parent,
 * adds it, and registers this view as its click handler. onClick maps the clicked view back to its
 * item by identity and passes both to the listener.
 */
package app.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import java.util.List;

public class ToolbarItemsView extends LinearLayout implements View.OnClickListener {

    public List<ToolbarItem> items;
    public ToolbarItemClickListener itemClickListener;

    /**
     * A null or empty list leaves the row with no children.
     */
    public void setItems(List<ToolbarItem> items) {
        removeAllViews();
        this.items = items;

        if (items != null && items.size() > 0) {
            for (ToolbarItem item : this.items) {
                if (item.view == null) {
                    item.view = createItemView(item.itemId);
                }
                // addView rejects a view that already has a parent, for example one still held by
                // another toolbar, so the view is detached first.
                if (item.view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.view.getParent()).removeView(item.view);
                }
                addView(item.view);
                if (!item.skipClick) {
                    item.view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Matches by reference rather than equals, and returns null when no item owns the view.
     */
    public ToolbarItem findItemByView(View view) {
        for (ToolbarItem item : this.items) {
            if (item.view == view) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the view of the first item with this id, or null when there are no items or none
     * match.
     */
    public View getItemView(int itemId) {
        if (this.items == null) {
            return null;
        }
        for (ToolbarItem item : this.items) {
            if (item.itemId == itemId) {
                return item.view;
            }
        }
        return null;
    }

    /**
     * The row's height comes from the common_tool_bar_height dimension, and its children are
     * centered vertically.
     */
    public ToolbarItemsView(Context context, List<ToolbarItem> items) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.common_tool_bar_height)));
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setItems(items);
    }

    /**
     * The default is an empty placeholder View; a subclass can override this method to build real
     * item views.
     */
    public View createItemView(int itemId) {
        return new View(getContext());
    }

    public void setOnItemClickListener(ToolbarItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.itemClickListener != null) {
            // The item can be null if the view was not added through setItems.
            ToolbarItem item = findItemByView(v);
            this.itemClickListener.onItemClick(v, item);
        }
    }
}
