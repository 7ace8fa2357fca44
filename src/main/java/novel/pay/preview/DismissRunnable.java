/*
 * Closes the given pay view's popup window when run, and does nothing if the view holds no popup
 * at that moment.
 */
package novel.pay.preview;

public class DismissRunnable implements Runnable {

    public final MultiChapterPayView payView;

    public DismissRunnable(MultiChapterPayView view) {
        this.payView = view;
    }

    @Override
    public void run() {
        if (MultiChapterPayView.getPopupWindow(this.payView) != null) {
            MultiChapterPayView.getPopupWindow(this.payView).dismissWindow();
        }
    }
}
