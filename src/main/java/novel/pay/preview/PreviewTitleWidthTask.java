/*
 * Runnable that makes badgeImage at least as wide as bonusText2; because getWidth returns 0 before
 * layout, it only has effect once that text view is laid out.
 */
package novel.pay.preview;

public class PreviewTitleWidthTask implements Runnable {
    public final MultiChapterPayView payView;

    public PreviewTitleWidthTask(MultiChapterPayView multiChapterPayView) {
        this.payView = multiChapterPayView;
    }

    @Override
    public void run() {
        this.payView.badgeImage.setMinimumWidth(this.payView.bonusText2.getWidth());
    }
}
