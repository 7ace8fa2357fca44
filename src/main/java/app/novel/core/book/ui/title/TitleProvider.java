/*
 * Supplies a title, and this base version always returns null.
 */
package app.novel.core.book.ui.title;

public class TitleProvider implements app.novel.core.NovelBase {
    public String getTitle() {
        return null;
    }
}
