/*
 * Sets the minimum width of the cover image at index to the current width of the cell label at
 * that same index, which is 0 before layout.
 */
package novel.pay.preview;

public class IndexedMinWidthTask implements Runnable{
    public final int index;
    public final MultiChapterPayView view;

    public IndexedMinWidthTask(MultiChapterPayView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        view.coverImages[index].setMinimumWidth(view.cellLabels[index].getWidth());
    }
}
