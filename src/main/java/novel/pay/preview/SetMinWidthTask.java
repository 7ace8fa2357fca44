/*
 * Runnable that sets the pay view's background image minimum width to the back icon's width as
 * measured when it runs.
 */
package novel.pay.preview;

public class SetMinWidthTask implements Runnable {
    public final MultiChapterPayView payView;

    @Override // java.lang.Runnable
    public void run() {
        MultiChapterPayView.getBackgroundImage(this.payView).setMinimumWidth(MultiChapterPayView.getBackIcon(this.payView).getWidth());
    }

    public SetMinWidthTask(MultiChapterPayView payView) {
        this.payView = payView;
    }
}
