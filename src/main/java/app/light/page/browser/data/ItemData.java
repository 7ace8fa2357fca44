/*
 * Holds the string values of a component's "data" object, which ComponentInfo.fromJson reads from
 * snake_case JSON keys.
 */
package app.light.page.browser.data;

public class ItemData {
    public String num;
    public String parentId;
    public String topicId;
    public String content;
    public String contentColor;
    public String imageUrl;
    public String inputContent = "";
    public String commentConf;
    public String source;
}
