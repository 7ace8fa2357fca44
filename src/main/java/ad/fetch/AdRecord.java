/*
 * Mutable record of one ad entry's text fields and two integer codes; the constructor fills all
 * fields except adSource, which stays null until set directly.
 */
package ad.fetch;

public class AdRecord {
    public String content;
    public String extra;
    public String message;
    public String title;
    public int type;
    public int status;
    /** Where the ad came from. */
    public String adSource;

    public AdRecord(String title, int status, String content, int type, String message, String extra) {
        this.title = title;
        this.status = status;
        this.content = content;
        this.type = type;
        this.message = message;
        this.extra = extra;
    }

    public String getContent() {
        return this.content;
    }
}
