/*
 * Describes one chapter entry: start and end cursors, title, page status and index. Its enabled
 * flag is set true only when the caller asks for it and ReaderHelper.canShowLegalBanner also
 * returns true.
 */
package app.cache;

import app.reader.menu.ReaderHelper;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.model.PageStatus;

public class ChapterInfo {
    public JsonCursor start;
    public JsonCursor end;
    public String title;
    public PageStatus status;
    public int chapterIndex;
    public boolean enabled;
    /** The laid-out page the range was taken from, when it came from one. */
    public PageData page;

    public ChapterInfo(JsonCursor cursor, int chapterIndex, String title) {
        start = cursor;
        this.chapterIndex = chapterIndex;
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled && ReaderHelper.canShowLegalBanner();
    }
}
