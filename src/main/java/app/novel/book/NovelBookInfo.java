package app.novel.book;

import app.novel.core.base.progress.ProgressInfo;
import app.novel.core.book.bean.BookInfo;

public class NovelBookInfo extends ProgressInfo {
    public final BookInfo mBookInfo;

    /**
     * bookInfo must not be null, because getNovelName calls through it without a check.
     */
    public NovelBookInfo(NovelDao novelDao, BookInfo bookInfo) {
        this.mBookInfo = bookInfo;
    }

    @Override
    public String getNovelName() {
        return this.mBookInfo.getNovelName();
    }
}
