package app.raldavio.ui;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * Sends the filled-in CPL feedback with the newly picked screenshots
 * (/app/channel/cplFeedbackSubmit). Runs on the SDK's executor; the answer is shown on the main
 * thread.
 */
public class DetailRequestRunnable implements Runnable {
    public final FeedbackPresenter presenter;
    public final String account;
    public final int reason;
    public final String info;

    public DetailRequestRunnable(FeedbackPresenter presenter, String account, int reason, String info) {
        this.presenter = presenter;
        this.account = account;
        this.reason = reason;
        this.info = info;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("id", presenter.activity.feedbackId);
        params.put("game_account", account);
        params.put("reason", String.valueOf(reason));
        params.put("more_info", info == null ? "" : info);
        Map<String, String> files = SdkUtils.compressImages(presenter.activity.getUploadedMap());
        final JSONObject json = SdkUtils.postMultipart(SdkUtils.getBaseUrl() + "/app/channel/cplFeedbackSubmit", params, files);
        ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (presenter.activity.isFinishing()) {
                    return;
                }
                presenter.activity.hideLoading();
                String msg = json == null ? "" : json.optString("msg");
                if (json != null && "200".equals(json.optString("code"))) {
                    presenter.activity.showUploadSuccessDialog(msg.isEmpty() ? "提交成功，请等待客服回复" : msg);
                } else {
                    SdkUtils.showMessage(msg.isEmpty() ? "网络异常！" : msg);
                }
            }
        });
    }
}
