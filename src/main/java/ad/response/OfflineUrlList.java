package ad.response;

import java.util.List;

public class OfflineUrlList {
    public int count;
    public List<CommentItem> urls;

    /**
     * Stores the given list and leaves count unchanged.
     */
    public void setUrls(List<CommentItem>  u) {
        this.urls = u;
    }
}
