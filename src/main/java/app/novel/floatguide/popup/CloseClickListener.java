/*
 * Click listener for the close button that may report a close event tagged with the popup source,
 * then finishes the guide activity.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class CloseClickListener implements View.OnClickListener {


    /**
     * Read only in onClick, where it decides whether the close click is reported; nothing here
     * changes the shelf.
     */
    public final boolean addedToShelf;
    public final NovelFloatGuideActivity activity;
    public final String source;

    /**
     * 点击关闭按钮
     *
     * @param activity     对象
     * @param addedToShelf 是否上报关闭点击
     * @param source       浮窗页面来源
     */
    public CloseClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String source) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        if (addedToShelf) {
            CursorCloser
                    .reportEventWithSource("novel", "click", "detail", "addedtoshelf_no", null, source, null);
        }
        // Runs whether or not the report was sent, so every click closes the guide.
        activity.finish();
    }
}
