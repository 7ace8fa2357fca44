/*
 * Runnable that makes the main menu body fully opaque, enables its handle and then updates the
 * menu state.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuShowTask implements Runnable {
        public void run() {
            // The body's null check also guards the handle call, while the state update runs
            // whether or not the body exists.
            if (MainMenuView.getMenuBody(this.menuView)!=null){
                MainMenuView.getMenuBody(this.menuView).setAlpha(1);
                MainMenuView.getMenuHandle(this.menuView).setEnabled(true);
            }
            MainMenuView.updateMenuState(this.menuView);
        }

        public final MainMenuView menuView;

        public MainMenuShowTask(MainMenuView menuView) {
            this.menuView = menuView;
        }
    }
