package app.novel.detail.js;

/** After a book opened from a page other than its detail page: shows where the shelf is. */
public class ReaderEntryTask implements Runnable {
    public final NovelJsInterface jsInterface;

    public ReaderEntryTask(NovelJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        jsInterface.showShelfPositionGuide(false);
    }
}
