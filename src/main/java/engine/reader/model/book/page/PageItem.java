package engine.reader.model.book.page;

/**
 * One line laid out on a page: its height and the spacing after it, in pixels. The lines of a page
 * add up to the height its text takes (ReaderHelper.sumPageLength).
 */
public class PageItem {
    public int length;
    public int extra;

    public PageItem(int length, int extra) {
        this.length = length;
        this.extra = extra;
    }
}
