/*
 * One indexed content entry of a chapter, turned into a JSON object for ChapterInfo's content
 * array.
 */
package model;

import org.json.JSONObject;

public class ContentItem {
    public String data;
    public int index;
    public String type;
    public TextPosition textPosition;
    public boolean hasTextPosition;

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("index", this.index);
            jsonObj.put("type", this.type);
            jsonObj.put("data", this.data);
            // The position is written under text_pos only when the flag is set; a set flag with a
            // null textPosition fails inside the try and yields null.
            if (this.hasTextPosition) {
                jsonObj.put("text_pos", this.textPosition.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObj = null;
        }
        return jsonObj;
    }
}
