package ad.response;

import java.util.List;

import app.data.model.PayPopUpConfig;

/**
 * Response holder; each field stays null until it is assigned.
 */
public class BookListResult {
    public String title;
    public List<OnlineBookInfo> items;
    public List<String> images;
    public List<OnlineBookInfo> recommends;
    public PayPopUpConfig banner;
    /** The shelf's book count as the server gives it ("totalCount"). */
    public String totalCount;
    /** The gids the server dropped from the shelf, and the shelf's version on the server. */
    public List<String> removedIds;
    public String version;
}
