/*
 * Holds an ad request's placement and source; the constructor keeps only those two of its five
 * arguments.
 */
package ad.fetch;

public class AdRequestInfo {
    public String placement;
    public String source;

    public AdRequestInfo(String placement, String source, Boolean appendDevice, String extra, NovelContext requestContext) {
        this.placement = placement;
        this.source = source;
    }
}
