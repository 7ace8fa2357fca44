/*
 * Wraps a NovelInfo as a ProgressInfo and answers getNovelName from the wrapped book, so a null
 * book makes that call throw.
 */
package app.novel.book;

import app.novel.core.base.progress.ProgressInfo;
import com.baidu.searchbox.reader.ad.model.NovelInfo;

public class NovelBookInfo extends ProgressInfo {
    public final NovelInfo mBookInfo;

    public NovelBookInfo(NovelDao novelDao, NovelInfo bookInfo) {
        this.mBookInfo = bookInfo;
    }

    @Override
    public String getNovelName() {
        return this.mBookInfo.getNovelName();
    }
}
