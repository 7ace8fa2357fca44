/*
 * The same start-reading button as the large variant, but inflated from the exit-top layout.
 * bindData sets the label from the landscape title, shows the extra tag only when enabledExtra is
 * true, and posts a StartReadExitTopClickBinder for this view and the model onto the view's queue.
 * The show event goes to an ExitTopStartReadListener directly, without a cast, and only once per
 * view. applyTheme recolors only the label; the tag view is not themed.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.data.model.ScreenConfig;
import bookdetail.shelf.click.StartReadExitTopClickBinder;
import bookdetail.listener.EmptyCallback;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * 开始阅读
 */
public class NovelBookDetailStartReadViewLargeExitTop extends BaseNovelCustomView {

    public TextView textView;
    public View shuquanTagView;
    /**
     * This flips on the first bind with a non-null model and landscape, even if no listener is set
     * yet. Later binds still refresh the text, the tag and the click binding, but never report a
     * show again.
     */
    public boolean listenerBound = false;
    public ExitTopStartReadListener listener;

    public NovelBookDetailStartReadViewLargeExitTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDisplayEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_large_exit_top;
    }


    @Override
    public void onInitAttributes(AttributeSet attrs) {

    }

    @Override
    public void onAttachedCallback() {
    }

    @Override
    public void onDetachedCallback() {

    }

    @Override
    public void onInitViews() {
        textView = (TextView) findViewById(R.id.tv_text);
        shuquanTagView = findViewById(R.id.iv_shuquan_tag);
    }

    public void bindData(ScreenConfig model) {

        if (model == null || model.landscape == null) {
            return;
        }
        if (textView != null) { // 更新布局信息
            textView.setText(model.landscape.title);
        }

        if (shuquanTagView != null) {
            shuquanTagView.setVisibility(model.landscape.enabledExtra ? VISIBLE : GONE);
        }

        // Posting defers the binder until the view's queue runs it, after the text and tag above
        // are already set; each bind posts a new binder.
        post(new StartReadExitTopClickBinder(this, model));

        // 监听只在首次绑定数据时通知
        if (!listenerBound) {
            listenerBound = true;

            if (listener != null) {
                listener.onStartReadShow(model);
            }
        }
    }

    @SuppressLint("PrivateResource")
    @Override
    public void applyTheme() {
        if (null != textView) {
            textView.setBackground(NovelUtils.getDrawable(R.drawable.novel_shape_book_detail_start_read_bg));
            textView.setTextColor(NovelUtils.getColor(R.color.GC84));
        }
    }

    public void setListener(ExitTopStartReadListener listener) {
        this.listener = listener;
    }

    public interface ExitTopStartReadListener {
        void onStartReadClick(ScreenConfig settings);

        void onStartReadShow(ScreenConfig settings);
    }
}
