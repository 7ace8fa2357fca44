/*
 * Holds one chapter's identity, ordered content items and speech settings, and turns them into a
 * JSON string by calling toJson on each item and on the settings. The settings object is created
 * along with the chapter, and getContext recreates it if the field has been set to null.
 */
package model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterInfo {
    public SpeechSettings context = new SpeechSettings(this);
    public String category;
    public List<ContentItem> content;
    public String id;
    public int index;
    public String title;

    /**
     * Any exception during serialisation, including a null context, is printed and makes the
     * result null instead of being thrown.
     */
    public String toJsonString() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", this.id);
            jsonObj.put("category", this.category);
            jsonObj.put("title", this.title);
            jsonObj.put("index", this.index);
            List<ContentItem> contentList = this.content;
            JSONArray jsonArray = new JSONArray();
            // A null content list is written as an empty JSON array, so the content key is always
            // present.
            if (contentList != null) {
                for (int i = 0; i < contentList.size(); i++) {
                    ContentItem item = contentList.get(i);
                    jsonArray.put(item.toJson());
                }
            }
            jsonObj.put("content", jsonArray);
            jsonObj.put("context", this.context.toJson());
        } catch (Exception e) {
            e.printStackTrace();
            jsonObj = null;
        }
        return jsonObj != null ? jsonObj.toString() : null;
    }

    /**
     * Replaces a null context before returning, so callers get a non-null settings object.
     */
    public SpeechSettings getContext() {
        if (this.context == null) {
            this.context = new SpeechSettings(this);
        }
        return this.context;
    }
}
