/*
 * Uploads an invoice PDF, submits an invoice against a withdrawal, and fetches an invoice.
 * handleFile emits the File through an RxJava Observable. On the main thread it wraps the file in
 * a multipart part named "file" and calls uploadPdfFile, whose success gives the view the server's
 * stored file path. commitInvoice sends a withdrawal id with a file URL, and loadIncomeInvoice
 * sends an invoice id. Each request adds its subscription to the shared disposables collection. A
 * server error and a transport failure reach the same fail callback of the view.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeInvoiceBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionUploadBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.InvoiceView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InvoicePresenter extends BasePresenter<InvoiceView> {

    /**
     * Unlike the other requests here, this one is passed to execute on the calling thread rather
     * than through TaskExecutor's runOnIo. The part it uploads is built by handleFile.
     */
    public void uploadPdfFile(MultipartBody.Part file) {
        LogUtils2.logDebug("上传pdf文件","upLoadFile");
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionUploadBean multiFissionUploadBean = resultBean.getJavaBean(MultiFissionUploadBean.class);
                    // Only the file path from MultiFissionUploadBean reaches the view, not the
                    // whole bean.
                    view.uploadSuccess(multiFissionUploadBean.getFilePath());
                } else {

                    // The view gets this fixed message here and in onFail. The server's own
                    // response appears only in the debug log line below.
                    view.uploadFail("上传pdf文件失败！");
                }
                LogUtils2.logDebug("上传pdf文件","onSuccess: " + resultBean.toString());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                LogUtils2.logDebug("上传pdf文件","onFail: " + message);
                view.uploadFail("上传pdf文件失败！");

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        execute(getService(WzApi.class).uploadImage(file), commonObserver);
    }


    /***
     * 提交发票信息
     * @param withdrawId 提现id
     * @param filePathUrl  文件地址
     */
    public void commitInvoice(String withdrawId, String filePathUrl) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    view.multiFissionCommitInvoice();
                } else {
                    view.multiFissionCommitInvoiceFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionCommitInvoiceFail(message);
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
                // The keys withdrawId and invoiceUrl are the request's field names. Both values go
                // in as given, even when null, before encryptParams builds the request.
                Map<String, Object> map = new HashMap<>();
                map.put("withdrawId", withdrawId);
                map.put("invoiceUrl", filePathUrl);
                execute(getService(WzApi.class).commitInvoice(HttpParamsUtils.encryptParams(map)), commonObserver);
            }
        });
    }


    /**
     * fileName is not used: the part's file name comes from file.getName() in onSuccess.
     */
    public void handleFile(File file, String fileName) {
        LogUtils2.logDebug("上传pdf文件","handle29File");
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                try {
                    LogUtils2.logDebug("上传pdf文件","subscribe");
                    // A null file emits no item, so the observer's onNext never runs for it.
                    if (null != file) {
                        LogUtils2.logDebug("上传pdf文件","mContentUri" + file);
                        emitter.onNext(file);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils2.logDebug("上传pdf文件","subscribeonfail" + e.getMessage());
                }
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<File>() {

                    @Override
                    public void onNext(File file) {
                        super.onNext(file);
                        LogUtils2.logDebug("上传pdf文件","onNext");
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        LogUtils2.logDebug("上传pdf文件","subscribeonSuccess");
                        // The whole file becomes the body with content type multipart/form-data.
                        // The form field is named "file" and keeps the file's own name, so a file
                        // named a.pdf is sent as part "file" with filename a.pdf.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part multipartBodyPart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        uploadPdfFile(multipartBodyPart);

                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);

                    }

                });
    }

    /***
     * 查看发票
     * @param id 发票id
     */
    public void loadIncomeInvoice(String id) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionIncomeInvoiceBean multiFissionIncomeInvoiceBean = resultBean.getJavaBean(MultiFissionIncomeInvoiceBean.class);
                    view.multiFissionIncomeInvoice(multiFissionIncomeInvoiceBean);
                } else {
                    view.multiFissionIncomeInvoiceFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionIncomeInvoiceFail(message);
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
                // The invoice id travels under the key invoiceId. On success the body is parsed
                // into MultiFissionIncomeInvoiceBean; otherwise the server msg or the failure
                // message goes to multiFissionIncomeInvoiceFail.
                map.put("invoiceId", id);
                execute(getService(WzApi.class).getInvoice(HttpParamsUtils.encryptParams(map)), commonObserver);
            }
        });
    }

}
