/*
 * Book shelf list item that takes part in the shelf's theme refresh but ignores binding and
 * clicks. Only refreshTheme does work: it builds a pressed and default background from theme
 * colours and sets it on the container inherited from the base view.
 */
package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

import app.novel.shelfgroup.ui.ShelfItem;
import app.ui.widget.setting.preference.display.NovelUtils;

public class NovelLinearBookShelfLianmengADContainer
        extends NovelBaseShelfItemView {


    public NovelLinearBookShelfLianmengADContainer(Context context) {
        super(context);
    }

    public NovelLinearBookShelfLianmengADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelLinearBookShelfLianmengADContainer(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindItem(ShelfItem item) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void refreshTheme() {
        if (container != null) {
            // The cast assumes the selector resource loads as a StateListDrawable; the states
            // added below come after any it already has.
            StateListDrawable drawable = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_private_item_button_selector);
            // Pressed must be added before the empty state set, since an empty set matches every
            // state and the first matching entry wins.
            drawable.addState(new int[]{android.R.attr.state_pressed}, NovelUtils.getDrawable(R.color.GC72));
            drawable.addState(new int[]{}, NovelUtils.getDrawable(R.color.GC9));
            container.setBackground(drawable);
        }
    }
}
