/*
 * Loads the daily sign data for a CylaTiaActivity. signIn can show a loading indicator first, then
 * runs the model's load on the app executor. It posts the result back through the main handler,
 * which shows the data and success or a network error.
 */
package cylatia.ui;

import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.daily_sign.CylaTiaModel;
import com.obrevel.sdk.http.HttpResponseBean;

import app2.sdk.core.env.AppEnvironment;

public class CylaTiaPresenter {


    public CylaTiaActivity activity;

    public CylaTiaModel model;

    /**
     * The presenter creates and owns its model, and it keeps the activity so that results can be
     * pushed to it.
     */
    public CylaTiaPresenter(CylaTiaActivity activity) {
        this.activity = activity;
        model = new CylaTiaModel();
    }

    public void signIn(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        // Load in the background, then update the activity on the main thread
        ((AppEnvironment) app2.sdk.core.env.SdkUtils.app).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This is a blocking call run off the main thread, and the main-thread Runnable
                // captures the response it returns.
                HttpResponseBean response = model.loadCylaTia();
                ((AppEnvironment) app2.sdk.core.env.SdkUtils.app).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            // model.cylaTia is read only after a successful load.
                            activity.showCylaTia(model.cylaTia);
                            activity.showSuccess();
                        } else {
                            activity.showNetError();
                        }
                    }
                });

            }
        });
    }


}
