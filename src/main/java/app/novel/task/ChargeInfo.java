package app.novel.task;

/**
 * One shelf book's reading state as ShelfSyncTask uploads it: the book (productId), the last read
 * chapter (desc = its id, price = its name, chapterIndex), the chapter and book progress, the
 * read and operate times in seconds, whether the shelf shows it as new (defaultFlag), its
 * operate status (kept in chapterUrl, as the shelf's book info keeps it) and the web page's
 * extra (present, sent as web_params).
 */
public class ChargeInfo {
    public String productId;
    public String desc;
    public String present;
    public String price;
    public int chapterIndex;
    public String defaultFlag;
    public long updateTime;
    public long createTime;
    public String chapterProgress;
    public String bookProgress = "0";
    public String chapterUrl;

    public String getPresent() {
        return present;
    }

    /** The operate status sent for the book. */
    public String getTagFontColorNight() {
        return chapterUrl;
    }
}
