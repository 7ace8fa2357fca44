/*
 * Stand-in for the e-book engine's book (outside code with no served package): the book's file
 * (local TXT) or novel id, how it is read, and where reading stands.
 */
package org.geometerplus.fbreader.book;

import app.cache.ReadType;
import app.reader.BookInfo;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public class Book {
    public final ZLFile File;
    private String novelId;
    private ReadType readType;
    private String displayName;
    private String chapterId;
    private int chapterIndex;
    private String chapterOffset;
    private boolean gotoLast;
    private String free;
    private String auxInfo;
    private String oldReadPosition;
    private int oldReadPositionType;
    private String piratedWebsiteAuthor;
    private boolean piratedWebsiteReadExp;
    private String statFrom;

    public Book(ZLFile file, String novelId) {
        this.File = file;
        this.novelId = novelId;
        this.readType = file != null ? ReadType.LOCAL_TXT : ReadType.ORGANIZED_ONLINE;
    }

    public String getNovelId() { return novelId; }
    public void setNovelId(String novelId) { this.novelId = novelId; }
    public ReadType getReadType() { return readType; }
    public void setReadType(ReadType readType) { this.readType = readType; }
    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public int getChapterIndex() { return chapterIndex; }
    public void setChapterIndex(int chapterIndex) { this.chapterIndex = chapterIndex; }
    public String getChapterOffset() { return chapterOffset; }
    public void setChapterOffset(String chapterOffset) { this.chapterOffset = chapterOffset; }
    public boolean getGotoLast() { return gotoLast; }
    public void setGotoLast(boolean gotoLast) { this.gotoLast = gotoLast; }
    public String getFree() { return free; }
    public void setFree(String free) { this.free = free; }
    public String getAuxInfo() { return auxInfo; }
    public void setAuxInfo(String auxInfo) { this.auxInfo = auxInfo; }
    public String getOldReadPosition() { return oldReadPosition; }
    public int getOldReadPositionType() { return oldReadPositionType; }
    public void setOldReadPosition(int type, String position) {
        this.oldReadPositionType = type;
        this.oldReadPosition = position;
    }
    public String getPiratedWebsiteAuthor() { return piratedWebsiteAuthor; }
    public boolean getPiratedWebsiteReadExp() { return piratedWebsiteReadExp; }
    public String getStatFrom() { return statFrom; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /** The title given, else the file's name without its extension, else the novel id. */
    public String getDisplayName() {
        if (displayName != null && displayName.length() > 0) {
            return displayName;
        }
        return File != null ? File.getShortName() : novelId;
    }

    public BookInfo createBookInfo() {
        BookInfo info = new BookInfo();
        info.id = novelId;
        info.bookId = novelId;
        info.name = getDisplayName();
        info.bookName = info.name;
        info.type = readType == ReadType.LOCAL_TXT ? 4 : 2;
        info.chapterId = chapterId;
        info.chapterIndex = chapterIndex;
        info.chapterOffset = chapterOffset;
        // the book's extra info (its JSON: author, cover), as the listening player reads it
        info.extraJson = auxInfo;
        info.localPath = File != null ? File.getPath() : null;
        // the listening side (TtsPlaybackController.loadBook) rebuilds the book from these: the
        // path names it (its file, else its novel id), the read type tells how its chapters load
        info.path = File != null ? File.getPath() : novelId;
        info.readTypeName = readType != null ? readType.name() : null;
        return info;
    }
}
