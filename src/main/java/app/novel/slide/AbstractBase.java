/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.novel.slide;

public abstract class AbstractBase {
}
