package app.reader.view.page;

import android.view.View;

import app.reader.control.ReadController;
import app.reader.model.PageData;

/**
 * 点击时加载该页所在的章节
 */
public class RetryClickListener implements View.OnClickListener {
    public final ReadController controller;
    public final PageData data;

    /**
     * Only the controller and page data are kept.
     */
    public RetryClickListener(ShiftPageAdapter adapter, ReadController controller, PageData data) {
        this.controller = controller;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // This reloads the page's chapter without changing any loading or empty views.
        controller.loadChapter(data.chapterIndex);
    }
}
