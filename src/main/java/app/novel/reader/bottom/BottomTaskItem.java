/*
 * Data holder for one reader-bottom task entry filled from JSON.
 */
package app.novel.reader.bottom;

public class BottomTaskItem {
    public String color;
    public String colorNight;
    public long endTime;
    public String icon;
    public String text;
    public String taskId;

    public BottomTaskItem(CommonActManager manager, Object tag) {
    }
}
