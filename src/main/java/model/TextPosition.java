/*
 * Locates a content item's text range and is written under that item's text_pos key.
 */
package model;

import org.json.JSONObject;

public class TextPosition {
    public String cid;
    public String gid;
    public int rangeLen;
    public int rangeLoc;
    public int sid;

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("gid", this.gid);
            jsonObj.put("cid", this.cid);
            jsonObj.put("sid", this.sid);
            // The dotted names are single literal keys, not nested objects, so readers must look
            // up range.len and range.loc as written.
            jsonObj.put("range.len", this.rangeLen);
            jsonObj.put("range.loc", this.rangeLoc);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObj = null;
        }
        return jsonObj;
    }
}
