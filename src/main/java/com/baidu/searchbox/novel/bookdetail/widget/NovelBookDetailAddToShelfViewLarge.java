/*
 * Shows the add-to-shelf button on the book detail screen. findViews takes the label and tag views
 * from the layout named by getLayoutId, applyTheme styles the label, and bindData fills both from
 * ScreenConfig.portrait. bindData also posts an AddToShelfClickBinder, reports the first bind to
 * the listener, and registers a ShelfStatusUpdater with CursorCloser. onDetachedFromWindow
 * unregisters this view with CursorCloser. Call setListener before the first bindData, because the
 * show report is attempted only once.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import bookdetail.shelf.click.AddToShelfClickBinder;
import bookdetail.shelf.click.ShelfStatusUpdater;
import bookdetail.listener.AddToShelfClickHandler;
import app.download.task.AbstractStatusHandler;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.data.model.ScreenConfig;

public class NovelBookDetailAddToShelfViewLarge extends BaseNovelCustomView {

    /**
     * Set on the first bind that reaches the report step, even when no listener is set yet. A
     * listener set afterwards never gets onShowAddToShelf.
     */
    public boolean mCalledCallback = false;
    public TextView tvText;
    public View ivShuquanTag;
    public AddToShelfCallback mListener;

    public NovelBookDetailAddToShelfViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isAutoHide() {
        return true;
    }

    public void bindData(ScreenConfig data) {
        // With null data or a null portrait the call does nothing: no text, no click binding, no
        // report and no registration.
        if (data != null && data.portrait != null) {
            if (tvText != null) {
                tvText.setText(data.portrait.title);
            }

            if (ivShuquanTag != null) {
                // GONE, not INVISIBLE, so a hidden tag also gives up its space in the layout.
                ivShuquanTag.setVisibility(data.portrait.enabledExtra ? VISIBLE : GONE);
            }

            // The click binding is queued on this view with post, so it runs after bindData
            // returns and captures this same data object.
            post(new AddToShelfClickBinder(this, data));

            if (!mCalledCallback) {
                mCalledCallback = true;
                // The listener must be an AddToShelfClickHandler, because it is cast to that class
                // before onShowAddToShelf is called.
                if (mListener != null) {
                    ((AddToShelfClickHandler) mListener).onShowAddToShelf(data);
                }
            }

            // This runs again on every bind with usable data. The matching CursorCloser.unregister
            // call, keyed by this view, happens in onDetachedFromWindow.
            CursorCloser.register(this, AbstractStatusHandler.class, new ShelfStatusUpdater(this, data));
        }
    }

    @Override
    public void findViews() {
        tvText = findViewById(R.id.tv_text);
        ivShuquanTag = findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_add_to_shelf_large;
    }

    @Override
    public void onLayoutReady() {
    }

    @Override
    public void applyTheme() {
        if (tvText != null) {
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

    public void setListener(AddToShelfCallback listener) {
        this.mListener = listener;
    }

    public interface AddToShelfCallback {
        void onAddToShelfClick(ScreenConfig params);

        void onShowAddToShelf(ScreenConfig params);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CursorCloser.unregister(this);
    }
}
