/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package app.bookmark;

public abstract class BookmarkBase
{
}
