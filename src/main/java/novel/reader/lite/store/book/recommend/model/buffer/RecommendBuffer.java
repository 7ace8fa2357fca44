package novel.reader.lite.store.book.recommend.model.buffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.baidu.searchbox.discovery.novel.book.Book;

import app.novel.download.ChapterItem;
import app.novel.task.BatchCallback;
import app.novel.task.RecommendRequest;

/**
 * The recommended books waiting to be shown in the lite reader (itemList), and the book each page
 * already shows (itemMap, by the page's key). refill asks the server for batchSize more books.
 */
public class RecommendBuffer {
    public HashMap<String, ChapterItem> itemMap = new HashMap<>();
    public ArrayList<ChapterItem> itemList = new ArrayList<>();
    public int batchSize = 5;
    public boolean loading;

    public void refill() {
        if (loading) {
            return;
        }
        loading = true;
        RecommendRequest.requestRecommend(batchSize, new BatchCallback() {
            @Override
            public void onResult(List<Book> bookList) {
                loading = false;
                if (bookList == null) {
                    return;
                }
                for (Book book : bookList) {
                    if (book != null) {
                        ChapterItem item = new ChapterItem();
                        item.id = String.valueOf(book.getGid());
                        item.title = book.getName();
                        itemList.add(item);
                    }
                }
            }
        });
    }
}
