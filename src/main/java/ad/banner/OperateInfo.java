/*
 * Builds an OperateInfo from an ad's operate JSON object: the package name, the cmd of its button
 * object, and app_info mapped into an AppDetail through JsonMapper.
 */
package ad.banner;

import org.json.JSONObject;

import app.tts.model.AppDetail;
import com.reader.sdk.lib.json.JsonMapper;
import app.novel.reader.common.json.JsonKeys.JsonKey;

public class OperateInfo {

    public String cmd;
    public String packageName;
    @JsonKey("app_info")
    public AppDetail appInfo;

    /**
     * Returns null for a null object. A missing button leaves cmd null, and a missing app_info
     * leaves appInfo null, while the other fields are still filled.
     */
    public static OperateInfo parse(JSONObject info) {
        if (info == null)
            return null;
        OperateInfo operateInfo = new OperateInfo();
        String type = info.optString("type");
        operateInfo.packageName = info.optString("package_name");
        JSONObject button = info.optJSONObject("button");
        if (button != null) {
            String text = button.optString("text");
            operateInfo.cmd = button.optString("cmd");
        }
        JSONObject appInfo = info.optJSONObject("app_info");
        if (appInfo != null) {
            operateInfo.appInfo = new JsonMapper().parse(appInfo.toString(), AppDetail.class);
        }
        return operateInfo;
    }
}
