/*
 * A large "start reading" button for the book detail page. bindData fills its label and extra tag
 * from a ScreenConfig's landscape section, then posts a StartReadClickBinder built from this view
 * and the model, which runs later from the view's message queue. The first bind that passes the
 * null checks also reports a show event to the listener, and applyTheme repaints the label's
 * background and text color. The views are looked up in onInitViews, so bindData and applyTheme
 * skip any that are null.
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
import bookdetail.shelf.click.StartReadClickBinder;
import bookdetail.listener.StartReadHandler;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * 开始阅读
 */
public class NovelBookDetailStartReadViewLarge extends BaseNovelCustomView {

    public TextView textView;
    public View shuquanTagView;
    /**
     * This is set on the first bind that gets past the null checks, whether or not a listener is
     * present, so a listener set afterwards never receives onStartReadShow.
     */
    public boolean listenerBound = false;
    public StartReadListener listener;

    public NovelBookDetailStartReadViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDisplayEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_large;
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

        // If either the model or its landscape section is missing, nothing changes on screen and
        // the call does not count as the first bind.
        if (model == null || model.landscape == null) {
            return;
        }
        if (textView != null) { // 更新布局信息
            textView.setText(model.landscape.title);
        }

        if (shuquanTagView != null) {
            shuquanTagView.setVisibility(model.landscape.enabledExtra ? VISIBLE : GONE);
        }

        post(new StartReadClickBinder(this, model));

        // 监听只在首次绑定数据时通知
        if (!listenerBound) {
            listenerBound = true;

            // The listener is called through a cast to StartReadHandler, so any listener given to
            // setListener must also implement that type or this line throws ClassCastException.
            if (listener != null) {
                ((StartReadHandler) listener).onStartReadShow(model);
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

    public void setListener(StartReadListener listener) {
        this.listener = listener;
    }

    public interface StartReadListener {
        void onStartReadClick(ScreenConfig settings);

        void onStartReadShow(ScreenConfig settings);
    }
}
