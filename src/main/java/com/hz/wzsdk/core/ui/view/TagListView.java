package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag row under the name the task and rank screens use; the tags are laid out as
 * BubbleTagsView does.
 */
public class TagListView extends BubbleTagsView {

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
