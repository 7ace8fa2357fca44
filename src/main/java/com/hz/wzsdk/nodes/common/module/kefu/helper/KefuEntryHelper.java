/*
 * Shows a contact entrance picked by entry type, and loads the contact-service list once into the
 * static cache scaleDelta. When nothing is cached, openEntrance sends the request from a
 * ThreadPoolManager task; on a successful, non-error response it stores the parsed bean and then
 * calls showContactEntrance. An error result or a failure shows a toast and leaves the cache
 * empty, so the next call requests again. showContactEntrance uses the first list item whose type
 * equals the entry type; entry types other than 1 and 3 do nothing.
 */
package com.hz.wzsdk.nodes.common.module.kefu.helper;

import android.app.Activity;
import android.content.Context;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.thread.ThreadPoolManager;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.nodes.common.api.CommonService;
import com.hz.wzsdk.nodes.common.ui.kefu.entry.KTZContactServiceBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class KefuEntryHelper {
    /**
     * Shared by every call and never cleared here; it stays null until a response arrives without
     * error, so each call made before then sends its own request.
     */
    static KTZContactServiceBean scaleDelta;

    /**
     * 查看入口，联系方式未加载时先请求
     *
     * @param entryType 入口类型
     * @param context   上下文
     */
    public static void openEntrance(final Context context, final int entryType) {
        if (scaleDelta == null) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CommonService.class).loadContactService(HttpParams.build(null))
                            , new CommonObserver<ResultBean>() {
                                @Override
                                public void onSuccess(ResultBean resultBean) {
                                    super.onSuccess(resultBean);
                                    if (!resultBean.getError()) {
                                        scaleDelta = resultBean.getJavaBean(KTZContactServiceBean.class);
                                        showContactEntrance(entryType, context);
                                    } else {
                                        ToastUtils.toast(resultBean.getMsg());
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                    ToastUtils.toast(msg);
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }
                            });
                }
            });

        } else {
            // With a cached list the entrance is shown at once on the calling thread, and no
            // request is made.
            showContactEntrance(entryType, context);
        }

    }

    private static void showQrDialog(KTZContactServiceBean.ListBean kftzBean, Context context) {
        // The dialog is built from a cast, so context must be an Activity; any other Context
        // throws ClassCastException here.
        JoinWxGroupDialog joinWxGroupDialog = new JoinWxGroupDialog((Activity) context);
        joinWxGroupDialog.setImageUrl(kftzBean.getQrCode());
        joinWxGroupDialog.show();
    }

    /**
     * 展示联系入口
     *
     * @param entryType 入口类型
     * @param context   上下文
     */
    static void showContactEntrance(int entryType, Context context) {
        // A missing or empty list shows nothing and gives no message.
        if (scaleDelta != null && scaleDelta.getList() != null && scaleDelta.getList().size() > 0) {
            List<KTZContactServiceBean.ListBean> list = scaleDelta.getList();
            for (int i = 0; i < list.size(); i++) {
                KTZContactServiceBean.ListBean contactEntrance = list.get(i);
                // The scan stops at the first item whose type matches; for example, with item
                // types [3, 1, 1] and entryType 1, only the second item is used.
                if (entryType == 1) {
                    if (contactEntrance.getType() == 1) {
                        // entranceType 1 shows the QR code; any other value passes the item's url
                        // to QuickManager under the key "JOIN_QQ_GROUP".
                        if (contactEntrance.getEntranceType() == 1) {
                            showQrDialog(contactEntrance, context);
                        } else {
                            QuickManager.INSTANCE.startWithAndroid(context, "JOIN_QQ_GROUP", contactEntrance.getUrl());
                        }

                        break;
                    }
                } else if (entryType == 3) {
                    if (contactEntrance.getType() == 3) {
                        // Only the download url is set on the new DownloadApp before it is handed
                        // to the download manager.
                        DownloadApp app = new DownloadApp();
                        app.setAppDownUrl(contactEntrance.getUrl());
                        DownloadManager.instance.download(app);
                        break;
                    }

                }
            }
        }
    }


}
