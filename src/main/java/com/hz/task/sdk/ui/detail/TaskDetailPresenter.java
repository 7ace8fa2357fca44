/*
 * Drives the ad task detail screen. It loads a task's steps, claims a step, submits finished
 * steps, toggles a favourite, fetches a recommended task and uploads screenshot proofs, reporting
 * each outcome to the contract view. Each CommonObserver turns the server's ResultBean into view
 * callbacks, using both its error flag and a parsed bean. Screenshot upload starts at grapYad. It
 * sends the file directly, or on Android 10 and up it resolves a MediaStore Uri, re-encodes the
 * image into a private folder and uploads that copy through uploadImagePart.
 */
package com.hz.task.sdk.ui.detail;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.Logger2;
import com.hz.task.sdk.api.TaskApi;
import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.GrapSuccess;
import com.hz.task.sdk.bean.RecBean;
import com.hz.task.sdk.bean.TaskDetailImage;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.task.sdk.media.StorageUtils;
import com.hz.task.sdk.ui.photo.FullScreenActivity;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for the ad task detail screen. Each network call builds its observer first, then
 * builds the signed request on the IO executor, and registers every subscription in
 * disposables.
 */
public class TaskDetailPresenter extends BasePresenter<YadDetailContract.YadDetailView> implements YadDetailContract.YadDetailPresenter {

    /**
     * Log tag used by finishYad, collectTask and the Logger2 calls in the two callbacks below; the
     * screenshot upload path logs under its own Chinese tag instead.
     */
    public static final String TAG="pgaipc666";
    /**
     * Claims a step of the ad. Only a clear error flag plus a parseable GrapSuccess counts as
     * success; its lastTime and the caller's step go to grapSuccess, and every other outcome goes
     * to grapFail.
     */
    @Override
    public void reportStep(final int adId, final int step) {
        CommonObserver<ResultBean> commonObserver=new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    GrapSuccess grapSuccess=resultBean.getJavaBean(GrapSuccess.class);
                    if(grapSuccess!=null){
                        view.grapSuccess(grapSuccess.getLastTime(),step);
                    }else{
                        view.grapFail("grap is null");
                    }
                }else{
                    view.grapFail(resultBean.getMsg());
                }
            }
            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.grapFail(error);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> map=new HashMap<>();
                // adId is sent as a string here. loc is PutStatHelper's entry ad id, read when the
                // runnable runs on the IO thread rather than when reportStep is called.
                map.put("adId",String.valueOf(adId));
                map.put("loc",String.valueOf(PutStatHelper.getInstance().getEntryAdId()));
                Observable<ResultBean> observable= getService(TaskApi.class).grabAd(HttpParamsUtils.buildSignedParams(map));
                execute(observable,commonObserver);
            }
        });

    }

    /**
     * Submits the collected step results for the ad in one request; the view hears back only
     * through finishYadSuccess or finishYadFail, each preceded by a toast on failure.
     */
    @Override
    public void finishYad(final int adId, HashMap<Integer, FinishYadBean> mapFinish) {
        List<FinishYadBean> finishYadBeanList=new ArrayList<>();
        // Only the values are sent, and HashMap guarantees no key order, so the list the server
        // receives is not necessarily sorted by its Integer keys.
        Iterator<Map.Entry<Integer, FinishYadBean>> iteratorYadBeans=mapFinish.entrySet().iterator();
        while (iteratorYadBeans.hasNext()){
            Map.Entry<Integer, FinishYadBean> entry=iteratorYadBeans.next();
            finishYadBeanList.add(entry.getValue());
        }
        // Serialised on the caller's thread before the IO hop, so later changes to mapFinish do
        // not alter this request.
        String jsonString= GsonUtils.toJson(finishYadBeanList);
        CommonObserver<ResultBean> finishObservable=new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server-reported error toasts the server's message; a transport failure below
                // calls onToast with no argument instead; both then end in finishYadFail.
                if (!resultBean.getError()) {
                    view.finishYadSuccess();
                } else {
                    view.onToast(resultBean.getMsg());
                    view.finishYadFail();
                }
                Logger2.log(TAG, "onSuccess: " + resultBean.toString());
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                Logger2.log(TAG, "onFail: " + error);
                view.onToast();
                view.finishYadFail();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> map=new HashMap<>();
                // Unlike reportStep and recYad, adId goes in as an int, and the whole step list
                // travels as one JSON string field.
                map.put("adId",adId);
                map.put("list",jsonString);
                map.put("loc",String.valueOf(PutStatHelper.getInstance().getEntryAdId()));
                Observable<ResultBean> observableFinish = getService(TaskApi.class).finishAd(HttpParamsUtils.buildSignedParams(map));
                execute(observableFinish, finishObservable);
            }
        });


    }

    /**
     * Loads the task detail shown on the screen, including its list of steps.
     */
    @Override
    public void recYad(final int adId) {
        CommonObserver<ResultBean> myObservableDetail=new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    YadDetailBean yadDetailBean = resultBean.getJavaBean(YadDetailBean.class);
                    // A clean response still counts as an error unless the bean has at least one
                    // step; a null bean or an empty or missing list calls showYadError with an
                    // empty message.
                    if (yadDetailBean!=null&&yadDetailBean.getYadStepList() != null && yadDetailBean.getYadStepList().size() > 0) {
                        view.showInfo(yadDetailBean.getTaskFast());
                        view.showYadStep(yadDetailBean.getYadStepList());
                    } else {
                        view.showYadError("");
                    }
                } else {
                    // A server error may still carry task info, so showYadDetailError gets
                    // getTaskFast with the message, falling back to a fixed unknown-error text
                    // when the message is empty; with no parseable body, a backend-data error is
                    // shown instead.
                    YadDetailBean yadDetailBean = resultBean.getJavaBean(YadDetailBean.class);
                    if(yadDetailBean!=null){
                        if (!TextUtils.isEmpty(resultBean.getMsg())) {
                            view.showYadDetailError(resultBean.getMsg(),yadDetailBean.getTaskFast());
                        } else {
                            view.showYadDetailError("未知错误",yadDetailBean.getTaskFast());
                        }
                    }else{
                        view.showYadError("后端数据异常");
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.showYadError(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", String.valueOf(adId));
                map.put("loc",String.valueOf(PutStatHelper.getInstance().getEntryAdId()));
                Observable<ResultBean> observable = getService(TaskApi.class).getAdDetail(HttpParamsUtils.buildSignedParams(map));
                execute(observable, myObservableDetail);
            }
        });
    }

    /**
     * Nothing is sent to the server here: it only opens FullScreenActivity with the path stored
     * under the bundle key imagePath.
     */
    @Override
    public void uploadFile(String imagePath) {
        Bundle bundle=new Bundle();
        bundle.putString("imagePath",imagePath);
        startActivity(FullScreenActivity.class,bundle);
    }

    /**
     * Sends the favourite operation opt unchanged and echoes it to collectionResult with a success
     * flag, so the view knows which toggle the answer belongs to. A transport failure reaches only
     * super.onFail, so the view gets no collectionResult then. No loc parameter is added to this
     * request.
     */
    public void collectTask(final int adId, final int opt) {
        CommonObserver<ResultBean> myObservable=new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                Logger2.log(TAG, "TaskDetailPersenterImp-->onSuccess--->" + resultBean);
                if (!resultBean.getError()) {
                    view.collectionResult(opt,true);
                } else {
                    view.collectionResult(opt, false);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", adId);
                map.put("opt", opt);
                Observable<ResultBean> observable = getService(TaskApi.class).favoriteAd(HttpParamsUtils.buildSignedParams(map));
                execute(observable, myObservable);
            }
        });

    }

    /**
     * Asks the server for a recommended task using HttpParamsUtils' default parameters, with no
     * ad-specific field.
     */
    @Override
    public void cancelAll() {
        CommonObserver<ResultBean> recObservable=new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RecBean recBean=resultBean.getJavaBean(RecBean.class);
                    if(recBean!=null){
                        // An adId of 0 and a missing bean both mean there is nothing to recommend
                        // and go to view.onFail; server and transport errors are shown as toasts
                        // instead.
                        if(recBean.getAdId()!=0){
                            view.recSuccess(recBean.getAdId());
                        }else{
                            view.onFail("暂无可推荐的任务。");
                        }
                    }else{
                        view.onFail("暂无可推荐的任务!");
                    }

                } else {
                    toast("推荐任务失败:" + resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                toast("推荐任务失败:" + error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Observable<ResultBean> observable = getService(TaskApi.class).getRecommend(HttpParamsUtils.buildDefaultParams());
                execute(observable, recObservable);
            }
        });
    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap 要转化成的图片 Bitmap
     */
    @Override
    public void saveBitmap(Bitmap bitmap) {
        // The save runs on the IO scheduler and its result is observed on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean isSuccess = StorageUtils.saveBitmap(XUtil.getContext(), bitmap);
                emitter.onNext(isSuccess);
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        super.onNext(isSuccess);
                        // Only a true result shows the success toast; a false result produces no
                        // message.
                        if (isSuccess) {
                            ToastUtils.toast("图片下载成功，请到相册查看");
                        }
                    }
                });
    }

    /**
     * Handles the Android 10+ route. It decodes the image behind the content Uri, writes it as a
     * JPEG named fileName into the app's fastTask folder, and hands that file to uploadImagePart
     * from the main-thread observer. A null Uri, a null stream, or any exception inside the
     * emitter means nothing is emitted, so no upload starts and the view gets no callback.
     */
    private void uploadUriImage(Uri mImageUri, String fileName, final int adId, final int step,final int appId) {
        Logger2.log("上传图片", "handle29File");
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            try {
                Logger2.log("上传图片", "subscribe");
                // 指定我们想要打开的文件的有效地址
                if (mImageUri != null) {
                    Logger2.log("上传图片", "mContentUri" + mImageUri);
                    InputStream inputStream = XUtil.getContext().getContentResolver().openInputStream(mImageUri);
                    if (inputStream != null) {
                        Logger2.log("上传图片", "inputStream");
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            // The stream is closed even when decoding throws.
                            inputStream.close();
                        }
                        File file = saveBitmapToFile(fileName, bitmap);
                        emitter.onNext(file);
                        Logger2.log("上传图片", " emitter.onNext(file)");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger2.log("上传图片", "subscribeonfail" + e.getMessage());
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        super.onNext(file);
                        Logger2.log("上传图片", "onNext");
                    }

                    // The upload starts here, not in onNext. preLoadImg receives the local copy's
                    // path before the request is sent.
                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        Logger2.log("上传图片", "subscribeonSuccess");
                        // 由文件得到MultipartBody.Part
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        view.preLoadImg(file.getAbsolutePath());
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        // 根据我们的需求返回请求
                        uploadImagePart(part, adId, step,appId);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * Runs on the calling thread rather than through TaskExecutor. adId and the device id go as a
     * plain map beside the multipart part through the file service, not through buildSignedParams.
     */
    private void uploadImagePart(MultipartBody.Part part, final int adId, final int step,final int appId) {
        Logger2.log("上传图片", "upLoadFile");
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Success needs both a clear error flag and a parseable TaskDetailImage. Its
                // server image path, with the caller's step and appId, goes to uploadSuccess;
                // every failure path reports the same upload-failed text.
                if (!resultBean.getError()) {
                    TaskDetailImage taskDetailImage = resultBean.getJavaBean(TaskDetailImage.class);
                    if (taskDetailImage != null) {
                        String uploadImagePath = taskDetailImage.getImagePath();
                        view.uploadSuccess(uploadImagePath, step,appId);
                    } else {
                        view.uploadFail("上传图片失败！");
                    }
                } else {
                    view.uploadFail("上传图片失败！");
                }
                Logger2.log("上传图片", "onSuccess: " + resultBean.toString());
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                Logger2.log("上传图片", "onFail: " + error);
                view.uploadFail("上传图片失败！");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("adId",adId);
        map.put("deviceId", TokenManager.getDeviceId());
        Observable<ResultBean> observable = getFileService(TaskApi.class).uploadAd(map, part);
        execute(observable, observer);
    }

    //Android10保存文件
    private File saveBitmapToFile(String picName, Bitmap mBackgroundBitmap) {
        // Writes to the app's external pictures directory under fastTask/picName, creating
        // fastTask with mkdir when it is absent. An existing file of that name is truncated and
        // overwritten. Quality 100 JPEG is used, so a PNG source is re-encoded. Returns null when
        // mkdir fails or on any exception.
        try {
            File externalFilesDir = XUtil.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File imageFileDirctory = new File(externalFilesDir + "/" + "fastTask");
            if (imageFileDirctory.exists()) {
                Logger2.log("上传图片", "imageFileDirctory.exists()");
                File pictureFile = null;
                pictureFile = new File(externalFilesDir + "/" + "fastTask" + "/" + picName);
                FileOutputStream fileOutputStream = new FileOutputStream(pictureFile);
                try {
                    mBackgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                return pictureFile;
            } else {
                boolean flag = imageFileDirctory.mkdir();
                if (flag) {
                    if (!imageFileDirctory.exists()) {
                        imageFileDirctory.mkdir();
                    }
                    Logger2.log("上传图片", "imageFileDirctory.mkdir()");
                    File pictureFile = null;
                    pictureFile = new File(externalFilesDir + "/" + "fastTask" + "/" + picName);
                    FileOutputStream fileOutputStream = new FileOutputStream(pictureFile);
                    try {
                        mBackgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    return pictureFile;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("上传图片", "saveFastTaskImageBox:Exception" + e.getMessage());
            return null;
        }
    }

    /**
     * Entry point for uploading a step's proof screenshot. It returns silently for a missing file
     * and rejects large files with a toast, then picks the direct-file or MediaStore route.
     */
    @Override
    public void grapYad(String sdcardPath, int adId, int step,int appId) {
        Logger2.log("上传图片", "setIvSelectImagePath");
        File file = new File(sdcardPath);
        String picName = file.getName();
        if (!file.exists()) {
            return;
        }
        long fileSize = file.length();
        // Integer division floors the size. For example, 4,194,303 bytes gives 3 and passes, while
        // 4,194,304 bytes gives 4 and is rejected, so the real limit is just under 4 MiB.
        long fileSizeMb = fileSize / (1024 * 1024);
        if (fileSizeMb > 3) {
            ToastUtils.toast("请选择截屏图片！");
            return;
        }
        int targetSdkVersion = XUtil.getContext().getApplicationInfo().targetSdkVersion;
        // The file is uploaded directly if either the app's target SDK or the device is below API
        // 29 (Q). Only when both are 29 or higher does the Uri route run.
        if (targetSdkVersion < Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Logger2.log("上传图片", "Android 10 以下");
            // 由文件得到MultipartBody.Part
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            // 根据我们的需求返回请求
            uploadImagePart(part, adId, step,appId);
        } else {
            Logger2.log("上传图片", "Android>10");
            uploadUriImage(queryImageUri(sdcardPath), picName, adId, step,appId);
        }
    }

    public Uri queryImageUri(String path) {
        // 我们首先ContentResolver和MediaStore查询所有的图片
        Cursor cursor = XUtil.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        // 根据文件路径获取到文件具体的uri
        if (cursor != null && cursor.moveToFirst()) {
            // The cursor is closed in both branches before returning. The column index is valid
            // because _ID is the only projected column.
            @SuppressLint("Range") @SuppressWarnings("Range") int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);

        } else {
            if (cursor != null) {
                cursor.close();
            }
            // 如果图片不在手机的共享图片数据库，我们就重新得到该图片的URL
            File imageFile = new File(path);
            // On a missing file it returns null, which makes uploadUriImage emit nothing.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return XUtil.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
