package app.ui.reward;

import app.common.task.AppUtils2;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.http.HttpResponseBean;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Runs the blocking gainTask call on the calling thread, so it must run off the main thread. The
 * posted block always hides the loading dialog, so the caller is expected to have shown it.
 */
public class GainTaskRunnable implements Runnable {

    public final AdTarget target;

    public GainTaskRunnable(AdTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        HttpResponseBean response = this.target.bootstrap.gainTask();
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkUtils.hideLoading();
                if (response.success() && !AppUtils2.isActivityDestroyed(GainTaskRunnable.this.target.novelStore)) {
                    GainTaskRunnable.this.target.refresh(false);
                    DialogBean dataBean = (DialogBean)response.getDataBean();
                    // The first matching type wins. A bean matching none of the three types closes
                    // the activity.
                    if (dataBean.isTimeLimitedRedPackage()) {
                        GainTaskRunnable.this.target.novelStore.showTimerDialog(dataBean);
                    } else if (dataBean.isRedPackageRainType()) {
                        GainTaskRunnable.this.target.novelStore.showTimerDialog(dataBean);
                    } else if (dataBean.isFortuneType()) {
                        GainTaskRunnable.this.target.novelStore.showTimerDialog(dataBean);
                    } else {
                        GainTaskRunnable.this.target.novelStore.finish();
                    }
                } else {
                    SdkUtils.showMessage(response.getMsg());
                }
            }
        });
    }
}
