/*
 * Receives the chapter title list for the activity reached through the outer ChapterTitlesStep. It
 * always hands the list to the activity, and also passes it to GuideController's book data when
 * the book is not on the shelf.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.ChapterTitlesStep;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.lite.lifecycle.GuideController;

import java.util.List;

/**
 * 小说总目回调
 */
public class NovelListCallback implements NADefaultMenuView.NovelListListener {
    public final ChapterTitlesStep outer;

    public NovelListCallback(ChapterTitlesStep listener) {
        this.outer = listener;
    }

    @Override
    public void onResult(List<String> list) {
        LiteReaderActivity.updateList(this.outer.readerActivity, list);
        if (!LiteReaderActivity.getBookInfo(this.outer.readerActivity).inBookShelf) {
            GuideController.BookDataUtils.updateBookList(list);
        }
    }
}
