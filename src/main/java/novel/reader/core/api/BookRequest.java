package novel.reader.core.api;

/** The book the reader has open: its id, chapter and file. */
public class BookRequest {
    public final String novelId;
    public final int chapterIndex;
    public final String filePath;

    public BookRequest(String novelId, int chapterIndex, String filePath) {
        this.novelId = novelId;
        this.chapterIndex = chapterIndex;
        this.filePath = filePath;
    }
}
