/*
 * A plain data holder for one new-user task taken from a server JSON object. fromJson fills it
 * field by field and keeps the source object in rawJson, which NewUserManager stores when it
 * defers the guide.
 */
package app.novel.newuser;

import android.util.Log;

import org.json.JSONObject;

public class NewUserTask {
    public int isNewUser;
    /**
     * handleNewUserTask acts only when this is 1.
     */
    public int adopted;
    public String taskType;
    public String adoptedDesc;
    public String title;
    public String bonusDescription;
    public String bonusImgNight;
    public String bonusImgDay;
    public String nextTaskDesc;
    public String leftButtonDesc;
    public String leftButtonCmd;
    public String rightButtonDesc;
    public String oldUserLink;
    public ShareInfo shareInfo;
    /**
     * The whole source object, set only after every activity_content field has been read.
     */
    public JSONObject rawJson;

    /**
     * Missing keys become 0 or "". If "activity_content" is absent, body is null and the exception
     * is caught and logged. The task then keeps only its top-level fields, with rawJson and
     * shareInfo null. If "share_info" is absent, shareInfo stays null but rawJson is already set.
     */
    public static NewUserTask fromJson(JSONObject json) {
        NewUserTask task = new NewUserTask();
        try {
            task.isNewUser = json.optInt("is_new_user");
            task.taskType = json.optString("task_type");
            task.adopted = json.optInt("adopted");
            task.adoptedDesc = json.optString("adopted_desc");
            task.oldUserLink = json.optString("old_user_link");
            JSONObject body = json.optJSONObject("activity_content");
            task.title = body.optString("title");
            task.bonusDescription = body.optString("bonus_description");
            task.bonusImgDay = body.optString("bonus_img_day");
            task.bonusImgNight = body.optString("bonus_img_night");
            task.nextTaskDesc = body.optString("next_task_description");
            task.leftButtonDesc = body.optString("left_btn_description");
            task.rightButtonDesc = body.optString("right_btn_description");
            task.leftButtonCmd = body.optString("left_btn_cmd");
            //keep task json
            task.rawJson = json;
            task.shareInfo = ShareInfo.fromJson(json.optJSONObject("share_info"));
        } catch (Exception e) {
            Log.e("parse newusertask error", e.getMessage());
        }
        return task;
    }

}
