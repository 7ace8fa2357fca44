/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.novel.detail;

public interface NovelListener {
}
