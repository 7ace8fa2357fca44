/*
 * Mutable holder for a title, a summary and a list of ChapterInfo3 entries.
 */
package app.cache;

import java.util.List;

public class PlainTextData {
    public String title;
    public List<ChapterInfo3> paragraphs;
    public String summary;

    public void setParagraphs(List<ChapterInfo3> paragraphs) {
        this.paragraphs = paragraphs;
    }

}
