/*
 * Dims the main menu's item by fading its view to 20% opacity and disabling its button, and hides
 * the tip view.
 */
package app.reader.menu;

import android.view.View;
import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuDimRunnable implements Runnable {
    public final MainMenuView menuView;

    public MainMenuDimRunnable(MainMenuView mainMenuView) {
        this.menuView = mainMenuView;
    }

    public void run() {
        if (MainMenuView.getItemView(this.menuView) != null) {
            MainMenuView.getItemView(this.menuView).setAlpha(0.2f);
            MainMenuView.getItemButton(this.menuView).setEnabled(false);
        }
        if (MainMenuView.getTipView(this.menuView) != null) {
            // INVISIBLE keeps the tip's layout space, so surrounding views do not shift.
            MainMenuView.getTipView(this.menuView).setVisibility(View.INVISIBLE);
        }
    }
}
