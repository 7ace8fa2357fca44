/*
 * Parses one component entry from a JSON object into a ComponentInfo. The top-level keys give id,
 * visibility, enabled state, event name and animation. A nested "data" object, when present, fills
 * an ItemData and the placeholder Hint; without it both stay null.
 */
package app.light.page.browser.data;

import org.json.JSONObject;

public class ComponentInfo {
    public String id;
    /**
     * Kept as the raw JSON string, not parsed to a boolean.
     */
    public String visible;
    public String enable;
    public ItemData data;
    public String eventName;
    public String animate;
    /** The input's placeholder ("placeholder" in the item's data). */
    public Hint hint;

    public static class Hint {
        public String text;
    }
    /**
     * Returns null for a null object. Every string read falls back to an empty string when its key
     * is missing, since org.json optString without a fallback also gives an empty string.
     */
    public static ComponentInfo fromJson(JSONObject jOItem) {
        if (jOItem == null) {
            return null;
        }
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.id = jOItem.optString("id", "");
        componentInfo.visible = jOItem.optString("visible");
        componentInfo.enable = jOItem.optString("enable");
        componentInfo.eventName = jOItem.optString("eventName", "");
        componentInfo.animate = jOItem.optString("animate");
        JSONObject jData = jOItem.optJSONObject("data");
        // With a data object, every ItemData field and the hint text are set, each to an empty
        // string if its key is absent; callers must still check data and hint for null.
        if (jData != null) {
            componentInfo.data = new ItemData();
            componentInfo.data.num = jData.optString("num", "");
            componentInfo.data.topicId = jData.optString("topic_id", "");
            componentInfo.data.parentId = jData.optString("parent_id", "");
            componentInfo.data.content = jData.optString("content", "");
            componentInfo.data.contentColor = jData.optString("content_color", "");
            componentInfo.data.imageUrl = jData.optString("image_url", "");
            componentInfo.data.inputContent = jData.optString("input_content", "");
            jData.optString("inputScheme", "");
            componentInfo.hint = new Hint();
            componentInfo.hint.text = jData.optString("placeholder", "");
            jData.optString("rename", "");
            jData.optString("logid", "");
            componentInfo.data.commentConf = jData.optString("comment_conf", "");
            componentInfo.data.source = jData.optString("source", "");
        }
        return componentInfo;
    }
}
