/*
 * Runnable that makes avatarImage at least as wide as cell4TagText; because getWidth returns 0
 * before layout, it only has effect once that text view is laid out.
 */
package novel.pay.preview;

public class PreviewContentWidthTask implements Runnable {
    public final MultiChapterPayView payView;

    public PreviewContentWidthTask(MultiChapterPayView multiChapterPayView) {
        this.payView = multiChapterPayView;
    }

    @Override
    public void run() {
        this.payView.avatarImage.setMinimumWidth(this.payView.cell4TagText.getWidth());
    }
}
