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
    /** The tag's night-mode image ("tag_image_night" of a chapter tier's tag). */
    public String nightImageUrl;
}
