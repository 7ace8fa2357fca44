package app.ui.reward;

import app.common.task.AppUtils;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

import app2.sdk.util.OpenBoxTask.AppEnvironment;
import app2.sdk.util.OpenBoxTask.SdkUtils;

public class ApiRequestTask implements Runnable {

    public final OnResultAdapter callback;
    public final String path;
    public final Everyday188Presenter owner;

    public ApiRequestTask(Everyday188Presenter o, String path, OnResultAdapter callback) {
        this.owner = o;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        final HttpResponseBean response = owner.bootstrap.gainNoviceReward(path);
        // Deliver the result through the environment's handler
        final AppEnvironment environment = (AppEnvironment) SdkUtils.app;
        environment.getHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkUtils.prepareGuide();

                if (!response.success() || AppUtils.isBlocked(owner.novelStore)){
                    SdkUtils.showToast(response.getMsg());
                    callback.onFail(null);
                }else{
                    long i;
                    if (true) i = System.currentTimeMillis();
                    callback.onSuccessObject(response.getDataBean());
                }

                owner.setLoading(false);
            }
        });
    }

}
