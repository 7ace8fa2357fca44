/*
 * Coordinates APK downloads through a single enum instance. download merges the request with any
 * stored DownloadApp record, builds a DownloadTask, which enqueues itself on DownloadManager2, and
 * tracks it in runningTasks by package name. The per-task listener removes it again on error,
 * pause or completion. Each progress change is posted on EventBus as a DownloadEvent whose status
 * comes from getDownloadStatus, which weighs running tasks, the database record, the APK on disk
 * and the installed version. Show and hide events for the download float follow whether
 * getRunningTaskOne finds a task.
 */
package com.hz.wzsdk.core.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.utils.StorageUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.db.AppDownloadDatabase;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.BaseDownloadTask;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public enum  DownloadManager {
    instance;
    private static final String TAG = "DownloadManager";

    /**
     * Keyed by package name, so a second download of the same package replaces the entry; presence
     * with a nonzero fileId makes getDownloadStatus report DOWNLOADING.
     */
    private Map<String, DownloadTask> runningTasks = new HashMap<>();

    private static final String APP_TASK_DOWN_PATH = "wz/down/app/";
    private static final String APP_IMAGE_DOWN_PATH = "wz/down/image/";
    public void download(final DownloadApp appParam) {
        final DownloadApp app;

        DownloadApp dbApp = AppDownloadDatabase.getInstance().queryByPackageName(appParam.getPackageName());
        // A stored record with a URL and path is reused, so its saved byte counts and fileId carry
        // over; its URL, version code, type and path are refreshed from the request. Otherwise the
        // request itself is stored with a start time.
        if (appIsVaild(dbApp)) {
            app = dbApp;
            app.setAppDownUrl(appParam.getAppDownUrl());
            app.setVersionCode(appParam.getVersionCode());
            app.setAppType(appParam.getAppType());
            // The path is built from name plus package, e.g. "Foo" and "com.foo" give <storage
            // root>/wz/down/app/Foocom.foo.apk; installApp and getDownloadStatus rebuild it with
            // the same formula, so the three must stay in step.
            app.setAppPath(getDownPathByName(appParam.getAppName() + appParam.getPackageName()));
        } else {
            app = appParam;
            app.setAppPath(getDownPathByName(app.getAppName() + app.getPackageName()));
            app.setCurrentTime(System.currentTimeMillis());
            AppDownloadDatabase.getInstance().put(app);
        }
        DownloadTask downloadTask = new DownloadTask(app, new DownloadListener2() {
            // Per-task state: the last percentage from pause, pending or completion, reused by
            // onError and by onPending when no bytes are known.
            int lastProgress = 0;

            @Override
            public void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // E.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
                int progress = Math.round(soFarBytes * 1.0f / totalBytes * 100);
                postEvent((DownloadApp) task.getTag(), progress, task.getSpeed());
            }

            @Override
            public void onError(DownloadError task) {
                LogUtils2.logDebug(TAG, "error---" + task.getMessage());
                DownloadApp app = (DownloadApp) task.getTask().getTag();
                runningTasks.remove(app.getPackageName());
                PutStatHelper.getInstance().reportDownloadFailed(app.getAppid(), task.getMessage());
                postEvent(app,lastProgress, task.getTask().getSpeed());
                // Drops the cached current task if it is the failed app, so getRunningTaskOne
                // scans runningTasks again.
                if(null != mNowDownloadApp && null != mNowDownloadApp.getApp() && app.getAppid ()== mNowDownloadApp.getApp().getAppid()){
                    mNowDownloadApp = null;
                }
                // Checked after removal from runningTasks, so the hide event fires only when no
                // task with app type 0 remains.
                if (null == getRunningTaskOne()) {
                    //如果现在已经没有在下载的应用了，发通知给UI部分隐藏悬浮球
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }

            @Override
            public void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadApp app = (DownloadApp) task.getTag();
                runningTasks.remove(app.getPackageName());
                lastProgress = Math.round(soFarBytes * 1.0f / totalBytes * 100);
                postEvent(app,lastProgress, task.getSpeed());

                if(null != mNowDownloadApp && null != mNowDownloadApp.getApp() && app.getAppid ()== mNowDownloadApp.getApp().getAppid()){
                    if(mNowDownloadApp.getApp().getAppid() ==app.getAppid()){
                        mNowDownloadApp = null;
                    }
                    if(0 ==runningTasks.size()){
                        mNowDownloadApp = null;
                    }
                }

                if (null == getRunningTaskOne()) {
                    //如果现在已经没有在下载的应用了，发通知给UI部分隐藏悬浮球
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }

            @Override
            public void onCompleted(BaseDownloadTask task) {
                DownloadApp app = (DownloadApp) task.getTag();
                runningTasks.remove(app.getPackageName());
                lastProgress = 100;
                // Completion posts 100 with speed 0, then installs from the path rebuilt from name
                // plus package.
                postEvent(app,100, 0);
                PutStatHelper.getInstance().reportDownloadSuccess(app.getAppid());
                installApp(app.getAppName() + app.getPackageName());
                if(null != mNowDownloadApp && null != mNowDownloadApp.getApp() && app.getAppid ()== mNowDownloadApp.getApp().getAppid()){
                    if(mNowDownloadApp.getApp().getAppid() ==app.getAppid()){
                        mNowDownloadApp = null;
                    }
                  if(0 ==runningTasks.size()){
                      mNowDownloadApp = null;
                  }
                }

                if (null == getRunningTaskOne()) {
                    //如果现在已经没有在下载的应用了，发通知给UI部分隐藏悬浮球
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }

            @Override
            public void onCancelled(BaseDownloadTask task) {
            }

            @Override
            public void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils2.logDebug(TAG, "pending---" + task.getPath());
                if(soFarBytes>0) {
                    // Updated only when bytes are known, so a pending call with 0 bytes reposts
                    // the previous percentage.
                    lastProgress = Math.round(soFarBytes * 1.0f / totalBytes * 100);
                }
                postEvent((DownloadApp) task.getTag(), lastProgress,
                        task.getSpeed());
            }
        });
        runningTasks.put(app.getPackageName(), downloadTask);

        //通知UI部分显示下载悬浮球
        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_download_float());
    }
    /**
     * Status is recomputed at post time, so events after a task leaves runningTasks carry the
     * paused, downloaded or installed status rather than DOWNLOADING.
     */
    private void postEvent(DownloadApp app, int progress, int speed) {
        Log.d("AppDownload", "postEvent----appName: " + app.getAppName() + ", progress: " + progress + ", speed: " + speed);
        DownloadEvent event = new DownloadEvent();
        event.setApp(app);
        event.setProgress(progress);
        event.setStatus(getDownloadStatus(app.getPackageName(),app.getAppName() , app.getVersionCode()));
        event.setSpeed(speed);
        EventBus.getDefault().post(event);
    }

    /**
     * Checks run in a fixed order: running task, then stored record and APK file, then installed
     * version.
     */
    public DownloadStatus getDownloadStatus(String packageName, String appName, int versionCode) {
        DownloadTask task = runningTasks.get(packageName);
        if (taskIsVaild(task)) {
            return DownloadStatus.DOWNLOADING;
        }

        DownloadApp app = AppDownloadDatabase.getInstance().queryByPackageName(packageName);
        if(app !=null){
            // A record whose byte counts are equal, including 0 of 0, is treated as absent, so the
            // path falls back to the derived one and the not-installed branch reports NOT_TASK.
            if(app.getSoFarBytes () == app.getTotalBytes ()) {
                app =null;
            }
        }
        String path ;
        if(app ==null || app.getAppPath() ==null){
            path = getDownPathByName(appName+packageName);
        }else{
            path = app.getAppPath();
        }
        // isDownloaded may delete an unreadable or outdated APK as a side effect.
        boolean isDownFile = isDownloaded(path, versionCode);
        final Context context = XUtil.getContext();
        if (ActivityUtils.isAppInstalled(packageName, context)) {
            int installVersion = ActivityUtils.getInstalledVersionCode(context, packageName);
            // With a known version and a valid file: installed 3, wanted 5 gives DOWNLOADED;
            // installed 5 gives INSTALLED. Without the file, installed 3 below 5 falls through to
            // UPDATE.
            if(versionCode != -1){
                boolean isDownloaded = isDownFile;
                if(isDownloaded){
                    if (installVersion >= versionCode) {
                        return DownloadStatus.INSTALLED;
                    } else {
                        return DownloadStatus.DOWNLOADED;
                    }
                }
            }
            if (installVersion < versionCode) {
                return DownloadStatus.UPDATE;
            } else {
                return DownloadStatus.INSTALLED;
            }
        } else {
            if (isDownFile) {
                return DownloadStatus.DOWNLOADED;
            } else if (!appIsVaild(app)) {
                return DownloadStatus.NOT_TASK;
            } else {
                return DownloadStatus.PAUSE;
            }
        }
    }

    /**
     * A task counts only once its app has a nonzero fileId.
     */
    private boolean taskIsVaild(DownloadTask task) {
        return null != task && task.getApp() != null && task.getApp().getFileId() != 0;
    }

    private boolean appIsVaild(DownloadApp app) {
        return null != app && !TextUtils.isEmpty(app.getAppDownUrl()) && !TextUtils.isEmpty(app.getAppPath());
    }

    /**
     * Read from the stored byte counts, so it works without a running task; a total of 0 gives 0
     * rather than dividing.
     */
    public int getProgress(String packageName) {
        DownloadApp app = AppDownloadDatabase.getInstance().queryByPackageName(packageName);
        if (!appIsVaild(app)) {
            return 0;
        }
        long soFar = app.getSoFarBytes();
        long total = app.getTotalBytes();
        return total == 0 ? 0 : Math.round(soFar * 1.0f / total * 100);
    }
    /**
     * Cached result of getRunningTaskOne; the listener and pause clear it when its app stops.
     */
    private DownloadTask mNowDownloadApp;
    /**
     * Returns the cached task if its app type is 0, otherwise the first type-0 task in
     * runningTasks, whose HashMap order is unspecified, and caches it.
     */
    public DownloadTask getRunningTaskOne() {

        if (mNowDownloadApp != null && mNowDownloadApp.getApp ().getAppType () == 0) {
            return mNowDownloadApp;
        }

        for (String s : runningTasks.keySet()) {
            if (runningTasks.get(s).getApp ().getAppType () == 0) {
                mNowDownloadApp = runningTasks.get(s);
                break;
            }
        }

        return mNowDownloadApp;
    }

    public boolean hasRunningTask() {
        return getRunningTaskOne() != null;
    }

    /**
     * Takes the name-plus-package string, not a path, and resolves it like download does.
     */
    public void installApp(String appName) {
        String apkPath = getDownPathByName(appName);
        ActivityUtils.installApk(apkPath, XUtil.getContext());
    }

    private String getDownPathByName(String name) {
        String rootPath = StorageUtils.getExternalStoragePath();
        // Returns "" when there is no external storage root.
        if (TextUtils.isEmpty(rootPath)) {
            return "";
        }

        File dirFile = new File(rootPath, APP_TASK_DOWN_PATH);
        String finalPath = dirFile.getAbsolutePath() + "/" + name + ".apk";
        return finalPath;
    }

    /**
     * Any file that cannot be parsed as an APK, or whose version is below versionCode, is deleted
     * and reported missing; e.g. wanted 5, file 4 is deleted. A versionCode of -1 accepts any
     * readable APK.
     */
    public boolean isDownloaded(String apkPath, int versionCode) {
        boolean isFile = FileUtils.isFile(apkPath);
        if (!isFile) {
            return false;
        } else {
            int downCode;
            Context context = XUtil.getContext();
            ActivityUtils.InstalledApp2 app = ActivityUtils.getApkInfo(context, apkPath);
            if(app != null) {
                downCode = app.getVersionCode();
            }  else {
                File deleteFile = new File(apkPath);
                deleteFile.delete();
                return false;
            }

            File file = new File(apkPath);
            if (downCode < versionCode) {
                file.delete();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Needs a stored record with URL and path, since DownloadManager2 pauses by its fileId; the
     * cache is cleared and the float hidden here, not only in the listener.
     */
    public void pause(String packageName) {
        DownloadApp app = AppDownloadDatabase.getInstance().queryByPackageName(packageName);
        if (!appIsVaild(app)) {
            return;
        }
        DownloadManager2.getInstance().pause(app.getFileId());
        if(null != mNowDownloadApp && null != mNowDownloadApp.getApp() && app.getAppid ()== mNowDownloadApp.getApp().getAppid()){
            mNowDownloadApp = null;
        }

        if (null == getRunningTaskOne()) {
            //如果现在已经没有在下载的应用了，发通知给UI部分隐藏悬浮球
            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
        }
    }
    //暂停所有下载任务
    public void pauseAll() {
        // Delegates to DownloadManager2.cancelAll.
        DownloadManager2.getInstance().cancelAll();
    }
}
