package app.novel.core.reader.interact.data.model;

/**
 * One page of a chapter as the danmu requests name it: column is the page number ("pn"), level
 * and row the offsets of the page's first and last character ("si", "ei").
 */
public class ChapterPosition {
    public int column;
    public int level;
    public int row;

    /** "pn_si_ei": the key the server's userData and BulletItemGroups use for the page. */
    public String toKey() {
        return column + "_" + level + "_" + row;
    }
}
