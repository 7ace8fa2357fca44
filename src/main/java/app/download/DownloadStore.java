package app.download;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Keeps DownloadManager2's tasks across restarts: one JSON record per package in the preferences
 * file obrevel_download_tasks.
 */
public class DownloadStore {
    public static DownloadStore store;
    public final Gson gson = new Gson();

    public static synchronized DownloadStore getStore() {
        if (store == null) {
            store = new DownloadStore();
        }
        return store;
    }

    SharedPreferences prefs() {
        return ((AppEnvironment) SdkUtils.app).application.getSharedPreferences("obrevel_download_tasks", 0);
    }

    public List<DownloadTask> loadAllTasks() {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            try {
                DownloadTask task = gson.fromJson(String.valueOf(entry.getValue()), DownloadTask.class);
                if (task != null && task.packageName != null && task.status != null) {
                    tasks.add(task);
                }
            } catch (Exception ignored) {
            }
        }
        return tasks;
    }

    public void saveTask(DownloadTask task) {
        if (task.packageName != null) {
            prefs().edit().putString(task.packageName, gson.toJson(task)).apply();
        }
    }

    public void updateTask(DownloadTask task) {
        saveTask(task);
    }

    /** Forgets the stored task of the given task id (its app was removed). */
    public void cachedPath(String taskId) {
        SharedPreferences prefs = prefs();
        for (DownloadTask task : loadAllTasks()) {
            if (taskId != null && taskId.equals(task.taskId)) {
                prefs.edit().remove(task.packageName).apply();
            }
        }
    }
}
