/*
 * Holds a tab's title and the value passed in as its uid.
 */
package app.novel.shelfgroup.ui;

public class TabInfo {
    public String title;
    public String uid;

    public TabInfo(String title, String value, String type) {
        this.title = title;
        this.uid = value;
    }
}
