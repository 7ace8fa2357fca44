/*
 * Runnable that reports menu item 13 to the settings view's menu listener, if a listener is set
 * when it runs.
 */
package app.reader.menu;

public class NotifyEvent13Runnable implements Runnable {

    public final ReadSettingsMenuView menuView;

    public NotifyEvent13Runnable(ReadSettingsMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (ReadSettingsMenuView.getMenuListener(menuView) != null) {
            ReadSettingsMenuView.getMenuListener(menuView).onMenuItemClick(13);
        }
    }
}
