/*
 * Drives a download-and-install flow for one promoted app. getDownloadInfo asks the server which
 * app to offer and hands the WzDownloadBean, or null, to AppDownloadView; that bean is what
 * downloadApp expects. downloadApp launches the app if it is already installed, installs an
 * already finished file if one exists, or else starts a download whose completion calls
 * installApk.
 */
package com.hz.wzsdk.ui.presenter.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.FileDownUtils;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.AppDownloadView;
import com.hz.wzsdk.ui.entity.download.WzDownloadBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class AppDownloadPresenter extends BasePresenter<AppDownloadView> {

    public void getDownloadInfo() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Any failure yields onResult(null), so the view gets exactly one result callback
                // per request. Only a transport failure also shows a toast with the error text.
                execute(getService(WzApi.class).getCenterDownload(HttpParamsUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            WzDownloadBean javaBean = bean.getJavaBean(WzDownloadBean.class);
                            view.onResult(javaBean);
                        } else {
                            view.onResult(null);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        toast(s);
                        view.onResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable1) {
                        super.onSubscribe(disposable1);
                        disposables.add(disposable1);
                    }
                });
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void downloadApp(WzDownloadBean bean) {
        // Checked first so an app that is already on the device is opened rather than downloaded
        // again.
        if (AppUtils.isInstallApp(bean.getPackageName())) {
            AppUtils.launchApp(bean.getPackageName());
            return;
        }
        // The file name is fixed, so every bean handled here writes to the same path inside the
        // task download directory.
        String taskPath = FilePathUtils.getTaskAppDownPath() + "/10000.apk";
        // Skips the network when a completed download for this URL already sits at that path,
        // installing it straight away.
        if (FileDownUtils.isDownCompleted(bean.getAppDownUrl(), taskPath)) {
            ActivityUtils.installApkFromPath(taskPath, XUtil.getContext());
            return;
        }
        // Only two callbacks have effects: pending shows a start toast, and completed installs the
        // file at task.getPath(). Progress, pause, error and warn have empty bodies.
        FileDownUtils.startDownFile(bean.getAppDownUrl(), taskPath, new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                toast("开始下载");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                File apkDir = new File(task.getPath());
                installApk(apkDir);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        });
    }

    /**
     * Without the grant, this call only opens the unknown-sources settings page for this package,
     * with the APK path in the "path" extra, and nothing is installed here. On older versions, or
     * once the grant exists, the file is installed directly.
     */
    @SuppressLint("MissingPermission")
    public void installApk(File file) {
        try {
            // Android 8+: the user must first allow installs from this app
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !XUtil.getContext().getPackageManager().canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse("package:" + AppUtils.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                intent.putExtra("path", file.getPath());
                XUtil.getContext().startActivity(intent);
            } else {
                AppUtils.installApp(file);
            }
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("app install fail", e);
            toast("安装失败");
        }
    }

}
