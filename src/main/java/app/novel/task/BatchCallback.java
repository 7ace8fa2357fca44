/*
 * Callback that receives one list of books as a single result.
 */
package app.novel.task;

import java.util.List;

import com.baidu.searchbox.discovery.novel.book.Book;

public interface BatchCallback {
    void onResult(List<Book> bookList);
}
