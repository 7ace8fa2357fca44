/*
 * Abstract base type with no members or behavior of its own.
 */
package app.novel.reader;

abstract public class NovelTaskBase {
}
