/*
 * A plain holder of text and time fields. Strings default to "", and sortIndex and the two times
 * default to -1.
 */
package app.novel.task;

public class TaskEntry {

    public String name = "";

    public String value = "";
    public String cachedPath = "";
    public int sortIndex = -1;
    public String ubcContext = "";
    public String extra = "";
    public String tag = "";
    public String valueText = "";

    public long startTime = -1;
    public long endTime = -1;

    public String key = "";

    /**
     * Returns valueText, not the value field.
     */
    public String getValue() {
        return valueText;
    }

    public String getKey() {
        return key;
    }
}
