/*
 * Small end-frame layer shown for the ad video. It uses the small layout, always reports that the
 * end frame should show, and skips reading custom attributes. After the parent's view setup, it
 * shows either the download button with its progress area or a second button, depending on the ad
 * model.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvEndFrameLayerViewLarge;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.video.vv.model.impl.AdVvModelImpl;

public class NovelAdVvEndFrameLayerViewSmall extends NovelAdVvEndFrameLayerViewLarge {

    /**
     * Second button, looked up from the small layout; it is visible exactly when the model's
     * showButtons is false.
     */
    public NovelDownloadBtnDefaultView downloadButton2;

    public NovelAdVvEndFrameLayerViewSmall(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        downloadButton2 = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn_4_illegal);

        // 按广告数据决定显示下载按钮与进度区域，或显示另一个按钮。
        if (callback != null) {
            // Here callback must be an AdVvModelImpl or the cast throws; when callback is null,
            // all three views keep their layout visibility.
            boolean showButtons = ((AdVvModelImpl) callback).showButtons;
            if (downloadButton != null) {
                downloadButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
            }
            if (progressLayout != null) {
                progressLayout.setVisibility(showButtons ? View.VISIBLE : View.GONE);
            }
            if (downloadButton2 != null) {
                downloadButton2.setVisibility(showButtons ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public boolean shouldShowEndFrame() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_small;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // 不读取自定义属性。
    }
}
