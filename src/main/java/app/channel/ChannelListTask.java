package app.channel;

import app.provider.util.StringUtils2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;
import com.google.gson.Gson;

import java.util.HashMap;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Blocks on the request in the calling thread, then posts both success and failure callbacks to
 * the main handler.
 */
public class ChannelListTask implements Runnable {
    public final OnResult result;

    public ChannelListTask(ChannelApi api, OnResult result) {
        this.result = result;
    }

    @Override
    public void run() {
        HttpResponseBean responseBean = SdkUtils.postFormForBean("/app/channel/cplList", new HashMap<>(), ListModelBean.class);
        if (responseBean.success()) {
            final ListModelBean data = (ListModelBean) responseBean.getDataBean();
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application);
            // Saving the id lets ChannelApi.getObrevelId return it before any home model has loaded.
            shared.edit().putString("obrevel_sdk_id", data.obrevel_id).apply();
            ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A successful response with a null or empty list is reported as a failure,
                    // not an empty success.
                    if (data.list == null || data.list.isEmpty()) {
                        result.onFail("暂无可用任务");
                    } else {
                        result.onSuccessObject(new Gson().toJson(data.list));
                    }
                }
            });
        } else {
            ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The callback receives the server message prefixed with "fail:".
                    result.onFail(StringUtils2.newBuilder("fail:").append(responseBean.getMsg()).toString());
                }
            });
        }
    }
}
