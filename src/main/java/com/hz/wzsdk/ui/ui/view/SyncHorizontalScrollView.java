/*
 * Horizontal scroll view that copies its own scroll position onto one linked view, so the two move
 * together.
 */
package com.hz.wzsdk.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

// 自定义同步滚动视图
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View linkedView; // 关联需要同步滚动的视图

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置关联的视图
    public void setLinkedView(View linkedView) {
        this.linkedView = linkedView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 当当前视图滚动时，同步关联视图的滚动位置
        if (linkedView != null) {
            // Both offsets are passed as absolute positions, so the linked view ends at the same x
            // and y rather than being moved by a delta.
            linkedView.scrollTo(l, t);
        }
    }
}
