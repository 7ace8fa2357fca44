/*
 * Sends appeal and task-application requests to the backend, each carrying the ConfigManager token
 * in the authorization header. The ID-based calls append an ID to a base URL from ApiUrls. The two
 * JSON calls post a body and report back through AppealListener. Cancel and submit show a toast,
 * post ZB_LIST_REFRESH_KEY on the EventBus, and may finish the hosting screen, so for these the
 * constructor's context must be an Activity. Every callback acts only when
 * NetVerifyUtils.isSuccess accepts the response.
 */
package app.appeal

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.obrovia.core.ApiUrls
import app.obrovia.core.net.http.Http
import app.obrovia.core.net.http.JsonBody
import app.obrovia.core.net.http.callback.ApiCallback
import app.obrovia.core.net.http.callback.ApiResponse
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.EventBus
import com.yj.obrovia.core.utils.NetVerifyUtils

/**
 * 申诉加任务
 */
class AppealManager(private val context: Context, private val userTaskId: String? = "") {

    /**
     * 获取申诉状态
     */
    fun fetchAppealStatus() {
        // The task ID is appended to the base URL as it is, with no separator, so base B and ID
        // "42" give B42, and a null ID is written as the text null.
        val url = "${ApiUrls.appealStatusUrl()}$userTaskId"
        Http.get(url)
            .tag(url)
            .addHeader("authorization", ConfigManager.getInstance().getToken())
            .callback(object : ApiCallback<String>() {
                override fun onResponse(response: ApiResponse<String, String>) {
                    if (NetVerifyUtils.isSuccess(response)) {
                            //json对象
                            val json = response.result().toString()
                        }
                    }
            })
    }
    /**
     * 撤销申诉任务
     */
    fun cancelAppeal(appealId: String) {
        // The appeal ID follows the cancel base URL directly, built in the same way as the status
        // URL.
        val url = "${ApiUrls.cancelAppealUrl()}$appealId"
        Http.post(url)
            .tag(url)
            .addHeader("authorization", ConfigManager.getInstance().getToken())
            .callback(object : ApiCallback<String>(context, "撤销中") {
                override fun onResponse(response: ApiResponse<String, String>) {
                    if (NetVerifyUtils.isSuccess(response)) {
                            //json对象
                            val json = response.result().toString()
                            // The toast uses the application context, so it keeps showing after
                            // the Activity closes on the next lines.
                            Toast.makeText(ActivityStackManager.getApplication(),"撤销成功！",Toast.LENGTH_SHORT).show()
                            // Screens listening on ZB_LIST_REFRESH_KEY get this event before the
                            // current Activity finishes.
                            EventBus.get().post("ZB_LIST_REFRESH_KEY","")
                            (context as Activity).finish()
                        }
                    }
            })
    }
    /**
     * 提交申请
     */
    fun submitAppeal(appeal_id:String, inFinsh:Boolean? = true) {
        val url = "${ApiUrls.submitAppealUrl()}$appeal_id"
        Http.post(url)
            .addHeader("authorization", ConfigManager.getInstance().getToken())
            .callback(object : ApiCallback<String>(context, "申请中") {
                override fun onResponse(response: ApiResponse<String, String>) {
                    if (NetVerifyUtils.isSuccess(response)) {
                        //json对象
                        val json = response.result().toString()
                        Toast.makeText(ActivityStackManager.getApplication(),"申请成功！",Toast.LENGTH_SHORT).show()
                        EventBus.get().post("ZB_LIST_REFRESH_KEY","")
                        // Only an explicit true closes the screen; false or null leave the
                        // Activity open after the toast and refresh event.
                        if (inFinsh == true){
                            (context as Activity).finish()
                        }
                    }
                }
            })
    }
    /**
     * 申诉请求结果回调
     */
    interface AppealListener {
        fun onSuccess()
        fun onFinish()
    }

    /**
     * 提交申诉任务数据
     */
    fun submitAppealJson(json: String, listener: AppealListener ) {
        Http.post(ApiUrls.appealDataUrl())
            .addHeader("authorization", ConfigManager.getInstance().getToken())
            .upJson(JsonBody(json))
            .callback(object : ApiCallback<String>() {
                // onSuccess fires only for responses that isSuccess accepts; a response it rejects
                // calls neither listener method in this override.
                override fun onResponse(response: ApiResponse<String, String>) {
                    if (NetVerifyUtils.isSuccess(response)) {
                        val json = response.result().toString()
                        listener.onSuccess()
                    }
                }
                // onFinish is reached only through this failure override, never after a successful
                // response, so callers see exactly one of the two methods per failed or accepted
                // request.
                override fun onFailure() {
                    listener.onFinish()
                }
            })
    }

    /**
     * 申请接任务
     */
    fun requestAppealJson(json: String, listener: AppealListener ) {
        // Follows the same callback flow as submitAppealJson, but posts the JSON to the task-apply
        // endpoint instead.
        Http.post(ApiUrls.taskApplyUrl())
            .addHeader("authorization", ConfigManager.getInstance().getToken())
            .upJson(JsonBody(json))
            .callback(object : ApiCallback<String>(){
                override fun onResponse(response: ApiResponse<String, String>) {
                    if (NetVerifyUtils.isSuccess(response)) {
                        //json对象
                        val json = response.result().toString()
                        listener.onSuccess()
                    }
                }
                override fun onFailure() {
                    listener.onFinish()
                }
            })
    }
    interface AppealAction {
        fun perform()
    }
}
