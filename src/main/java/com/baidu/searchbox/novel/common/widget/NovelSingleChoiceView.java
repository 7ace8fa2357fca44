/*
 * A horizontal row of up to four text choices sits inside a vertical wrapper, and selecting one
 * marks its view selected and clears the rest. Each constructor calls init, which reads the item
 * sizes and attaches the inner container built by ensureContainer. addItem then appends one
 * TextView per non-null SingleChoiceItem, keeping the items list in step with the container's
 * children. selectItem drives both the view states and the items' listeners, while onMeasure
 * spreads the children evenly across the measured width.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.novel.widget.choice.ChoiceItemClickListener;
import app.novel.widget.choice.ChoicePreferenceWrapper;
import app.ui.widget.setting.preference.display.NovelUtils;
import reader.setting.preference.SingleChoiceItem;

public class NovelSingleChoiceView extends LinearLayout {

    /**
     * Items in the order they were added, matching the container's children; getItemByPosition
     * searches them by each item's position field, not by list index.
     */
    public ArrayList<SingleChoiceItem> items = new ArrayList<SingleChoiceItem>();

    /**
     * Set only by selectItem or setSelectedItem, and null until one of them runs.
     */
    public SingleChoiceItem selectedItem;

    public Resources resources;

    /**
     * Width in pixels of each choice; addItem overwrites it from the resource it is given, and
     * getItemMargin uses the latest value for every child.
     */
    public int itemWidth;

    public int itemHeight;

    public LinearLayout.LayoutParams containerParams;
    public LinearLayout container;

    public NovelSingleChoiceView(Context context) {
        super(context);
        init();
    }

    public NovelSingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NovelSingleChoiceView(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this; ensureContainer must run before addView because the container
     * and its params are created there.
     */
    public final void init() {
        setLayoutParams(
                new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        resources = getResources();
        itemWidth = resources
                .getDimensionPixelSize(R.dimen.novel_dimens_80dp);
        itemHeight = resources
                .getDimensionPixelSize(R.dimen.novel_dimens_31_3dp);

        ensureContainer();
        addView(container, containerParams);
    }

    @SuppressLint("PrivateResource")
    public final void ensureContainer() {
        // The null check makes repeated calls reuse one container, so children already added are
        // kept.
        if (container == null) {
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setBackgroundColor(
                    NovelUtils.getColor(R.color.GC9));
            setFocusable(true);
            setFocusableInTouchMode(true);
            containerParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(containerParams);
        }
    }

    /**
     * textSizeRes is read as a dimension and becomes the width of this and every later item. Calls
     * past the fourth child are ignored, and a null item adds nothing. item.position must equal
     * the index the new TextView gets, because the background and initial selection are applied
     * through getChildAt(item.position); with three children already added, position must be 3.
     */
    public void addItem(SingleChoiceItem item, int textSizeRes) {
        if (container.getChildCount() >= 4) {
            return;
        }
        itemWidth = resources
                .getDimensionPixelSize(textSizeRes);
        if (item != null) {
            TextView itemView = new TextView(getContext());
            itemView.setText(item.label);
            itemView.setGravity(Gravity.CENTER);
            
            // ColorStateList picks the first matching state set, so a selected item shows NC67 and
            // any other state falls through to the empty set and GC1.
            int[] colors = new int[] { NovelUtils.getColor(R.color.NC67),
                    NovelUtils.getColor(R.color.GC1)};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{};
            ColorStateList csl = new ColorStateList(states, colors);
            itemView.setTextColor(csl);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth,
                    itemHeight);
            container.addView(itemView, lp);
            items.add(item);

            GradientDrawable drawbaleSelect = (GradientDrawable) NovelUtils
                    .getDrawable(R.drawable.novel_reader_set_preference_single_item_s);
            drawbaleSelect.setColor(NovelUtils.getColor(R.color.GC54));
            GradientDrawable drawbaleNormal = (GradientDrawable) NovelUtils
                    .getDrawable(R.drawable.novel_reader_set_preference_single_item_n);
            StateListDrawable selector = (StateListDrawable) NovelUtils
                    .getDrawable(R.drawable.novel_reader_set_preference_single_item_selector_bg);
            // The selected drawable is added before the empty state set so it matches first; in
            // the other order the empty set would match every state.
            selector.addState(new int[]{android.R.attr.state_selected},
                    drawbaleSelect);
            selector.addState(new int[]{},
                    drawbaleNormal);
            container.getChildAt(item.position).setBackgroundDrawable(selector);
            if (item.selected) {
                container.getChildAt(item.position).setSelected(true);
            }
            itemView.setOnClickListener(new ChoiceItemClickListener(this, item));
        }
    }

    public LinearLayout getContainer() {
        return container;
    }

    /**
     * Negative positions are ignored. The child is selected and the others cleared before the item
     * lookup, so the views change even when no item has that position. Other items' listeners are
     * released only when the chosen item has its own listener; with items 0, 1 and 2 and position
     * 1, item 1 gets onItemSelected(1), then items 0 and 2 get release().
     */
    public void selectItem(int position) {
        if (position >= 0) {
            container.getChildAt(position).setSelected(true);
            deselectOthers(position);
            if (getItemByPosition(position) != null) {
                selectedItem = getItemByPosition(position);
                SingleChoiceItem.Listener choiceListener = selectedItem.listener;
                if (choiceListener != null) {
                    choiceListener.onItemSelected(position);
                    for (int i = 0, size = items.size(); i < size; i++) {
                        if (items.get(i).position != position) {
                            if (items.get(i).listener != null) {
                                items.get(i).listener.release();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * item is a child index; every other child is unselected so its selected-state background and
     * text color switch back, and a negative index changes nothing.
     */
    public final void deselectOthers(int item) {
        if (item >= 0) {
            View child;
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                if (i != item) {
                    child = container.getChildAt(i);
                    child.setSelected(false);
                }
            }
            invalidate();
        }
    }

    /**
     * 计算2个按钮之间的等分留白
     * 保证第一个按钮左边的留白和最后一个按钮右边的留白尺寸为0
     */
    private int getItemMargin(){
        int count = container.getChildCount();
        // Only called for the second child onward, so count is at least 2 and the divisor is never
        // zero; for a measured width of 720, item width 160 and four children, the margin is (720
        // - 640) / 3 = 26.
        final int margin = (getMeasuredWidth() - itemWidth * count) / (count - 1);
        return margin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins are recomputed on each measure from this view's measured width: the first child
        // gets no left margin and the last no right margin, keeping both outer edges flush.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (i == 0) {
                ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).leftMargin = 0;
            } else if (i == container.getChildCount() - 1) {
                ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).leftMargin = getItemMargin();
                ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).rightMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).leftMargin = getItemMargin();
            }
        }
    }

    /**
     * Returns the first item whose position field matches, or null when none does.
     */
    public final SingleChoiceItem getItemByPosition(int position) {
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i).position == position) {
                return items.get(i);
            }
        }
        return null;
    }

    private int getCenterOffset() {
        return (getWidth() - 2 * itemWidth) / 2;
    }

    // Static accessors for code outside this view.
    public static SingleChoiceItem setSelectedItem(NovelSingleChoiceView view,
            SingleChoiceItem item) {
        // Only the selection field changes; unlike selectItem, no child state changes and no
        // listener is called.
        view.selectedItem = item;
        return item;
    }

    public static ArrayList<SingleChoiceItem> getItems(NovelSingleChoiceView view) {
        return view.items;
    }

    public static void deselectOthersOf(NovelSingleChoiceView view, int item) {
        // Delegates to deselectOthers, so a negative index does nothing here either.
        view.deselectOthers(item);
    }

    public static LinearLayout containerOf(NovelSingleChoiceView view) {
        return view.container;
    }
}
