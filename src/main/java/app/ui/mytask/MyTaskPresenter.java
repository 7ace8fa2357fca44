package app.ui.mytask;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.my_task.MyTaskActivity;
import com.obrevel.sdk.my_task.MyTaskModelBean;

import java.util.HashMap;

import app.common.task.AppUtils2;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Loads the user's tasks for MyTaskActivity from /app/channel/myTaskList.
 */
public class MyTaskPresenter {
    /** The last answer; data holds the lists once a load succeeded. */
    public static class Model {
        public MyTaskModelBean data;
    }

    public final MyTaskActivity activity;
    public final Model model = new Model();

    public MyTaskPresenter(MyTaskActivity activity) {
        this.activity = activity;
    }

    /** showLoading: the loading layer covers the screen until the answer arrives. */
    public void requestTasks(final boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        final AppEnvironment environment = (AppEnvironment) SdkUtils.app;
        environment.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = SdkUtils.postFormForBean("/app/channel/myTaskList",
                        new HashMap<String, String>(), MyTaskModelBean.class);
                environment.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        if (response.success() && response.getDataBean() != null) {
                            model.data = (MyTaskModelBean) response.getDataBean();
                            activity.showSuccess();
                            activity.showTasks(model.data);
                        } else {
                            if (response.haveMsg()) {
                                AppUtils2.showToast(response.getMsg());
                            }
                            // a reload that fails keeps the lists already shown
                            if (model.data == null) {
                                activity.showNetError();
                            } else if (showLoading) {
                                activity.showSuccess();
                            }
                        }
                    }
                });
            }
        });
    }
}
