package engine.reader.model.book.page;

/**
 * The paged reader's text view as the reader's controller holds it (the view is a PageInfo).
 */
public interface ReaderView {
}
