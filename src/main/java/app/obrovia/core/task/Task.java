package app.obrovia.core.task;

import com.yj.obrovia.core.manager.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import app.obrovia.core.ApiUrls;
import app.obrovia.core.AppCore;
import app.obrovia.core.net.http.Http;
import app.obrovia.core.net.http.callback.ApiCallback;
import app.obrovia.core.net.http.callback.ApiResponse;

/** One keyed job (see {@link TaskHelper}): its steps are kept in order; {@link #execute} (or start) runs it. */
public class Task<T> {
    private final String key;
    private final List<Object> steps = new ArrayList<>();

    Task(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Task<T> then(Object step) {
        steps.add(step);
        return this;
    }

    public Task<T> callType(Object step) {
        return then(step);
    }

    public Task<T> callMode(Object step) {
        return then(step);
    }

    private TaskCallback<?, ?> callback;

    public Task<T> callback(TaskCallback<?, ?> callback) {
        this.callback = callback;
        return this;
    }

    public Task<T> build() {
        return this;
    }

    public void start() {
        execute();
    }

    /** Sends the key's request (token and device description) and reports the outcome to the callback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute() {
        final Task<T> self = this;
        final TaskCallback callback = this.callback;
        Http.post(ApiUrls.urlOf(key))
                .tag(key)
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("system_info", AppCore.getInstance().getSystemInfo())
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(ApiResponse<String, String> response) {
                        boolean ok = response.isSuccessful();
                        if (callback != null) callback.onCompleted(self, ok, ok, ok ? TaskState.SUCCESS : TaskState.FAILED, false, false);
                    }

                    @Override
                    public void onException(Exception e) {
                        if (callback != null) callback.onCompleted(self, false, false, TaskState.FAILED, false, false);
                    }
                });
    }

    static void cancel(String key) {
        Http.cancel(key);
    }
}
