/*
 * A process-wide singleton that acts on new-user task state. handleNewUserTask either opens a
 * guide for an adopted task at once or keeps the task's raw JSON as pending in NovelPrefs. It
 * keeps the JSON when neither the novel home screen is visible nor the reader is loaded.
 * checkTtsTask and syncPendingTasks work on per-task records stored under "pref_new_user", each
 * with a done flag and a sync flag. Both hand done but unsynced tasks to syncTask.
 */
package app.novel.newuser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.novel.detail.NovelLog;
import app.novel.floatguide.popup.GuideAnalyticsParams;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;

public class NewUserManager {
    /**
     * Set by getInstance; volatile so the double check there sees a fully built instance.
     */
    public volatile static NewUserManager instance = null;

    /**
     * The application context is taken at construction, so the singleton holds no activity.
     */
    public Context context;

    public NewUserManager() {
        context = UbcUtils.getAppContext();
    }

    /**
     * Only an adopted task (adopted == 1) acts, and only when its title, bonus description, both
     * bonus images and left button command are all non-empty. A null task or any other task is
     * ignored. nextTaskDesc and the button descriptions may be empty.
     */
    public void handleNewUserTask(NewUserTask task) {
        if (task == null) {
            return;
        }
        if (task.adopted == 1 &&
                !TextUtils.isEmpty(task.title) &&
                !TextUtils.isEmpty(task.bonusDescription) &&
                !TextUtils.isEmpty(task.bonusImgDay) &&
                !TextUtils.isEmpty(task.bonusImgNight) &&
                !TextUtils.isEmpty(task.leftButtonCmd)) {
            JSONObject pendingTask = null;
            GuideAnalyticsParams pendingParams = new GuideAnalyticsParams();
            pendingParams.source = task.title;
            pendingParams.appId = task.bonusDescription;
            pendingParams.pageId = task.bonusImgDay;
            pendingParams.status = task.bonusImgNight;
            pendingParams.sourceTag = task.nextTaskDesc;
            pendingParams.label = task.leftButtonDesc;
            pendingParams.iconUrl = task.rightButtonDesc;
            pendingParams.action = task.leftButtonCmd;
            // The task's text fields are copied into one parameters object so the guide activity
            // receives them as a single "extra".
            pendingParams.extra = task.taskType;
            // The task is stored as pending instead of showing the guide right away
            if (!NovelHomeActivity.sHomeVisible && !NovelCoreReaderManagerCallbackImpl.sLoaded) {
                pendingTask = task.rawJson;
            } else {
                Intent intent = new Intent(UbcUtils.getAppContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "complete_new_user_task");
                intent.putExtra("is_fullscreen", false);
                intent.putExtra("extra", pendingParams);
                // The application context is not an activity, so starting one from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UbcUtils.getAppContext().startActivity(intent);
            }
            // This runs on both paths: it receives the raw task JSON when the guide was deferred
            // and null when the guide was just shown.
            NovelPrefs.setPendingTaskInfo(pendingTask);
        }
    }

    public void syncTask(String taskType) {
        Context context = getInstance().context;
        AdViewFactory.isNotSupported();
    }

    /**
     * Lazily builds the instance on the first call; later calls return the same object.
     */
    public static synchronized NewUserManager getInstance() {
        if (instance == null) {
            synchronized (NewUserManager.class) {
                if (instance == null) {
                    instance = new NewUserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Take a signed-in account with no saved record: a record with done and sync false is saved
     * and isTtsDone stays false. The record is then reloaded, set to done and unsynced, saved, and
     * syncTask("tts") is called. If a saved record is already done, nothing more happens. Without
     * an account, no record is created or marked, even though the second block runs.
     */
    public void checkTtsTask() {
        boolean isTtsDone = false;
        String account = NovelUtils.getCurrentAccount();
        // Preferences are initialised before the first load below.
        NovelPrefs.initNovelPrefs();
        if (!TextUtils.isEmpty(account)) {
            JSONObject ttsTaskInfo = NovelPrefs.loadTaskInfo("pref_new_user", "tts");
            try {
                if (ttsTaskInfo == null) {
                    ttsTaskInfo = new JSONObject();
                    ttsTaskInfo.put("pref_json_tts_task_done", false);
                    ttsTaskInfo.put("pref_json_tts_task_sync", false);
                    NovelPrefs.saveTaskInfo("pref_new_user", "tts", ttsTaskInfo, true);
                } else {
                    isTtsDone = ttsTaskInfo.optBoolean("pref_json_tts_task_done", false);
                }
            } catch (Exception e) {
                NovelLog.logError("NovelNewUserManager", "get speak task status error:" + e.getMessage());
            }
        }
        if (!isTtsDone) {
            try {
                JSONObject ttsTask = NovelPrefs.loadTaskInfo(
                        "pref_new_user", "tts");
                if (!TextUtils.isEmpty(account) && ttsTask != null) {
                    ttsTask.put("pref_json_tts_task_done", true);
                    ttsTask.put("pref_json_tts_task_sync", false);
                    NovelPrefs.saveTaskInfo(
                            "pref_new_user", "tts", ttsTask, true);
                    getInstance().syncTask("tts");
                }
            } catch (Exception e) {
                NovelLog.logError("NovelNewUserManager", e.getMessage());
            }
        }
    }

    /**
     * The read task is checked before the tts task, and the method returns after the first one
     * needing sync, so one call triggers at most one syncTask. A missing record or flag counts as
     * false. Example: if read and tts are both done and unsynced, only "read" syncs on this call.
     */
    public void syncPendingTasks() {
        JSONObject readTask = NovelPrefs.loadTaskInfo("pref_new_user", "read");
        if (readTask != null) {
            boolean readDone = readTask.optBoolean("pref_json_read_task_done");
            boolean readSync = readTask.optBoolean("pref_json_read_task_sync");
            if (readDone && !readSync) {
                syncTask("read");
                return;
            }
        }
        JSONObject ttsTask = NovelPrefs.loadTaskInfo("pref_new_user", "tts");
        if (ttsTask != null) {
            boolean ttsDone = ttsTask.optBoolean("pref_json_tts_task_done");
            boolean ttsSync = ttsTask.optBoolean("pref_json_tts_task_sync");
            if (ttsDone && !ttsSync) {
                syncTask("tts");
            }
        }
    }
}
