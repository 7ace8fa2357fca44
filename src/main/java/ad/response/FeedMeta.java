package ad.response;

/**
 * Plain data holder. name is null and count is 0 until assigned.
 */
public class FeedMeta {
    public String name;
    public int count;

    public String getName() {
        return name;
    }
    public int getCount() {
        return count;
    }
}
