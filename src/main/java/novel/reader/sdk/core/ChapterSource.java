package novel.reader.sdk.core;

/**
 * Where a catalog chapter's text comes from: the source site's title for it and its link.
 */
public class ChapterSource {
    public String sourceTitle;
    public String sourceLink;
}
