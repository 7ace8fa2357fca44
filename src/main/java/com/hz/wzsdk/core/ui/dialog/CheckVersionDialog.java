/*
 * Shows an upgrade prompt for a VersionBean, then downloads, checks and installs the new APK
 * inside the same dialog. The right button asks for storage permission and then calls
 * startDownload. A single FileDownloader listener updates the progress button and retries failed
 * downloads. A completed file is either installed or deleted. The downloading and retryCount
 * fields are shared by the click handlers and the listener callbacks. At each step the attached
 * AppUpdatePresenter gets a numeric stats code: 1 on show, 2 and 3 for the two buttons, 4 on each
 * download start, 5 on install and 6 on failure.
 */
package com.hz.wzsdk.core.ui.dialog;

import com.hz.wzsdk.core.view.upgrade.UpgradeView;
import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AdConfigHelper.TokenManager;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.PorgressButton;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.activity.AppUpdatePresenter;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CheckVersionDialog extends AdDialog implements UpgradeView {

    /**
     * Resolved once through ResUtils when the class is first loaded, then reused as the toast text
     * every time storage permission is denied.
     */
    public static final String permissionTip = ResUtils.getString(R.string.hzwz_tips_app_update_permission);
    /**
     * True from the first pending or progress callback until completed, paused, error or warn
     * clears it; the progress button's click handler reads it to ignore taps while a download is
     * running.
     */
    private boolean downloading;
    /**
     * Counts consecutive download errors and is reset to zero by any progress callback, so only
     * back-to-back failures lead to giving up.
     */
    private int retryCount;
    private PorgressButton progressButton;
    private RelativeLayout operateLayout;
    private TextView downloadFinishView;
    /**
     * Set in onPostInit from getIsForceUpdate() == 1; the delayed left-button action reads it to
     * choose between exiting the process and dismissing the dialog.
     */
    private boolean forceUpdate;
    private VersionBean versionBean;
    private TextView contentView;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    @AutoPresenter
    private AppUpdatePresenter updateReporter;
    /**
     * Created lazily by getDownloadListener and reused for every download task, including retries,
     * so all tasks update the same views and counters.
     */
    private FileDownloadLargeFileListener downloadListener;

    /**
     * The VersionBean is stored before any click handler or download can read it; startDownload
     * and onPostInit dereference it without a null check.
     */
    public CheckVersionDialog(Activity activity, VersionBean versionBean) {
        super(activity);
        setupDialog(versionBean);
    }


    /**
     * Does nothing unless the host activity is a FragmentActivity, so on other activities tapping
     * the button starts no download.
     */
    private void requestPermissionAndDownload() {
        if (activityRef.get() instanceof FragmentActivity) {
            PermissionChecker2.with(activityRef.get())
                    .permission(PermissionUtils.getExternalStoragePermission(activityRef.get()))
                    .callback(new PermissionCallback2() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The buttons are swapped for the progress bar only while the dialog
                            // is visible, but the download below starts either way.
                            if (isShowing()) {
                                operateLayout.setVisibility(View.GONE);
                                progressButton.setVisibility(View.VISIBLE);
                            }
                            // 获取存储权限后再开始进行下载
                            startDownload();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.toast(permissionTip);
                        }
                    });
        }

    }

    private void startDownload() {
        if (updateReporter != null && versionBean != null) {
            // Code 4 is posted on every call, so each automatic retry and each manual restart
            // reports a new start.
            updateReporter.postUpdateStatsSimple(versionBean.getVersionId(), versionBean.getVersionCode(), 4);
        }
        // Builds the file name from the package name and version name with no separator, e.g.
        // package com.a.b and version 1.2 give <update dir>/com.a.b1.2.apk, so restarting the same
        // version reuses the same path.
        String downPath = FilePathUtils.getUpdateApkDownPath()+ "/" +
                AppUtils.getPackageName() + versionBean.getVersionName() + ".apk";
        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating));
        progressButton.setProgressText("0%");
        progressButton.setMaxProgress(100);
        FileDownloader.getImpl()
                .create(versionBean.getAppDownUrl())
                .setPath(downPath)
                .setListener(getDownloadListener())
                .start();
    }

    private FileDownloadLargeFileListener getDownloadListener() {
        if (downloadListener == null) {
            downloadListener = new FileDownloadLargeFileListener() {
                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    downloading = true;
                    downloadFinishView.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    progressButton.setVisibility(View.VISIBLE);
                    updateProgress(soFarBytes, totalBytes);
                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    downloading = true;
                    retryCount = 0;
                    // 弹窗已隐藏时不再更新进度
                    if (isShowing()) {
                        updateProgress(soFarBytes, totalBytes);
                    }
                }

                private void updateProgress(long soFarBytes, long totalBytes) {
                    // The byte counts are converted to float before dividing, so integer division
                    // cannot truncate the result to zero. For example, 512 of 2048 bytes gives
                    // 0.25 × 100 = 25 and shows "25%".
                    int value = Math.round(1f * soFarBytes / totalBytes * 100);
                    progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating));
                    progressButton.setProgressText(value + "%");
                    progressButton.setProgress(value);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    downloading = false;
                    // A null from getApkInfo is treated as an unusable package, so the file is
                    // deleted, failure code 6 is posted and the button text shows failure instead
                    // of starting an install.
                    if (ActivityUtils.getApkInfo(XUtil.getContext(), task.getPath()) == null) {
                        try {
                            // The delete result is ignored; the catch only guards against an
                            // exception thrown while creating or deleting the File.
                            new File(task.getPath()).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (updateReporter != null && versionBean != null) {
                            updateReporter.postUpdateStatsSimple(versionBean.getVersionId(), versionBean.getVersionCode(), 6);
                        }
                        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating_fail));
                    } else {
                        downloadFinishView.setVisibility(View.VISIBLE);
                        operateLayout.setVisibility(View.GONE);
                        progressButton.setVisibility(View.VISIBLE);
                        // The install is started before code 5 is posted. installApk may first
                        // show a permission request, so code 5 is sent whether or not the install
                        // actually runs.
                        installApk(task.getPath());
                        if (updateReporter != null && versionBean != null) {
                            updateReporter.postUpdateStatsSimple(versionBean.getVersionId(), versionBean.getVersionCode(), 5);
                        }
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    downloading = false;
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    LogUtils2.logError("CheckVersionDialog","下载失败---"+e.getMessage());
                    downloading = false;
                    if (updateReporter != null && versionBean != null) {
                        // Every error reports code 6 together with the exception message,
                        // including errors that are followed by an automatic retry.
                        updateReporter.postUpdateStats(versionBean.getVersionId(), versionBean.getVersionCode(), 6, e.getMessage());
                    }
                    retryCount++;
                    // The first and second consecutive errors schedule a retry. The third brings
                    // the count to 3, resets it to 0 and shows the failure text, so a later manual
                    // restart again gets two automatic retries.
                    if (retryCount < 3) {
                        retryDownload();
                    } else {
                        //重试次数达到3次
                        retryCount = 0;
                        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating_fail));
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    downloading = false;
                }
            };
        }
        return downloadListener;
    }

    /**
     * 重试下载
     */
    private void retryDownload() {
        // new Handler() binds to the Looper of the calling thread. It posts startDownload after
        // 2500 ms, which also posts start code 4 again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startDownload();
            }
        }, 2500);
    }

    @SuppressLint("MissingPermission")
    private void installApk(String path) {
        // Android 8.0 (API 26) and later require the app to be allowed to install packages.
        // canRequestPackageInstalls checks that first, and only a negative answer leads to the
        // REQUEST_INSTALL_PACKAGES permission flow. Older versions install straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //获取此应用程序的PackageManager实例。
            boolean hasInstallPermission = activityRef.get().getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {
                ActivityUtils.installApkFromPath(path, getContext());
            } else {
                PermissionChecker2.with(activityRef.get())
                        .permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                        .callback(new PermissionCallback2() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                ActivityUtils.installApkFromPath(path, getContext());
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // When install permission is refused, the downloaded file stays in
                                // place, and tapping the finish view requests storage permission
                                // and starts the download again.
                                ToastUtils.toast(R.string.hzwz_tips_install_permission_failed);
                            }
                        });
            }
        } else {
            ActivityUtils.installApkFromPath(path, getContext());
        }
    }

    @Override
    protected void initView() {
        // These lookups fill every view field that onPostInit and bindListeners later use without
        // null checks.
        contentView = findViewById(R.id.tv_update_content);
        titleView = findViewById(R.id.tv_update_title);
        leftButton = findViewById(R.id.tv_left_gray);
        rightButton = findViewById(R.id.tv_right_red);
        progressButton = findViewById(R.id.progress_button);
        operateLayout = findViewById(R.id.rl_operate);
        downloadFinishView = findViewById(R.id.tv_download_finish);
    }

    /**
     * 复制assets路径下固定文件到SD卡路径中
     *
     * @param context 应用上下文
     * @param assets  assets路径文件名
     * @param sd      SD路径文件最终存储路径
     * @return 返回是否复制成功：成功-true，失败-false
     */
    public boolean copyAssetFile(Context context, String assets, String sd) {
        // Returns true only after the whole asset has been copied. Any IOException from opening,
        // creating, reading or writing is printed and yields false.
        boolean result = false;
        try {
            InputStream source = context.getAssets().open(assets);
            File destFile = new File(sd);
            // createNewFile only creates the file if it is missing. FileOutputStream then
            // truncates an existing file, so old content is overwritten, not appended to.
            destFile.createNewFile();
            FileOutputStream destination = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int nread;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream, writing
            // only the nread bytes actually filled in each pass.
            while ((nread = source.read(buffer)) > 0) {
                destination.write(buffer, 0, nread);
            }
            destination.close();
            source.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        contentView.setText(versionBean.getDesc());
        // The title joins the value from TokenManager.getTokenOrDefault and the new version name,
        // e.g. a value of 1.0 and version 2.0 give "V1.0-V2.0".
        String version = TokenManager.getTokenOrDefault();
        titleView.setText("V" + version + "-V" + versionBean.getVersionName());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        // A forced update hides the left button and widens the right button to dp_267 so it fills
        // the row. Otherwise both buttons show, and the right one is narrowed to dp_124 to fit
        // beside the left one.
        if (versionBean.getIsForceUpdate() == 1) {
            //强制更新
            forceUpdate = true;
            leftButton.setText(R.string.hzwz_text_exit_app);
            leftButton.setVisibility(View.GONE);
            layoutParams.width = (int) ResUtils.getDimens(R.dimen.dp_267);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            forceUpdate = false;
            leftButton.setText(R.string.hzwz_text_not_update);
            layoutParams.width = (int) ResUtils.getDimens(R.dimen.dp_124);
        }
        rightButton.setLayoutParams(layoutParams);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_update_dialog_view;
    }

    void setupDialog(VersionBean versionBean) {
        this.versionBean = versionBean;
        // Outside touches and cancel are both disabled, and the key listener below consumes the
        // back key, so the dialog can close only through the button actions.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowGravityAndWidth(Gravity.CENTER, 0.85f);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for both the down and up events of the back key, consuming them;
                // all other keys pass through unhandled.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected void bindListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateReporter != null && versionBean != null) {
                    updateReporter.postUpdateStatsSimple(versionBean.getVersionId(), versionBean.getVersionCode(), 3);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (forceUpdate) {
                            //强制更新，则关闭页面
                            XUtil.getActivityLifecycleHelper().finishAllActivity();
                            System.exit(0);
                        } else {
                            // Checking isShowing avoids dismissing a dialog that has already been
                            // closed during the 200 ms delay.
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }
                }, 200);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request runs before code 2 is posted. The permission result
                // arrives later through a callback, so code 2 is sent whether or not permission is
                // then granted.
                requestPermissionAndDownload();
                if (updateReporter != null && versionBean != null) {
                    updateReporter.postUpdateStatsSimple(versionBean.getVersionId(), versionBean.getVersionCode(), 2);
                }
            }
        });
        downloadFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新申请权限并下载
                requestPermissionAndDownload();
            }
        });
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载中禁止点击
                if (downloading) {
                    return;
                }
                // Outside a running download, a tap restarts directly without checking permission
                // again, e.g. after three failed attempts left the failure text on the button.
                startDownload();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Code 1 is posted only after super.show() has run, and only when both the presenter and
        // the VersionBean are present.
        if (updateReporter != null && versionBean != null) {
            updateReporter.postUpdateStatsSimple(versionBean.getVersionId(), versionBean.getVersionCode(), 1);
        }
    }

    @Override
    public void showVersionInfo(VersionBean remind) {

    }

    @Override
    public void showVersionError(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    /**
     * Holds appearance values as public fields with no logic; nothing in this class reads or
     * writes them.
     */
    public static class DialogAttrs {
        public Drawable dialogDrawable;
        public Drawable cornerDrawable;

        public int contentPadding;
        public int contentSize;
        public int buttonPadding;
        public int buttonTextSize;
        public Drawable buttonDrawable;
        public int marginTop;
        public int marginBottom;
        public int marginStart;
        public int lineHeight;
        public int paddingEnd;
        public int paddingStart;
        public int dividerHeight;
        public int dividerColor;

        public int gravity;
        public int buttonGravity;
        public int buttonHeight;
        public Drawable closeIcon;
        public int closeIconSize;

        public Drawable progressDrawable;

        public int titleSize;
        public int titleTextColor;
    }
}
