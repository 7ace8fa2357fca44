package com.baidu.searchbox.discovery.novel.book;

/**
 * The last-read book as SearchBoxDownloadDao.getLastNovelBook reads it from the shelf table, with
 * where the reader stopped; its cover is the media item's image.
 */
public class BookInfo extends Book {
    private float viewProgress = -1f;
    private String currentChapter;
    private String currentCid;

    public float getViewProgress() {
        return viewProgress;
    }

    public void setViewProgress(float viewProgress) {
        this.viewProgress = viewProgress;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }

    public String getCurrentCid() {
        return currentCid;
    }

    public void setCurrentCid(String currentCid) {
        this.currentCid = currentCid;
    }

    public String getCoverUrl() {
        return getImage();
    }

    public void setCoverUrl(String coverUrl) {
        setImage(coverUrl);
    }
}
