package app.reader.view.page;

import com.example.novelaarmerge.R;

import app.imageloader.AppUtils2;
import app.book.sync.CatalogLoadManager;
import app.cache.task.TaskListener;
import app.reader.model.PageInfo;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Reacts to task events: cancels the running task on event 8, and for events about the
 * controller's own item resets the widget, showing a storage error on event 4.
 */
public class StorageErrorListener implements TaskListener {
	public final ZLAndroidWidget widget;
	public final PageInfo controller;
	public final CatalogLoadManager pageAnimationInfo;

	public StorageErrorListener(ZLAndroidWidget widget, PageInfo controller, CatalogLoadManager pageAnimationInfo) {
		this.widget = widget;
		this.controller = controller;
		this.pageAnimationInfo = pageAnimationInfo;
	}

	@Override
	public void onEvent(int event, Object... args) {
		if (controller == null) {
			return;
		}

		// Every handled event must carry exactly one argument, including event 8, which never
		// reads it.
		if (args == null || args.length != 1) {
			return;
		}

		if (event == 8) {
			if (pageAnimationInfo.currentTask != null) {
				pageAnimationInfo.currentTask.cancelByCode(2);
			}
			return;
		}

		// args[0] must be an Integer, or this throws ClassCastException.
		int code = ((Integer)args[0]).intValue();

		// Events for other chapters than the open one are ignored.
		if (code != controller.getChapterIndex()) {
			return;
		}

		if (event == 4) {
			AppUtils2.showToast(widget.getContext(), widget.getContext().getString(R.string.novel_common_no_sdcard));
		}
		// The reset happens for every matching event, not only event 4.
		widget.reset();
		widget.repaint();
	}
}
