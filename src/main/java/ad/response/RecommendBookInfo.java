/*
 * Parses a recommended book from a JSON object and formats it for logs. parse copies gid, name,
 * author, cover, category and title with opt getters, which give 0 or an empty string for missing
 * keys. It also collects the string entries of the pics array.
 */
package ad.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.provider.util.StringUtils2;

public class RecommendBookInfo {

    public long novelId;
    public String bookName;
    public String author;
    public String coverImg;
    public String category;
    public List<String> pics;
    public String title;

    /**
     * A null object gives null; a missing or empty pics array leaves pics null, not an empty list.
     */
    public static RecommendBookInfo parse(JSONObject dataPart) {
        if (dataPart == null) {
            return null;
        }
        RecommendBookInfo novelRecommendBookInfo = new RecommendBookInfo();
        novelRecommendBookInfo.novelId = dataPart.optLong("gid");
        novelRecommendBookInfo.bookName = dataPart.optString("book_name");
        novelRecommendBookInfo.author = dataPart.optString("author");
        novelRecommendBookInfo.coverImg = dataPart.optString("cover_img");
        novelRecommendBookInfo.category = dataPart.optString("category");
        novelRecommendBookInfo.title = dataPart.optString("title");
        JSONArray pics = dataPart.optJSONArray("pics");
        if (pics != null && pics.length() > 0) {
            JSONArray jsonArray = pics;
            JSONArray jsonArray2 = jsonArray;
            ArrayList<String> arrayList = new ArrayList<>(jsonArray2.length());
            ArrayList<String> arrayList2 = arrayList;
            int i = 0;
            int length = jsonArray.length();
            while (i < length) {
                int i2 = i;
                try {
                    Object obj = jsonArray2.get(i2);
                    // Entries that are not strings are skipped, so ["a", 3, "b"] gives [a, b]; a
                    // JSONException at one index is printed and the loop goes on.
                    if (obj instanceof String) {
                        arrayList2.add((String) obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i = i2 + 1;
            }
            novelRecommendBookInfo.pics = arrayList2;
        }
        return novelRecommendBookInfo;
    }

    @Override
    public String toString() {
        // gid is appended without quotes while text fields are quoted, as in
        // NovelRecommendBookInfo{gid=5, bookName='x', ...; pics prints through the list's
        // toString, or as null.
        StringBuilder append = StringUtils2.newBuilder("NovelRecommendBookInfo{gid=");
        append.append(this.novelId);
        append.append(", bookName='");
        append = StringUtils2.appendChar(append, this.bookName, '\'', ", author='");
        append = StringUtils2.appendChar(append, this.author, '\'', ", coverImg='");
        append = StringUtils2.appendChar(append, this.coverImg, '\'', ", category='");
        append = StringUtils2.appendChar(append, this.category, '\'', ", pics=");
        append.append(this.pics);
        append.append(", title='");
        append.append(this.title);
        append.append('\'');
        append.append('}');
        return append.toString();
    }
}
