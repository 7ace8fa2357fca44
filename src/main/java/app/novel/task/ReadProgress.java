/*
 * Plain holder for a book id plus its last-read chapter id and name, each defaulting to an empty
 * string.
 */
package app.novel.task;

public class ReadProgress {
    public String bookId = "";
    public String lastReadChapterId = "";
    public String lastReadChapterName = "";
}
