package app.raldavio.ui;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.cpl_task.CplFeedbackBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Loads a CPL task's feedback form (/app/channel/cplFeedbackDetail) into CplFeedbackActivity.
 */
public class FeedbackPresenter {
    /** The last loaded form; bean is null until a load succeeded. */
    public static class Model {
        public CplFeedbackBean bean;
    }

    public final CplFeedbackActivity activity;
    public final Model model = new Model();

    public FeedbackPresenter(CplFeedbackActivity activity) {
        this.activity = activity;
    }

    /** Loads the form of the feedback with this id. */
    public void submitFeedback(final String id) {
        activity.showLoadingState();
        final AppEnvironment environment = (AppEnvironment) SdkUtils.app;
        environment.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                final HttpResponseBean response = SdkUtils.postFormForBean("/app/channel/cplFeedbackDetail", params, CplFeedbackBean.class);
                environment.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (response.success() && response.getDataBean() != null) {
                            model.bean = (CplFeedbackBean) response.getDataBean();
                            activity.fillForm(model.bean);
                            activity.showSuccessState();
                        } else {
                            activity.showNetErrorState();
                        }
                    }
                });
            }
        });
    }
}
