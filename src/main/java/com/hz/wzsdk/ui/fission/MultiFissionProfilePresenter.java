/*
 * Runs the server calls behind a fission profile screen: submitting the user's own contact
 * details, fetching another member's contact, and uploading an image. submitMyInfo and
 * queryContact share one pattern: build an observer, fill a parameter map on an IO thread, wrap it
 * with buildAesParams and pass it to execute. Image upload is two stages: uploadImage reads the
 * content URI on an RxJava IO scheduler, decodes it to a Bitmap and saves it to a File, then on
 * the main thread shows a local preview and wraps the file as a multipart part for uploadFile,
 * which posts it and reports the server's file path. Every Disposable goes into the inherited
 * disposables collection.
 */
package com.hz.wzsdk.ui.fission;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.MultiFissionView3;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionUploadBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultiFissionProfilePresenter extends BasePresenter<MultiFissionView3> {

    /**
     * Each argument is sent under a fixed key; note that weChat goes out under the lowercase key
     * "wechat" and no argument is checked for null or empty first.
     */
    public void submitMyInfo(String name, String phone, String qq, String weChat, String groupQrCode, String nickName, String avatar) {

        CommonObserver<ResultBean> cloudSyncContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean res) {
                super.onSuccess(res);
                if (!res.getError()) {
                    // Success passes no payload to the view; only the error flag and message from
                    // the ResultBean are used.
                    view.multiFissionMyInfo();
                } else {
                    view.multiFissionMyInfoFail(res.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionMyInfoFail(msg);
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
                Map<String, Object> params = new HashMap<>();
                params.put("name", name);
                params.put("phone", phone);
                params.put("qq", qq);
                params.put("wechat", weChat);
                params.put("groupQrCode", groupQrCode);
                params.put("nickName", nickName);
                params.put("avatar", avatar);
                execute(getService(WzApi.class)
                        .updateFissionInfo(HttpParamsUtils.buildAesParams(params)), cloudSyncContainer);
            }
        });
    }

    /**
     * memberId is sent under the key "queryMemberId" and the response is mapped to a contact bean
     * for the view.
     */
    public void queryContact(String memberId) {
        CommonObserver<ResultBean> cloudSyncContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean res) {
                super.onSuccess(res);
                if (!res.getError()) {
                    MultiFissionContactBean contact = res.getJavaBean(MultiFissionContactBean.class);
                    view.multiFissionContact(contact);
                } else {
                    view.multiFissionContactFail(res.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionContactFail(msg);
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
                Map<String, Object> params = new HashMap<>();
                params.put("queryMemberId", memberId);
                execute(getService(WzApi.class)
                        .getContact(HttpParamsUtils.buildAesParams(params)), cloudSyncContainer);
            }
        });
    }

    // Decodes the picked image, saves it to a local file, then uploads that file.
    public void uploadImage(Uri mContentUri, final String qqNumber) {

        LogUtils2.logVerbose("上传图片", "handle29File");
        // onComplete is never called. If the URI is null or the stream is null, nothing is
        // emitted and the view gets no callback. If any step throws, onError is emitted and the
        // view gets an upload failure.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // Per the chain below, this body runs on Schedulers.io(), while the observer's
                // callbacks are delivered on the Android main thread.
                try {
                    LogUtils2.logVerbose("上传图片", "subscribe");
                    if (mContentUri != null) {
                        LogUtils2.logVerbose("上传图片", "mContentUri" + mContentUri);
                        // openInputStream can throw, for example when the URI no longer resolves;
                        // the outer catch turns that into onError.
                        InputStream inputStream = XUtil.getContext().getContentResolver().
                                openInputStream(mContentUri);
                        if (inputStream != null) {
                            LogUtils2.logVerbose("上传图片", "inputStream");
                            try {
                                // The stream is decoded in full with no sampling options, so the
                                // whole image is held in memory as one Bitmap.
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                // qqNumber is passed through to FileUtils.saveFastTaskImageBox
                                // together with the bitmap, and the returned File is what gets
                                // emitted and uploaded.
                                File file = FileUtils.saveFastTaskImageBox(qqNumber, bitmap);
                                emitter.onNext(file);
                                LogUtils2.logVerbose("上传图片", " emitter.onNext(file)");
                            } finally {
                                // The finally block closes the stream even when decoding or saving
                                // throws; that exception still reaches the outer catch.
                                inputStream.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils2.logVerbose("上传图片", "subscribeonfail" + e.getMessage());
                    // Checking isDisposed avoids signalling onError to a subscriber that has
                    // already been disposed, which RxJava would otherwise route to its global
                    // error handler.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }

            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        super.onNext(file);
                        LogUtils2.logVerbose("上传图片", "onNext");
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.uploadFail("上传图片失败！");
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        LogUtils2.logVerbose("上传图片", "subscribeonSuccess");
                        // The body streams from the saved file when the request is written, so the
                        // file must still exist when uploadFile's call runs.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The preview uses the local path before the upload finishes, so the view
                        // shows the image even if the upload later fails.
                        view.preLoadImg(file.getAbsolutePath());
                        // The part is sent under the form field name "file", using the saved
                        // file's own name as the filename.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        uploadFile(body);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });

    }

    /**
     * Unlike the other requests, this one is not wrapped in runOnIo; execute is called on the
     * caller's thread, which is the main thread when reached from uploadImage.
     */
    public void uploadFile(MultipartBody.Part part) {
        LogUtils2.logVerbose("上传图片", "upLoadFile");
        CommonObserver<ResultBean> cloudSyncContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean res) {
                super.onSuccess(res);
                if (!res.getError()) {
                    MultiFissionUploadBean multiFissionUploadBean = res.getJavaBean(MultiFissionUploadBean.class);
                    // The path given to uploadSuccess comes from the server's response bean, not
                    // the local path used for the preview.
                    view.uploadSuccess(multiFissionUploadBean.getFilePath());
                } else {
                    view.uploadFail("上传图片失败！");
                }
                // Logged after either outcome has been dispatched to the view, so it records both
                // server successes and server-reported errors.
                LogUtils2.logVerbose("上传图片", "onSuccess: " + res.toString());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                LogUtils2.logVerbose("上传图片", "onFail: " + msg);
                view.uploadFail("上传图片失败！");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        execute(getService(WzApi.class).uploadImage(part), cloudSyncContainer);
    }
}
