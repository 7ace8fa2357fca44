package app.novel.task;

/**
 * Buys a number of chapters from a chapter on (the "buy" request with chapter_info set to the
 * count); the reply is the order, as for BuyChapterTask.
 */
public class BuyChapterTaskByIds extends BuyChapterTask {

    public BuyChapterTaskByIds(long bookId, String chapterId, String source, String type, int chapterCount,
                               int autoBuy) {
        super(bookId, chapterId, source, type, String.valueOf(chapterCount), autoBuy);
    }
}
