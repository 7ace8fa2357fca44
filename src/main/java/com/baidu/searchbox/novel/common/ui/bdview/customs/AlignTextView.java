package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 可设置对齐方式的文本（对话框的说明文字）。
 */
public class AlignTextView extends TextView {

    public enum Align {
        ALIGN_LEFT,
        ALIGN_CENTER
    }

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlignment(Align align) {
        setGravity(align == Align.ALIGN_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }
}
