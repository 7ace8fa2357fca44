package app.obrovia.core;

import android.content.Context;
import android.widget.Toast;

import com.yj.obrovia.core.manager.ConfigManager;

import org.json.JSONObject;

import app.obrovia.core.net.http.Http;
import app.obrovia.core.net.http.callback.ApiCallback;
import app.obrovia.core.net.http.callback.ApiResponse;

/**
 * The task actions of the task screens: apply for a task, give a taken task up. Each calls back only when the
 * server accepts; a refusal shows the server's message.
 */
public class TaskPresenter {
    private final Context context;
    /** The user's task record of the task shown (set by the detail screen). */
    public String userTaskId = "";

    public interface Callback {
        void onSuccess();
    }

    public interface ApplyCallback {
        void onApply();
    }

    public TaskPresenter(Context context) {
        this.context = context;
    }

    public void giveUpTask(String id, Callback callback) {
        Http.post(ApiUrls.giveUpUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("id", id)
                .enqueue(new Accepted(context, "放弃中", callback::onSuccess));
    }

    public void doApply(String taskId, ApplyCallback callback) {
        Http.post(ApiUrls.taskApplyUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("task_id", taskId)
                .param("system_info", AppCore.getInstance().getSystemInfo())
                .enqueue(new Accepted(context, "报名中", callback::onApply));
    }

    private static class Accepted extends ApiCallback<String> {
        private final Context context;
        private final Runnable then;

        Accepted(Context context, String message, Runnable then) {
            super(context, message);
            this.context = context;
            this.then = then;
        }

        @Override
        public void onSuccess(ApiResponse<String, String> response) {
            try {
                JSONObject o = new JSONObject(response.body());
                if (o.optInt("code") == 200) {
                    then.run();
                } else if (context != null) {
                    Toast.makeText(context, o.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
                if (context != null) {
                    Toast.makeText(context, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
