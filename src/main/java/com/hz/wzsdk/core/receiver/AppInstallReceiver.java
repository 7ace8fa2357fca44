/*
 * Listens for package broadcasts and turns them into stat updates. When any package is added, its
 * name is handed to a TaskExecutor task that removes it from PutStatHelper's installed items. When
 * this app itself is replaced, and its package matches the configured package name, the stored
 * update version id and code are read from SPUtils. If both are positive, an upgrade stat is
 * posted through a TaskExecutor task and an Rx call on the io scheduler, observed on the main
 * thread.
 */
package com.hz.wzsdk.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.SourceProvider;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("JChan", "安装回调" + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The package name comes from the intent data's scheme-specific part. It is captured
            // by the anonymous task, so it is read before the task is queued.
            String packageName = intent.getData().getSchemeSpecificPart();
            TaskExecutor.getInstance().execute(new SourceProvider() {
                @Override
                public void work(Object... objects) {
                    PutStatHelper.getInstance().removeInstalledItem(packageName);
                }
            });
        }
        // The check requires this app's own package name to match the configured one and the
        // package named in the broadcast to be this app.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) && context.getPackageName().equals(ContentConfig.mBaseFinalBean.getWz_package_name())
                && context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
            // Both reads default to 0 when nothing is stored, and the check below treats 0 as
            // absent. For example, id 12 with code 0 sends no report.
            int updateVersionId = SPUtils.getInt(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), 0);
            int updateVersionCode = SPUtils.getInt(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), 0);
            LogUtils.d("JChan", "stats update" + updateVersionId + "  " + updateVersionCode);
            if (updateVersionId > 0 && updateVersionCode > 0) {
                reportAppUpdate(updateVersionId, updateVersionCode);
            }
        }
    }

    /**
     * Builds the request inside a TaskExecutor task, then hands the network call to Rx, so the
     * receiver itself only queues work.
     */
    private void reportAppUpdate(int appVersionId, int versionCode) {
        TaskExecutor.getInstance().execute(new SourceProvider() {
            @Override
            public void work(Object... objects) {
                Map<String, Object> map = new HashMap<>();
                // The body carries the stored version id and code plus a fixed opt of 7, and
                // HttpParams.buildParams wraps it.
                map.put("appVersionId", appVersionId);
                map.put("appVersionCode", versionCode);
                map.put("opt", 7);
                HttpClient.INSTANCE.getService(ApiServices.class)
                        .reportUpgradeStat(HttpParams.buildParams(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                resultBean.getError();
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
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
