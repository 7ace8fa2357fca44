package com.baidu.searchbox.reader.model;

/**
 * The book the reader reports on entering and quitting to the plugin host and the book manager:
 * its id, chapter, file and where it was opened from.
 */
public class NovelBase {
    public String novelId;
    public int chapterIndex;
    public String filePath;
    public String fromType;
    public int sourceType;

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
