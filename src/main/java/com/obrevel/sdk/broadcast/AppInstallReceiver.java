/*
 * Reacts to package install and removal broadcasts by updating SDK state and any download task
 * tied to that package. A fresh install (not a replacement) marks the package's task done and
 * reports it with the tag "i", while a fresh removal schedules a new Task for the package. If
 * DownloadManager2 holds a task for the package, an install reports stage "2", calls onInstalled,
 * deletes the downloaded file and may persist a first-install flag. A fresh removal hands an
 * InstallRecordTask to the environment's executor instead, and observers are notified of the task
 * in every case.
 */
package com.obrevel.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

import app.common.core.download.AdTargetImpl;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.common.task.AppUtils2;
import app.install.stats.InstallCounter;
import app.install.stats.InstallRecordTask;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.Environment2;
import app2.sdk.core.env.SdkUtils;
import app2.sdk.core.task.Task;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Nothing runs until SdkUtils.app is set, since later steps cast it to
            // AppEnvironment.
            if (SdkUtils.app == null) {
                return;
            }
            String action = intent.getAction();
            String data = intent.getDataString();
            // Strip the "package:" scheme prefix to get the bare package name
            if (!TextUtils.isEmpty(data)) {
                // indexOf gives -1 when the prefix is absent, so start becomes 7 and fails the
                // check below; for "package:com.x" start is 8 and data becomes "com.x". The second
                // bound leaves data unchanged when nothing follows the prefix.
                int start = data.indexOf("package:") + "package:".length();
                if (start >= "package:".length() && start < data.length()) {
                    data = data.substring(start);
                }
            }
            // EXTRA_REPLACING is true for an update, so every !replacing branch below skips
            // updates.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (!replacing) {
                    SdkUtils.markTaskDone(data);
                    SdkUtils.reportInstall(data, "i");
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    SdkUtils.scheduleTask(new Task(data, 5000L, new AdTargetImpl(data)));
                }
            }

            // The lookup runs for both actions, replacements included, keyed by the bare package
            // name.
            DownloadTask task = DownloadManager2.getInstance().getTask(data);
            if (task != null){
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    String taskId = task.taskId;
                    String channel = task.channel;
                    SdkUtils.executeReport(taskId, task.reportTag, "2");
                    task.onInstalled();

                    if (!AppUtils2.isNullOrEmpty(task.filePath)){
                        File f = new File(task.filePath);
                        if (f.exists()){
                            f.delete();
                        }
                    }
                    String selfPackageName = ((AppEnvironment)(SdkUtils.app)).application.getPackageName();
                    // Only installs of a package other than the host app count; once count is 1,
                    // later installs leave "installedNumber" at 1.
                    if(!selfPackageName.equals(task.packageName)) {
                        if (InstallCounter.count == 0) {
                            InstallCounter.count += 1;
                            PreferenceManager.getDefaultSharedPreferences(
                                    ((AppEnvironment)(SdkUtils.app)).application)
                                    .edit()
                                    .putInt("installedNumber", 1 )
                                    .apply();
                        }
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    if (!replacing) {
                        // The task's taskId, not its packageName, is what InstallRecordTask
                        // receives.
                        String packgeName = task.taskId;
                        Environment2 app = SdkUtils.app;
                        if (app != null) {
                            ((AppEnvironment) app).getExecutor().execute(new InstallRecordTask(this,packgeName));
                        }
                    }
                }
                DownloadManager2.getInstance().notifyObservers(task);
            }
        } catch (Throwable e) {
            // Every Throwable, including a failed AppEnvironment cast, is printed and dropped so
            // the broadcast never crashes the process.
            e.printStackTrace();
        }
    }
}
