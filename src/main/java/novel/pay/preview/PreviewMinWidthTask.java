/*
 * Runnable that makes promoImage at least as wide as cell3TagText; because getWidth returns 0
 * before layout, it only has effect once that text view is laid out.
 */
package novel.pay.preview;

public class PreviewMinWidthTask implements Runnable {
    public final MultiChapterPayView payView;

    public PreviewMinWidthTask(MultiChapterPayView multiChapterPayView) {
        this.payView = multiChapterPayView;
    }

    @Override
    public void run() {
        this.payView.promoImage.setMinimumWidth(this.payView.cell3TagText.getWidth());
    }
}
