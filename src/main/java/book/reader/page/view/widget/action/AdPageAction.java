package book.reader.page.view.widget.action;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.ChapterModelList;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.menu.CancelCallback;
import app.reader.model.PageInfo;

/**
 * Cancel action of the loading view shown while the chapter waits for its ad page: the wait is
 * dropped and the widget draws the page again.
 */
public class AdPageAction implements CancelCallback {
    public final ZLAndroidWidget widget;

    public AdPageAction(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCancel() {
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (readController != null && readController.modelHost != null) {
            ChapterModelList store = ((PageInfo) readController.modelHost).chapterStore;
            if (store != null) {
                store.adRequired = false;
            }
        }
        widget.reset();
        widget.repaint();
    }
}
