package ad.response;

/**
 * Plain data holder. name is null and count is 0 until assigned.
 */
public class FeedMeta {
    public String name;
    public int count;
    /** The server's error code for the name check (0: none). */
    public int errCode;

    public String getName() {
        return name;
    }
    public int getCount() {
        return count;
    }
}
