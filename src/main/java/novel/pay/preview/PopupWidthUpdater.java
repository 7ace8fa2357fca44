/*
 * Sets extraImage's minimum width to cell0TagText's width; since getWidth is 0 before layout, this
 * must run after that view is laid out.
 */
package novel.pay.preview;

public class PopupWidthUpdater implements Runnable {

    public final MultiChapterPayView payView;


    public PopupWidthUpdater(MultiChapterPayView payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        payView.extraImage.setMinimumWidth(payView.cell0TagText.getWidth());
    }



}
