package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The one-line text of the reader's bottom bar that scrolls (a marquee) when it is wider than the
 * bar.
 */
public class LoomingTextView extends TextView {

    public LoomingTextView(Context context) {
        super(context);
    }

    public LoomingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoomingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the scrolling; it repeats until the text changes or the view is hidden. */
    public void start() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /** The colour of the scrolling text. */
    public void applyColor(int color) {
        setTextColor(color);
    }
}
