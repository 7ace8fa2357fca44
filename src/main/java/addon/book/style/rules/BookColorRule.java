package addon.book.style.rules;

import java.util.HashSet;
import java.util.Set;

import org.geometerplus.fbreader.book.Book;

/** The links of books the reader has followed; the page draws them in the visited colour. */
public class BookColorRule {
    private final Set<String> visited = new HashSet<>();

    public synchronized void add(Book book, String target) {
        visited.add(key(book, target));
    }

    public synchronized boolean matches(Book book, String target) {
        return target != null && visited.contains(key(book, target));
    }

    private static String key(Book book, String target) {
        return (book != null ? book.getNovelId() : "") + "#" + target;
    }
}
