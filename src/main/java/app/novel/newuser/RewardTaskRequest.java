/*
 * Asks the server for a task reward for one hook and task id, then acts on the answer. buildParams
 * sends both values as one JSON string. parse, which the task uses as its own parser, takes the
 * "taskrewardget" object out of the "novel" text of the reply. The callback set in the constructor
 * picks what to do from the hook. For "afterComplete" it reloads free-book info on both success
 * and failure. Any other hook, on success, opens a URL or shows a popup depending on "interact";
 * on failure, only "onClick" shows a toast.
 */
package app.novel.newuser;

import app.core.novel.feature.task.base.RequestParam;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import app.actionbar.ReaderActivityBase;
import app.ad.inner.union.stats.UbcUtils;
import app.browser.kernel.ReaderUtils;
import app.novel.reader.NovelUtils;
import app.novel.shelf.tab.BookShelfManager;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.toast.ToastHelper2;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardTaskRequest extends NovelBaseTask<JSONObject> implements ResponseParser<JSONObject> {
    /**
     * The callback checks this for "afterComplete" and "onClick"; any other value takes the
     * "interact" path on success and does nothing on failure.
     */
    public String hook;
    public String taskId;

    public RewardTaskRequest(String hook, String taskId) {
        // parse looks up this same "taskrewardget" key inside the "novel" reply.
        super("taskrewardget", AdCodes.CODE_TASK_REWARD);
        this.hook = hook;
        this.taskId = taskId;
        // The inner callback reads this instance's hook, so each request reacts to its own hook.
        callback = new TaskActionCallback();
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> pairs = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("hook", hook);
            json.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        // Both values go out as one text parameter, e.g. data={"hook":"onClick","taskId":"7"}; a
        // null hook or taskId is left out, because put with a null value removes the key.
        pairs.add(new RequestParam("data", data));
        return pairs;
    }

    @Override
    public ResponseParser<JSONObject> createParser() {
        // The task parses its own replies through parse below.
        return this;
    }

    @Override
    public JSONObject parse(ApiResponse apiResponse, ResponseData response) {
        if (apiResponse == null) {
            return null;
        }
        JSONObject jsonObject = apiResponse.json;
        if (jsonObject == null) {
            return null;
        }
        // "novel" is read as text and parsed again, and so is its "taskrewardget" value, because
        // optString returns a nested object as its JSON text.
        String resultRaw = jsonObject.optString("novel");
        JSONObject data = null;
        if (!TextUtils.isEmpty(resultRaw)) {
            try {
                JSONObject root = new JSONObject(resultRaw);
                // If "taskrewardget" is missing, optString gives "" and the constructor throws;
                // the catch leaves data null.
                data = new JSONObject(root.optString("taskrewardget"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    private class TaskActionCallback implements Callback2{

        @Override
        public void onSuccess(Object obj) {
            JSONObject jsonObject = (JSONObject) obj;
            // A null result from parse ends the callback with no action.
            if(jsonObject == null){
                return;
            }

            // "afterComplete" only refreshes free-book info and ignores the reply's contents.
            if("afterComplete".equals(hook)){
                BookShelfManager.getInstance().loadFreeBookInfo(UbcUtils.getAppContext(), NovelUtils.getCatalogUpdateTime(), false);
            }else{
                // A missing "interact" reads as 0; only 1 (open "url") and 2 (show "popup") do
                // anything, and any other value is ignored.
                int interact = jsonObject.optInt("interact");
                switch (interact){
                    case 1:
                        String url = jsonObject.optString("url");
                        openUrl(url);
                        break;
                    case 2:
                        String popup = jsonObject.optString("popup");
                        showPopup(popup);
                        break;
                }
            }

        }

        @Override
        public void onFailure() {
            // The failure toast is shown only for "onClick"; "afterComplete" still refreshes, so
            // its free-book info is reloaded whether or not the reward call worked.
            if("onClick".equals(hook)){
                Resources res = context.getResources();
                String failureTip = res.getString(com.example.novelaarmerge.R.string.novel_read_task_adopt_fail);
                ToastHelper2.makeText(context, failureTip).show(false);
            }else if("afterComplete".equals(hook)){
                BookShelfManager.getInstance().loadFreeBookInfo(UbcUtils.getAppContext(), NovelUtils.getCatalogUpdateTime(), false);
            }
        }
    }

    public final void openUrl(String url) {
        // An empty or null url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Before opening, the url goes through the config marker's buildQueryString along with the
        // current login state.
        String text = app.novel.config.SdkProvider.getConfigMarker().buildQueryString(url, app.novel.reader.NovelUtils.isLoggedIn());
        final Context appContext = UbcUtils.getAppContext();
        app.ui.widget.setting.preference.display.NovelUtils.openLightBrowser(text);
    }

    public final void showPopup(String stringExtra) {
        ReaderActivityBase.setPendingAnimations(0, 0, 0, 0);
        Intent intent = new Intent(UbcUtils.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "new_act_task_adopt_dlg");
        intent.putExtra("is_fullscreen", false);
        intent.putExtra("extra", stringExtra);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UbcUtils.getAppContext().startActivity(intent);
    }
}
