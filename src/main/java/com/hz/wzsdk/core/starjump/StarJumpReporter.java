/*
 * Reports a tab event to the server through WzCpApi.reportStarJumpTab from one shared instance.
 * reportTab builds the observer on the calling thread, then fills a parameter map on a
 * TaskExecutor IO task. That task drops a repeated dataType 1 report of the last tab, maps the tab
 * key to a numeric tabType and sends the map, built by HttpParamsUtils.buildParams, through
 * HttpClient.
 */
package com.hz.wzsdk.core.starjump;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.service.WzCpApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class StarJumpReporter {
    /**
     * Key of the most recently sent tab, read and written only inside the IO task; it drives the
     * dataType 1 duplicate check.
     */
    private String lastTabType = "";


    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * once.
     */
    public static StarJumpReporter getInstance() {
        return StarJumpReporter.InstanceHolder.instance;
    }

    public void reportTab(int appId, int appVersionCode, String appVersionName, String appPackageName, int dataType, String tabKey, int clickType) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> map = new HashMap<>();
                map.put("recAppId", appId);
                map.put("recAppVersionCode", appVersionCode);
                map.put("recAppVersionName", appVersionName);
                map.put("recAppPackageName", appPackageName);
                map.put("dataType", dataType);

                // dataType 为 1 时，同一个 tab 不重复上报
                if (dataType == 1) {
                    if (tabKey.equals(lastTabType)) {
                        return;
                    }
                }

                // Updated for every dataType. So a dataType 2 report of STAR_JUMP_AD followed by a
                // dataType 1 report of STAR_JUMP_AD sends only the first.
                lastTabType = tabKey;
                LogUtils2.debug2("逛一逛 上报" + lastTabType);


                // Keys outside the four listed ones are sent as tabType 0.
                int tabType = 0;
                switch (tabKey) {
                    case "STAR_JUMP_AD":
                        tabType = 1;
                        break;
                    case "STAR_JUMP_TASK":
                        tabType = 2;
                        break;

                    case "STAR_JUMP_RED":
                        tabType = 3;
                        break;
                    case "STAR_JUMP_KTZ":
                        tabType = 4;
                        break;
                }
                map.put("tabType", tabType);
                map.put("clickType", clickType);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzCpApi.class).reportStarJumpTab(HttpParamsUtils.buildParams(map)), observer);
            }
        });

    }

    private static class InstanceHolder {
        private static final StarJumpReporter instance = new StarJumpReporter();
    }

    private StarJumpReporter() {

    }


}
