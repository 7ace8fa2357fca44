/*
 * Runnable that asks the controller's main menu view to schedule a deferred refresh.
 */
package app.reader.menu;

import android.view.View;

public final class LayoutRefreshTask implements Runnable {
        public void run() {
            // The null checks come first, so a missing controller or menu view ends the task
            // quietly, and a hidden or gone menu is skipped.
            if(this.controller != null && this.controller.mainMenuView != null && this.controller.mainMenuView.getVisibility() == View.VISIBLE) {
                // 菜单布局可见时刷新
                this.controller.mainMenuView.scheduleRefresh();
            }
        }

        public final ReaderMenuController controller;

        public LayoutRefreshTask(ReaderMenuController controller) {
            this.controller = controller;
        }
    }
