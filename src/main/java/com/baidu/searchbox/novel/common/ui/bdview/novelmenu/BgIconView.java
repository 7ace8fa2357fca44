/*
 * A frame that holds one TextView inflated from a layout; the layout's root must be a TextView, or
 * the cast fails.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class BgIconView extends FrameLayout {
    public TextView iconView;

    public BgIconView(Context context) {
        super(context);
        initView();
    }

    public BgIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Inflating with a null root ignores the XML root's layout params, so addView gives the
        // view this frame's default MATCH_PARENT params.
        iconView = (TextView) View.inflate(getContext(), R.layout.novel_commonmenu_common_menu_bg_icon_view2, null);
        addView(iconView);
    }

}
