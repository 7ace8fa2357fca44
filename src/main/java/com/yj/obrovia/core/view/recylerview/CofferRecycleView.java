package com.yj.obrovia.core.view.recylerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A list that sits inside a scrolling page: it does not scroll by itself and starts as a vertical list. */
public class CofferRecycleView extends RecyclerView {
    public CofferRecycleView(Context context) {
        this(context, null);
    }

    public CofferRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
