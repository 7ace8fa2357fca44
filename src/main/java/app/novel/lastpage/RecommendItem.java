/*
 * Holds one recommended book read from JSON. parse requires gid, bookname and url, treats the
 * cover, category, author, status and recommendation text as optional, and rejects an empty book
 * name. It sets parsed and returns the same result.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐item数据
 */
public class RecommendItem extends ParsableModel {

    public String bookName; //小说名
    public String imageUrl; //小说封面
    public String authorName; //作者
    public String category;
    public String status;
    public String recommendWords; //推荐语
    public String url; // 阅读点击外链

    public boolean parse(JSONObject itemModel) {
        if (itemModel == null) {
            this.parsed = false;
            return false;
        }
        boolean result = false;
        try {
            // The gid value is discarded; the call only makes a missing gid throw and fail the
            // parse.
            itemModel.getString("gid");
            this.bookName = itemModel.getString("bookname");
            this.url = itemModel.getString("url");
            this.imageUrl = itemModel.optString("imageurl");
            this.category = itemModel.optString("category");
            this.authorName = itemModel.optString("authorname");
            this.status = itemModel.optString("status");
            this.recommendWords = itemModel.optString("recommendwords");

            // An empty bookname passes getString but is rejected here; the fields already read
            // stay assigned while parsed is false.
            if (TextUtils.isEmpty(this.bookName)) {
                this.parsed = false;
                return false;
            }
            result = true;
            this.parsed = true;
        } catch (JSONException e) {
            e.printStackTrace();
            this.parsed = false;
        }
        return result;
    }
}
