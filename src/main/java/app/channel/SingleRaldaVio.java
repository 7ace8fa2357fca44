/*
 * Fetches a single CPL task from the server on the calling thread and saves the returned id in
 * default shared preferences under obrevel_sdk_id. It then reports the task as JSON, or a failure
 * message, to the callback by posting to the main handler.
 */
package app.channel;

import app.provider.util.StringUtils2;

import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.SingleCplModelBean;
import com.google.gson.Gson;

import java.util.HashMap;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class SingleRaldaVio implements Runnable {
    public final OnResult callback;

    public SingleRaldaVio(ChannelApi channelApi, OnResult onResult) {
        this.callback = onResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        final HttpResponseBean postForm = SdkUtils.postFormForBean("/app/channel/singleCpl", new HashMap<>(), SingleCplModelBean.class);
        if (postForm.success()) {
            final SingleCplModelBean singleCplModelBean = (SingleCplModelBean) postForm.getDataBean();
            // The id is saved before the task is checked, so it is stored even when no task comes
            // back.
            PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application).edit().putString("obrevel_sdk_id", singleCplModelBean.obrevel_id).apply();
            ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // A successful response without a task is reported as unavailable or offline
                    // rather than as a request failure.
                    if (singleCplModelBean.singleCpl == null) {
                        SingleRaldaVio.this.callback.onFail("任务不可用或已下线");
                    } else {
                        SingleRaldaVio.this.callback.onSuccessObject(new Gson().toJson(singleCplModelBean.singleCpl));
                    }
                }
            });
            return;
        }
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Request failures reach the callback as fail: followed by the server message.
                SingleRaldaVio.this.callback.onFail(StringUtils2.newBuilder("fail:").append(postForm.getMsg()).toString());
            }
        });
    }
}
