// Stand-in for the experience-earn task SDK (YwSDK): its task server cannot be reached from here.
// It keeps the media user id the app gives it and answers the user's task list, ten tasks a page,
// from a plain data set (src/main/resources/com/component/dly/xzzq_ywsdk/tasks.json); a task the
// user opened in its task page (YwSDK_WebActivity) is that user's task in progress (isPlaying 1).
package com.component.dly.xzzq_ywsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class YwSDK {

    private static final int PAGE_SIZE = 10;

    private static volatile String mediaUserId;
    /** media user id + "/" + task id of the tasks each user opened */
    private static final Set<String> opened = ConcurrentHashMap.newKeySet();

    /** The user the SDK's tasks are done for. */
    public static void refreshMediaUserId(String userId) {
        mediaUserId = userId;
    }

    public static String getMediaUserId() {
        return mediaUserId;
    }

    /** The answer of the task list: the tasks as the SDK's JSON, or why there is none. */
    public interface TaskListCallback {
        void onSuccess(String tasksJson);

        void onFail(String msg);
    }

    /** A page (from 1) of the user's tasks; a page past the last is empty. */
    public static void getTaskList(int page, TaskListCallback callback) {
        if (mediaUserId == null || mediaUserId.isEmpty()) {
            callback.onFail("用户未登录");
            return;
        }
        try {
            JSONArray tasks = tasks();
            JSONArray answer = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, tasks.length()); i++) {
                JSONObject task = tasks.getJSONObject(i);
                task.put("isPlaying", opened.contains(mediaUserId + "/" + task.getInt("taskId")) ? 1 : 0);
                answer.put(task);
            }
            callback.onSuccess(answer.toString());
        } catch (IOException | JSONException e) {
            callback.onFail("任务列表读取失败");
        }
    }

    /** The data set's task of that id, now the user's task in progress; null when there is none. */
    static JSONObject open(String taskId) {
        try {
            JSONArray tasks = tasks();
            for (int i = 0; i < tasks.length(); i++) {
                if (String.valueOf(tasks.getJSONObject(i).getInt("taskId")).equals(taskId)) {
                    opened.add(mediaUserId + "/" + taskId);
                    return tasks.getJSONObject(i);
                }
            }
        } catch (IOException | JSONException e) {
            return null;
        }
        return null;
    }

    private static JSONArray tasks() throws IOException, JSONException {
        try (InputStream in = YwSDK.class.getResourceAsStream("tasks.json")) {
            if (in == null) {
                throw new IOException("tasks.json missing");
            }
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("tasks");
        }
    }
}
