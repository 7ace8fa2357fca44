/*
 * Runnable that, when run, passes its stored menu view to the static BMenuView.updateMenu call.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class BMenuUpdateTask implements Runnable {
        public BMenuUpdateTask(final BMenuView v){
            this.menuView = v;
        }
        public void run() {
            BMenuView.updateMenu(this.menuView);
        }

        public final BMenuView menuView;
    }
