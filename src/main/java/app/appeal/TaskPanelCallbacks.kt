package app.appeal

import app.obrovia.core.net.http.callback.ApiCallback
import app.obrovia.core.net.http.callback.ApiResponse
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.CheckAppData
import com.yj.obrovia.data.zb_tabs.ZbTabsData
import org.json.JSONObject

/** Hands the task tabs of an accepted answer to the listener. */
class TabsCallback(private val listener: TaskPanel.TabsListener) : ApiCallback<String>() {
    override fun onSuccess(response: ApiResponse<String, String>) {
        val json = JSONObject(response.body())
        if (json.optInt("code") != 200) return
        listener.onfinish(JSONObjectInUtils.getPublicFiled(json.optJSONObject("data"), ZbTabsData::class.java))
    }
}

/** Hands the result of the installed-apps check to the listener; onEnd follows each answer. */
class AppCheckCallback(private val listener: TaskPanel.AppCheckListener) : ApiCallback<String>() {
    override fun onSuccess(response: ApiResponse<String, String>) {
        val json = JSONObject(response.body())
        if (json.optInt("code") != 200) return
        listener.onAppChecked(JSONObjectInUtils.getPublicFiled(json.optJSONObject("data"), CheckAppData::class.java))
    }

    override fun onEnd() {
        super.onEnd()
        listener.onEnd()
    }
}
