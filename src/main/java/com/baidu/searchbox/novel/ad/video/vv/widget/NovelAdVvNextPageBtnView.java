/*
 * Wraps a single next-page TextView whose background and text color follow night mode. The view is
 * looked up in findViews, and refreshTheme restyles it whenever the theme changes.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvNextPageBtnView extends BaseNovelCustomView {

    public TextView nextPageView;

    public NovelAdVvNextPageBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_next_page_btn;
    }

    @Override
    public void findViews() {
        nextPageView = (TextView) findViewById(R.id.tv_next_page);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onAttributesChanged(AttributeSet attrs) {
    }

    @Override
    public void refreshTheme() {
        // Night mode is read once so that the background and the text color come from the same
        // theme, and nothing happens before findViews has run.
        boolean isNightTheme = isNightMode();
        if(nextPageView != null) {
            int bgResId = isNightTheme ? R.drawable.novel_bg_shape_stroke_color_7fffffff_corners_4
                    : R.drawable.novel_bg_shape_stroke_color_ffffffff_corners_4;
            nextPageView.setBackgroundResource(bgResId);
            nextPageView.setTextColor(isNightTheme ? Integer.MAX_VALUE : -1);
        }
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }
}
