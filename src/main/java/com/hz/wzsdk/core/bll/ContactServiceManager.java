/*
 * Fetches per-type customer-service contact configs from the server, keeps them in an in-memory
 * cache, and uses them to open a group-join entry. fetchContact answers from contactCache when an
 * entry exists; otherwise it posts a request on TaskExecutor, caches a non-null parsed bean and
 * reports the bean or an error message through ContactCallback. loadContact is a callback-less
 * prefetch into the same cache, and after a network failure it re-arms itself every 30 seconds
 * through scheduleRetry. joinGroup and joinGroupOrNotifyBusy consume the config: type 6 goes to
 * openWechatLink, and other types show a QR dialog or hand the url to QuickManager.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.umeng.UmengConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ContactServiceManager {


    /**
     * Keyed by request type. Only non-null beans are stored, so a non-null get means the type has
     * loaded, and a later successful fetch of the same type overwrites the entry.
     */
    HashMap<Integer, ContactServiceBean> contactCache = new HashMap<>();

    /**
     * The holder class is initialised on the first getInstance call, so exactly one instance is
     * built, lazily, by the JVM's class-initialisation guarantee.
     */
    private static class SingletonHolder {
        private static final ContactServiceManager instance = new ContactServiceManager();
    }

    public static ContactServiceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Shared by both request paths in their debug logs.
     */
    private static String logTag = "WLftJX\u0105WLftJX\u0a18\u0105";

    static String getLogTag() {
        return logTag;
    }


    /**
     * 失败时安排 30 秒后重试一次
     *
     * @param type 报文 type
     */
    final void scheduleRetry(final int type) {
        // When the 30000 ms timer fires, loadContact repeats the request for the same type.
        // Because loadContact's onFail calls back here, each network failure arms one new timer.
        RxTimerUtils.get().timer(30000L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                loadContact(type);
            }

            @Override
            public void onComplete() {
            }

        });
    }


    private void loadContact(int type) {
        // The request is started from a TaskExecutor task, not on the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtils2.d(getLogTag(), "拉取客服配置 ---- " + " " + type);
                Map<String, Object> params = new HashMap<>();
                // The type is the only field added to the common request parameters.
                params.put("type", type);
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApi.class).fetchCustomerServiceConfig(HttpParamsUtils.getCommonParams(params)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean response) {
                        super.onSuccess(response);
                        // The cache is written only when the error flag is false and the bean
                        // parses to non-null. An error-flagged response or a null bean leaves the
                        // cache unchanged and schedules no retry; only onFail retries.
                        if (!response.getError()) {
                            ContactServiceBean bean = response.getJavaBean(ContactServiceBean.class);
                            if (bean != null) {
                                contactCache.put(type, bean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        scheduleRetry(type);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                });
            }
        });


    }


    /**
     * Returns null for a type that has not loaded yet, and does not start a fetch.
     */
    public ContactServiceBean getCachedContact(int type) {
        return contactCache.get(type);
    }


    /**
     * On both the cache and network paths, onSuccess2 receives a non-null bean.
     */
    public interface ContactCallback {
        void onSuccess2(ContactServiceBean response);

        void onError(String message);
    }


    /**
     * 获取客服配置，已有缓存时直接使用缓存
     *
     * @param type     报文 type
     * @param callback 回调函数
     */
    public void fetchContact(final int type, ContactCallback callback) {
        // On a cache hit the callback runs synchronously on the caller's thread. A Throwable
        // thrown from onSuccess2 is caught and printed, so it does not reach the caller.
        if (contactCache.get(type) != null) {
            if (callback != null) {
                try {
                    callback.onSuccess2(contactCache.get(type));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {

            // On a miss each call sends its own request, so two calls for the same uncached type
            // both hit the network and the later response's bean replaces the earlier one.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.d(getLogTag(), "拉取客服配置 ----  " + type);
                    Map<String, Object> params = new HashMap<>();
                    params.put("type", type);
                    HttpClient client = HttpClient.INSTANCE;
                    client.execute(client.getService(WzApi.class).fetchCustomerServiceConfig(HttpParamsUtils.getCommonParams(params)), new CommonObserver<ResultBean>() {

                        @Override
                        public void onSuccess(ResultBean response) {
                            super.onSuccess(response);
                            if (!response.getError()) {
                                ContactServiceBean bean = response.getJavaBean(ContactServiceBean.class);
                                if (bean != null) {
                                    contactCache.put(type, bean);
                                    if (callback != null) {
                                        try {
                                            callback.onSuccess2(bean);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // A success-flagged response whose bean is null is reported
                                    // with the server message, the same as an error-flagged one.
                                    if (callback != null) {
                                        callback.onError(response.getMsg());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(response.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            super.onFail(message);
                            // Unlike loadContact, a failure here is only reported and never
                            // retried.
                            if (callback != null) {
                                callback.onError(message);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                    });
                }
            });
        }

    }


    /**
     * 显示扫码加群 Dialog
     *
     * @param image 二维码图片
     */
    private void showJoinDialog(String image, Context context) {
        // The context is cast to Activity, so callers must pass an Activity context.
        JoinWxGroupDialog dialog = new JoinWxGroupDialog((Activity) context);
        dialog.setImageUrl(image);
        dialog.show();
    }

    /**
     * 按类型获取客服配置并打开对应的加群入口
     *
     * @param type 报文 type
     */
    public void joinGroup(Context context, int type) {
        ContactServiceManager.getInstance().fetchContact(type, new ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean response) {
                if (response != null) {
                    // Type 6 always takes the WeChat link path whatever its entranceType. For
                    // other types, entranceType 1 shows the QR dialog with qrCode, and any other
                    // value passes url to QuickManager under "JOIN_QQ_GROUP".
                    if (type == 6) {
                        ContactServiceManager.getInstance().openWechatLink(response.getUrl());
                    } else {
                        if (response.getEntranceType() == 1) {
                            showJoinDialog(response.getQrCode(), context);
                        } else {
                            QuickManager.INSTANCE.startWithAndroid(context, "JOIN_QQ_GROUP", response.getUrl());
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                // The toast shows either the server message or the network failure message.
                ToastUtils.toast(message);
            }
        });
    }

    public void openWechatLink(String link) {
        // The appId comes from the wechat section of the Umeng config, and the API object is
        // created on the application context.
        String appId = UmengConfig.getConfig().wechat.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(XUtil.getContext(), appId);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The supported API level reported by the installed WeChat must reach this threshold
        // before the link is opened.
        boolean isOpenWechat = wxSdkVersion >= 671090490;
        if (isOpenWechat) {
            try {
                // The link is parsed as an intent: URI. BROWSABLE is added and the component is
                // cleared, so resolution goes by the intent's action, data and categories, not by
                // an explicit component in the URI. Any exception during parsing or the start is
                // swallowed without feedback.
                Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
            } catch (Exception ignored) {
            }
        } else {
            // Below the threshold, the package check separates an outdated install from no
            // install, and each case gets its own toast.
            if (AppUtils.isInstallApp("com.tencent.mm")) {
                ToastUtils.toast("当前微信版本过低，请更新微信版本!");
            } else {
                ToastUtils.toast("请安装微信!");
            }
        }
    }

    /**
     * Prefetches type 6 so that a later joinGroupOrNotifyBusy can be answered from the cache. The
     * lock covers only scheduling the task; the request completes asynchronously.
     */
    public synchronized void joinGroupSync() {
        loadContact(6);
    }

    /**
     * 检测拉群按钮配置缓存数据，结果为空或获取失败时，提示 「目前咨询人数过多，请稍候重试」
     */
    public void joinGroupOrNotifyBusy() {
        fetchContact(6, new ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean response) {
                // An empty url is treated like a missing config and gives the same busy toast.
                if (response != null && !TextUtils.isEmpty(response.getUrl())) {
                    openWechatLink(response.getUrl());
                } else {
                    ToastUtils.toast("目前咨询人数过多，请稍候重试");
                }
            }

            @Override
            public void onError(String message) {
                // The actual error message is not shown; every failure gives the same busy toast.
                ToastUtils.toast("目前咨询人数过多，请稍候重试");
            }
        });
    }


    /**
     * A private constructor leaves SingletonHolder as the only creator.
     */
    private ContactServiceManager() {
    }


}
