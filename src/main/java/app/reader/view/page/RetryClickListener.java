package app.reader.view.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.control.ReadController;
import app.reader.model.PageData;

/**
 * 点击时加载该页所在的章节
 * 简介：阅读器控件点击事件 (the widget's error page: owner is set)
 */
public class RetryClickListener implements View.OnClickListener {
    public final ReadController controller;
    public final PageData data;
    public final ZLAndroidWidget.ErrorPageTask owner;

    /**
     * Only the controller and page data are kept.
     */
    public RetryClickListener(ShiftPageAdapter adapter, ReadController controller, PageData data) {
        this.controller = controller;
        this.data = data;
        this.owner = null;
    }

    public RetryClickListener(ZLAndroidWidget.ErrorPageTask owner) {
        this.controller = null;
        this.data = null;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner != null) {
            // Every click reopens the current book on owner's widget; the view is
            // ignored.
            owner.widget.reopenCurrentBook();
            return;
        }
        // This reloads the page's chapter without changing any loading or empty views.
        controller.loadChapter(data.chapterIndex);
    }
}
