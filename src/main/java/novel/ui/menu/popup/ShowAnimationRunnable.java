package novel.ui.menu.popup;

/**
 * Starts the show animation of the popup window, if one has been prepared.
 */
public class ShowAnimationRunnable implements Runnable {

    /**
     * The popup whose prepared show animator is started when this runs.
     */
    public final MenuPopupWindow menuPopupWindow;

    public ShowAnimationRunnable(MenuPopupWindow zhzuecdu) {
        this.menuPopupWindow = zhzuecdu;
    }

    @Override
    public void run() {
        // Starts nothing if no show animator has been built yet.
        if (MenuPopupWindow.getShowAnimator(menuPopupWindow) != null) {
            MenuPopupWindow.getShowAnimator(menuPopupWindow).start();
        }
    }
}
