package app.novel.reader;

/**
 * A chapter in a book's catalog as ChapterList keeps it: its place in the catalog (id, ascending),
 * its cid and url, and where its text lies in the book's content file (the byte range an offline
 * download asks for).
 */
public class ChapterInfo {
    public int id;
    public String chapterId = "";
    public String chapterUrl = "";
    public int contentOffsetStart;
    public int contentOffsetEnd;
    /** Characters of text from contentOffsetStart, as a local txt book's catalog stores it. */
    public int length;
}
