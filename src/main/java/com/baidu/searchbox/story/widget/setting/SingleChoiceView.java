/*
 * Lays out choice views in one horizontal row and marks one of them as selected. initView builds a
 * vertical LinearLayout that holds a single horizontal container. Callers add item views to that
 * container and matching SingleChoiceItem entries to items. onMeasure spreads the container's
 * children evenly across the measured width. selectItem selects one child, deselects the rest and
 * notifies the listeners of the matching items.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import reader.setting.preference.SingleChoiceItem;

public class SingleChoiceView extends LinearLayout {
    /**
     * Matched to child views through each item's position field, which selectItem treats as the
     * child index.
     */
    public ArrayList<SingleChoiceItem> items = new ArrayList<SingleChoiceItem>();
    /**
     * The item most recently matched by selectItem; null until a match happens.
     */
    public SingleChoiceItem selectedItem;
    public LinearLayout container;
    public LinearLayout.LayoutParams containerParams;

    public Resources resources;
    /**
     * Fixed width in pixels assumed for every item when the gaps are worked out.
     */
    public int itemWidth;
    
    @SuppressLint("NewApi")
    @TargetApi(11)
    public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SingleChoiceView(Context context) {
        super(context);
        initView();
    }
    
    private int calculateStartOffset() {
        int usedWidth = itemWidth * 3;
        int remain = getWidth() - usedWidth;
        return remain / 2;
    }
    
    private int calculateItemSpacing() {
        int childCount = container.getChildCount();
        int itemSpacing = (getMeasuredWidth() - itemWidth * childCount) / (childCount - 1);
        return itemSpacing;
    }
    
    /**
     * Builds the container only once; resources must already be set, because the background color
     * is read from it.
     */
    public final void ensureContainer() {
        if (container == null) {
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setBackgroundColor(resources.getColor(R.color.novel_color_f5f5f5));
            setFocusable(true);    
            setFocusableInTouchMode(true);
            containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(containerParams);
        }
    }
    
    /**
     * Every constructor calls this; resources is assigned before ensureContainer for the reason
     * given there.
     */
    public final void initView() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);    
        setFocusableInTouchMode(true);
        
        resources = getResources();
        itemWidth = resources.getDimensionPixelSize(R.dimen.novel_dimens_80dp);
        resources.getDimensionPixelSize(R.dimen.bdreader_dimens_28dp);
       
        ensureContainer();
        
        addView(container, containerParams);
    }
    
    public LinearLayout getContainer() {
    	return container;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measure, margins are set so the first child sits flush left. Every
        // later child gets the same left gap: (measured width - itemWidth * count) / (count - 1).
        // Example: a width of 1080 with an itemWidth of 240 and three children gives a gap of
        // (1080 - 720) / 2 = 180. With one child only the first branch runs, so the division never
        // sees zero. The margins are written after this pass has measured, so they take effect
        // from the next measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        for (int i = 0; i < container.getChildCount(); i++) {
            if (i == 0) {
                ((LinearLayout.LayoutParams)container.getChildAt(i).getLayoutParams()).leftMargin = 0;
            } else if (i == container.getChildCount() - 1) {
                ((LinearLayout.LayoutParams)container.getChildAt(i).getLayoutParams()).leftMargin = calculateItemSpacing();
                ((LinearLayout.LayoutParams)container.getChildAt(i).getLayoutParams()).rightMargin = 0; 
            } else {
                ((LinearLayout.LayoutParams)container.getChildAt(i).getLayoutParams()).leftMargin = calculateItemSpacing();
            }
        }
    }

    /**
     * Linear scan that returns the first item whose position equals id, or null.
     */
    public final SingleChoiceItem findItemById(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).position == id) {
                return items.get(i);
            }
        }
        return null;
    }
    
    /**
     * id is both the index of the child view to select and the position of the item to look up;
     * negative ids do nothing.
     */
    public void selectItem(int id) {
        if (id >= 0) {
            container.getChildAt(id).setSelected(true);
            if (id >= 0) {
                 for (int i = 0; i < container.getChildCount(); i++) {
                     if (i != id) {
                         container.getChildAt(i).setSelected(false);
                     }
                 }
                 invalidate();
            }
            // Listeners run only when the matching item has one: that item gets
            // onItemSelected(id), then every other item's listener gets release().
            if (findItemById(id) != null) {
                selectedItem = findItemById(id);
                if (selectedItem.listener != null) {
                    selectedItem.listener.onItemSelected(id);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).position != id) {
                            if (items.get(i).listener != null) {
                                items.get(i).listener.release();
                            }
                        }
                    }
                }
            }
        }
    }
}
