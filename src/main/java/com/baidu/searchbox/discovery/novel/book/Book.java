package com.baidu.searchbox.discovery.novel.book;

/**
 * A book as the media entry points hand it to the host: its id, name, author, cover and the text of
 * its action button ("继续阅读" for the last-read book).
 */
public class Book {
    private long gid;
    private String name;
    private String author;
    private String image;
    private String actionText;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }
}
