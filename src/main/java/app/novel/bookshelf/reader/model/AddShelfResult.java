package app.novel.bookshelf.reader.model;

/** The event of the bus that a book was added to the shelf. */
public class AddShelfResult {
}
