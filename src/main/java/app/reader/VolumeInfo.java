/*
 * Chapter entry with a volume id and title; its constructor forces index to 1.
 */
package app.reader;

public class VolumeInfo extends ChapterBase {
    public String volumeId;
    public String volumeTitle;

    public VolumeInfo(String pageId, String pageName, String cardFlag) {
        super(pageId, pageName, cardFlag);
        index = 1;
    }
}
