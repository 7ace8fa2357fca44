/*
 * Reacts to system package broadcasts. For an installed package, its name is passed to
 * PutStatHelper.removeInstalledItem on a background task. When the configured package is replaced,
 * the receiver reads a version id and version code that other code stored in SharedPreferences. If
 * both are set, it posts them to the server through ActivityApi.
 */
package com.hz.wzsdk.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听应用安装与更新
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils2.logDebug("JChan", "安装回调" + intent.getAction());
        // getAction() and getData() are used without null checks, so this code expects system
        // package intents whose data is a package: URI. Its scheme-specific part is the bare
        // package name.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            final String packageName = intent.getData().getSchemeSpecificPart();
            TaskExecutor.getInstance().runTask(new Task() {
                @Override
                public void work(Object... objects) {
                    PutStatHelper.getInstance().removeInstalledItem(packageName);
                }
            });
        }

        // This branch acts only when the replaced package's name matches the configured
        // package name.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            if (intent.getData().getSchemeSpecificPart().equals(ContentConfig.mBaseFinalBean.getWz_package_name())) {
                // Both values default to 0 when nothing is stored, and the check below needs both
                // to be positive, so nothing is posted until both have been saved.
                int newAppVersionId = SPUtils.getInt(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), 0);
                int newAppVersionCode = SPUtils.getInt(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), 0);
                LogUtils2.logDebug("JChan", "stats update" + newAppVersionId + "  " + newAppVersionCode);
                if (newAppVersionId > 0 && newAppVersionCode > 0) {
                    reportAppVersion(newAppVersionId, newAppVersionCode);
                }
            }
        }
    }


    /**
     * Posts the version pair, with opt set to 7, as a signed parameter map. The request is built
     * inside a TaskExecutor task, runs on the io scheduler and delivers its result on the main
     * thread.
     */
    private void reportAppVersion(final int appVersionId, final int appVersionCode) {
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... objects) {
                Map<String, Object> map = new HashMap<>();
                map.put("appVersionId", appVersionId);
                map.put("appVersionCode", appVersionCode);
                map.put("opt", 7);
                HttpClient.INSTANCE.getService(ActivityApi.class).postAppVersion(HttpParamsUtils.signParams(map))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<ResultBean>() {
                            // Success, failure and subscription only call through to
                            // CommonObserver; the response itself is not acted on here.
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                bean.getError();
                            }

                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                            }
                        });
            }
        });
    }
}
