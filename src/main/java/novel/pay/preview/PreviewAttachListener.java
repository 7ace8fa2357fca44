/*
 * Ties the pay preview to its root view's window attachment. On attach, for a logged-in user whose
 * preview root sits directly inside a ListView, it stores that ListView on the manager and binds
 * it to the shared ScrollableListManager. On detach, it cancels any running countdown timer.
 */
package novel.pay.preview;

import android.view.View;
import android.widget.ListView;

import app.novel.reader.NovelUtils;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewAttachListener implements View.OnAttachStateChangeListener {
    public final PayPreviewManager manager;

    public PreviewAttachListener(PayPreviewManager payPreviewManager) {
        this.manager = payPreviewManager;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // A null root view, a parent that is not a ListView, or a logged-out user leaves the list
        // unbound.
        if (NovelUtils.isLoggedIn() && PayPreviewManager.getRootView(this.manager) != null && PayPreviewManager.getRootView(this.manager).getParent() != null && (PayPreviewManager.getRootView(this.manager).getParent() instanceof ListView)) {
            PayPreviewManager.setListView(this.manager, (ListView) PayPreviewManager.getRootView(this.manager).getParent());
            ScrollableListManager.getInstance().bindListView(PayPreviewManager.getListView(this.manager));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PayPreviewManager.getCountDownTimer(this.manager) != null) {
            PayPreviewManager.getCountDownTimer(this.manager).cancel();
            // Clearing the field makes a repeated detach skip the cancel.
            PayPreviewManager.setCountDownTimer(this.manager, null);
        }
    }
}
