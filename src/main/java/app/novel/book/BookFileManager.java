package app.novel.book;

/**
 * Tells whether a book's files are kept, by the parsed book id.
 */
public interface BookFileManager {
    boolean contains(long bookId);
}
