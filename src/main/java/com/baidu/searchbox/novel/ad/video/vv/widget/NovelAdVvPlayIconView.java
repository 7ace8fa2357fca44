/*
 * Wraps a single play-icon ImageView that refreshTheme swaps between day and night drawables. The
 * view is looked up in findViews, and nothing is themed until then.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvPlayIconView extends BaseNovelCustomView {

    public ImageView playIconView;

    public NovelAdVvPlayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_play_icon;
    }

    @Override
    public void findViews() {
        playIconView = (ImageView) findViewById(R.id.iv_play_icon);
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
        // The drawable is chosen on each call, so a theme switch only takes effect when
        // refreshTheme runs again.
        if(playIconView != null) {
            playIconView.setImageResource(isNightMode() ?
                    R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day);
        }
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }
}
