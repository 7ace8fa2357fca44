package app.reader.menu;

/**
 * Posted while the reader is set to landscape but the screen has not turned yet: the settings
 * menu is laid out again for the new width and the listener gets event 9, as in portrait.
 */
public class LandscapeRefreshRunnable implements Runnable {

    public final ReadSettingsMenuView menuView;

    public LandscapeRefreshRunnable(ReadSettingsMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        menuView.requestLayout();
        if (ReadSettingsMenuView.getMenuListener(menuView) != null) {
            ReadSettingsMenuView.getMenuListener(menuView).onMenuItemClick(9);
        }
    }
}
