/*
 * Holds a count and a CommentItem list; setUrls replaces only the list, leaving count unchanged.
 */
package ad.response;

import java.util.List;

import app.novel.lastpage.CommentItem;

public class OfflineUrlList {
    public int count;
    public List<CommentItem> urls;

    public void setUrls(List<CommentItem>  u) {
        this.urls = u;
    }
}
