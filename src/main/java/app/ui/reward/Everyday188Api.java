/*
 * Sends the everyday188 screen's requests to the server. Each method fills RequestParams, puts its
 * toString form into a single "param" form field, and posts it through SdkUtils.postFormForBean
 * with the bean class the reply is parsed into. The calls block, which is why AdTarget and
 * GainTaskRunnable run them on the executor. Only gain keeps any state: it stores the model field,
 * which AdTarget reads after a successful refresh.
 */
package app.ui.reward;

import app.net.params.RequestParams;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class Everyday188Api {

    public Everyday188ModelBean model;

    public HttpResponseBean gain() {
        Map<String, String> map = new HashMap<String, String>();
        RequestParams params = new RequestParams();
        map.put("param", params.toString());
        // This local variable shadows the field, so the next lines reach the field only through
        // this.model.
        HttpResponseBean model = SdkUtils.postFormForBean("/app/channel/everyday188Gain", map, Everyday188ModelBean.class);
        if (model.success()) {
            // The field changes only on success; after a failed call it keeps the previous model.
            this.model = (Everyday188ModelBean) model.getDataBean();
            // Drop the section the environment disables: 1 = answer tasks, 2 = CPL list
            if (((AppEnvironment) SdkUtils.app).getDisableSection() == 1) {
                this.model.answerTaskList = null;
            } else if (((AppEnvironment) SdkUtils.app).getDisableSection() == 2) {
                this.model.cplList = null;
            }
        }
        // Returns the same response on success and failure, so callers check success() before they
        // use the model.
        return model;
    }


    public HttpResponseBean withdrawLottery(String id) {
        Map<String, String> map = new HashMap<String, String>();
        RequestParams params = new RequestParams();
        params.put("id", id);
        map.put("param", params.toString());
        return SdkUtils.postFormForBean("/app/channel/everyday188withdrawLottery", map, WithdrawLotteryResultBean.class);
    }

    public HttpResponseBean gainTask() {
        Map<String, String> map = new HashMap<String, String>();
        RequestParams params = new RequestParams();
        map.put("param", params.toString());
        return SdkUtils.postFormForBean("/app/channel/everyday188GainTask", map, DialogBean.class);
    }

    /** The newcomer's reward, asked at the path the caller names. */
    public HttpResponseBean gainNoviceReward(String path) {
        Map<String, String> map = new HashMap<String, String>();
        RequestParams params = new RequestParams();
        map.put("param", params.toString());
        // Unlike the other methods, the endpoint path comes from the caller, and the request sends
        // no parameters.
        return SdkUtils.postFormForBean(path, map, WithdrawLotteryResultBean.class);
    }

    /**
     * position is sent under the key "type". AdTarget.withdraw passes its reward type code here.
     */
    public HttpResponseBean gainReward(String id, String position) {
        Map<String, String> map = new HashMap<String, String>();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", position);
        map.put("param", params.toString());
        return SdkUtils.postFormForBean("/app/channel/everyday188GainReward", map, WithdrawLotteryResultBean.class);
    }
}
