package app.novel.download;

import app.novel.core.download.list.ui.model.AdUrlClickListener;

/**
 * One chapter row of the download list: its ids, title, pay type and price, its position in the
 * book and its group. status is the chapter's pay/download state as the server gives it (0-9);
 * the row's selection state is dataSource.
 */
public class ChapterItem extends AdUrlClickListener {
    public String id;
    public String cid;
    public String chapterId;
    public String key;
    public String chapterName;
    public String title;
    public int type;
    public int payType;
    public int price;
    public int position;
    /** A recommended book's id, name and cover (the listening player's "guess you like" list). */
    public String gid;
    public String bookName;
    public String coverUrl;
}
