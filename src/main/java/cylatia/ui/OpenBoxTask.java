/*
 * Claims a box reward. run calls the presenter's model, then posts to the main handler, which
 * hides the SDK loading indicator. On success it shows a reward dialog, and on failure it shows
 * the response message. Tapping the dialog's button reloads the sign data through
 * presenter.signIn(false).
 */
package cylatia.ui;

import app.ui.dialog.AdTargetImpl;

import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.daily_sign.CylaTiaModel;
import com.obrevel.sdk.http.HttpResponseBean;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class OpenBoxTask implements Runnable {

    public final CylaTiaPresenter presenter;

    public OpenBoxTask(CylaTiaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // This runs on whatever thread executes the task, and only the posted part touches the UI.
        HttpResponseBean response = presenter.model.claimReward();
        // Result is shown on the main thread
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkUtils.hideLoading();
                if (response.success()) {
                    int icon = R.mipmap.public_pop_top_money_icon;
                    // The data bean is cast to OpenBoxResult for the title and subtitle, so a
                    // successful claim response must carry that type.
                    AdTargetImpl.showDialog(presenter.activity, true, icon,
                            ((CylaTiaModel.OpenBoxResult) response.getDataBean()).title, "",
                            ((CylaTiaModel.OpenBoxResult) response.getDataBean()).subtitle, null, true,
                            false, null, "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passing false refreshes the sign data without showing the
                                    // loading indicator again.
                                    presenter.signIn(false);
                                }
                            }, false, null, null);
                } else {
                    SdkUtils.showMessage(response.getMsg());
                }
            }
        });


    }
}
