package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of the reader's ad containers (the chapter-tail and in-page ad layouts).
 */
public class NovelAdRootView extends RelativeLayout {
    /** The in-page ad this root view holds. */
    public Object owner;


    public NovelAdRootView(Context context) {
        super(context);
    }

    public NovelAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
