/*
 * Shows the remove-ads button on the book detail screen. findViews takes the label from the
 * layout, applyTheme styles it, and bindData sets its text from ScreenConfig.adSettings. bindData
 * also posts a RemoveAdClickBinder and reports the first bind through the listener. Unlike the
 * add-to-shelf button, it registers nothing with CursorCloser and does no detach cleanup.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import bookdetail.shelf.click.RemoveAdClickBinder;
import bookdetail.listener.RemoveAdClickHandler;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.data.model.ScreenConfig;

public class NovelBookDetailRemoveAdViewSmall extends BaseNovelCustomView {

    public TextView tvText;
    /**
     * Becomes true on the first bind with usable data, whether or not a listener is set, so
     * onShowRemoveAd is attempted at most once per view.
     */
    public boolean mCalledCallback = false;

    public RemoveAdCallback listener;

    public NovelBookDetailRemoveAdViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isAutoHide() {
        return true;
    }

    /**
     * If data or data.adSettings is null, nothing is bound or reported.
     */
    public void bindData(ScreenConfig data) {
        if (data != null && data.adSettings != null) {
            if (tvText != null) {
                tvText.setText(data.adSettings.title);
            }

            // Queued with post, so the click binding runs after bindData returns and uses this
            // same data.
            post(new RemoveAdClickBinder(this, data));

            if (!mCalledCallback) {
                mCalledCallback = true;
                // Works only if the listener is a RemoveAdClickHandler, since it is cast to that
                // class here.
                if (listener != null) {
                    ((RemoveAdClickHandler) listener).onShowRemoveAd(data);
                }
            }
        }
    }


    @Override
    public void findViews() {
        // Only a label is looked up; this layout has no tag view to toggle.
        tvText = findViewById(R.id.tv_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_remove_ad_small;
    }

    @Override
    public void onLayoutReady() {
    }

    @Override
    public void applyTheme() {
        if (tvText != null) {
            // Uses the same background drawable and NC1 text color as the add-to-shelf label.
            tvText.setBackground(NovelUtils.getDrawable(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            tvText.setTextColor(NovelUtils.getColor(R.color.NC1));
        }
    }

    @Override
    public void onParseAttributes(AttributeSet attrs) {
    }

    @Override
    public void onPostParse() {
    }

    public interface RemoveAdCallback {
        void onRemoveAdClick(ScreenConfig params);

        void onShowRemoveAd(ScreenConfig params);
    }

    /**
     * Call this before the first bindData, or that bind uses up the one show report with no
     * listener to receive it.
     */
    public void setListener(RemoveAdCallback listener) {
        this.listener = listener;
    }
}
