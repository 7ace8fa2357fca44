package reader.view.task;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;

import app.reader.ReaderManager;
import reader.core.panel.ReaderPanel;

public final class AutoScrollRunnable implements Runnable {
    public final ReaderPanel owner;

    public AutoScrollRunnable(ReaderPanel p) {
        this.owner = p;
    }

    @Override
    public void run() {
        ReaderPanel panel = this.owner;
        if(panel == null)
            return;
        // The menu is hidden before auto-scroll starts.
        panel.hideMenu();
        // The menu view comes from the ReaderManager instance, not from owner, so the two panels
        // may differ.
        ReaderPanel manager = ReaderManager.getInstance();
        if (null != manager) {
            AutoScrollMenuView autoScrollMenuView = manager.menuView;
            if (null != autoScrollMenuView) {
                autoScrollMenuView.start();
            }
        }
    }
}
