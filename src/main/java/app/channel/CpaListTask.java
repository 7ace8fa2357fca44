/*
 * Fetches the CPA task list from the server on the calling thread, saves the returned id in
 * default shared preferences under obrevel_sdk_id, and drops entries that SdkUtils.isSkipTask
 * flags. It then reports the remaining list as JSON, or a failure message, to the callback by
 * posting to the main handler.
 */
package app.channel;

import app.provider.util.StringUtils2;

import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListBean;
import com.obrevel.sdk.list.ListModelBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class CpaListTask implements Runnable {
    public final OnResult callback;

    public CpaListTask(ChannelApi channelApi, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The response is returned directly, so the request finishes before the id is saved and
        // the list is filtered.
        final HttpResponseBean postFormForBean = SdkUtils.postFormForBean("/app/channel/cpaList", new HashMap<>(), ListModelBean.class);
        if (postFormForBean.success()) {
            final ListModelBean listModelBean = (ListModelBean) postFormForBean.getDataBean();
            PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application).edit().putString("obrevel_sdk_id", listModelBean.obrevel_id).apply();
            List<ListBean> list = listModelBean.list;
            if (list != null) {
                // Removing by object shifts later items left, so i is stepped back to recheck the
                // same index; removing index 2 of 5 leaves the old index 3 item at index 2.
                int i = 0;
                while (i < list.size()) {
                    ListBean next = list.get(i);
                    if (SdkUtils.isSkipTask(next.mine, next.apkname)) {
                        list.remove(next);
                        i--;
                    }
                    i++;
                }
            }
            ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // This runs after filtering, so a list that filtering emptied is reported with
                    // the same no-tasks message as a missing one.
                    ArrayList<ListBean> arrayList = listModelBean.list;
                    if (arrayList == null || arrayList.isEmpty()) {
                        CpaListTask.this.callback.onFail("暂无可用任务");
                        return;
                    }
                    CpaListTask.this.callback.onSuccessObject(new Gson().toJson(listModelBean.list));
                }
            });
            return;
        }
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Failure text is fail: followed by the server message.
                CpaListTask.this.callback.onFail(StringUtils2.newBuilder("fail:").append(postFormForBean.getMsg()).toString());
            }
        });
    }
}
