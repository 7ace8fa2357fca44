/*
 * Opens customer-service and group-join entrances by loading contact configuration from the server
 * and acting on what it returns. joinGroupEntrance hands the fetch to ContactServiceManager. The
 * other public methods request one of two NodesApi configs on the IO executor and keep the parsed
 * result in a static field: cachedKefuBean for getNewCustomerConfig and cachedContactBean for
 * getKtzConfig. Once a field is non-null, later calls skip the request and use it directly. The
 * join methods pass the bean to joinFromList, which opens a WeChat QR dialog, a QQ-group quick
 * action or a WeChat link.
 */
package com.hz.wzsdk.nodes.common.kefu.helper;

import android.app.Activity;
import android.content.Context;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.kefu.entry.NodesContactServiceBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ContactServiceHelper {
    /**
     * Type 6 goes straight to openWechatLink with the returned url, whatever the entrance type.
     * For other types, entranceType 1 shows the WeChat group QR dialog and any other value starts
     * the JOIN_QQ_GROUP quick action with the url. A null result does nothing.
     */
    public static void joinGroupEntrance(final Context mContext, final int type) {
        ContactServiceManager.getInstance().fetchContact(type, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean data) {
                if (data != null) {
                    if (type == 6) {
                        ContactServiceManager.getInstance().openWechatLink(data.getUrl());
                        return;
                    }
                    if (data.getEntranceType() == 1) {
                        //微信群
                        showJoinWxGroupDialog(data.getQrCode(),mContext);
                    } else {
                        //QQ群
                        QuickManager.INSTANCE.startWithAndroid(mContext,"JOIN_QQ_GROUP", data.getUrl());
                    }
                }
            }

            // Fetch errors reach the user only as a toast of the message; nothing else is retried
            // or cached.
            @Override
            public void onError(String msg) {
                ToastUtils.toast(msg);
            }
        });
    }

    /**
     * Called with the loaded bean, either from the network response or directly on the caller's
     * thread when the bean is already cached.
     */
    public interface ContactCallback {
        void onContactLoaded(NodesContactServiceBean bean);
    }
    /**
     * Shared by fetchKefuBean and joinNodesEntrance, so whichever succeeds first fills it for the
     * other.
     */
    static NodesContactServiceBean cachedKefuBean;
    /**
     * While the cache is empty, the request is scheduled on the IO executor and the method returns
     * at once. The callback runs only when the response's error flag is false. If the error flag
     * is set or onFail fires, the callback is not called at all, so a caller gets no result in
     * those cases.
     */
    public static void fetchKefuBean(final ContactCallback callback) {
        if (cachedKefuBean == null) {
            TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(NodesApi.class).getNewCustomerConfig(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null))
                            , new CommonObserver<ResultBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onSuccess(ResultBean result) {
                                    super.onSuccess(result);
                                    // The cache is assigned before the callback, so a second call
                                    // made from inside the callback takes the cached branch.
                                    if (!result.getError()) {
                                        cachedKefuBean=result.getJavaBean(NodesContactServiceBean.class);
                                        if (callback != null) {
                                            callback.onContactLoaded(cachedKefuBean);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                }
                            });
                }
            });
        }else{
            // The cached path calls back synchronously, before this method returns, unlike the
            // network path.
            if (callback != null) {
                callback.onContactLoaded(cachedKefuBean);
            }
        }

    }
    /**
     * Holds the parsed Ktz config and plays the same role as cachedKefuBean, shared by
     * fetchContactBean and joinContactEntrance.
     */
    static NodesContactServiceBean cachedContactBean;
    /**
     * Works like fetchKefuBean but uses getKtzConfig and cachedContactBean, so the two caches fill
     * independently.
     */
    public static void fetchContactBean(final ContactCallback callback) {
        if (cachedContactBean == null) {
            TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(NodesApi.class).getKtzConfig(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null))
                            , new CommonObserver<ResultBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onSuccess(ResultBean result) {
                                    super.onSuccess(result);
                                    if (!result.getError()) {
                                        cachedContactBean=result.getJavaBean(NodesContactServiceBean.class);
                                        if (callback != null) {
                                            callback.onContactLoaded(cachedContactBean);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                }
                            });
                }
            });
        }else{
            if (callback != null) {
                callback.onContactLoaded(cachedContactBean);
            }
        }

    }
    /**
     * The Context is cast to Activity for the dialog, so a caller must pass an Activity; any other
     * Context throws ClassCastException here.
     */
    private static void showJoinWxGroupDialog(String imageUrl,final Context mContext) {
        JoinWxGroupDialog joinWxGroupDialog = new JoinWxGroupDialog((Activity) mContext);
        joinWxGroupDialog.setImageUrl(imageUrl);
        joinWxGroupDialog.show();
    }
    /**
     * Unlike fetchKefuBean, this reports failures to the user: an error flag toasts the server
     * message and onFail toasts the error text. On success it acts on the list instead of
     * returning the bean.
     */
    public static void joinNodesEntrance(final Context mContext, final int type) {
        if (cachedKefuBean == null) {
            TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(NodesApi.class).getNewCustomerConfig(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null))
                            , new CommonObserver<ResultBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onSuccess(ResultBean result) {
                                    super.onSuccess(result);
                                    if (!result.getError()) {
                                        cachedKefuBean=result.getJavaBean(NodesContactServiceBean.class);
                                        joinFromList(type,mContext,cachedKefuBean);
                                    }else{
                                        ToastUtils.toast(result.getMsg());
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                    ToastUtils.toast(msg);
                                }
                            });
                }
            });
        }else{
            joinFromList(type,mContext,cachedKefuBean);
        }
    }

    /**
     * Walks the list in order and acts only on the first item whose type equals the requested
     * type. For example, type 3 with items [type 1, type 3 url A, type 3 url B] opens only A. Only
     * types 1 and 3 are handled. Any other type, a null bean, a null list or an empty list does
     * nothing.
     */
    static void joinFromList(int type,final Context mContext,NodesContactServiceBean bean) {
        if (bean != null && bean.getList() != null&&bean.getList().size()>0) {
                    List<NodesContactServiceBean.ListBean> list=bean.getList();
                    for(int i=0;i<list.size();i++){
                        NodesContactServiceBean.ListBean item=list.get(i);
                        // For type 1, the item's entranceType chooses the action: 1 shows the QR
                        // dialog built from qrCode, and anything else uses url for the QQ quick
                        // action.
                        if(type==1){
                            if(item.getType()==1){
                                if (item.getEntranceType() == 1) {
                                    //微信群
                                    showJoinWxGroupDialog(item.getQrCode(),mContext);
                                } else {
                                    //QQ群
                                    QuickManager.INSTANCE.startWithAndroid(mContext, "JOIN_QQ_GROUP", item.getUrl());
                                }
                                break;
                            }
                        }else if(type==3){
                            if(item.getType()==3){
                                ContactServiceManager.getInstance().openWechatLink(item.getUrl());
                                break;
                            }
                        }

                    }
        }
    }

    /**
     * Works like joinNodesEntrance but reads the Ktz config and cachedContactBean, so the same
     * type value can select a different entry than it would in the new-customer list.
     */
    public static void joinContactEntrance(final Context mContext, final int type) {
        if (cachedContactBean == null) {
            TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(NodesApi.class).getKtzConfig(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null))
                            , new CommonObserver<ResultBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onSuccess(ResultBean result) {
                                    super.onSuccess(result);
                                    if (!result.getError()) {
                                        cachedContactBean=result.getJavaBean(NodesContactServiceBean.class);
                                        joinFromList(type,mContext,cachedContactBean);
                                    }else{
                                        ToastUtils.toast(result.getMsg());
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                    ToastUtils.toast(msg);
                                }
                            });
                }
            });
        }else{
            joinFromList(type,mContext,cachedContactBean);
        }
    }


}
