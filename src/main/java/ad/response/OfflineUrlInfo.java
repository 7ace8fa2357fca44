/*
 * Plain holder pairing a URL with an update time.
 */
package ad.response;

public class OfflineUrlInfo {
    public String url;
    public long updateTime;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Only url is printed; updateTime is left out of the text.
        b.append("OfflineUrlInfo").append(" [mUrl=").append(url).append(']');
        return b.toString();
    }
}
