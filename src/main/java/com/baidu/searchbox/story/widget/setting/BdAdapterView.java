package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Base of the picker's wheels: an adapter view that tells its own listener of the item chosen.
 */
public abstract class BdAdapterView<T extends Adapter> extends AdapterView<T> {

    public interface OnItemSelectedListener {
        default void onItemSelected(BdAdapterView<?> parent, View view, int position, long id) {
        }

        void onNothingSelected(BdAdapterView<?> parent);
    }

    public OnItemSelectedListener itemSelectedListener;

    public BdAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }
}
