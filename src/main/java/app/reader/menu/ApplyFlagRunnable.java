/*
 * Runnable that, when run, applies the settings menu view's theme through a static helper, passing
 * true as its flag.
 */
package app.reader.menu;

public class ApplyFlagRunnable implements Runnable {

    public final ReadSettingsMenuView menuView;

    public ApplyFlagRunnable(ReadSettingsMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        ReadSettingsMenuView.applyThemeOf(menuView, true);
    }
}
