package com.baidu.searchbox.discovery.novel.book;

/**
 * A shelf book as the media entry points hand it to the host (BookShelfManager.toBookListItems):
 * the media item with where it is read from and how far.
 */
public class BookItem extends Book {
    private String url;
    private String extraInfo;
    private float rating;
    private String sourceId;
    private String currentChapter;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The book's name. */
    public void setTitle(String title) {
        setName(title);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }

    /** The book's id (gid). */
    public void setBookId(long bookId) {
        setGid(bookId);
    }
}
