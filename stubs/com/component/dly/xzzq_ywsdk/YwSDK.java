// Stand-in for the experience-earn task SDK (YwSDK): its task server cannot be reached from here.
// It keeps the media user id the app gives it; its task list fails at once and its task pages open
// nothing (see YwSDK_WebActivity).
package com.component.dly.xzzq_ywsdk;

public class YwSDK {

    private static volatile String mediaUserId;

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

    /** A page of the user's tasks; the SDK's server cannot be reached, so it fails. */
    public static void getTaskList(int page, TaskListCallback callback) {
        callback.onFail("任务服务不可用");
    }
}
