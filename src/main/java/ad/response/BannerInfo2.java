/*
 * Plain holder for a title, chapter sum-up, description and grid of content strings.
 */
package ad.response;

public class BannerInfo2 {
    public String title;
    public ChapterInfo.SumUp sumUp;
    public ChapterInfo.ChapterDesc desc;
    public String[][] contents;
}
