/*
 * Runnable that sets the pay view's cover image minimum width to the balance label's width as
 * measured when it runs.
 */
package novel.pay.preview;

public class UpdateMinWidthTask implements Runnable {
    public final MultiChapterPayView payView;

    @Override // java.lang.Runnable
    public void run() {
        MultiChapterPayView.getCoverImage(this.payView).setMinimumWidth(MultiChapterPayView.getBalanceLabel(this.payView).getWidth());
    }

    public UpdateMinWidthTask(MultiChapterPayView payView) {
        this.payView = payView;
    }
}
