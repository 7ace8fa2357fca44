/*
 * Summary that parse fills from the pelbeVia block: comment count, display text and list URL.
 */
package pelbevia.model;

public class PelbeViaItem {
    public int commentCount;
    public String text;
    public String listUrl;
}
