/*
 * Declares an abstract class with no fields or methods of its own.
 */
package app.novel.reader;

public abstract class BaseReaderHelper {
}
