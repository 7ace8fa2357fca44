package app.module.task.screenshot;

import android.os.Bundle;

import com.obrevel.sdk.download.Stage;

import java.util.ArrayList;

import app.screenshot.task.ScreenshotTaskPresenter;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Sends the chosen screenshots and the asked details for review (/app/channel/pTaskUpload). Runs
 * on the SDK's executor; the answer is shown on the main thread.
 */
public class SubmitAuditTask implements Runnable {
    public final ScreenshotTaskPresenter presenter;
    public final String gameAccount;
    public final String gameId;
    public final String orderNumber;
    public final String mobile;
    public final String name;

    public SubmitAuditTask(ScreenshotTaskPresenter presenter, String gameAccount, String gameId, String orderNumber,
                           String mobile, String name) {
        this.presenter = presenter;
        this.gameAccount = gameAccount;
        this.gameId = gameId;
        this.orderNumber = orderNumber;
        this.mobile = mobile;
        this.name = name;
    }

    @Override
    public void run() {
        final Bundle result = presenter.api.uploadTask(presenter.view.getUploadedItemMap(),
                gameAccount, gameId, orderNumber, mobile, name);
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                presenter.view.dismissLoadingDialog();
                if (result.getBoolean("ISSUCCESS")) {
                    ArrayList<Stage> timeline = result.getParcelableArrayList("timeline");
                    presenter.reloadTask();
                    presenter.view.showTaskCompleteDialog(result.getString("reward"), timeline, false,
                            "", result.getString("entryBean"));
                } else {
                    presenter.view.showToast(result.getString("msg"));
                }
            }
        });
    }
}
