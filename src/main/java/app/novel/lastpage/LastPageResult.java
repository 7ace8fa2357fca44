/*
 * Holds the whole last-page response. parseResult checks the status code first, then requires the
 * head, rec and comment objects and hands each to a new model's parse. Only a bad status or a
 * missing key makes it fail; what the child parses return is not checked.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说末页数据
 */
public class LastPageResult extends ParsableModel {

    public StatusItemModel header;
    public ListGroupModel recommend;
    public ListCardModel comments;

    public ListCardModel getComments() {
        return comments;
    }

    public boolean parseResult(JSONObject data) {
        if (data == null) {
            this.parsed = false;
            return false;
        }
        try {
            // errno为应答状态码
            final String errno = data.optString("errno", "0");
            // An absent errno defaults to "0" and counts as success; any other value, such as "1",
            // fails before any field is touched.
            if (!TextUtils.equals(errno, "0")) {
                this.parsed = false;
                return false;
            }
            final JSONObject headModel = data.getJSONObject("head");
            this.header = new StatusItemModel();
            // The child parse result is ignored, so a header that fails to parse is still kept and
            // the overall result can still be true.
            this.header.parse(headModel);
            final JSONObject recommendModel = data.getJSONObject("rec");
            this.recommend = new ListGroupModel();
            this.recommend.parse(recommendModel);
            // If comment is missing, header and recommend have already been assigned and stay set
            // while parsed becomes false.
            final JSONObject commentsModel = data.getJSONObject("comment");
            this.comments = new ListCardModel();
            this.comments.parse(commentsModel);
            this.parsed = true;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            this.parsed = false;
            return false;
        }
    }

}
