/*
 * A CheckBox that swaps in the app's own button drawable from every constructor, so instances
 * built in code and inflated from XML look the same.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.example.novelaarmerge.R;

public class BdCheckBox extends CheckBox {

    public BdCheckBox(Context context) {
        super(context);
        applyButtonDrawable();
    }

    public BdCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyButtonDrawable();
    }

    public BdCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyButtonDrawable();
    }

    /**
     * Runs after the super constructor, so it replaces any button drawable given through XML
     * attributes.
     */
    public final void applyButtonDrawable() {
        setButtonDrawable(getResources().getDrawable(R.drawable.bd_checkbox_private));
    }
}
