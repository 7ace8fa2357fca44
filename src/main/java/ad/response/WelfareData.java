/*
 * Builds a WelfareData from the "welfare" object of a response: up to three optional sections
 * (actData, bookData, userRelatedData), each copied field by field from fixed JSON keys, plus the
 * hasShelfSquare number. fromJson is the only parser; getActCommand and equals only read what it
 * produced.
 */
package ad.response;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

public class WelfareData {

    public ChapterKey actData;
    public ProductKey bookData;
    public ProductSpec userRelatedData;
    public int hasShelfSquare;

    // Returns null when "welfare" is missing or cannot be parsed.
    public static WelfareData fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }

        // instance stays null unless "welfare" exists; getJSONObject throws when "welfare" is not
        // an object, and the catch then returns null rather than a partly filled instance.
        WelfareData instance = null;
        try {
            if (object.has("welfare")) {
                JSONObject welfareObj = object.getJSONObject("welfare");
                if (welfareObj != null) {
                    instance = new WelfareData();
                    JSONObject json = null;
                    // Each section needs its key present and not JSON null, and optJSONObject then
                    // skips it quietly if the value is not an object, leaving that field null.
                    // Keys map as written: "user_text" to bookId, "user_command" to chapterId,
                    // "user_type" to volumeId.
                    if (welfareObj.has("actData") && !welfareObj.isNull("actData")) {
                        json = welfareObj.optJSONObject("actData");
                        if (json != null) {
                            ChapterKey data = new ChapterKey();
                            instance.actData = data;
                            data.bookId = json.optString("user_text");
                            data.chapterId = json.optString("user_command");
                            data.volumeId = json.optString("user_type");
                            data.pic = json.optString("pic");
                        }
                    }
                    if (welfareObj.has("bookData") && !welfareObj.isNull("bookData")) {
                        json = welfareObj.optJSONObject("bookData");
                        if (json != null) {
                            // Here "book_id" fills rechargeBeans and "user_text" fills products;
                            // optString gives an empty string for any missing key.
                            ProductKey data = new ProductKey();
                            instance.bookData = data;
                            data.products = json.optString("user_text");
                            data.cashBack = json.optString("user_command");
                            data.present = json.optString("user_type");
                            data.title = json.optString("title");
                            data.rechargeBeans = json.optString("book_id");
                            data.coverImage = json.optString("coverImage");
                        }
                    }
                    if (welfareObj.has("userRelatedData") && !welfareObj.isNull("userRelatedData")) {
                        json = welfareObj.optJSONObject("userRelatedData");
                        if (json != null) {
                            ProductSpec data = new ProductSpec();
                            instance.userRelatedData = data;
                            String isChecked = json.optString("is_sign");
                            // enabled is true only for a non-empty is_sign other than "0": "1"
                            // gives true, while "0" or a missing key (empty string) gives false.
                            data.enabled = !TextUtils.isEmpty(isChecked) && !isChecked.equalsIgnoreCase("0");
                            data.desc = json.optString("firstInfoTime");
                            data.label = json.optString("firstInfoSuffix");
                            data.secondInfo = json.optString("secondInfo");
                            data.price = json.optString("button_text");
                            data.welfareType = json.optString("welfareType");
                            data.welfareCommand = json.optString("welfare_command");
                        }
                    }
                    // Read whenever "welfare" is an object, even with no sections present; a
                    // missing key gives 0.
                    instance.hasShelfSquare = welfareObj.optInt("hasShelfSquare");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return instance;
    }

    /**
     * Returns the chapterId copied from actData's "user_command", or an empty string when there is
     * no actData section.
     */
    public String getActCommand(){
        if (actData != null){
            return actData.chapterId;
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, then compares the three sections with Objects.equals, so
        // two absent sections match.
        if (o == null || WelfareData.class != o.getClass()) return false;
        WelfareData data = (WelfareData) o;
        return hasShelfSquare == data.hasShelfSquare && Objects.equals(actData, data.actData) && Objects.equals(bookData, data.bookData) && Objects.equals(userRelatedData, data.userRelatedData);
    }
}
