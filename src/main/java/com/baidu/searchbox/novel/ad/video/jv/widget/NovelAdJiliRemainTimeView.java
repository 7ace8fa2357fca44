/*
 * Shows a rewarded-video ad's remaining-time text next to a close button and a divider, using the
 * layout novel_view_ad_jv_remain_time. initViews binds the three children. The text and close
 * setters rely on those bindings and skip their work while a child is still null.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.novel.config.SdkProvider;
import androidx.core.content.ContextCompat;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * Description:激励视频剩余时间展示view
 */
public class NovelAdJiliRemainTimeView extends BaseNovelCustomView {
    public TextView closeButton;
    public TextView remainTimeText;
    public View closeSplitLine;

    public NovelAdJiliRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jv_remain_time;
    }

    @Override
    public void initViews() {
        // The casts assume these ids point at TextViews in the layout. The divider stays a plain
        // View because only its visibility is ever changed.
        remainTimeText = (TextView) findViewById(R.id.tv_ad_remain_time);
        closeButton = (TextView) findViewById(R.id.tv_ad_close);
        closeSplitLine = findViewById(R.id.tv_ad_close_split_line);

        //夜间模式处理
        if (SdkProvider.isNightMode()) {
            // In night mode both text views get the same color resource. In day mode they keep the
            // colors set in the layout.
            int color = ContextCompat.getColor(getContext(), R.color.novel_color_ffffffff);
            remainTimeText.setTextColor(color);
            closeButton.setTextColor(color);
        }
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public void initListeners() {
        // If the layout has no tv_ad_close, no click handling is bound and the view still works
        // without it.
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick(NovelAdJiliRemainTimeView.this);
                }
            });
        }
    }

    public static void onCloseClick(NovelAdJiliRemainTimeView view) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onInitFinished() {

    }

    /**
     * 剩余时间文本
     */
    public void setRemainTime(String remainTime) {
        if (remainTimeText != null) {
            remainTimeText.setText(remainTime);
        }
    }

    public void setCloseVisible(boolean visible) {
        // The button and divider are switched together, and only when both exist. GONE also frees
        // the space they take.
        if (closeButton != null && closeSplitLine != null) {
            closeButton.setVisibility(visible ? VISIBLE : GONE);
            closeSplitLine.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    public void setListener(RemainTimeListener listener) {
    }

    public interface RemainTimeListener {

    }
}
