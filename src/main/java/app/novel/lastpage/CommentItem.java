/*
 * Holds one comment read from a JSON object. parse requires uname and content, reads the other
 * keys as optional, and turns non-numeric up and reply counts into "0". It sets parsed and returns
 * the same result, so callers can use either.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论item数据
 */


public class CommentItem extends ParsableModel implements java.io.Serializable {

    public String id; // 评论id
    public String sourceTag; // 评论来源

    public String userName; // 用户名
    public String userIcon; // 用户头像url
    public String createTime; // 评论时间
    public String upNum; // 点赞数
    public String replyNum; // 回复数
    public String content; // 评论内容
    public String command; // 触发评论页面跳转的 command
    /**
     * parse never sets type, so it stays "0" unless a caller assigns it.
     */
    public String type = "0";

    public boolean parse(JSONObject data) {
        if (data == null) {
            this.parsed = false;
            return false;
        }
        boolean result = false;
        try {

            // getString throws JSONException for a missing key, so a comment without uname or
            // content fails; any field assigned before the throw keeps its value.
            this.userName = data.getString("uname");
            this.content = data.getString("content");

            // optString gives an empty string for an absent key, so these fields are never left
            // null after a successful parse.
            this.id = data.optString("id");
            this.userIcon = data.optString("usericon");
            this.createTime = data.optString("createtime");
            this.upNum = data.optString("upnum");
            this.replyNum = data.optString("replynum");
            this.command = data.optString("command");
            //数据合法性再校验一下
            if (!TextUtils.isEmpty(this.upNum) && !TextUtils.isDigitsOnly(this.upNum)) {
                this.upNum = "0";
            }
            if (!TextUtils.isEmpty(this.replyNum) && !TextUtils.isDigitsOnly(this.replyNum)) {
                this.replyNum = "0";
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
