package app.reader.core.ui.view.chapter.model;

/**
 * A book recommended between chapters: shown every frequency chapters, eachShowNum at a time.
 */
public class ChapterItem {
    public int frequency;
    public int eachShowNum;
    public String bookId;
    public String title;
    public String author;
    public String coverImage;
    public String recommendWords;
    public String category;
}
