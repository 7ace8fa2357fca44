package ad.response;

/**
 * Link holder; each field stays null until it is assigned.
 */
public class NovelLinkInfo {

    public String buttonText;
    public String extra;
    public String imageUrl;
    public String title;
    public String url;
}
