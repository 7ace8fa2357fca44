/*
 * Holds a single chapter title string and has no parsing or behaviour.
 */
package ad.response;

public class ChapterName {
    public String title;
}
