/*
 * Serves an account screen with two jobs: showing the current user's info and uploading the SDK
 * log as a zipped multipart request. loadMineInfo pushes the cached user to the view at once, then
 * pushes it again when the fetch returns. uploadLog zips the log on an IO worker and sends it with
 * the device id. Once a sent request ends, either way, it deletes the zip. A reply without the
 * error flag raises a per-day upload counter, and failures show a toast.
 */
package com.hz.wzsdk.ui.user.smscode;

import android.os.Build;
import android.os.Environment;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.file.ZipUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.view.account.MineInfoView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LogUploadPresenter extends BasePresenter<MineInfoView> {
    /**
     * Holds the zip made by the latest buildLogPart call; uploadLog reads it under the same lock
     * that writes it.
     */
    private File logFile;

    /**
     * Returns null when zipping leaves no archive or any step throws, so callers must check the
     * result before sending.
     */
    private MultipartBody.Part buildLogPart(){
        // Without a cached user the device id is empty, which gives zip names that start with a
        // hyphen.
        String devId = UserInfoManager.getInstance()
                .getUserInfo() != null ? UserInfoManager.getInstance()
                .getUserInfo().getDevId() : "";
        String path="";
        // SDK levels above 29 use the app-specific external files directory, and lower levels use
        // the shared external storage root.
        if(Build.VERSION.SDK_INT>29){
            //安卓10以后使用应用私有目录
            path=XUtil.getContext().getExternalFilesDir(null).getAbsolutePath()+"/sys/wz/log/";
        }else{
            path=Environment.getExternalStorageDirectory().getPath()+"/sys/wz/log/";
        }
        // The name joins the device id and the current time to the second, so two uploads from one
        // device within the same second share a file name.
        String zipPath=path+devId+"-"+ DateUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))+".zip";
        try {
            File file = new File(path);
            // Creates the log folder if it is absent, before zipping reads wz-log.log from it.
            if (!file.exists()) {
                file.mkdirs();
            }
            ZipUtils.zipFile(path+"wz-log.log",zipPath);
            logFile=new File(zipPath);
            // Zipping can return without writing the archive, and a missing file is treated as
            // failure instead of sending a request with no file.
            if(!logFile.exists()){
                return null;
            }
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), logFile);
            // The form field is named file and the upload filename is the zip name, so the device
            // id and timestamp reach the server.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", logFile.getName(), requestFile);
            return part;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The cached user at once, then the one the server answers now (after a sign-in or sign-out
     * the cache still holds the user before it).
     */
    public void loadMineInfo(){
        MineInfo mineInfo=UserInfoManager.getInstance().getUserInfo();
        view.onMineInfoResult(mineInfo);
        UserInfoManager.getInstance().fetchUserInfo(new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess3(MineInfo mineInfo) {
                if (view != null) {
                    view.onMineInfoResult(mineInfo);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void uploadLog() {
        // A one-element array lets this observer, created before the IO task runs, see the zip the
        // task stores later.
        final File[] zip = new File[1];
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                try {
                    // The zip is deleted after any server reply, flagged as an error or not.
                    if(zip[0]!=null&&zip[0].exists()){
                        zip[0].delete();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (!resultBean.getError()) {
                    // Only replies without the error flag raise today's count, and a missing value
                    // counts as 0, so the first upload stores 1.
                    TodaySpUtils.putInt("log_upload_count",TodaySpUtils.getInt("log_upload_count",0)+1);
                } else {
                    ToastUtils.toast("反馈失败，请稍后重试");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast("反馈失败，请稍后重试");
                try {
                    if(zip[0]!=null&&zip[0].exists()){
                        zip[0].delete();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The fallback id here is 0, unlike the empty string used in the zip name.
                String userId = UserInfoManager.getInstance()
                        .getUserInfo() != null ? UserInfoManager.getInstance()
                        .getUserInfo().getDevId() : "0";
                MultipartBody.Part model;
                // Locking on the presenter pairs each build with its read of logFile, so
                // concurrent uploads don't pick up each other's zip.
                synchronized (LogUploadPresenter.this) {
                    model = buildLogPart();
                    zip[0] = logFile;
                }
                // A failed build stops here, so no request is sent, the observer never runs and
                // nothing is deleted.
                if(model==null){
                    ToastUtils.toast("反馈失败，请稍后重试");
                    return;
                }
                execute(getService(WzApi.class)
                        .uploadLogFile(userId, model), commonObserver);

            }
        });

    }
}
