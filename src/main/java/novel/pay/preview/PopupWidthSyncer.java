/*
 * Sets adImage's minimum width to cell2TagText's width; since getWidth is 0 before layout, this
 * must run after that view is laid out.
 */
package novel.pay.preview;

public class PopupWidthSyncer implements Runnable {

    public final MultiChapterPayView payView;

    public PopupWidthSyncer(MultiChapterPayView payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        payView.adImage.setMinimumWidth(payView.cell2TagText.getWidth());
    }

}
