/*
 * Runs one reward request for an AdTarget. run makes the gainNoviceReward call synchronously on
 * whatever thread executes it, then posts the outcome to the environment's main handler. There the
 * callback gets either onFail or onSuccessObject, and the owner's loading flag is cleared.
 */
package app.ui.reward;

import app.common.task.AppUtils2;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class ApiRequestTask implements Runnable {

    public final OnResultAdapter callback;
    public final String path;
    public final AdTarget owner;

    public ApiRequestTask(AdTarget o, String path, OnResultAdapter callback) {
        this.owner = o;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        final HttpResponseBean response = owner.bootstrap.gainNoviceReward(path);
        // Deliver the result through the environment's handler
        final AppEnvironment environment = (AppEnvironment) SdkUtils.app;
        environment.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkUtils.prepareGuide();

                // A successful response still goes to onFail, with its message shown, when the
                // owner's novelStore activity has been destroyed.
                if (!response.success() || AppUtils2.isActivityDestroyed(owner.novelStore)){
                    SdkUtils.showMessage(response.getMsg());
                    callback.onFail(null);
                }else{
                    long i;
                    if (true) i = System.currentTimeMillis();
                    callback.onSuccessObject(response.getDataBean());
                }

                // Runs on both branches, so the loading state is cleared whether the request
                // succeeded or not.
                owner.setLoading(false);
            }
        });
    }

}
