package app.obrovia.core.task;

import com.yj.obrovia.core.manager.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import app.obrovia.core.ApiUrls;
import app.obrovia.core.AppCore;
import app.obrovia.core.net.http.Http;
import app.obrovia.core.net.http.callback.ApiCallback;
import app.obrovia.core.net.http.callback.ApiResponse;

/** One keyed job (see {@link TaskHelper}): its steps are kept in order; {@link #callback} starts it. */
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

    /** Sends the key's request (token and device description) and reports the outcome to callback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task<T> callback(final TaskCallback callback) {
        final Task<T> self = this;
        Http.post(ApiUrls.urlOf(key))
                .tag(key)
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("system_info", AppCore.getInstance().getSystemInfo())
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(ApiResponse<String, String> response) {
                        boolean ok = response.isSuccessful();
                        callback.onCompleted(self, ok, ok, ok ? TaskState.SUCCESS : TaskState.FAILED, false, false);
                    }

                    @Override
                    public void onException(Exception e) {
                        callback.onCompleted(self, false, false, TaskState.FAILED, false, false);
                    }
                });
        return this;
    }

    static void cancel(String key) {
        Http.cancel(key);
    }
}
